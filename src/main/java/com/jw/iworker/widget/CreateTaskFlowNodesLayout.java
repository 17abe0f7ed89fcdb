/*
 * Builds the approval-flow node list: a header, then one clickable CustomerFlowLayout row per node
 * tagged with the node's level, then a divider. Each row's right side and enabled state follow the
 * node's assign_type. Alongside the rows, mSendNodeList collects one SendTaskFlowNodeModel per
 * level, built from preset, fixed or picked assignees, and callers read it through
 * getNodeSendJArray. Clicking a row records its level in mOnLevel and starts
 * SelectNewDGOUserActivity from the host activity. The host must then pass the result to
 * onActivityResout, which updates that row and its list entry. setNavigationActivity and
 * inflaterLayoutFromNodes must both be called before any row is clicked.
 */
package com.jw.iworker.widget;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.db.Helper.TaskFlowAssignHelper;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.entity.TaskFlowNodeAssign;
import com.jw.iworker.module.publicModule.ui.SelectNewDGOUserActivity;
import com.jw.iworker.module.publicModule.ui.SelectNewOrgActivity;
import com.jw.iworker.module.publicModule.ui.SelectOutSideUserActivity;
import com.jw.iworker.module.publicModule.userList.UserDataSourceType;
import com.jw.iworker.module.taskFlow.model.SendTaskFlowNodeModel;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//***做审批时。流程中一个节点视为一个容器，这个容器装载相应 节点的据信息，与添加置接受人或具它功能*//
public class CreateTaskFlowNodesLayout extends LinearLayout{

    private Context mContext;   //上下文
    private List<TaskFlowNodeModel> mNodes;//将要展示的节点
    /**
     * Rows in node order. Each tag is the node's Integer level, and onActivityResout uses it to
     * find the row for mOnLevel.
     */
    private List<View> mAddViewList;    //通过List容器和getTag属性来判断当前选取的是那个容器
    /**
     * Set on click and read when the picker result returns, so only one selection can be pending
     * at a time.
     */
    private int mOnLevel=0;            //当前选取的容器
    private Class navigationActivityClz;
    private Activity fromActivity;
    /**
     * Outer key is the node level. Inner key is the category used by getSendParamter (0 groups, 1
     * orgs, 2 users), mapping id to name in selection order. It is sent back to the picker so
     * earlier choices can be restored.
     */
    private Map<Integer,Map<Integer,LinkedHashMap<Long,String>>> mSendHasSelectData = new HashMap<Integer, Map<Integer, LinkedHashMap<Long, String>>>();
    private List<Integer> mClaimlimit = new ArrayList<>();
    /**
     * getSendParamter and the picker's claim result keep one entry per level by replacing the old
     * one. The claim path in setNodeAttribute only appends.
     */
    private List<SendTaskFlowNodeModel> mSendNodeList = new ArrayList<>();

    public CreateTaskFlowNodesLayout(Context context) {
        this(context,null);
    }

