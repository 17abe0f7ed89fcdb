/*
 * Lets the user pick colleagues from a Realm-backed user list, with a search filter and a letter
 * side bar, and returns the chosen ids and names to the caller. Header rows open department, group
 * and outside-user pickers, and onActivityResult merges what they send back. Picked users are kept
 * in mSelectUser and mSelectUserName, and picked departments and groups in selectDGData. Each pick
 * also shows as a chip in a horizontal strip, tracked by mHeadUserViewMap and mSelectGroupsDatas,
 * and setSelectUserState keeps those chips in step. On confirm, department members are folded into
 * the user selection, a usage count is recorded per user, and the result is returned; single-user
 * mode returns on the first tap instead.
 */
package com.jw.iworker.module.publicModule.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.CommonlyUsedModel;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.SelectDepartmentData;
import com.jw.iworker.entity.SingleSelectInfo;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectDGOUserAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.MySideBar;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Implements the side-bar callback so that touching a letter jumps the list to the first user
 * whose first letter matches.
 */
public class SelectDGOUserActivity extends BaseActivity implements MySideBar.OnTouchingLetterChangedListener {
    /**
     * Intent extra: an int from 1 to 8 that chooses which header rows toShowHold shows.
     */
    public static final String SELECT_HOLDER_LAYOUT = "select_holder_layout";//第一个选项的类型
    /**
     * Intent extra: a List<Long> of ids that start out selected; it replaces mSelectUser outright.
     */
    public static final String SELECT_ID = "has_select_id";//已经选择的人名的ID
    /**
     * Intent extra: a HashMap from id to name matching SELECT_ID, used to label the preselected
     * chips.
     */
    public static final String SELECT_NAME = "has_select_name";//已经选择的人名的ID或者部门名称
    /**
     * Intent extra: a comma-separated id string that limits the list, applied only when the
     * boolean below is true.
     */
    public static final String USER_ID_CAN_VIER = "user_id_can_view";
    public static final String USER_ID_CAN_VIER_BOOLEAN = "user_id_can_view_boolean";
    /**
     * Intent extra: when true, one tap on a user returns that user at once.
     */
    public static final String SINGLE_USER = "single_user";
    /**
     * Intent extra: a List<Long> of org ids; when it is non-empty, the department row opens the
     * org picker in tree mode.
     */
    public static final String SELECT_ORG_VALUE = "select_org_value";//选择的部门
    /**
     * Intent extra: passed through to the adapter through setSendType.
     */
    public static final String SELECT_SEND_TYPE = "select_send_type";//群消息和单聊消息发送
    private RelativeLayout mOrgLy;
    private RelativeLayout mGroupLy;
    private RelativeLayout mOutsideLy;
    private EditText mSearchEt;
    private ImageView mTextSearclick;
    private SelectDGOUserAdapter mSelectDGOUserAdapter;
    private ListView mSelectUserLv;
    private MySideBar mSidebar;
    /**
     * Forwarded to the outside-user picker. initData overwrites it with the intent's value, which
     * is null if the caller sent none.
     */
    private SelectOutSideUserActivity.OutSideValue mOutSideValue = SelectOutSideUserActivity.OutSideValue.FOR_SUPERIOR;
    private boolean can_select_outUser = true;
    /**
     * The users the adapter shows. In restricted mode it holds only the ids from mCanSelectIds;
     * otherwise it holds the Realm query results.
     */
    private List<MyUser> mListUser = new ArrayList<>();
    /**
     * Ids of the picked users, kept in step with the name map below. Both are the payload returned
     * by sendSelectData and by the 193 result path.
     */
    private List<Long> mSelectUser = new ArrayList<>();
    private HashMap<Long, String> mSelectUserName = new HashMap<>();
    private int mSelectType = 225;
    private LinearLayout mSelectedUsersViewLayout;
    /**
     * Departments (type 1) and groups (type 0) picked through the sub-pickers. Their members are
     * expanded into users only at confirm.
     */
    private List<SelectDepartmentData> selectDGData = new ArrayList<>();
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mScollViewLayout;
    private int mScreenWidth;
    private int mSearchDefaultWidth;
    /**
     * Running sum of the measured chip widths in pixels, used to size the scroll strip.
     */
    private int mScroolViewWidth = 0;
    /**
     * Chip views keyed by SingleSelectInfo.getViewKey(); whether a key is present decides if
     * setSelectUserState adds or removes a chip.
     */
    private Map<String, View> mHeadUserViewMap = new HashMap<String, View>();
    /**
     * SingleSelectInfo records for the chips now shown. Its size tells addSingleView and
     * removeSingleView when the strip becomes empty or stops being empty.
     */
    private List<SingleSelectInfo> mSelectGroupsDatas = new ArrayList<SingleSelectInfo>();
    private boolean mIsCanSelect = false;
    private List<Long> mLowerOrg;

