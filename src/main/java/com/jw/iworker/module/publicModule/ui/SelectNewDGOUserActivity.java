/*
 * Lets the user pick people, departments and groups for a flow node and returns them as one map.
 * The user list comes from ObtainUserListEngine with external users removed. Header rows open
 * separate pickers for departments, groups and outside users, whose results come back through
 * onActivityResult. Each pick is shown as a chip in a horizontal strip: setSelectUserState toggles
 * a chip, with mHeadUserViewMap and mSelectGroupsDatas tracking which chips are shown. User picks
 * are kept in mHasSelectUserId and mHasSelectUserName, and department and group picks in
 * selectOrgData and selectGroupData; integrationOfdata merges all of these into the result.
 * initData reads views found in initView, so it has to run after it.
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

import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.SelectDepartmentData;
import com.jw.iworker.entity.SingleSelectInfo;
import com.jw.iworker.entity.TaskFlowAssignModel;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectDGOUserAdapter;
import com.jw.iworker.module.publicModule.userList.ObtainUserListEngine;
import com.jw.iworker.module.publicModule.userList.UserDataSourceType;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.MySideBar;
import com.jw.iworker.widget.logWidget.LogImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态接收数据(支持动态组织结构或者动态节点组织结构)
 */
public class SelectNewDGOUserActivity extends BaseActivity implements MySideBar.OnTouchingLetterChangedListener {
    /**
     * Intent key read in initData to decide whether the grab-single row is offered, and written as
     * true into the result when grab mode is confirmed.
     */
    public static final String IS_CAN_GRAB_SINGLE = "is_can_grab_single";
    /**
     * Intent key telling whether grab mode is already switched on when the screen opens; it is
     * read only when grabbing is allowed.
     */
    public static final String IS_HAS_SELECT_CLAIM = "is_has_select_claim";
    /**
     * Intent key for the earlier selection: a map from the type codes below to id→name maps, in
     * the same shape sendSelectData returns.
     */
    public static final String IS_HAS_SELECT_NODE_DATA = "is_has_select_node_data";

    /**
     * The three type codes tag each chip and are the keys of the result map; integrationOfdata
     * writes the literals 2, 1 and 0, which match these values.
     */
    public static final int TYPE_DEPARTMENT = 1;
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_USER = 2;
    /**
     * Intent key whose value is the UserDataSourceType handed to ObtainUserListEngine.getUserList.
     */
    public static final String USER_DATA_COME_TYPE = "user_data_come_type";
    /**
     * Request code for the outside-user picker; the group picker uses the literal 227 and the
     * department picker uses ActivityConstants.SELECT_DEPARTMENT, and onActivityResult branches on
     * these three.
     */
    private static final int SELECT_OUT_SIDE_USER = 208;

    private MySideBar mSideBar;
    private ListView mSelectUserLv;
    private SelectDGOUserAdapter mSelectDGOUserAdapter;
    private LinearLayout mSelectedUsersViewLayout;
    private LinearLayout mScollViewLayout;
    private ImageView mGradIv;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * Chip views keyed by SingleSelectInfo.getViewKey(); a key that is present means its chip is
     * on screen, and setSelectUserState uses this to decide between adding and removing.
     */
    private Map<String,View> mHeadUserViewMap=new HashMap<String,View>();//记录用户头像容器
    /**
     * Chip data in the order it was added; addSingleView checks for size 0 to replace the
     * placeholder icon with the scroll strip, and removeSingleView shows the icon again when the
     * list is empty.
     */
    private List<SingleSelectInfo> mSelectGroupsDatas=new ArrayList<SingleSelectInfo>();//所有人员头像数据

    private RelativeLayout mSelectDepartmentRl;
    private RelativeLayout mSelectGroupRl;
    private RelativeLayout mSelectOutUserRl;
    private RelativeLayout mGradModelRl;
    /**
     * Running total of the measured chip widths in pixels; it grows in addSingleView, shrinks in
     * removeSingleView, and sets the strip width up to a cap.
     */
    private int mScroolViewWidth = 0;
    private ImageView mTextSearclick;
    private EditText mSearchEt;
    /**
     * Pixel width kept free for the search field next to the chip strip: 90dp, so 270px on a
     * screen with density 3.
     */
    private int mSearchDefaultWidth;
    private int mScreenWidth;
    private boolean isCanGrabSingle = false;
    private boolean isGrabSingle = false;//是否为抢单模式
    /**
     * Full user list after external users are filtered out; it backs the adapter outside grab mode
     * and is scanned by the side-bar letter lookup.
     */
    private List<MyUser> mAllUser;
    /**
     * Department scope passed on to the department picker; it stays null unless the caller set the
     * local-scope flag, and then the department row is hidden.
     */
    private List<TaskFlowAssignModel> mOrgAssignData;//部门接受数据
    private List<TaskFlowAssignModel> mGroupAssignData;