    public CreateTaskFlowNodesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CreateTaskFlowNodesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        setOrientation(VERTICAL);
        // The inflated header is the first child, and node rows and the divider are appended after
        // it.
        LayoutInflater.from(context).inflate(R.layout.act_task_flow_node_item_layout,this,true);
    }

    public void setNavigationActivity(Activity fromActivity,Class navigationActivityClz){
        this.fromActivity = fromActivity;
        this.navigationActivityClz = navigationActivityClz;
    }
    public void inflaterLayoutFromNodes(List<TaskFlowNodeModel> nodes){
        // Null or empty input changes nothing. Each call appends another set of rows, because
        // existing children and mSendNodeList are not cleared.
        if (CollectionUtils.isNotEmpty(nodes)){
            mNodes = nodes;
            mAddViewList = new ArrayList<>();
            for (int i = 0; i < nodes.size(); i++) {
                getLayoutForNode(nodes.get(i));
            }
            createDividerView();
        }
    }
    public void inflaterLayoutFromNodes(List<TaskFlowNodeModel> nodes,boolean isCurrentLeave){
        if (CollectionUtils.isNotEmpty(nodes)){
            mNodes = nodes;
            // Must be set before the rows are built, because setNodeAttribute reads it for
            // assign_type 1 nodes. The one-argument variant leaves it false, so those rows come
            // out disabled.
            this.isCurrentLeave = isCurrentLeave;
            mAddViewList = new ArrayList<>();
            for (int i = 0; i < nodes.size(); i++) {
                getLayoutForNode(nodes.get(i));
            }
            createDividerView();
        }
    }
    private boolean isCurrentLeave;
    private void getLayoutForNode(TaskFlowNodeModel item) {
        if (item!=null){
            CustomerFlowLayout mFlowModel = new CustomerFlowLayout(mContext);
            // The level is boxed as an Integer here and cast back with (int) in onItemClick and
            // onActivityResout.
            mFlowModel.setTag(item.getLevel());
            mFlowModel.setLeftText(item.getState_description());
            // Runs before the row is added and may already append send entries for claim, preset
            // or fixed assignees.
            setNodeAttribute(mFlowModel,item);
            mFlowModel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
            mAddViewList.add(mFlowModel);
            addView(mFlowModel);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createDividerView() {
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        // The height comes from a dimension resource and the width wraps content. setBackground
        // requires API 16, hence the TargetApi annotation.
        mLinearLayout.setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelOffset(R.dimen.list_item_title_padding_top)));
        mLinearLayout.setBackground(getResources().getDrawable(R.drawable.white_gray_select));
        mLinearLayout.setOrientation(VERTICAL);
        addView(mLinearLayout);
    }

    /**
     * assign_type 0: the user picks, or with claim_limit 1 the node waits to be claimed.
     * assign_type 1: the node is editable only for the current level, otherwise the previous
     * executor chooses. assign_type 2: fixed users, shown disabled and sent as is. Any other type
     * leaves the row untouched.
     */
    private void setNodeAttribute(CustomerFlowLayout mTaskFlowModel ,TaskFlowNodeModel item) {
        if (item!=null){
            if (item.getAssign_type() == 0){
                mTaskFlowModel.setEnabled(true);
                StringBuffer mRightBf  = new StringBuffer();
                if (item.getClaim_limit()==1){        //认领数为1时显示待认领
                     mTaskFlowModel.setRightText("待认领");
                    SendTaskFlowNodeModel sendTaskFlowNodeModel = new SendTaskFlowNodeModel();
                    sendTaskFlowNodeModel.setLevel(item.getLevel());
                    sendTaskFlowNodeModel.setIs_claim(1);
                    mClaimlimit.add(item.getLevel());
                    mSendNodeList.add(sendTaskFlowNodeModel);
                }else {
                    List<TaskFlowNodeAssign> mAssignsValue = new ArrayList<>();//已选用户的数据
                    if (StringUtils.isNotBlank(item.getAssigns())) {
                        // assigns holds a JSON array, and TaskFlowNodeAssign.parse reads each
                        // object in it.
                        JSONArray jsonArray = JSONArray.parseArray(item.getAssigns());
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                mAssignsValue.add(TaskFlowNodeAssign.parse(jsonArray.getJSONObject(i)));
                            }
                        }
                    }
                    // Fills mRightBf with names and also registers the selection for the level. It
                    // returns false when there are no preset assignees.
                    boolean isEdit  =editNodeAddValue(mAssignsValue, mRightBf, item.getLevel());
                    if (isEdit){
                        // The hint keeps a trailing space. For example, preset users A and B show
                        // "A B ".
                        if (StringUtils.isNotBlank(mRightBf.toString())){
                            mTaskFlowModel.setRightTextHint(mRightBf.toString());
                        }else {
                            mTaskFlowModel.setRightTextHint("未选择");
                        }
                    }else {
                        mTaskFlowModel.setRightTextHint("未选择");
                    }


                }
            }else if (item.getAssign_type() == 1){
                if (isCurrentLeave) {
                    // 当前级别可编辑，需指定执行人
                    mTaskFlowModel.setRightTextHint("请指定执行人");
                    mTaskFlowModel.setEnabled(true);
                } else {
                    mTaskFlowModel.setRightTextHint("由上一级执行人选择");
                    mTaskFlowModel.setEnabled(false);
                    mTaskFlowModel.setRightHintTextColor(getResources().getColor(R.color.text_grey_color));
                }
            }
            else if (item.getAssign_type()==2){
                    String mAssignName = getOptionalAssignName(item.getOptional_assign_users());
                    // Names go into the hint rather than the text. An empty user list shows a
                    // single space.
                    mTaskFlowModel.setRightTextHint(mAssignName);
                    mTaskFlowModel.setEnabled(false);
                    mTaskFlowModel.setRightHintTextColor(getResources().getColor(R.color.text_grey_color));
                SendTaskFlowNodeModel  sendTaskFlowNodeModel = new SendTaskFlowNodeModel();
                    sendTaskFlowNodeModel.setLevel(item.getLevel());
                Collection collection=item.getOptional_assign_users();
                ArrayList<MyUser> arrayList = new ArrayList(collection);
                List<Long> userId = new ArrayList<>();
                if(CollectionUtils.isNotEmpty(arrayList)) {
                    for (MyUser userModel : arrayList) {
                        userId.add(userModel.getId());
                    }
                }
                // User ids are sent in the order the node lists its optional users.
                sendTaskFlowNodeModel.setAssign_users_user(userId);
                mSendNodeList.add(sendTaskFlowNodeModel);

            }
        }
    }
    private void onItemClick(View view) {
        // The row tag gives the level, and the first node with that level supplies the picker's
        // choices.
        mOnLevel = (int) view.getTag();
        TaskFlowNodeModel mTaskFlowSelect = null;
        for (TaskFlowNodeModel node : mNodes) {
            if (mOnLevel == node.getLevel()) {
                mTaskFlowSelect = node;
                break;
            }
        }
        if (mTaskFlowSelect!=null){
            List<MyUser> mUserList =  mTaskFlowSelect.getOptional_assign_users();
            IworkerApplication mApplication = (IworkerApplication) fromActivity.getApplication();
            // The node's optional users and parsed assign users are handed to the application
            // object rather than put in the intent.
            mApplication.setReplaceUserModel(mUserList);
            if (mTaskFlowSelect.getOptional_assign()!=null){
                List<MyUser> mAssignUser = TaskFlowAssignHelper.parseTaskFlowUserAssign(mTaskFlowSelect.getOptional_assign());
                if (CollectionUtils.isNotEmpty(mAssignUser)){
                    mApplication.setTaskFlowCanSelect(mAssignUser);
                }
            }
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("out_side_value_come_type", SelectOutSideUserActivity.OutSideValue.FOR_SUPERIOR);
        mIntent.putExtra("user_data_come_type", UserDataSourceType.FROM_PREVIOUS_DATA);
        mIntent.putExtra("select_org_model_type", SelectNewOrgActivity.ModelType.list_model);
        mIntent.putExtra("is_can_grab_single",true);
        // The lower-org option and the allowed org list are added only when the current user is
        // not external.
        if (!PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()))){
            mIntent.putExtra("is_select_lower_org_boolean",true);
            Collection orgCollections =TaskFlowAssignHelper.parseTaskFlowAssign(mTaskFlowSelect.getOptional_assign());
            if (orgCollections!=null){
                mIntent.putExtra("is_select_lower_org", new ArrayList(orgCollections));
            }
        }
        mIntent.putExtra("extra.param.type2.key", true);
        Collection groupCollections = TaskFlowAssignHelper.parseTaskFlowGroupAssign(mTaskFlowSelect.getOptional_assign());
        if (groupCollections != null) {
            mIntent.putExtra("select_group_for_incoming", new ArrayList(groupCollections));
        }
        // The loop does not stop at the first match, so every entry for this level is checked. An
        // is_claim 0 entry passes the earlier selection back, and an is_claim 1 entry flags the
        // claim option.
        if (CollectionUtils.isNotEmpty(mSendNodeList)){
            for (SendTaskFlowNodeModel lSendDataModel: mSendNodeList) {
                if (lSendDataModel.getLevel()==mOnLevel){
                    if (lSendDataModel.getIs_claim()==0){
                        if (mSendHasSelectData != null) {
                            if(mSendHasSelectData.containsKey(mOnLevel)){
                                Map<Integer,LinkedHashMap<Long,String>> mHasSelectData = mSendHasSelectData.get(mOnLevel);
                                mIntent.putExtra("is_has_select_node_data",(Serializable) mHasSelectData);
                            }
                        }
                    }else if (lSendDataModel.getIs_claim() == 1){
                        mIntent.putExtra("is_has_select_claim", true);
                    }
                }
            }
        }
        mIntent.setClass(fromActivity, SelectNewDGOUserActivity.class);
        // The host activity must forward its result for REQUEST_CODE_TASK_FLOW_NODES to onActivityResout.
        fromActivity.startActivityForResult(mIntent,ActivityConstants.REQUEST_CODE_TASK_FLOW_NODES);
    }

    public void onActivityResout(int requestCode,int resCode,Intent data){

        // requestCode is not checked here, so the host decides when to call this. Nothing happens
        // without data, without rows, or without RESULT_OK.
        if (data!=null) {
            if (CollectionUtils.isNotEmpty(mAddViewList)){
                if (resCode == Activity.RESULT_OK) {
                    for (View mItemNodeView : mAddViewList) {
                        if ((int) mItemNodeView.getTag() == mOnLevel) {
                            // The picker signals a claim by the mere presence of this extra,
                            // whatever its value. Every entry for the level is removed through the
                            // iterator, so removal during the loop is allowed, and then a single
                            // claim entry is added.
                            if (data.hasExtra("is_can_grab_single")) {
                                SendTaskFlowNodeModel lSendDataModel = new SendTaskFlowNodeModel();
                                lSendDataModel.setLevel(mOnLevel);
                                lSendDataModel.setIs_claim(1);
                                for (Iterator<SendTaskFlowNodeModel> it = mSendNodeList.iterator(); it.hasNext();) {
                                    if (it.next().getLevel() == mOnLevel) {
                                        it.remove();
                                    }
                                }
                                mSendNodeList.add(lSendDataModel);
                                ((CustomerFlowLayout)mItemNodeView).setRightText("待认领");
                            } else {
                                // The returned map has the same shape as an inner value of
                                // mSendHasSelectData. It is stored so that the next click on this
                                // row can pre-fill the picker.
                                Map<Integer,LinkedHashMap<Long,String>> mAllDataBack =(Map<Integer, LinkedHashMap<Long, String>>) data.getSerializableExtra("extra.param.obj.key");
                                mSendHasSelectData.put(mOnLevel,mAllDataBack);
                                getSendParamter(mOnLevel, mAllDataBack);//组装数据
                                ((CustomerFlowLayout)mItemNodeView).setRightText(getSelectUserFormations(mAllDataBack));
                            }
                        }
                    }
                }
            }
        }
    }
    private String getSelectUserFormations(Map<Integer,LinkedHashMap<Long,String>> mHasSelectAllData){
        // Joins the names of every category with single spaces and drops the final space. For
        // example, the names A and B give "A B ". That string has length 4, and substring(0,3)
        // yields "A B". An empty map or empty inner maps yield "".
        String user_names="";
        if (!mHasSelectAllData.isEmpty()){
            StringBuffer  mNameSb = new StringBuffer();
            Set<Integer> key = mHasSelectAllData.keySet();
            for (Iterator it = key.iterator(); it.hasNext();) {
                int mItemKey = (int) it.next();
                HashMap<Long,String> mItemData = mHasSelectAllData.get(mItemKey);
                for (String mNameStr : mItemData.values()) {
                    mNameSb.append(mNameStr+" ");
                }
            }
            if(mNameSb.length()-1>=0){
                user_names  = mNameSb.toString().substring(0,mNameSb.length()-1);
            }
        }
        return user_names;
    }

    /**
     * 组合选取的人的数据
     * @param leave 当前(点击)的那个选择框的级别
     *
     * */
    private void getSendParamter(int leave, Map<Integer,LinkedHashMap<Long,String>> mHasSelectAllData){
        // Builds one entry for the level. Keys 0, 1 and 2 set the group, org and user id lists in
        // insertion order, and any other key is ignored. Categories missing from the map leave
        // those lists unset.
        if (mHasSelectAllData!=null){
            SendTaskFlowNodeModel lSendDataModel = new SendTaskFlowNodeModel();
            lSendDataModel.setLevel(leave);
            Set<Integer> key = mHasSelectAllData.keySet();
            for (Iterator it = key.iterator(); it.hasNext();) {
                long id;
                int mItemKey = (int) it.next();
                HashMap<Long,String> mItemData = mHasSelectAllData.get(mItemKey);
                switch (mItemKey){
                    case 0:
                        Iterator<Long> lGroupKey = mItemData.keySet().iterator();
                        List<Long> mGroupId = new ArrayList<>();
                        while (lGroupKey.hasNext()){
                            id = lGroupKey.next();
                            mGroupId.add(id);
                        }
                        lSendDataModel.setAssign_users_group(mGroupId);
                        break;
                    case 1:
                        Iterator<Long> lOrgKey = mItemData.keySet().iterator();
                        List<Long> mOrgId = new ArrayList<>();
                        while (lOrgKey.hasNext()){
                            id = lOrgKey.next();
                            mOrgId.add(id);
                        }
                        lSendDataModel.setAssign_users_org(mOrgId);
                        break;
                    case 2:
                        Iterator<Long> lKey = mItemData.keySet().iterator();
                        List<Long> mUserId = new ArrayList<>();
                        while (lKey.hasNext()){
                            id = lKey.next();
                            mUserId.add(id);
                        }
                        lSendDataModel.setAssign_users_user(mUserId);
                        break;
                }
            }
            // Only the first entry with this level is replaced. The break is required, because
            // continuing a for-each after remove would throw ConcurrentModificationException. The
            // new entry goes to the end, so list order follows the most recent edit, not the
            // level.
            if (CollectionUtils.isNotEmpty(mSendNodeList)){
                for (SendTaskFlowNodeModel mSendNodeItem : mSendNodeList) {
                    if (mSendNodeItem.getLevel()==lSendDataModel.getLevel()){
                        mSendNodeList.remove(mSendNodeItem);
                        break ;
                    }
                }
            }
            mSendNodeList.add(lSendDataModel);
        }
    }



    private boolean editNodeAddValue(List<TaskFlowNodeAssign> mAssigsValue,StringBuffer mRightValueStr,int mLeave){
        // Turns preset assignees into the same category map the picker returns, with all of them
        // under key 2 (users). This lets the send list and a later picker launch treat them like a
        // manual pick. Assignments without a user are skipped. If every entry is skipped, the
        // result is still true but the names are blank, so the caller shows "未选择".
        boolean isHasEdit;
        if (CollectionUtils.isNotEmpty(mAssigsValue)){
            List<MyUser> mHasSelectUser = new ArrayList<>();
            Map<Integer,LinkedHashMap<Long,String>> mHasSelectUserData = new HashMap<Integer, LinkedHashMap<Long, String>>();
            LinkedHashMap<Long,String> mDataMap = new LinkedHashMap<Long,String>();
            for (TaskFlowNodeAssign taskFlowNodeAssign : mAssigsValue) {
                if (taskFlowNodeAssign != null) {
                    MyUser userModel = taskFlowNodeAssign.getAssign_user();
                    if (userModel != null) {
                        mRightValueStr.append(userModel.getName() + " ");
                        mHasSelectUser.add(userModel);
                        mDataMap.put(userModel.getId(),userModel.getName());
                    }
                }
            }
            mHasSelectUserData.put(2,mDataMap);
            addEditValue(mLeave, mHasSelectUserData);
            isHasEdit = true;

        }else {
            isHasEdit = false;
        }

        return isHasEdit;
    }


    private void addEditValue(int mLeave,Map<Integer,LinkedHashMap<Long,String>> mHasSelectUserData){
        // Stores the selection for restoring the picker, then rebuilds this level's send entry
        // from it.
        mSendHasSelectData.put(mLeave,mHasSelectUserData);
        getSendParamter(mLeave, mHasSelectUserData);
    }

    public List<SendTaskFlowNodeModel> getNodeSendJArray(){
        // Returns the live list, so changes made by the caller affect what this view holds.
        return mSendNodeList;
    }
    public SendTaskFlowNodeModel getFirstElementAtNodeSendArray(){
        // Returns the first entry in insertion order, not the lowest level, and null when there
        // are none.
        if (mSendNodeList==null||mSendNodeList.size()==0){
            return null;
        }else {
            return mSendNodeList.get(0);
        }
    }


    private String getOptionalAssignName(List<MyUser> assigUser ){
        String assigName;
        // Each name is followed by a space. An empty or null list gives " ", a single space, not
        // "".
        if (CollectionUtils.isNotEmpty(assigUser)){
            StringBuffer stringBuffer = new StringBuffer();
            for(MyUser userModel:assigUser){
                stringBuffer.append(userModel.getName()+" ");
            }
            assigName = stringBuffer.toString();
        }else {
            assigName =" ";
        }
        return assigName;
    }
}
