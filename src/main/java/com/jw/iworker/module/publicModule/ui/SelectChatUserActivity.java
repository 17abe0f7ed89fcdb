/*
 * Lets the user pick colleagues, outside contacts, departments and groups, then asks the server to
 * create a chat with them and opens it. Users load from an async Realm query into the list
 * adapter. Taps on list rows and results from the picker activities update two parallel stores:
 * the selection (mSelectUser, mSelectUserName, selectDGData) and the chip strip
 * (mSelectGroupsDatas, mHeadUserViewMap and the views in a horizontal scroll view).
 * setSelectUserState toggles a chip by its view key, so each call must match one change to the
 * selection lists. On confirm, department and group members are merged into the user ids for the
 * request only, and the picked selection is then restored.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.SelectDepartmentData;
import com.jw.iworker.entity.SingleSelectInfo;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.ui.ChatDetailsActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectDGOUserAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.MySideBar;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the sidebar listener so that touching a letter scrolls the user list to the first
 * matching user.
 */
public class SelectChatUserActivity extends BaseActivity implements MySideBar.OnTouchingLetterChangedListener{
    private ListView mSelectUserLv;
    private RelativeLayout mOrgLy,mGroupLy,mOutsideLy;
    private EditText mSearchEt;                                           //检索
    private ImageView mTextSearclick;
    private SelectDGOUserAdapter mSelectDGOUserAdapter;
    private String pushStr;
    //所有用户
    private RealmResults realmResults;
    /**
     * Passed as the value for the state field in the Realm query in initData.
     */
    public final int USER_STATE_VERIFY = 1;//待审核用户
    private MySideBar mSidebar;
    /**
     * This default is overwritten in initData by the caller's extra, which is null if the caller
     * sends none; the value is forwarded to SelectOutSideUserActivity.
     */
    private SelectOutSideUserActivity.OutSideValue mOutSideValue = SelectOutSideUserActivity.OutSideValue.FOR_SUPERIOR;
    private List<Long> mLowerOrg;   //选择下级部门返回value
    /**
     * Intent extra key for mLowerOrg; when that list is non-empty, the department row opens the
     * tree picker under request 231.
     */
    public static final String SELECT_ORG_VALUE = "select_org_value";
    /**
     * Users currently shown in the list, refreshed from the Realm results; the sidebar jump
     * searches this list by index.
     */
    private List<MyUser> mListUser = new ArrayList<>();

    /**
     * Ids of individually chosen users. List taps and department-picker user entries toggle them;
     * outside-user results only add to them.
     */
    private List<Long> mSelectUser = new ArrayList<>();
    /**
     * Names keyed by the same ids as mSelectUser; every add or remove touches both.
     */
    private HashMap<Long,String> mSelectUserName = new HashMap<>();
    /**
     * Departments (type 1) and groups (type 0) chosen as a whole; their member ids are merged only
     * when the chat is created.
     */
    private List<SelectDepartmentData> selectDGData = new ArrayList<>();

    private LinearLayout mSelectedUsersViewLayout;  //上面被选择用户显示区
    /**
     * Horizontal row inside mHorizontalScrollView that holds one chip view per selection.
     */
    private LinearLayout mScollViewLayout;
    private HorizontalScrollView mHorizontalScrollView;