    /**
     * User selection is held twice: the id list drives the adapter's check marks, and the ordered
     * id→name map becomes the value under key 2 of the result. Both must be changed together.
     */
    private List<Long> mHasSelectUserId = new ArrayList<Long>();
    private LinkedHashMap<Long,String> mHasSelectUserName =new LinkedHashMap<Long,String>();

    private ObtainUserListEngine mObtainUserListEngine;
    /**
     * Departments picked so far; it is replaced as a whole by each department-picker result and
     * trimmed when a department chip is tapped.
     */
    private List<SelectDepartmentData> selectOrgData;    //选择部门数据
    private List<SelectDepartmentData> selectGroupData;  //选择团队数据
    /**
     * True when the caller restricts the department picker to the passed mOrgAssignData list.
     */
    private boolean is_dataOrgSourceLocal = false;//是否从外部接收有强制范围内的组织结构
    private boolean is_dataGroupSourceLocal = false;
    /**
     * Single-user mode, read from the "type" extra: no confirm button is shown, and a tap on a
     * user returns at once.
     */
    private boolean isSingleUser;

    /**
     * Filled from the incoming extra in initData and later replaced by integrationOfdata when the
     * result is sent.
     */
    private Map<Integer,LinkedHashMap<Long,String>> mHasSelectAllData;  //传递回行为节点的所有数据

    /**
     * Default only; initData overwrites it with the extra's value whenever the intent has any
     * extras.
     */
    private SelectOutSideUserActivity.OutSideValue mOutSideValue = SelectOutSideUserActivity.OutSideValue.FOR_SUPERIOR;

    private SelectNewOrgActivity.ModelType is_tree_structure = SelectNewOrgActivity.ModelType.tree_model;

    @Override
    protected int getLayoutResId() {
        return R.layout.select_dgo_user_layout;
    }

    @Override
    protected void initView() {
        // The list's header row holds the department, group, outside-user and grab-single rows, so
        // every list position is one higher than the adapter index.
        mSelectUserLv = (ListView) findViewById(R.id.recyclerview);
        View mHolder = LayoutInflater.from(getBaseContext()).inflate(R.layout.task_select_user_header,null);
        mSelectDepartmentRl = (RelativeLayout) mHolder.findViewById(R.id.task_select_department_layout);
        mSelectGroupRl = (RelativeLayout) mHolder.findViewById(R.id.task_select_group_layout);
        mSelectOutUserRl = (RelativeLayout) mHolder.findViewById(R.id.task_select_outside_user_layout);
        mGradModelRl = (RelativeLayout) mHolder.findViewById(R.id.task_grad_single_layout);
        // The grab-single image is a LogImageView kept as an ImageView; setGrabingle and initData
        // swap its yes/no images.
        mGradIv = (LogImageView) mHolder.findViewById(R.id.task_grad_single_iv);
        mSideBar = (MySideBar) findViewById(R.id.Invite_MySideBar);
        mSelectUserLv.addHeaderView(mHolder);
        mSelectDGOUserAdapter = new SelectDGOUserAdapter(getBaseContext());
        mSelectUserLv.setAdapter(mSelectDGOUserAdapter);
        this.setText(getResources().getString(R.string.is_pleaseSelect));
        mSelectedUsersViewLayout = (LinearLayout) findViewById(R.id.selected_user_layout);

        mScollViewLayout = new LinearLayout(getBaseContext());
        mScollViewLayout = ViewUtils.getLinearLayoutOrientationHorizontal(getBaseContext());

        // The chip row sits inside a horizontal scroll view, whose width is later set explicitly
        // from mScroolViewWidth.
        mHorizontalScrollView  = new HorizontalScrollView(getBaseContext());
        mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        mHorizontalScrollView.addView(mScollViewLayout);

        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels; taking away mSearchDefaultWidth gives the widest the chip strip
        // may get.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mSearchDefaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());

        mTextSearclick = (ImageView) this.findViewById(R.id.search_text_clear_iv);
        mSearchEt = (EditText) this.findViewById(R.id.search_et);
    }