    /**
     * 是否是单个选择用户
     */
    private boolean singleUser = false;

    /**
     * 可选择用户的IDS
     */
    private String mCanSelectIds = "";

    /**
     * 显示的Holder的状态
     */
    private int layoutType = 7;
    public final int USER_STATE_VERIFY = 1;
    /**
     * The async query whose change listener fills the list. It is released in onStop.
     */
    private RealmResults realmResults;

    /**
     * 发送消息和聊天 RadioButton
     */
    private int mSendType = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.select_dgo_user_layout;
    }

    @Override
    protected void initView() {
        setText(getResources().getString(R.string.is_pleaseSelect));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_positive_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectData();
            }
        });
        mSelectUserLv = (ListView) findViewById(R.id.recyclerview);
        // The header holds the department, group and outside-user rows. Each row gets its own
        // click listener in initEvent.
        View mHolder = LayoutInflater.from(getBaseContext()).inflate(R.layout.task_select_user_header, null);
        mOrgLy = (RelativeLayout) mHolder.findViewById(R.id.task_select_department_layout);
        mGroupLy = (RelativeLayout) mHolder.findViewById(R.id.task_select_group_layout);
        mOutsideLy = (RelativeLayout) mHolder.findViewById(R.id.task_select_outside_user_layout);
        mTextSearclick = (ImageView) findViewById(R.id.search_text_clear_iv);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mSelectedUsersViewLayout = (LinearLayout) findViewById(R.id.selected_user_layout);
        // The header is added before setAdapter, which older Android versions require. Because of
        // it, list positions are offset by one from adapter indices.
        mSelectUserLv.addHeaderView(mHolder);
        mSelectDGOUserAdapter = new SelectDGOUserAdapter(getBaseContext());
        mSelectUserLv.setAdapter(mSelectDGOUserAdapter);
        // Inner row that holds the chips; it is wrapped in the scroll view below and sized through
        // addSingleView and removeSingleView.
        mScollViewLayout = new LinearLayout(getBaseContext());
        mScollViewLayout = ViewUtils.getLinearLayoutOrientationHorizontal(getBaseContext());
        mHorizontalScrollView = new HorizontalScrollView(getBaseContext());
        mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        mHorizontalScrollView.addView(mScollViewLayout);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels; together with the 90dp below it caps the width of the chip
        // strip.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mSearchDefaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        mSidebar = (MySideBar) findViewById(R.id.Invite_MySideBar);
    }

    @Override
    protected void initEvent() {
        mSidebar.setOnTouchingLetterChangedListener(this);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the adapter on every edit. The clear button sets empty text, which goes
                // through this same path and resets the filter.
                if (mSelectDGOUserAdapter != null && s != null) {
                    mSelectDGOUserAdapter.setFilter(s.toString());
                }
            }
        });
        mTextSearclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEt.setText("");
            }
        });
        mSelectUserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0)
                    return;
                if (CollectionUtils.isNotEmpty(mListUser)) {
                    // position 0 is the header view
                    int index = position - 1;
                    if (index < 0)
                        index = 0;
                    if (getItemUser(index) == null)
                        return;
                    MyUser mUserModel = getItemUser(index);
                    if (mUserModel != null) {
                        // Single mode returns a one-element list and map under the same keys that
                        // sendSelectData uses, so callers read one format. This path does not
                        // update the usage counts.
                        if (singleUser) {
                            List<Long> mNewUserId = new ArrayList<Long>();
                            HashMap<Long, String> mNewSelectUserName = new HashMap<Long, String>();
                            mNewUserId.add(mUserModel.getId());
                            mNewSelectUserName.put(mUserModel.getId(), mUserModel.getName());
                            Intent intent = new Intent();
                            intent.putExtra("extra.param.obj.key", (Serializable) mNewUserId);
                            intent.putExtra("extra.param.obj1.key", mNewSelectUserName);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // The chip toggle and the id toggle both flip on the same tap, so the
                            // chip strip and mSelectUser stay in agreement.
                            setSelectUserState(mUserModel.getId(),mUserModel.getName(),2);
                            setUserSelect(mUserModel);
                            mSelectDGOUserAdapter.setDataSelect(mSelectUser);
                            mSelectDGOUserAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        mOrgLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectDGOUserActivity.this, SelectNewOrgActivity.class);
                // With lower orgs supplied, the org picker opens in tree mode under request 231,
                // whose result can end this screen. Otherwise it opens under SELECT_DEPARTMENT,
                // whose results are merged as departments or users.
                if(CollectionUtils.isNotEmpty(mLowerOrg)){
                    intent.putExtra("is_select_lower_org", (Serializable) mLowerOrg);
                    intent.putExtra("is_select_lower_org_boolean", true);
                    intent.putExtra("select_org_model_type",SelectNewOrgActivity.ModelType.tree_model);
                    startActivityForResult(intent,231);
                }else {
                    startActivityForResult(intent,ActivityConstants.SELECT_DEPARTMENT);
                }
            }
        });
        mGroupLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The group picker's result comes back under request 227 and is handled by the
                // non-SELECT_DEPARTMENT branch of onActivityResult, which adds type-0 group chips.
                intent.putExtra("extra.param.type.key", 0);
                intent.setClass(SelectDGOUserActivity.this, SelectDepartmentActivity.class);
                startActivityForResult(intent, 227);
            }
        });
        mOutsideLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectDGOUserActivity.this, SelectOutSideUserActivity.class);
                // Hands the caller-supplied mode on to the outside-user picker; its ids come back
                // under request 193.
                intent.putExtra("out_side_value_come_type", mOutSideValue);
                startActivityForResult(intent, 193);
            }
        });
    }

    /**
     * Reads a user through the adapter, so the index is relative to what the adapter currently
     * holds.
     */
    private MyUser getItemUser(int position) {
        return mSelectDGOUserAdapter.getonItem(position);
    }

    @Override
    protected void initData() {
        // Reads the caller's extras, shows the chosen header rows, then starts an async Realm
        // query whose first non-empty result fills the list and rebuilds the preselected chips.
        Intent intent = getIntent();
        mCanSelectIds = intent.getStringExtra(USER_ID_CAN_VIER);
        mIsCanSelect = intent.getBooleanExtra(USER_ID_CAN_VIER_BOOLEAN, false);
        mOutSideValue = (SelectOutSideUserActivity.OutSideValue) intent.getSerializableExtra("out_side_value_come_type");
        layoutType = intent.getIntExtra(SELECT_HOLDER_LAYOUT, 7);
        // The unchecked cast assumes the caller put a List<Long> under this key; a null value
        // leaves the org row in its non-tree path.
        mLowerOrg = (List<Long>) intent.getSerializableExtra(SELECT_ORG_VALUE);
        if (intent.hasExtra(SELECT_SEND_TYPE)) {
            mSendType = intent.getIntExtra(SELECT_SEND_TYPE, 0);
            mSelectDGOUserAdapter.setSendType(mSendType);
        }
        if (intent.hasExtra(SELECT_ID)) {
            mSelectUser = (List<Long>) intent.getSerializableExtra(SELECT_ID);
        }
        if (intent.hasExtra(SELECT_NAME)) {
            mSelectUserName = (HashMap<Long, String>) intent.getSerializableExtra(SELECT_NAME);
        }
        if (intent.hasExtra(SINGLE_USER)) {
            singleUser = intent.getBooleanExtra(SINGLE_USER, false);
        }
        toShowHold(layoutType);
        // Async query over MyUser on the fields state and is_external with the values 1 and false;
        // the results arrive through the change listener.
        realmResults = DbHandler.findAsyncResultByNamesValue(MyUser.class, "state", "is_external", 1, false);
        realmResults.addChangeListener(new RealmChangeListener() {
            @Override
            public void onChange() {
                // The results are copied into an ArrayList so the adapter holds an ordinary list.
                List<MyUser> mNewUsers = new ArrayList<MyUser>(realmResults);
                if (CollectionUtils.isNotEmpty(mNewUsers)) {
                    if (mIsCanSelect && mCanSelectIds != null) {
                        List<MyUser> mCanSelectUser = new ArrayList<MyUser>();
                        mCanSelectIds.split(",");
                        // StringTokenizer skips empty tokens, so "3,,5" looks up ids 3 and 5. A
                        // token that is not numeric makes Long.parseLong throw, and ids with no
                        // stored user are skipped.
                        StringTokenizer stringTokenizer = new StringTokenizer(mCanSelectIds, ",");
                        while (stringTokenizer.hasMoreElements()) {
                            MyUser mCanUser = DbHandler.findById(MyUser.class, Long.parseLong((String) stringTokenizer.nextElement()));
                            if (mCanUser != null) {
                                mCanSelectUser.add(mCanUser);
                            }
                        }
                        mListUser = mCanSelectUser;
                    } else {
                        CollectionUtils.replaceUsers(mListUser, mNewUsers);
                    }
                    // Preselected ids get type-2 chips with names from mSelectUserName; an id
                    // without a name in that map gets a null label.
                    mSelectDGOUserAdapter.setData(mListUser);
                    mSelectDGOUserAdapter.setDataSelect(mSelectUser);
                    for (Long uId : mSelectUser) {
                        setSelectUserState(uId,mSelectUserName.get(uId),2);
                    }
                    mSelectDGOUserAdapter.notifyDataSetChanged();
                    doBackDetail();
                    // Listeners are removed only after a non-empty result, so an empty first
                    // result keeps the screen waiting for later changes.
                    realmResults.removeChangeListeners();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (realmResults != null) {
            realmResults.removeChangeListeners();
        }
        realmResults = null;
    }

    /**
     * Toggles one user in both the id list and the name map. Long.valueOf makes remove work by
     * value, because remove(int) would treat the id as a list index.
     */
    private void setUserSelect(MyUser user) {
        if (mSelectUser.contains(user.getId())) {
            mSelectUser.remove(Long.valueOf(user.getId()));
            mSelectUserName.remove(Long.valueOf(user.getId()));
        } else {
            mSelectUser.add(user.getId());
            mSelectUserName.put(user.getId(), user.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are merged only when the picker returned OK with data; a cancelled picker leaves
        // the selection as it was.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == 193) {
                // Outside users: only ids not already selected are added. Because
                // setSelectUserState toggles, a chip call for an id that already has a chip would
                // remove that chip.
                List<Long> mSelectId = (List<Long>) data.getExtras().get("extra.param.obj.key");
                HashMap<Long, String> mSelectName = (HashMap<Long, String>) data.getExtras().get("extra.param.obj1.key");
                List<Long> mNewSelectId = new ArrayList<Long>();
                if (CollectionUtils.isNotEmpty(mSelectId) && mSelectUser != null && mSelectUserName != null) {
                    for (Long mOutId : mSelectId) {
                        if (!mSelectUser.contains(mOutId)) {
                            mNewSelectId.add(mOutId);
                            mSelectUser.add(mOutId);
                            mSelectUserName.put(mOutId, mSelectName.get(mOutId));
                        }
                    }
                    if (CollectionUtils.isNotEmpty(mNewSelectId)) {
                        for (Long mId : mNewSelectId) {
                            setSelectUserState(mId,mSelectName.get(mId),2);
                        }
                    }
                }
            }
            // Tree-mode org picker: when it reports a chosen org, this screen returns that org id
            // under the same keys and closes, skipping the user selection.
            if (requestCode == 231) {
                long mResoutOrgId = data.getLongExtra("resout_orgID", 0);
                boolean mHasResoutOrg = data.getBooleanExtra("is_select_resout", false);
                if (mHasResoutOrg) {
                    Intent intent = new Intent();
                    intent.putExtra("resout_orgID", mResoutOrgId);
                    intent.putExtra("is_select_resout", mHasResoutOrg);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            if (requestCode == ActivityConstants.SELECT_DEPARTMENT) {
                List<SelectDepartmentData> mHasSelectDepData = data.getParcelableArrayListExtra("extra.param.type.key");
                if (CollectionUtils.isNotEmpty(mHasSelectDepData)) {
                    for (SelectDepartmentData mData : mHasSelectDepData) {
                        // Type 1 entries are departments and are added once, as type-1 chips. Any
                        // other type is toggled as a single user, in the id list and as a type-2
                        // chip.
                        if (mData.getType() == 1) {
                            if (selectDGData != null) {
                                if (!selectDGData.contains(mData)) {
                                    selectDGData.add(mData);
                                    setSelectUserState(Long.parseLong(mData.getId() + ""),mData.getName(),1);
                                }
                            }
                        } else {
                            if (mSelectUser != null) {
                                if (mSelectUser.contains(mData.getId())) {
                                    mSelectUser.remove(Long.valueOf(mData.getId()));
                                    mSelectUserName.remove(Long.valueOf(mData.getId()));
                                } else {
                                    mSelectUser.add(mData.getId());
                                    mSelectUserName.put(mData.getId(), mData.getName());
                                }
                                setSelectUserState(Long.parseLong(mData.getId() + ""),mData.getName(),2);
                            }
                        }
                    }
                }
            } else {
                // Every request code other than SELECT_DEPARTMENT reaches this branch, including
                // 193 and 231. Any entries found under the list key are added once each to
                // selectDGData, as type-0 group chips.
                List<SelectDepartmentData> mHasSelectDepData = data.getParcelableArrayListExtra("extra.param.type.key");
                if (CollectionUtils.isNotEmpty(mHasSelectDepData)) {
                    for (SelectDepartmentData mData : mHasSelectDepData) {
                        if (selectDGData != null) {
                            if (!selectDGData.contains(mData)) {
                                selectDGData.add(mData);
                                setSelectUserState(Long.parseLong(mData.getId() + ""),mData.getName(),0);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 将数据设置为人员类型
     *
     * @param mUserIds   已经选择的用户IDS
     * @param mUserNames 已经选择的用户名称
     */
    private void toHandleSelectData(List<Long> mUserIds, List<String> mUserNames) {
        // Merges a department's member ids and names by index, and only when both lists have the
        // same length. Ids already selected are skipped, so a user in two departments is added
        // once.
        if (CollectionUtils.isNotEmpty(mUserIds) && mUserIds.size() == mUserNames.size() && mSelectUser != null && mSelectUserName != null) {
            for (int i = 0; i < mUserIds.size(); i++) {
                if (!mSelectUser.contains(mUserIds.get(i))) {
                    mSelectUser.add(Long.parseLong("" + String.valueOf(mUserIds.get(i))));
                    mSelectUserName.put(mUserIds.get(i), mUserNames.get(i));
                }
            }
        }
    }

    /**
     * 汇总已选择的人员，记录常用联系人并返回结果；未选择时提示
     */
    private void sendSelectData() {
        // Departments and groups are expanded into their members only here, so chips stay at
        // department level until confirm.
        if (CollectionUtils.isNotEmpty(selectDGData)) {
            for (SelectDepartmentData mDeparMentData : selectDGData) {
                toHandleSelectData(mDeparMentData.getmHasUserIdList(), mDeparMentData.getmHasUserUserList());
            }
        }
        // With nothing selected, a toast is shown and the screen stays open; no result is set.
        if (CollectionUtils.isEmpty(mSelectUser)) {
            ToastUtils.showShort("请选择");
            return;
        }
        for (Long mItemId : mSelectUser) {
            // Usage counts are keyed by id plus "_1", so user 42 becomes "42_1". An existing
            // record's number goes up by one inside a write transaction; otherwise a new record
            // starts at 1 with type "1".
            String mModelId = mItemId + "_1";
            CommonlyUsedModel commonlyUsedModel = DbHandler.findById(CommonlyUsedModel.class,"id_type", mModelId);
            if (commonlyUsedModel != null) {
                Realm mRealm = DbHandler.getRealm();
                mRealm.beginTransaction();
                commonlyUsedModel.setNumber(commonlyUsedModel.getNumber() + 1);
                mRealm.commitTransaction();
            } else {
                CommonlyUsedModel mNewCommonlyUsedModel = new CommonlyUsedModel();
                mNewCommonlyUsedModel.setId_type(mModelId);
                mNewCommonlyUsedModel.setNumber(1);
                mNewCommonlyUsedModel.setType("1");
                DbHandler.add(mNewCommonlyUsedModel);
            }
        }
        Intent intent = new Intent();
        // The ids and the id-to-name map go back under the same keys as the single-user and
        // outside-user paths.
        intent.putExtra("extra.param.obj.key", (Serializable) mSelectUser);
        intent.putExtra("extra.param.obj1.key", mSelectUserName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Toggles one chip. The id, name and type are wrapped in a SingleSelectInfo; if its view key
     * already has a view, every matching record is dropped and the view removed, otherwise a view
     * is added and the record appended.
     */
    private void setSelectUserState(long id,String name,int type){
        SingleSelectInfo mSelectInfo = new SingleSelectInfo();
        mSelectInfo.setId(id);
        mSelectInfo.setName(name);
        mSelectInfo.setType(type);
        if(mHeadUserViewMap != null && !mHeadUserViewMap.isEmpty()){
            if(mHeadUserViewMap.containsKey(mSelectInfo.getViewKey())){
                int len = mSelectGroupsDatas.size();
                // The loop walks from the end so that removing an element does not shift indices
                // still to be checked.
                for(int i=len-1 ; i>=0 ;i--){
                    SingleSelectInfo mTmpInfo = mSelectGroupsDatas.get(i);
                    if(mTmpInfo.getId() == mSelectInfo.getId() && mTmpInfo.getType() == mSelectInfo.getType()){
                        mSelectGroupsDatas.remove(i);
                    }
                }
                removeSingleView(mSelectInfo);
            }else{
                // addSingleView runs before the record is appended, so its size-zero check sees
                // the strip as it was before this chip.
                addSingleView(mSelectInfo);
                mSelectGroupsDatas.add(mSelectInfo);
            }
        }else {
            addSingleView(mSelectInfo);
            mSelectGroupsDatas.add(mSelectInfo);
        }
    }

    /**
     * Appends one chip, adds its width to the running total and resizes the strip. Example: a 1080
     * px wide screen at density 3 gives a cap of 1080 - 270 = 810 px, so chips totalling 600 px
     * get a 600 px strip, while 900 px is capped at 810 and scrolls.
     */
    private void addSingleView(SingleSelectInfo mSingleSelectInfo){
        if(mSingleSelectInfo != null){
            // The first chip clears the selected-users area, including any search icon placed
            // there by removeSingleView, and puts the scroll strip in.
            if(mSelectGroupsDatas.size() == 0){
                mSelectedUsersViewLayout.removeAllViews();
                mSelectedUsersViewLayout.addView(mHorizontalScrollView);
            }
            View mView = getAddView(mSingleSelectInfo);
            // Measuring with UNSPECIFIED gives the chip's natural width before it is laid out.
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mView.measure(width, height);
            int tmpwidth = mView.getMeasuredWidth();
            mScroolViewWidth += tmpwidth;
            // The view is registered under its key so that later toggles and taps can find it and
            // remove it.
            if(!mHeadUserViewMap.containsKey(mSingleSelectInfo.getViewKey())){
                mHeadUserViewMap.put(mSingleSelectInfo.getViewKey(),mView);
            }
            mScollViewLayout.addView(mView);
            mView.setOnClickListener(mViewClick);
            int scrollWidth = mScreenWidth - mSearchDefaultWidth;
            if(mScroolViewWidth <= scrollWidth){
                scrollWidth = mScroolViewWidth;
            }
            mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(scrollWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Scrolling is posted so it runs after the new width has been laid out, which keeps
            // the newest chip in view on the right.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }

    /**
     * Removes one chip's view, takes its measured width off the running total and shrinks the
     * strip by the same rule as addSingleView.
     */
    private void removeSingleView(SingleSelectInfo mSingleSelectInfo){
        if(mSingleSelectInfo != null) {
            if (mHeadUserViewMap != null && !mHeadUserViewMap.isEmpty()) {
                View mView = mHeadUserViewMap.get(mSingleSelectInfo.getViewKey());
                if(mView != null){
                    int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    mView.measure(width, height);
                    int tmpwidth = mView.getMeasuredWidth();
                    mScroolViewWidth -= tmpwidth;
                    mScollViewLayout.removeView(mView);
                    mHeadUserViewMap.remove(mSingleSelectInfo.getViewKey());
                }
            }

            int scrollWidth = mScreenWidth - mSearchDefaultWidth;
            if (mScroolViewWidth <= scrollWidth) {
                scrollWidth = mScroolViewWidth;
            }
            mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(scrollWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
            int size = mSelectGroupsDatas.size();
            // When no records are left, a search icon is added to the selected-users area; the
            // next addSingleView clears it again.
            if (size == 0) {
                ImageView mImageView = new ImageView(getBaseContext());
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mImageView.setBackgroundResource(R.mipmap.icon_jw_search_icon);
                mImageView.setPadding(10, 0, 0, 0);
                mSelectedUsersViewLayout.addView(mImageView);
            }
        }
    }

    /**
     * Chip tap: removes the chip, then drops the matching pick. Type 2 removes the user id and
     * name and refreshes the list checks; any other type removes selectDGData entries that have
     * the same id.
     */
    View.OnClickListener mViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the SingleSelectInfo that getAddView attached, so the tap knows which
            // chip was pressed.
            SingleSelectInfo mtem = (SingleSelectInfo) v.getTag();
            if(mtem != null){
                if(mHeadUserViewMap != null && !mHeadUserViewMap.isEmpty()){
                    if(mHeadUserViewMap.containsKey(mtem.getViewKey())){
                        removeSingleView(mtem);
                        int len = mSelectGroupsDatas.size();
                        for(int i=len-1 ; i>=0 ;i--){
                            SingleSelectInfo mTmpInfo = mSelectGroupsDatas.get(i);
                            if(mTmpInfo.getId() == mtem.getId() && mTmpInfo.getType() == mtem.getType()){
                                mSelectGroupsDatas.remove(mtem);
                            }
                        }
                    }
                }
                if(mtem.getType() == 2){
                    if(CollectionUtils.isNotEmpty(mSelectUser)){
                        for(int k=mSelectUser.size()-1;k>=0;k--){
                            if(mSelectUser.get(k) == mtem.getId()){
                                mSelectUser.remove(k);
                                mSelectUserName.remove(mtem.getId());
                            }
                        }
                        mSelectDGOUserAdapter.setDataSelect(mSelectUser);
                        mSelectDGOUserAdapter.notifyDataSetChanged();
                    }
                }else{
                    if(CollectionUtils.isNotEmpty(selectDGData)){
                        for(int k=selectDGData.size()-1;k>=0;k--){
                            if(selectDGData.get(k).getId() == mtem.getId()){
                                selectDGData.remove(k);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Inflates one chip labelled with the name. Its background follows the type: 2 for a user, 0
     * for a group, 1 for a department.
     */
    private View getAddView(SingleSelectInfo mSingleSelectInfo) {
        View mAtView = LayoutInflater.from(getBaseContext()).inflate(R.layout.task_select_user_every_view, null);
        TextView textView = (TextView) mAtView.findViewById(R.id.every_user_name_content);
        textView.setText(mSingleSelectInfo.getName());
        if(mSingleSelectInfo.getType() == 2){
            textView.setBackgroundResource(R.drawable.iworker_task_select_user_bg);
        }else if(mSingleSelectInfo.getType() == 0){
            textView.setBackgroundResource(R.drawable.iworker_task_select_group_bg);
        }else if(mSingleSelectInfo.getType() == 1){
            textView.setBackgroundResource(R.drawable.iworker_task_select_department_bg);
        }
        mAtView.setTag(mSingleSelectInfo);
        return mAtView;
    }

    /**
     * 控制Holder中的分组（部门（Org），组织（Group）,外部协作人员（OutSide））
     *
     * @param layoutType 第几位 具体值如下:
     *                   1,只有部门
     *                   2,只有组织
     *                   3,只有外部人员
     *                   4,只有外部人员
     *                   5,部门与外部
     *                   6,组织与外部
     *                   7,都显示
     *                   8,部门与组织
     */
    private void toShowHold(int layoutType) {
        // Every row is hidden first, so the switch only has to show rows. A value outside 1 to 8
        // leaves all three hidden, and the null check covers header views that do not exist yet.
        if (mOrgLy == null || mGroupLy == null || mOutsideLy == null)
            return;
        mOrgLy.setVisibility(View.GONE);
        mGroupLy.setVisibility(View.GONE);
        mOutsideLy.setVisibility(View.GONE);
        switch (layoutType) {
            case 1://1,只有部门
                mOrgLy.setVisibility(View.VISIBLE);
                break;
            case 2://2,只有组织
                mGroupLy.setVisibility(View.VISIBLE);
                break;
            case 3://3,只有外部人员
                mOutsideLy.setVisibility(View.VISIBLE);
                break;
            case 4://4,只有外部人员
                mOrgLy.setVisibility(View.GONE);
                mGroupLy.setVisibility(View.GONE);
                mOutsideLy.setVisibility(View.VISIBLE);
                break;
            case 5://5,部门与外部
                mOrgLy.setVisibility(View.VISIBLE);
                mOutsideLy.setVisibility(View.VISIBLE);
                break;
            case 6://6,组织与外部
                mGroupLy.setVisibility(View.VISIBLE);
                mOutsideLy.setVisibility(View.VISIBLE);
                break;
            case 7://7,都显示
                mOrgLy.setVisibility(View.VISIBLE);
                mGroupLy.setVisibility(View.VISIBLE);
                mOutsideLy.setVisibility(View.VISIBLE);
                break;
            case 8://8,部门与组织
                mOrgLy.setVisibility(View.VISIBLE);
                mGroupLy.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 对外部人员信息的初始化
     */
    private void doBackDetail() {
        // Only when the current user is external, the user list is fetched from the network and
        // stored. Ids of users in any of the three listed states are saved to preferences as a
        // comma-joined string. Network errors are ignored.
        boolean companyType = PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()));
        if (companyType) {
            NetworkLayerApi.requestInterUserList(new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (response != null && response.size() > 0) {
                        List<MyUser> myUsers = new ArrayList<MyUser>();
                        List<Long> mUserIdList = new ArrayList<Long>();
                        for (int i = 0; i < response.size(); i++) {
                            MyUser myUser = UserHelper.userWithDictionary(response.getJSONObject(i));
                            if (myUser != null) {
                                myUsers.add(myUser);
                                // An id is added only once, even if it appears more than once in
                                // the response.
                                if ((myUser.getState() == Constants.USER_STATE_UNVERIFY_INVITED || myUser.getState() == Constants.USER_STATE_VERIFY || myUser.getState() == Constants.USER_STATE_UNVERIFY_UNINVITED) && !mUserIdList.contains(myUser.getId())) {
                                    mUserIdList.add(myUser.getId());
                                }
                            }
                        }
                        PreferencesUtils.setOutCompanyLink(IworkerApplication.getContext(), StringUtils.join(mUserIdList, ","));
                        // Every parsed user is written to the database, not only those in the
                        // listed states.
                        DbHandler.addAll(myUsers);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Finds the first user in mListUser whose first letter matches, ignoring case, and selects
        // that index. If none matches, the list does not move.
        int index = -1;
        if (mListUser != null) {
            for (int i = 0; i < mListUser.size(); i++) {
                MyUser mUserModel = mListUser.get(i);
                if (mUserModel.getFirstLetter().equalsIgnoreCase(s)) {
                    index = i;
                    break;
                }
            }
            if (index > -1)
                mSelectUserLv.setSelection(index);
        }
    }
}