    private int mScreenWidth;
    /**
     * Running sum of the measured chip widths, used to size the scroll view.
     */
    private int mScroolViewWidth = 0;
    private int mSearchDefaultWidth; //搜索文本图片默认宽度
    /**
     * Chip views keyed by SingleSelectInfo.getViewKey(); setSelectUserState treats a present key
     * as "chip shown" when deciding whether to add or remove.
     */
    private Map<String,View> mHeadUserViewMap = new HashMap<>();
    /**
     * Holds one entry per chip; its size decides when the scroll strip replaces the search icon
     * and when the icon comes back.
     */
    private List<SingleSelectInfo> mSelectGroupsDatas = new ArrayList<>();  //已经选择用户列表
    /**
     * Ensures doBackDetail runs only once per activity instance, on the first non-empty Realm
     * result.
     */
    private boolean mHasBackDetail = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.select_dgo_user_layout;
    }

    @Override
    protected void initView() {
        setText(getResources().getString(R.string.is_pleaseSelect));
        setLeftImageRes(R.drawable.title_back_select,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The confirm button in the title bar starts chat creation through sendSelectData.
        setRightText(R.string.is_positive_btn,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                sendSelectData();
            }
        });
        mSelectUserLv = (ListView) findViewById(R.id.recyclerview);
        View mHolder = LayoutInflater.from(getBaseContext()).inflate(R.layout.task_select_user_header,null);
        mOrgLy = (RelativeLayout) mHolder.findViewById(R.id.task_select_department_layout);
        mGroupLy = (RelativeLayout) mHolder.findViewById(R.id.task_select_group_layout);
        mOutsideLy = (RelativeLayout) mHolder.findViewById(R.id.task_select_outside_user_layout);
        mTextSearclick = (ImageView) findViewById(R.id.search_text_clear_iv);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mSelectedUsersViewLayout = (LinearLayout) findViewById(R.id.selected_user_layout);
        // The header is added before setAdapter, which older Android versions require. It shifts
        // every user row down by one list position.
        mSelectUserLv.addHeaderView(mHolder);
        mSelectDGOUserAdapter = new SelectDGOUserAdapter(getBaseContext());
        mSelectUserLv.setAdapter(mSelectDGOUserAdapter);
        mScollViewLayout = new LinearLayout(getBaseContext());
        mScollViewLayout = ViewUtils.getLinearLayoutOrientationHorizontal(getBaseContext());
        mHorizontalScrollView = new HorizontalScrollView(getBaseContext());
        mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
        mHorizontalScrollView.addView(mScollViewLayout);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        // 90dp converted to pixels; the chip strip is capped at screen width minus this, so the
        // search area keeps room.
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
                // Each edit passes the full current text to the adapter's filter; clearing the
                // field passes an empty string.
                if(mSelectDGOUserAdapter!=null && s!=null){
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
                MyUser mUserModel;
                if(position>=0){
                    if(CollectionUtils.isNotEmpty(mListUser)){
                        // Position 0 is the header, so list position p maps to adapter item p - 1;
                        // a click reported at position 0 is clamped to item 0.
                        int index = position - 1;
                        if(index<0)  index = 0;
                        if(getItemUser(index)!=null){
                            mUserModel = getItemUser(index);
                            if(mUserModel!=null){
                                // Both calls toggle, so a selected user becomes unselected and
                                // vice versa; the adapter then receives the updated id list to
                                // redraw selection state.
                                setSelectUserState(mUserModel.getId(),mUserModel.getName(),2);
                                setUserSelect(mUserModel);
                                mSelectDGOUserAdapter.setDataSelect(mSelectUser);
                                mSelectDGOUserAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        mOrgLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectChatUserActivity.this, SelectNewOrgActivity.class);
                // If the caller supplied lower orgs, the tree-mode picker opens under request 231,
                // whose result can close this activity. Otherwise the plain department picker
                // returns departments and users under SELECT_DEPARTMENT.
                if(CollectionUtils.isNotEmpty(mLowerOrg)){
                    intent.putExtra("is_select_lower_org", (Serializable) mLowerOrg);
                    intent.putExtra("is_select_lower_org_boolean",true);
                    intent.putExtra("select_org_model_type", SelectNewOrgActivity.ModelType.tree_model);
                    startActivityForResult(intent, 231);
                }else{
                    startActivityForResult(intent, ActivityConstants.SELECT_DEPARTMENT);
                }
            }
        });
        mGroupLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens with type 0 under request 227; the result goes to the else branch of
                // onActivityResult, and its entries become group chips (type 0).
                intent.putExtra("extra.param.type.key", 0);
                intent.setClass(SelectChatUserActivity.this, SelectDepartmentActivity.class);
                startActivityForResult(intent,227);
            }
        });
        mOutsideLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SelectChatUserActivity.this, SelectOutSideUserActivity.class);
                // The outside-user picker reports back under request 193 with ids and an
                // id-to-name map.
                intent.putExtra("out_side_value_come_type", mOutSideValue);
                startActivityForResult(intent,193);
            }
        });
    }

    /**
     * The index is relative to the adapter's data; the caller has already subtracted the header
     * row.
     */
    private MyUser getItemUser(int position) {
        return mSelectDGOUserAdapter.getonItem(position);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Message text forwarded unchanged to ChatDetailsActivity once the chat is created.
        pushStr =intent.getStringExtra("link_message");
        mOutSideValue = (SelectOutSideUserActivity.OutSideValue)intent.getSerializableExtra("out_side_value_come_type");
        mLowerOrg = (List<Long>) intent.getSerializableExtra(SELECT_ORG_VALUE);
        // Async Realm query on the state and is_external fields with USER_STATE_VERIFY and false.
        // Rows arrive later through the change listener below, not on return.
        realmResults = DbHandler.findAsyncResultByNamesValue(MyUser.class,"state","is_external",USER_STATE_VERIFY,false);
        realmResults.addChangeListener(new RealmChangeListener() {
            @Override
            public void onChange() {
                // RealmResults is a Collection, so it can be copied into a plain list for the
                // adapter.
                Collection<MyUser> collection = realmResults;
                List<MyUser> mNewUsers = new ArrayList<MyUser>(collection);
                if(CollectionUtils.isNotEmpty(mNewUsers)){
                    // An empty result is ignored, which leaves the previous list and selection
                    // display in place.
                    CollectionUtils.replaceUsers(mListUser,mNewUsers);
                    mSelectDGOUserAdapter.setData(mListUser);
                    mSelectDGOUserAdapter.setDataSelect(mSelectUser);
                    // Restores a chip for each selected id whose chip is missing. The key check is
                    // needed because setSelectUserState toggles and would remove an existing chip.
                    for(Long uId:mSelectUser){
                        SingleSelectInfo mInfo = new SingleSelectInfo();
                        mInfo.setId(uId);
                        mInfo.setName(mSelectUserName.get(uId));
                        mInfo.setType(2);
                        if(!mHeadUserViewMap.containsKey(mInfo.getViewKey())){
                            setSelectUserState(uId,mSelectUserName.get(uId),2);
                        }
                    }
                    mSelectDGOUserAdapter.notifyDataSetChanged();
                    if(!mHasBackDetail){
                        mHasBackDetail = true;
                        doBackDetail();
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches every change listener so Realm stops calling back into this activity after it
        // stops, and drops the reference.
        if(realmResults!=null){
            realmResults.removeChangeListeners();
        }
        realmResults = null;
    }

    /**
     * Toggles one user in mSelectUser and mSelectUserName together, keeping the id list and name
     * map paired.
     */
    private void setUserSelect(MyUser user) {
        if(mSelectUser.contains(user.getId())){
            mSelectUser.remove(user.getId());
            mSelectUserName.remove(user.getId());
        }else{
            mSelectUser.add(user.getId());
            mSelectUserName.put(user.getId(),user.getName());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if(data!=null && resultCode == Activity.RESULT_OK){
            if(requestCode == 193){
                // Only ids that are not yet selected are added and given chips. A user already
                // picked another way therefore stays selected instead of being toggled off.
                List<Long> mSelectId = (List<Long>) data.getExtras().get("extra.param.obj.key");
                HashMap<Long,String> mSelectName = (HashMap<Long,String>) data.getExtras().get("extra.param.obj1.key");
                List<Long> mNewSelectId = new ArrayList<Long>();
                if(CollectionUtils.isNotEmpty(mSelectId) && mSelectUser!=null && mSelectUserName!=null){
                    for(Long mOutId : mSelectId){
                        if(mSelectUser.contains(mOutId)==false){
                            //有可能A用户在两个部门，这里需要处理
                            mNewSelectId.add(mOutId);
                            mSelectUser.add(mOutId);
                            mSelectUserName.put(mOutId,mSelectName.get(mOutId));
                        }
                    }
                    if(CollectionUtils.isNotEmpty(mNewSelectId)){
                        for (Long mId : mNewSelectId){
                            setSelectUserState(mId,mSelectName.get(mId),2);
                        }
                    }
                }
            }
            if(requestCode == 231){
                // The tree picker can return a single org instead of users. In that case the org
                // id goes straight back to this activity's caller, and the activity closes without
                // creating a chat.
                long mResoutOrgId = data.getLongExtra("resout_orgID",0);
                boolean mHasResoutOrg = data.getBooleanExtra("is_select_resout",false);
                if(mHasResoutOrg){
                    Intent intent = new Intent();
                    intent.putExtra("resout_orgID",mResoutOrgId);
                    intent.putExtra("is_select_resout",mHasResoutOrg);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            if(requestCode == ActivityConstants.SELECT_DEPARTMENT){
                // The department picker mixes departments (type 1), kept whole in selectDGData,
                // with individual users, which toggle both the selection lists and their chip.
                List<SelectDepartmentData> mHasSelectDepData = data.getParcelableArrayListExtra("extra.param.type.key");
                if(CollectionUtils.isNotEmpty(mHasSelectDepData)){
                    for(SelectDepartmentData mData : mHasSelectDepData){
                        if(mData.getType() == 1){
                            if(selectDGData!=null && !selectDGData.contains(mData)){
                                selectDGData.add(mData);
                                setSelectUserState(Long.parseLong((mData.getId())+""),mData.getName(),1);
                            }
                        }else{
                            if(mSelectUser!=null){
                                if(mSelectUser.contains(mData.getId())){
                                    mSelectUser.remove(mData.getId());
                                    mSelectUserName.remove(mData.getId());
                                }else{
                                    mSelectUser.add(mData.getId());
                                    mSelectUserName.put(mData.getId(),mData.getName());
                                }
                                setSelectUserState(Long.parseLong(mData.getId()+""),mData.getName(),2);
                            }
                        }
                    }
                }
            }else{
                // Runs for every request code other than SELECT_DEPARTMENT, including 193 and 231.
                // Any entries under this extra become group chips (type 0) and are stored for
                // expansion at send time.
                List<SelectDepartmentData> mHasSelectDepData = data.getParcelableArrayListExtra("extra.param.type.key");
                if(CollectionUtils.isNotEmpty(mHasSelectDepData)){
                    for(SelectDepartmentData mData : mHasSelectDepData){
                        if(selectDGData!=null && !selectDGData.contains(mData)){
                            selectDGData.add(mData);
                            setSelectUserState(Long.parseLong((mData.getId())+""),mData.getName(),0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds each member id of a department or group, with its name, and skips ids already selected.
     * Ids and names are paired by index, so lists of different lengths are skipped entirely.
     * Example: selection [5], ids [5, 7], names [A, B] gives [5, 7], with 7 named B.
     */
    private void toHandleSelectData(List<Long> mUserIds,List<String> mUserNames){
        if(CollectionUtils.isNotEmpty(mUserIds) && mUserIds.size() == mUserNames.size()){
            if (!(mSelectUser==null || mSelectUserName==null)){
                for(int i=0;i<mUserIds.size();i++) {
                    if (!mSelectUser.contains(mUserIds.get(i))){
                        // Converting through a string yields the same numeric id.
                        mSelectUser.add(Long.parseLong(""+mUserIds.get(i)+""));
                        mSelectUserName.put(mUserIds.get(i), mUserNames.get(i));
                    }
                }
            }
        }
    }

    private void sendSelectData(){
        // Snapshot of the user-picked selection. It is restored once the request parameters are
        // built, so the expansion below does not remain in the list's selection state.
        List<Long> mKeepUser = new ArrayList<Long>(mSelectUser);
        HashMap<Long,String> mKeepUserName = new HashMap<Long,String>(mSelectUserName);
        if(CollectionUtils.isNotEmpty(selectDGData)){
            for(SelectDepartmentData mDeparMentData:selectDGData){
                toHandleSelectData(mDeparMentData.getmHasUserIdList(),mDeparMentData.getmHasUserUserList());
            }
        }
        // Checked after expansion, so a department or group with members is enough to proceed on
        // its own; the toast asks the user to make a selection.
        if (CollectionUtils.isEmpty(mSelectUser)){
            ToastUtils.showShort("请选择");
        }else{
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
            // Example: picked [5] plus a department with members [5, 7] gives user_ids built from
            // [5, 7], after which the lists return to [5].
            params.put("user_ids", StringUtils.getUserIds(mSelectUser));
            mSelectUser.clear();
            mSelectUser.addAll(mKeepUser);
            mSelectUserName.clear();
            mSelectUserName.putAll(mKeepUserName);
            // The progress dialog is dismissed on success and on error. An error does nothing
            // else, so the user stays here with the selection intact.
            final MaterialDialog dialog = PromptManager.showIndeterminateProgressDialog(this, R.string.is_create_chat, null);
            NetworkLayerApi.createNewChatMessage(params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if(response != null){
                        // The reply is converted into a message group whose link id, title and
                        // multi-party flag open the chat. A missing or empty title falls back to
                        // the fixed label meaning "group chat".
                        MyMessageGroup cglm = PrivateHelper.messageGroupWithDictionary(response);
                        Intent lIntent = new Intent(SelectChatUserActivity.this, ChatDetailsActivity.class);
                        lIntent.putExtra("link_id",cglm.getLink_id());
                        lIntent.putExtra("link_name",cglm.getTitle()!=null&&!cglm.getTitle().equals("")?cglm.getTitle():"群聊");
                        lIntent.putExtra("link_mult",cglm.is_multi_prv());
                        lIntent.putExtra("link_message",pushStr);
                        startActivity(lIntent);
                        // Finishing means Back from the chat does not return to this picker.
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles a tap on a chip: it removes the chip and its data entry, then unselects the matching
     * user or department/group. Unlike setSelectUserState it never adds, so a tap can only
     * deselect.
     */
    View.OnClickListener mViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SingleSelectInfo mtem = (SingleSelectInfo) v.getTag();
            if(mtem!=null){
                if(!(mHeadUserViewMap==null || mHeadUserViewMap.isEmpty())){
                    if(mHeadUserViewMap.containsKey(mtem.getViewKey())){
                        //移除控件
                        removeSingleView(mtem);
                        //移除数据
                        int len = mSelectGroupsDatas.size();
                        // The loop runs backwards so removals do not shift entries still to be
                        // checked; it matches by id and type but removes by the tapped info
                        // object.
                        for (int i=len-1; i>=0; i--) {
                            SingleSelectInfo mTmpInfo = mSelectGroupsDatas.get(i);
                            if(mTmpInfo.getId()==mtem.getId() && mTmpInfo.getType() == mtem.getType() ){
                                mSelectGroupsDatas.remove(mtem);
                            }
                        }
                    }
                }
                //更新ListView显示状态
                if(mtem.getType() == 2){
                    if(CollectionUtils.isNotEmpty(mSelectUser)){
                        // The backward loop drops every occurrence of the id, together with its
                        // name.
                        for(int i=mSelectUser.size()-1; i>=0; i--){
                            if(mSelectUser.get(i)==mtem.getId()){
                                mSelectUser.remove(i);
                                mSelectUserName.remove(mtem.getId());
                            }
                        }
                        mSelectDGOUserAdapter.setDataSelect(mSelectUser);
                        mSelectDGOUserAdapter.notifyDataSetChanged();
                    }
                }else{
                    // Type 0 and 1 chips remove the department or group with the same id, so its
                    // members are no longer merged at send time.
                    if(CollectionUtils.isNotEmpty(selectDGData)){
                        for(int i=selectDGData.size()-1; i>=0; i--){
                            if(selectDGData.get(i).getId()==mtem.getId()){
                                selectDGData.remove(i);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Toggles the chip for one (id, type) pair. If a chip with that view key exists, the chip and
     * its data entries are removed; otherwise a chip is created and recorded. Callers update
     * mSelectUser or selectDGData themselves.
     */
    private void setSelectUserState(long id, String name, int type){
        SingleSelectInfo mSelectInfo = new SingleSelectInfo();
        mSelectInfo.setId(id);
        mSelectInfo.setName(name);
        mSelectInfo.setType(type);
        if(!(mHeadUserViewMap==null|| mHeadUserViewMap.isEmpty())){
            if(mHeadUserViewMap.containsKey(mSelectInfo.getViewKey())){
                //移除数据
                int len = mSelectGroupsDatas.size();
                for (int i=len-1; i>=0; i--) {
                    SingleSelectInfo mTmpInfo = mSelectGroupsDatas.get(i);
                    if(mTmpInfo.getId()==mSelectInfo.getId() && mTmpInfo.getType() == mSelectInfo.getType()){
                        // Data entries are removed before removeSingleView runs, so when the last
                        // chip goes, that method sees a size of zero and shows the search icon.
                        mSelectGroupsDatas.remove(i);
                    }
                }
                //从HashMap中移除
                removeSingleView(mSelectInfo);
            }else{
                //从HashMap中不存在
                addSingleView(mSelectInfo);
                mSelectGroupsDatas.add(mSelectInfo);
            }
        }else{
            //HashMap为空
            addSingleView(mSelectInfo);
            mSelectGroupsDatas.add(mSelectInfo);
        }
    }
    private void addSingleView(SingleSelectInfo mSingleSelectInfo){
        if(mSingleSelectInfo!=null){
            // For the first chip after an empty strip, the layout's contents, such as the search
            // icon, are replaced by the scroll view.
            if(mSelectGroupsDatas.size() == 0){
                mSelectedUsersViewLayout.removeAllViews();
                mSelectedUsersViewLayout.addView(mHorizontalScrollView);
            }
            View mView = getAddView(mSingleSelectInfo);
            // Measured with unspecified specs to get the chip's natural width before layout; that
            // width is added to the running total.
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mView.measure(width, height);
            int tmpwidth = mView.getMeasuredWidth();
            mScroolViewWidth = mScroolViewWidth+tmpwidth;
            if(!mHeadUserViewMap.containsKey(mSingleSelectInfo.getViewKey())){
                mHeadUserViewMap.put(mSingleSelectInfo.getViewKey(),mView);
            }
            mScollViewLayout.addView(mView);
            mView.setOnClickListener(mViewClick);
            // Strip width is the chip total capped at screen width minus the 90dp reserve.
            // Example: a 1080px screen at density 3 reserves 270px, for a cap of 810; chips of
            // 300px give widths of 300, 600, then 810 for the third.
            int scrollWidth = mScreenWidth - mSearchDefaultWidth;
            if(mScroolViewWidth<=scrollWidth){
                scrollWidth = mScroolViewWidth;
            }
            mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(scrollWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The scroll is posted so it runs after the new width and chip are laid out, keeping
            // the newest chip in view.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }
    //删除控件
    private void removeSingleView(SingleSelectInfo mSingleSelectInfo){
        // Reverses addSingleView. It re-measures the chip to subtract the width it added, removes
        // the chip from the row and the key map, then applies the width cap again.
        if(mSingleSelectInfo!=null){
            if(!(mHeadUserViewMap==null || mHeadUserViewMap.isEmpty())){
                View mRemoveView = mHeadUserViewMap.get(mSingleSelectInfo.getViewKey());
                if(mRemoveView!=null){
                    int width = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int height = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    mRemoveView.measure(width, height);
                    int tmpwidth = mRemoveView.getMeasuredWidth();
                    mScroolViewWidth = mScroolViewWidth - tmpwidth ;
                    mScollViewLayout.removeView(mRemoveView);
                    mHeadUserViewMap.remove(mSingleSelectInfo.getViewKey());
                }
            }
            int scrollWidth = mScreenWidth - mSearchDefaultWidth;
            if(mScroolViewWidth<=scrollWidth){
                scrollWidth = mScroolViewWidth;
            }
            mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(scrollWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
            // With no chips left, a search icon is appended next to the empty strip; the next
            // addSingleView clears it away.
            int size = mSelectGroupsDatas.size();
            if(size == 0){
                ImageView mImageView = new ImageView(getBaseContext());
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                mImageView.setBackgroundResource(R.mipmap.icon_jw_search_icon);
                mImageView.setPadding(10,0,0,0);
                mSelectedUsersViewLayout.addView(mImageView);
            }
        }
    }
    /**
     * Builds one chip: the name text, a background by type (2 user, 0 group, 1 department; other
     * types keep the layout default), and the info as tag so mViewClick can read it back.
     */
    private View getAddView(SingleSelectInfo mSingleSelectInfo){
        View mAtView = LayoutInflater.from(getBaseContext()).inflate(R.layout.task_select_user_every_view, null);
        TextView textView = (TextView) mAtView.findViewById(R.id.every_user_name_content);
        textView.setText(mSingleSelectInfo.getName());
        if(mSingleSelectInfo.getType()==2){
            textView.setBackgroundResource(R.drawable.iworker_task_select_user_bg);
        }else if(mSingleSelectInfo.getType()==0){
            textView.setBackgroundResource(R.drawable.iworker_task_select_group_bg);
        }else if(mSingleSelectInfo.getType()==1){
            textView.setBackgroundResource(R.drawable.iworker_task_select_department_bg);
        }
        mAtView.setTag(mSingleSelectInfo);
        return mAtView;
    }

    private void doBackDetail(){
        // Runs only when PermissionUtils.isExternal reports true for the logged-in user's id. It
        // fetches the server's user list, saves every parsed user to the database, and stores a
        // comma-joined list of the ids whose state is one of three constants.
        boolean companyType = PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()));
        if(companyType){
            NetworkLayerApi.requestInterUserList(new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if(response!=null && response.size()>0){
                        List<MyUser> myUsers = new ArrayList<MyUser>();
                        List<Long> mUserIdList = new ArrayList<Long>();
                        for(int i = 0; i < response.size(); i++){
                            MyUser myUser = UserHelper.userWithDictionary(response.getJSONObject(i));
                            if(myUser!=null){
                                myUsers.add(myUser);
                                if(myUser.getState()==Constants.USER_STATE_UNVERIFY_INVITED || myUser.getState() == Constants.USER_STATE_VERIFY || myUser.getState() == Constants.USER_STATE_UNVERIFY_UNINVITED){
                                    // Keeps each id once, even if the response lists a user twice.
                                    if(mUserIdList.contains(myUser.getId())==false){
                                        mUserIdList.add(myUser.getId());
                                    }
                                }
                            }
                        }
                        PreferencesUtils.setOutCompanyLink(IworkerApplication.getContext(), StringUtils.join(mUserIdList, ","));
                        DbHandler.addAll(myUsers);
                    }
                }
            }, new Response.ErrorListener() {
                // Failures are ignored; the list keeps whatever the local database already
                // provides.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        MyUser mUserModel;
        int index = -1;
        if(mListUser!=null){
            for(int i=0;i<mListUser.size();i++){
                mUserModel =  mListUser.get(i);
                if(mUserModel.getFirstLetter().equalsIgnoreCase(s)){
                    index=i;
                    break;
                }
            }
            if(index>-1){
                mSelectUserLv.setSelection(index);
            }
        }
    }
}