    @Override
    protected void initEvent() {
        mSideBar.setOnTouchingLetterChangedListener(this);
        mObtainUserListEngine = new ObtainUserListEngine();
        // Back closes the screen without setting a result.
        this.setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSelectUserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i counts the header row as well; setDataSelection takes off that offset.
                setDataSelection(i);
            }
        });
        //选择部门内容
        mSelectDepartmentRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department picker gets the tree/list model type, the scope list and its
                // flag, and the current picks so it can show them as already selected.
                Intent intent = new Intent();
                intent.putExtra("select_org_model_type", is_tree_structure);
                intent.putExtra("is_select_lower_org",(Serializable) mOrgAssignData);
                intent.putExtra("is_select_lower_org_boolean",is_dataOrgSourceLocal);
                if(CollectionUtils.isNotEmpty(selectOrgData)){
                    intent.putExtra("is_has_select_org_data",(Serializable)selectOrgData);
                }
                intent.setClass(SelectNewDGOUserActivity.this, SelectNewOrgActivity.class);
                startActivityForResult(intent, ActivityConstants.SELECT_DEPARTMENT);
            }
        });
        //选择团队内容
        mSelectGroupRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group picker gets the scope list only when is_dataGroupSourceLocal is set,
                // plus the current group picks; its result arrives with request code 227.
                Intent intent = new Intent();
                intent.putExtra("extra.param.type.key", 0);
                if(is_dataGroupSourceLocal){
                    intent.putExtra("extra.param.type2.key",true);
                    intent.putExtra("select_group_for_incoming",(Serializable)mGroupAssignData);
                }else{
                    intent.putExtra("extra.param.type2.key",false);
                }
                if(CollectionUtils.isNotEmpty(selectGroupData)){
                    intent.putExtra("is_has_select_group_data",(Serializable) selectGroupData);
                }
                intent.setClass(SelectNewDGOUserActivity.this, SelectDepartmentActivity.class);
                startActivityForResult(intent, 227);
            }
        });
        //选择外部用户
        mSelectOutUserRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outside-user picker's id list and id→name map are merged into the user
                // selection in onActivityResult.
                Intent intent = new Intent();
                intent.setClass(SelectNewDGOUserActivity.this, SelectOutSideUserActivity.class);
                intent.putExtra("out_side_value_come_type",mOutSideValue);
                startActivityForResult(intent, SELECT_OUT_SIDE_USER);
            }
        });

        // Tapping the grab icon flips grab mode and rebuilds the layout for it.
        mGradIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGrabingle();//设置抢单选择
            }
        });
        mGradModelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is filtered on every edit; the clear button sets the text to "",
                // which comes back here and resets the filter.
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
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without extras every flag keeps its default and the department row stays visible.
        if (intent.getExtras() != null) {
            /*部门*/
            is_dataOrgSourceLocal = intent.getBooleanExtra("is_select_lower_org_boolean", false);
            is_tree_structure = (SelectNewOrgActivity.ModelType) intent.getExtras().get("select_org_model_type");
            mOutSideValue = (SelectOutSideUserActivity.OutSideValue)intent.getSerializableExtra("out_side_value_come_type");
            isCanGrabSingle = intent.getExtras().getBoolean(IS_CAN_GRAB_SINGLE, false);  //是否可以抢单
            is_dataGroupSourceLocal = intent.getExtras().getBoolean("extra.param.type2.key", false);
            if (is_dataOrgSourceLocal) {
                mOrgAssignData = (List<TaskFlowAssignModel>) intent.getExtras().getSerializable("is_select_lower_org");
            }
            // The department row is hidden whenever no scope list came in, including when the
            // local-scope flag is false; the group row is not hidden this way.
            if(CollectionUtils.isEmpty(mOrgAssignData)){
                mSelectDepartmentRl.setVisibility(View.GONE);
            }
            if (is_dataGroupSourceLocal) {
                mGroupAssignData = (List<TaskFlowAssignModel>)intent.getExtras().getSerializable("select_group_for_incoming");
            }
            isSingleUser = intent.getBooleanExtra("type", false);
        }
        // A confirm button appears only in multi-select mode; single mode returns from
        // setDataSelection.
        if(!isSingleUser){
            setRightText(R.string.is_positive_btn, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 发送选中数据
                    sendSelectData();
                }
            });
        }
        if (isCanGrabSingle) { //是否抢单
            mGradModelRl.setVisibility(View.VISIBLE);
            // Grab mode can start already switched on only when the caller allows grabbing;
            // claimBuildLayout then empties the list and hides the picker rows.
            isGrabSingle = intent.getBooleanExtra(IS_HAS_SELECT_CLAIM,false);
            if(isGrabSingle){
                mGradIv.setImageResource(R.mipmap.whole_day_yes);
                claimBuildLayout();
            }
        } else {
            mGradModelRl.setVisibility(View.GONE);
        }
                /* 构造外部数据 与本地数据 Activity之间传递得到数据 */
        mAllUser = new ArrayList<MyUser>();
        // Users are fetched only when a source type was passed; otherwise mAllUser stays empty and
        // taps on list rows do nothing.
        if (intent.hasExtra(USER_DATA_COME_TYPE)) {
            UserDataSourceType mUserDataSourceType = (UserDataSourceType) intent.getExtras().get(USER_DATA_COME_TYPE);
            List<MyUser> mGetUserModel = mObtainUserListEngine.getUserList(mUserDataSourceType);//获取人员数据结构
            // External users are removed in place before the list is handed to replaceUsers with
            // mAllUser.
            filterOutSideData(mGetUserModel);//移除外部数据
            CollectionUtils.replaceUsers(mAllUser,mGetUserModel);
        }
        // In grab mode the adapter keeps its empty list, so no users are shown.
        if (CollectionUtils.isNotEmpty(mAllUser) && !isGrabSingle) {
            mSelectDGOUserAdapter.setData(mAllUser);//设置人员数据
            mSelectDGOUserAdapter.notifyDataSetChanged();
        }

        // The previous selection is replayed: each id adds its chip through setSelectUserState,
        // because no chip is shown yet, and fills the matching selection store.
        if (intent.hasExtra(IS_HAS_SELECT_NODE_DATA)) {
            mHasSelectAllData = (Map)intent.getSerializableExtra(IS_HAS_SELECT_NODE_DATA);
            if (mHasSelectAllData != null) {
                if (mHasSelectAllData.containsKey(TYPE_USER)) {//如果包含用户数据
                    // The cast needs each value to be a HashMap, and the LinkedHashMap that
                    // integrationOfdata builds qualifies.
                    HashMap<Long,String> mNewData = (HashMap<Long,String>) mHasSelectAllData.get(TYPE_USER);
                    Iterator<Long> iterator = mNewData.keySet().iterator();
                    mHasSelectUserId.clear();
                    while (iterator.hasNext()) {
                        long mUserId = iterator.next();
                        String mUserName = mNewData.get(mUserId);
                        mHasSelectUserId.add(mUserId);//设置用户id
                        mHasSelectUserName.put(mUserId, mUserName);//设置用户name
                        setSelectUserState(mUserId, mUserName, TYPE_USER);
                    }
                }

                if (mHasSelectAllData.containsKey(TYPE_DEPARTMENT)) {//如果包含部门数据
                    HashMap<Long,String> mNewData = (HashMap<Long,String>) mHasSelectAllData.get(TYPE_DEPARTMENT);
                    Iterator<Long> iterator = mNewData.keySet().iterator();
                    if (null == selectOrgData) {
                        selectOrgData = new ArrayList<SelectDepartmentData>();
                    }
                    while (iterator.hasNext()) {
                        long mOrgId = iterator.next();
                        String mOrgName = mNewData.get(mOrgId);
                        // Departments and groups are rebuilt as SelectDepartmentData with
                        // isSelected false, so the pickers receive them as prior picks.
                        selectOrgData.add(setHasSelectData(mOrgId, mOrgName, TYPE_DEPARTMENT));
                        setSelectUserState(mOrgId, mOrgName, TYPE_DEPARTMENT);
                    }

                }

                if (mHasSelectAllData.containsKey(TYPE_GROUP)) {//如果包含团队数据
                    HashMap<Long,String> mNewData = (HashMap<Long,String>) mHasSelectAllData.get(TYPE_GROUP);
                    Iterator<Long> iterator = mNewData.keySet().iterator();
                    if (null == selectGroupData) {
                        selectGroupData = new ArrayList<SelectDepartmentData>();
                    }
                    while (iterator.hasNext()) {
                        long mGroupId =  iterator.next();
                        String mGroupName = mNewData.get(mGroupId);
                        selectGroupData.add(setHasSelectData(mGroupId, mGroupName, TYPE_GROUP));
                        setSelectUserState(mGroupId, mGroupName, TYPE_GROUP);
                    }
                }

                // Check marks are pushed to the adapter only after all user ids have been
                // collected.
                mSelectDGOUserAdapter.setDataSelect(mHasSelectUserId);
                mSelectDGOUserAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps a list position to an adapter index by taking one off for the header, so position 3
     * gives index 2 and position 0 is clamped to index 0. In multi mode the user is toggled; in
     * single mode the selection is reset to this one user and sent at once.
     */
    private void setDataSelection(int position){
        if (position >= 0 && CollectionUtils.isNotEmpty(mAllUser)) {
            // 列表第一项为头部布局
            int index = position - 1;
            if(index < 0){
                index = 0;
            }
            if (getItemUser(index) != null) {
                MyUser mUserModel = getItemUser(index);
                // In single-user mode there is no confirm button, and a tap on a user returns it.
                if (!isSingleUser) {
                    // The chip and the id/name stores are toggled one after the other; they stay
                    // matched only while both are in the same state for this user.
                    setSelectUserState(mUserModel.getId(),mUserModel.getName(),TYPE_USER);
                    setUserSelect(mUserModel);//设置选中状态信息
                    mSelectDGOUserAdapter.setDataSelect(mHasSelectUserId);//重新设置选人数据
                    mSelectDGOUserAdapter.notifyDataSetChanged();
                } else {
                    // Clearing first makes the toggle in setUserSelect always add, so the user map
                    // in the result holds just this user.
                    mHasSelectUserId.clear();
                    mHasSelectUserName.clear();
                    setUserSelect(mUserModel);
                    sendSelectData();
                }
            }
        }
    }

    /**
     * 发送选中的数据
     */
    private void sendSelectData() {
        // Grab mode returns only the flag and no picks. Otherwise the merged map is returned;
        // integrationOfdata gives an empty map when nothing is picked, so the toast shows and the
        // screen stays open.
        Intent intent = new Intent();
        if(isGrabSingle){
            intent.putExtra(IS_CAN_GRAB_SINGLE,true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else{
            mHasSelectAllData = integrationOfdata();
            if(mHasSelectAllData != null && mHasSelectAllData.size() > 0){
                intent.putExtra("extra.param.obj.key", (Serializable) mHasSelectAllData);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else{
                ToastUtils.showShort("请选择");
            }
        }
    }
    /**
     * 对所选中用户设置是否选中
     */
    private void setUserSelect(MyUser model) {
        // Toggles one user in both the id list and the name map. A null model leaves both
        // unchanged.
        if (model != null) {
            if (mHasSelectUserId.contains(model.getId())) {
                // Long.valueOf makes the call remove(Object), which removes by value; a bare long
                // would be taken as an index into the list.
                mHasSelectUserId.remove(Long.valueOf(model.getId()));
                mHasSelectUserName.remove(Long.valueOf(model.getId()));
            } else {
                mHasSelectUserId.add(model.getId());//已经选择过的用户
                mHasSelectUserName.put(model.getId(),model.getName());//记录已经选中用户
            }
        }

    }

    /**
     * 设置选中的状态信息
     */
    private void setSelectUserState(long id,String name,int type){
        // Toggles the chip for an id and type: it is added when its view key is absent and removed
        // when present. When removing, every matching data entry is taken out before
        // removeSingleView runs, so the placeholder check there sees the new count.
        SingleSelectInfo mSelectInfo=new SingleSelectInfo();
        mSelectInfo.setId(id);
        mSelectInfo.setName(name);
        mSelectInfo.setType(type);
        if(mHeadUserViewMap==null || mHeadUserViewMap.isEmpty()){//容器为空时直接添加
            // addSingleView runs before the entry is appended because it checks for an empty data
            // list to swap the placeholder icon for the strip.
            addSingleView(mSelectInfo);
            mSelectGroupsDatas.add(mSelectInfo);
        }else{
            if(mHeadUserViewMap.containsKey(mSelectInfo.getViewKey())){//如果容器中包含
                int len = mSelectGroupsDatas.size();
                // The loop runs backward so that removing an entry does not shift the indices
                // still to be visited.
                for (int i = len - 1; i >= 0; i--) {
                    SingleSelectInfo mTmpInfo = mSelectGroupsDatas.get(i);
                    if (mTmpInfo.getId() == mSelectInfo.getId() &&
                            mTmpInfo.getType() == mSelectInfo.getType()) {
                        mSelectGroupsDatas.remove(i);
                    }
                }
                //如果容器中包含相同头像则移除头像
                removeSingleView(mSelectInfo);
            }else{//容器中没有则添加
                addSingleView(mSelectInfo);
                mSelectGroupsDatas.add(mSelectInfo);
            }
        }
    }

    /**
     * Removes a chip view and shrinks the strip. The chip is measured with UNSPECIFIED specs to
     * get the same natural width that addSingleView added, which keeps mScroolViewWidth in step.
     */
    private void removeSingleView(SingleSelectInfo mSingleSelectInfo){
        if(mSingleSelectInfo != null) {
            if (mHeadUserViewMap != null && !mHeadUserViewMap.isEmpty()) {
                View mView = mHeadUserViewMap.get(mSingleSelectInfo.getViewKey());
                if (mView != null) {
                    int width = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int height = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    mView.measure(width, height);
                    int tmpwidth = mView.getMeasuredWidth();
                    mScroolViewWidth -= tmpwidth;
                    mScollViewLayout.removeView(mView);
                    mHeadUserViewMap.remove(mSingleSelectInfo.getViewKey());
                }
            }
            // The strip width is the chips' total, capped at screen minus search width; for
            // example, with 1080 − 270 = 810, chips totalling 600 give 600 and chips totalling 900
            // give 810, which then scroll.
            int scrollWidth = mScreenWidth - mSearchDefaultWidth;
            if (mScroolViewWidth <= scrollWidth) {
                scrollWidth = mScroolViewWidth;
            }
            mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams
                    (
                            scrollWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            // The scroll is posted so it runs after the layout pass that applies the new width,
            // which keeps the newest chip in view.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
            //删除所有选中图片之后显示背景图片
            int size = mSelectGroupsDatas.size();
            // With no chips left the search icon is shown again; the next addSingleView clears the
            // container, which also removes it.
            if(size == 0){
                ImageView mImageView = new ImageView(getBaseContext());
                mImageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                mImageView.setBackgroundResource(R.mipmap.icon_jw_search_icon);
                mImageView.setPadding(10,0,0,0);
                mSelectedUsersViewLayout.addView(mImageView);
            }
        }
    }

    /**
     * Appends a chip to the strip, records its view under its key, wires its tap to mViewClick and
     * regrows the strip up to the same cap used in removeSingleView.
     */
    private void addSingleView(SingleSelectInfo mSingleSelectInfo){
        if(mSingleSelectInfo != null){
            // The first chip replaces whatever is in the container, such as the placeholder icon,
            // with the scroll strip.
            if(mSelectGroupsDatas.size() == 0) {
                mSelectedUsersViewLayout.removeAllViews();
                mSelectedUsersViewLayout.addView(mHorizontalScrollView);
            }
            View mView = getAddView(mSingleSelectInfo);
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mView.measure(width, height);
            int tmpwidth = mView.getMeasuredWidth();
            mScroolViewWidth +=tmpwidth;
            // An existing entry is not overwritten, so the map keeps the first view stored under a
            // key.
            if ( !mHeadUserViewMap.containsKey(mSingleSelectInfo.getViewKey())) {
                mHeadUserViewMap.put(mSingleSelectInfo.getViewKey(), mView);
            }
            mScollViewLayout.addView(mView);
            mView.setOnClickListener(mViewClick);
            int scrollWidth = mScreenWidth-mSearchDefaultWidth;
            if(mScroolViewWidth <= scrollWidth){
                scrollWidth = mScroolViewWidth;
            }
            mHorizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams
                    (
                            scrollWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mHorizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }

    private View getAddView(SingleSelectInfo mSingleSelectInfo){
        // Inflates one chip showing the name, with a background chosen by type; any other type
        // keeps the layout's default. The SingleSelectInfo is stored as the tag for mViewClick to
        // read.
        View mAtView =LayoutInflater.from(getBaseContext()).inflate(R.layout.task_select_user_every_view,null);
        TextView textView=(TextView) mAtView.findViewById(R.id.every_user_name_content);
        textView.setText(mSingleSelectInfo.getName());
        if(mSingleSelectInfo.getType() == TYPE_USER) {
            textView.setBackgroundResource(R.drawable.iworker_task_select_user_bg);
        }else if(mSingleSelectInfo.getType() == TYPE_GROUP){
            textView.setBackgroundResource(R.drawable.iworker_task_select_group_bg);
        }else if(mSingleSelectInfo.getType() == TYPE_DEPARTMENT){
            textView.setBackgroundResource(R.drawable.iworker_task_select_department_bg);
        }
        mAtView.setTag(mSingleSelectInfo);
        return mAtView;}

    /**
     * 按位置获取选中的用户
     */
    private MyUser getItemUser(int position) {
        // The index is looked up in the adapter's current data, which after a search can be the
        // filtered list.
        return mSelectDGOUserAdapter.getonItem(position);
    }

    /**
     * A tap on a chip removes it and drops the matching pick: a user from the id list and name
     * map, then refreshing check marks; a group or department from its selection list, so
     * integrationOfdata leaves it out.
     */
    View.OnClickListener mViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SingleSelectInfo mtem = (SingleSelectInfo) (view.getTag());
            if(mtem != null) {
                if (mHeadUserViewMap != null && !mHeadUserViewMap.isEmpty()) {
                    if (mHeadUserViewMap.containsKey(mtem.getViewKey())) {
                        removeSingleView(mtem);
                        int len = mSelectGroupsDatas.size();
                        for (int i = len - 1; i >= 0; i--) {
                            SingleSelectInfo mTmpInfo = mSelectGroupsDatas.get(i);
                            if (mTmpInfo.getId() == mtem.getId() &&
                                    mTmpInfo.getType() == mtem.getType()) {
                                mSelectGroupsDatas.remove(mtem);
                            }
                        }
                    }
                }

                if(mtem.getType() == TYPE_USER){
                    if(CollectionUtils.isNotEmpty(mHasSelectUserId)){
                        // The loop runs backward so that removing entries does not skip the ones
                        // still to be checked.
                        for (int k = mHasSelectUserId.size() - 1;k >= 0;k--){//移除对应用户id和name
                            if(mHasSelectUserId.get(k).longValue() == mtem.getId()){
                                mHasSelectUserId.remove(k);
                                mHasSelectUserId.remove(Long.valueOf(mtem.getId()));
                                mHasSelectUserName.remove(Long.valueOf(mtem.getId()));
                            }
                        }
                        mSelectDGOUserAdapter.setDataSelect(mHasSelectUserId);
                        mSelectDGOUserAdapter.notifyDataSetChanged();
                    }
                }else if(mtem.getType() == TYPE_GROUP){
                    if(CollectionUtils.isNotEmpty(selectGroupData)){
                        // Every group entry with this id is removed, so duplicates are cleared as
                        // well.
                        for (int k = selectGroupData.size()-1; k >= 0;k--){
                            if(selectGroupData.get(k).getId() == mtem.getId()){
                                selectGroupData.remove(k);
                            }
                        }
                    }
                }else if(mtem.getType() == TYPE_DEPARTMENT){
                    if(CollectionUtils.isNotEmpty(selectOrgData)){
                        for (int k = selectOrgData.size()-1; k >= 0;k--){
                            if(selectOrgData.get(k).getId() == mtem.getId()){
                                selectOrgData.remove(k);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The replaced-user and can-select values held by the application are reset, and the
        // engine's database is closed.
        super.onDestroy();
        IworkerApplication mAppliact = (IworkerApplication) getApplication();
        mAppliact.setReplaceUserModel(null);
        mAppliact.setTaskFlowCanSelect(null);
        if(mObtainUserListEngine != null){
            mObtainUserListEngine.closeDB();
        }
    }

    /*整合选中的数据*/
    private Map<Integer,LinkedHashMap<Long,String>> integrationOfdata() {
        Map<Integer,LinkedHashMap<Long,String>> mSelectAllData = new HashMap<Integer,LinkedHashMap<Long,String>>();
        if(CollectionUtils.isNotEmpty(mHasSelectUserId) || CollectionUtils.isNotEmpty(selectOrgData) ||  CollectionUtils.isNotEmpty(selectGroupData)){
            // Key 2 is set whenever anything is picked, even if no users are, and holds the
            // mHasSelectUserName map itself.
            mSelectAllData.put(2, mHasSelectUserName);
            if(selectOrgData != null){
                LinkedHashMap<Long,String> mSelectOrgAllMap = new LinkedHashMap<Long,String>();
                for (SelectDepartmentData mSelectDepartmentData : selectOrgData){
                    if(!mSelectOrgAllMap.containsKey(mSelectDepartmentData.getId())){
                        mSelectOrgAllMap.put(mSelectDepartmentData.getId(),mSelectDepartmentData.getName());
                    }
                }
                mSelectAllData.put(1,mSelectOrgAllMap);
            }
            if(selectGroupData != null){
                LinkedHashMap<Long,String> mSelectGroupAllMap = new LinkedHashMap<Long,String>();
                for (SelectDepartmentData mSelectDepartmentData : selectGroupData){
                    if(!mSelectGroupAllMap.containsKey(mSelectDepartmentData.getId())){
                        mSelectGroupAllMap.put(mSelectDepartmentData.getId(),mSelectDepartmentData.getName());
                    }
                }
                mSelectAllData.put(0,mSelectGroupAllMap);
            }
        }
        return mSelectAllData;
    }

    /*设置抢单模式*/
    private void setGrabingle(){
        if(isGrabSingle){//当前为抢单模式
            isGrabSingle = false;
            mGradIv.setImageResource(R.mipmap.whole_day_no);
        }else{
            isGrabSingle = true;
            mGradIv.setImageResource(R.mipmap.whole_day_yes);
        }
        gradSelectValueLayout();
    }

    /*设置抢单布局*/
    private void gradSelectValueLayout() {
        // Grab on hides the three picker rows and empties the list. Grab off shows the rows again,
        // restores mAllUser, sets the adapter again and scrolls to the top.
        if(isGrabSingle){
            mSelectDepartmentRl.setVisibility(View.GONE);
            mSelectGroupRl.setVisibility(View.GONE);
            mSelectOutUserRl.setVisibility(View.GONE);
            List<MyUser> mNewUserList = new ArrayList<MyUser>();
            mSelectDGOUserAdapter.setData(mNewUserList);
            mSelectDGOUserAdapter.notifyDataSetChanged();
        }else{
            mSelectDepartmentRl.setVisibility(View.VISIBLE);
            mSelectGroupRl.setVisibility(View.VISIBLE);
            mSelectOutUserRl.setVisibility(View.VISIBLE);
            mSelectDGOUserAdapter.setData(mAllUser);//恢复人员列表
            mSelectDGOUserAdapter.notifyDataSetChanged();
            mSelectUserLv.setAdapter(mSelectDGOUserAdapter);
            mSelectUserLv.setSelection(0);
        }
    }

    /*设置抢单模式布局*/
    private void claimBuildLayout() {
        mSelectDepartmentRl.setVisibility(View.GONE);
        mSelectGroupRl.setVisibility(View.GONE);
        mSelectOutUserRl.setVisibility(View.GONE);
        List<MyUser> mNewUserList = new ArrayList<MyUser>();
        mSelectDGOUserAdapter.setData(mNewUserList);
        mSelectDGOUserAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a prior pick for the pickers: type 1 stays 1 and every other type becomes 0, so
     * TYPE_GROUP maps to 0.
     */
    private SelectDepartmentData setHasSelectData(long id, String name, int type){
        SelectDepartmentData mSelectDepartmentData = new SelectDepartmentData();
        mSelectDepartmentData.setId(id);
        mSelectDepartmentData.setName(name);
        if(type==1){
            mSelectDepartmentData.setType(1);
        }else{
            mSelectDepartmentData.setType(0);
        }
        mSelectDepartmentData.setIsSelected(false);

        return mSelectDepartmentData;
    }
    /**
     * 过滤外部用户数据 -- > 服务器返回 is_external 为true
     */
    private void filterOutSideData(List<MyUser> mGetUserModel) {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException; the caller's list is changed in place.
        if(CollectionUtils.isNotEmpty(mGetUserModel)){
            List<MyUser> mOutSideUser = new ArrayList<MyUser>();
            for (MyUser mUserModel : mGetUserModel){
                if(mUserModel.getIs_external()){//外部员工
                    mOutSideUser.add(mUserModel);
                }
            }
            mGetUserModel.removeAll(mOutSideUser);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, and so is an empty department or group list, so
        // the earlier selection is kept.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityConstants.SELECT_DEPARTMENT) {//部门树
                List<SelectDepartmentData> mHasSelectDepData = data.getParcelableArrayListExtra("extra.param.type.key");
                if(CollectionUtils.isNotEmpty(mHasSelectDepData)){
                    // The new list replaces the old one. Old chips are removed first, then each
                    // new entry not already in the list gets a chip, so a department that is
                    // picked again is removed and then added back.
                    if(selectOrgData != null){
                        for (SelectDepartmentData mOld : selectOrgData){
                            // The id goes through a string into a long, so 42 becomes "42" and
                            // then 42L.
                            removeSelectChip(Long.parseLong(mOld.getId()+""),mOld.getName(),TYPE_DEPARTMENT);
                        }
                    }
                    selectOrgData = new ArrayList<SelectDepartmentData>();
                    for (SelectDepartmentData mData : mHasSelectDepData){
                        if(selectOrgData != null && !selectOrgData.contains(mData)){
                            selectOrgData.add(mData);
                            // The earlier chips were removed above, so each returned id gets one chip.
                            setSelectUserState(Long.parseLong(mData.getId()+""),mData.getName(),TYPE_DEPARTMENT);
                        }
                    }
                }
            }
            if (requestCode == 227) {
                List<SelectDepartmentData> mHasSelectDepData = data.getParcelableArrayListExtra("extra.param.type.key");
                if(CollectionUtils.isNotEmpty(mHasSelectDepData)){
                    if(selectGroupData != null){
                        for (SelectDepartmentData mOld : selectGroupData){
                            removeSelectChip(Long.parseLong(mOld.getId()+""),mOld.getName(),TYPE_GROUP);
                        }
                    }
                    // Same replace-then-rebuild steps as for departments, applied to group picks
                    // and chips.
                    selectGroupData = new ArrayList<SelectDepartmentData>();
                    for (SelectDepartmentData mData : mHasSelectDepData){
                        if(selectGroupData != null && !selectGroupData.contains(mData)){
                            selectGroupData.add(mData);
                            setSelectUserState(Long.parseLong(mData.getId()+""),mData.getName(),TYPE_GROUP);
                        }
                    }
                }
            }
            if( requestCode == SELECT_OUT_SIDE_USER){
                // The outside picker returns an id list and an id→name map; only ids not yet
                // picked are added to both user stores and given a chip with their name from the
                // map.
                List<Long> mOutSideUserId = (ArrayList<Long>)data.getExtras().get("extra.param.obj.key");
                Map<Long,String> mOutSideUser = (HashMap)data.getExtras().get("extra.param.obj1.key");
                List<Long> mNewSelectId=new ArrayList<Long>();
                if(CollectionUtils.isNotEmpty(mOutSideUserId)){
                    if(mHasSelectUserId != null && mHasSelectUserName != null){
                        for (Long mOutId : mOutSideUserId){
                            if(!mHasSelectUserId.contains(mOutId)){
                                mNewSelectId.add(mOutId);
                                mHasSelectUserId.add(mOutId);
                                mHasSelectUserName.put(mOutId,mOutSideUser.get(mOutId));
                            }
                        }
                    }
                    for(Long newSelectId : mNewSelectId){
                        setSelectUserState(newSelectId,mOutSideUser.get(newSelectId),TYPE_USER);
                    }
                }
            }
        }
    }

    /**
     * Removes the chip for this id and type when one is shown.
     */
    private void removeSelectChip(long id, String name, int type){
        SingleSelectInfo mInfo = new SingleSelectInfo();
        mInfo.setId(id);
        mInfo.setName(name);
        mInfo.setType(type);
        // The guard keeps the toggle in setSelectUserState from adding a chip that was not shown.
        if(mHeadUserViewMap.containsKey(mInfo.getViewKey())){
            setSelectUserState(id, name, type);
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int index = -1;
        if (mAllUser != null) {
            for (int i= 0; i < mAllUser.size(); i++) {
                MyUser mUserModel =  mAllUser.get(i);
                if(mUserModel.getFirstLetter().equalsIgnoreCase(s)){
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                mSelectUserLv.setSelection(index);
            }
        }
    }

}
