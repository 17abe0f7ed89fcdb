/*
 * Builds a new task flow from a template chosen by id and posts it to the server. initData reads
 * the template id and name from the intent and fills both time rows with the current time. It then
 * loads the template from the local Realm store and then from the network, each time feeding its
 * fields into the field layout and its nodes into the node layout. The user sets start and end
 * times, the all-day mode, copy recipients and attachments, and picker results come back through
 * onActivityResult. The confirm button checks the field and node layouts, then sendTaskFlow
 * gathers this shared state into one request.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyTaskFlowFieldsHelper;
import com.jw.iworker.db.Helper.TaskFlowNodeModelHelper;
import com.jw.iworker.db.Helper.TaskFlowTemplateHelper;
import com.jw.iworker.db.model.New.MyTaskFlowCustomerFields;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.db.model.New.TaskFlowTemplate;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.SelectNewDGOUserActivity;
import com.jw.iworker.module.publicModule.ui.SelectNewOrgActivity;
import com.jw.iworker.module.publicModule.userList.UserDataSourceType;
import com.jw.iworker.module.taskFlow.model.SendTaskFlowFieldModel;
import com.jw.iworker.module.taskFlow.model.SendTaskFlowNodeModel;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.CreateTaskFlowLayout;
import com.jw.iworker.widget.CreateTaskFlowNodesLayout;
import com.jw.iworker.widget.LoadFileAndImageView;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新建任务流
 */
public class CreateTaskFlowActivity extends BaseActivity{

    /**
     * Request code for the recipient picker; onActivityResult matches on it to read the returned
     * selection.
     */
    public static final int REQUEST_CODE_TASK_FLOW_FORWARD = 0xd9;
    private LinearLayout mBottomLayout;
    private CreateTaskFlowLayout mTaskFlowModelLayout;
    private CreateTaskFlowNodesLayout mTaskFlowNodesLayout;
    private ContentRelativeLayout mTaskFlowStarTimeLayout;
    private ContentRelativeLayout mTaskFlowEndTimeLayout;
    private ContentRelativeLayout mTaskFLowForwardLayout;
    /**
     * Start and end instants in epoch milliseconds; sendTaskFlow sends them as seconds, and
     * setTaskSelectTime keeps start no later than end.
     */
    private long mTaskFlowStartTime;
    private long mTaskFlowEndTime;
    /**
     * The all-day flag and the picker column count change together in mAllDayClick: true goes with
     * 3 and a date-only pattern, false with 5 and a pattern that adds HH:mm. Every formatting and
     * parsing call picks its pattern from mColNum alone, so the two must stay in step.
     */
    private Boolean mIsAllDay = true;
    private int mColNum = 3;
    private LoadFileAndImageView loadFileAndImageView;
    private ImageView mTaskFlowDayIV;
    /**
     * Rebuilt on each time-row click, so only the latest picker is held here.
     */
    private WheelViewHelper mTaskFlowTimeHelper;
    /**
     * Current template. It is first set from the local copy and then replaced by the server copy;
     * the send check reads its node JSON.
     */
    private TaskFlowTemplate  lTaskFlowModel;//模版
    private List<SendTaskFlowNodeModel> mSendsNodeValue;//发送的节点信息
    private List<SendTaskFlowFieldModel>  mSendFielsValue;//发送的自定义字段信息
    /**
     * Last selection from the recipient picker, keyed 0 for dynamic groups, 1 for departments and
     * 2 for users, each mapping ids to display names. It is passed back to the picker so the
     * picker opens with the earlier choice.
     */
    private  Map<Integer,LinkedHashMap<Long,String>> mForwardAllDataBack;//转发人员信息返回值处理
    /**
     * Id lists built from mForwardAllDataBack by getSendParamter. getParameter sends them as
     * copy_users_user, copy_users_group and copy_users_org, and leaves out any list that is null
     * or empty.
     */
    private List<Long> assign_users_user;//任务流人员ID
    private List<Long> assign_users_group;//动态组ID
    private List<Long> assign_users_org;//任务流部门ID
    /**
     * Read from the intent extra taskFlowId, defaulting to 0; nothing is loaded unless it is above
     * 0.
     */
    private int  mTaskFlowId;//模板ID
    private String mTaskFlowName;//模板名字
    @Override
    protected int getLayoutResId() {
        return R.layout.act_create_task_flow_layout;
    }
    @Override
    protected void initView() {
        mTaskFlowModelLayout = (CreateTaskFlowLayout) findViewById(R.id.setting_taskFlow_model_layout);
        mTaskFlowNodesLayout = (CreateTaskFlowNodesLayout) findViewById(R.id.setting_taskFlow_node_layout);
        mTaskFlowStarTimeLayout = (ContentRelativeLayout) findViewById(R.id.task_flow_start_time_layout);
        mTaskFlowEndTimeLayout = (ContentRelativeLayout) findViewById(R.id.task_flow_end_time_layout);
        mTaskFLowForwardLayout = (ContentRelativeLayout) findViewById(R.id.task_flow_forward_layout);
        loadFileAndImageView = (LoadFileAndImageView) findViewById(R.id.loadfile);
        // Binds the attachment view to this activity; every activity result is later handed to it
        // at the end of onActivityResult.
        loadFileAndImageView.bindActivity(this);
        mTaskFlowDayIV = (ImageView) findViewById(R.id.task_flow_select_all_day_iv);
        mBottomLayout = (LinearLayout) findViewById(R.id.task_flow_bottom_layout);

    }

    @Override
    protected void initEvent() {
        //返回
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //转发
        mTaskFLowForwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the group/department/user picker with local data, the department list in
                // tree mode and false for is_select_lower_org_boolean. The earlier selection is
                // attached only once one exists.
                Intent intent = new Intent();
                intent.putExtra("user_data_come_type",UserDataSourceType.FROM_LOACTION_DATA);//本地取值传值
                intent.putExtra("select_org_model_type",SelectNewOrgActivity.ModelType.tree_model);//部门部分设置
                if(mForwardAllDataBack != null){
                    intent.putExtra("is_has_select_node_data", (Serializable) mForwardAllDataBack);
                }
                intent.putExtra("is_select_lower_org_boolean", false);
                intent.setClass(CreateTaskFlowActivity.this,SelectNewDGOUserActivity.class);
                startActivityForResult(intent,REQUEST_CODE_TASK_FLOW_FORWARD);
            }
        });
        //发送
        setRightText(R.string.is_positive_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null field list from the field layout ends the click with no message from this
                // method.
                mSendFielsValue = mTaskFlowModelLayout.getSendFieldsValue();
                if(mSendFielsValue !=null){
                    // The node layout reports the chosen assignees per node; an empty list stops
                    // the send with a toast.
                    mSendsNodeValue = mTaskFlowNodesLayout.getNodeSendJArray();
                    if(CollectionUtils.isEmpty(mSendsNodeValue)){
                        ToastUtils.showShort("未选择执行人");
                    }else {
                        // A template with blank node JSON is refused with the same message as an
                        // empty assignee list.
                        if(StringUtils.isNotBlank(lTaskFlowModel.getNodes())){
                            List<TaskFlowNodeModel> mTaskFlowNodeModels = TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(lTaskFlowModel.getNodes());
                            //需手动指派的节点必须已选择执行人
                            if(CollectionUtils.isNotEmpty(mTaskFlowNodeModels)){
                                // The loop variable is a TaskFlowNodeModel and shadows the node
                                // layout field inside the loop. assign_type 0 marks a node that
                                // needs a hand-picked assignee, and it passes only if some sent
                                // node has the same level; any other assign_type passes. Example:
                                // template levels 1 (type 0) and 2 (type 1) with sent levels [1]
                                // pass, while sent levels [2] stop at level 1.
                                for(TaskFlowNodeModel mTaskFlowNodesLayout: mTaskFlowNodeModels){
                                    boolean isSelectNode = false;
                                    int level = mTaskFlowNodesLayout.getLevel();
                                    if(mTaskFlowNodesLayout.getAssign_type()==0){
                                        for (SendTaskFlowNodeModel sendsNodeValue:mSendsNodeValue){
                                            if(level == sendsNodeValue.getLevel()){
                                                isSelectNode = true;
                                            }
                                        }
                                    }else{
                                        isSelectNode = true;
                                    }

                                    if(!isSelectNode){
                                        ToastUtils.showShort(mTaskFlowNodesLayout.getState_description()+"未选择执行人");
                                        // Returns on the first node that fails, so only one
                                        // message shows and nothing is sent.
                                        return;
                                    }
                                }
                            }
                            // Reached only when every node check above has passed.
                            sendTaskFlow();
                        }else {
                            ToastUtils.showShort("未选择执行人");
                        }
                    }
                }
            }
        });

        mTaskFlowStarTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper per click, seeded with the current start value in the pattern that
                // matches mColNum, which is also passed as the column count.
                mTaskFlowTimeHelper = new WheelViewHelper(CreateTaskFlowActivity.this,mBottomLayout);
                mTaskFlowTimeHelper.setTime(DateUtils.format(mTaskFlowStartTime,(mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm")),mColNum,1);
                mTaskFlowTimeHelper.setCallBack(mStartTimeCallBack);
                mTaskFlowTimeHelper.showSelectDialog();
            }
        });

        mTaskFlowEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start row, but seeded with the end time and answered by the end
                // callback.
                mTaskFlowTimeHelper = new WheelViewHelper(CreateTaskFlowActivity.this,mBottomLayout);
                mTaskFlowTimeHelper.setTime(DateUtils.format(mTaskFlowEndTime,(mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm")),mColNum,1);
                mTaskFlowTimeHelper.setCallBack(mEndTimeCallBack);
                mTaskFlowTimeHelper.showSelectDialog();
            }
        });
        mTaskFlowDayIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle first, then refresh the icon, because theAllDauState reads the flag that
                // mAllDayClick has just flipped.
                mAllDayClick();
                theAllDauState();

            }
        });
    }

    @Override
    protected void initData() {
        // The name becomes the title; the id decides whether any template data is loaded.
        mTaskFlowId = getIntent().getIntExtra("taskFlowId",0);
        mTaskFlowName = getIntent().getStringExtra("taskFlowName");
        // Both times start at the same instant, so start equals end until the user picks.
        mTaskFlowStartTime =  System.currentTimeMillis();
        mTaskFlowEndTime =  System.currentTimeMillis();
        String mStartShowTime = DateUtils.format(mTaskFlowStartTime,(mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"));
        String mEndShowTime = DateUtils.format(mTaskFlowEndTime,(mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"));
        // Each row shows the formatted date followed by the weekday that DateUtils derives from
        // that same string.
        mTaskFlowStarTimeLayout.setRightTextViewText(mStartShowTime+" "+DateUtils.dateStringToWeek(mStartShowTime));
        mTaskFlowEndTimeLayout.setRightTextViewText(mEndShowTime+" "+DateUtils.dateStringToWeek(mEndShowTime));
        setText(mTaskFlowName);
        // The local load fills the form at once; the server response then rebuilds it with fresh
        // data and stores it.
        if(mTaskFlowId>0){
            getTaskFlowDataFromLocad();
            getTaskFlowDataFormService();
        }
    }

    /**
     * 获取本地数据
     */
    private void getTaskFlowDataFromLocad(){
        // Looks the template up by its id, passed as a string.
        TaskFlowTemplate taskFlowTemplate = DbHandler.findById(TaskFlowTemplate.class, "id",
                "" + mTaskFlowId);
        Realm realm = DbHandler.getRealm();
        // copyFromRealm makes an unmanaged copy, so the template kept in lTaskFlowModel is not
        // tied to the Realm instance.
        TaskFlowTemplate templateCopy = taskFlowTemplate != null ? realm.copyFromRealm(taskFlowTemplate) : null;
        if(templateCopy != null){
            lTaskFlowModel = templateCopy;
            if (StringUtils.isNotBlank(templateCopy.getFields())){
                setmTaskFlowIdMoelLayout(getFileList(templateCopy.getFields()));
            }
            if(StringUtils.isNotBlank(templateCopy.getNodes())){
                setmTaskFlowNodesLayout(TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(templateCopy.getNodes()));
            }
        }
    }

    /**
     * 获取网络数据
     */
    private void getTaskFlowDataFormService(){
        NetworkLayerApi.requestTaskFlowModel(getParameList(mTaskFlowId), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response != null){
                    // A null response or a failed conversion leaves the locally loaded form as it
                    // is.
                    TaskFlowTemplate mNewtaskFlowTemplate = TaskFlowTemplateHelper.templatesWithDictionary(response);
                    if(mNewtaskFlowTemplate !=null){
                        lTaskFlowModel = mNewtaskFlowTemplate;
                        // Stored before the layouts are rebuilt, so later local loads see this
                        // version.
                        DbHandler.add(mNewtaskFlowTemplate);
                        if (StringUtils.isNotBlank(mNewtaskFlowTemplate.getFields())){
                            List<MyTaskFlowCustomerFields> mTaskFlowIdMoeList = CreateTaskFlowActivity.this.getFileList(mNewtaskFlowTemplate.getFields());
                            CreateTaskFlowActivity.this.setmTaskFlowIdMoelLayout(mTaskFlowIdMoeList);
                        }
                        if(StringUtils.isNotBlank(mNewtaskFlowTemplate.getNodes())){
                            List<TaskFlowNodeModel> mTaskFlowNodeList = TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(mNewtaskFlowTemplate.getNodes());
                            CreateTaskFlowActivity.this.setmTaskFlowNodesLayout( mTaskFlowNodeList);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, and whatever the local load showed stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }




    /**
     * Parses a JSON array string of field objects into field models through MyTaskFlowFieldsHelper
     * and skips null entries. Blank input, or input that parses to null or to an empty array,
     * gives an empty list, never null.
     */
    private List<MyTaskFlowCustomerFields> getFileList(String dataStr){
        List<MyTaskFlowCustomerFields> mTaskFlowIdMoeList = new ArrayList<>();
        if(StringUtils.isNotBlank(dataStr)){
            JSONArray customerArrays = JSONArray.parseArray(dataStr);
            if(customerArrays!=null){
                if(customerArrays.size()>0){
                    for (int i = 0 ;i<customerArrays.size();i++){
                        JSONObject lCustomerJson = customerArrays.getJSONObject(i);
                        if(lCustomerJson!=null){
                            MyTaskFlowCustomerFields lRecordCustomcerFieldModle =  MyTaskFlowFieldsHelper.taskFlowFieldsWithDictionary(lCustomerJson);
                            mTaskFlowIdMoeList.add(lRecordCustomcerFieldModle);
                        }
                    }

                }
            }
        }
        return mTaskFlowIdMoeList;
    }

    /**
     * 初始化所有模版数据
     */
    private void setmTaskFlowIdMoelLayout(List<MyTaskFlowCustomerFields> mTaskFlowIdMoeList){
        // An empty list leaves the field layout untouched.
        if(CollectionUtils.isNotEmpty(mTaskFlowIdMoeList)){
            mTaskFlowModelLayout.setNavigationActivity(this,null);
            // Appends one extra entry of type 12 after the template fields before inflating; this
            // changes the caller's list in place.
            MyTaskFlowCustomerFields pTaskFlowFieldModel = new MyTaskFlowCustomerFields();
            pTaskFlowFieldModel.setType(12);
            mTaskFlowIdMoeList.add(pTaskFlowFieldModel);
            mTaskFlowModelLayout.inflaterLayoutFromFields(mTaskFlowIdMoeList,0, CreateTaskFlowLayout.FieldsType.NEW_TASK_FLOW,-1L);
        }
    }
    /**
     * 初始化所有节点数据
     */
    private void setmTaskFlowNodesLayout(List<TaskFlowNodeModel> mTaskFlowNodeList){
        if(CollectionUtils.isNotEmpty(mTaskFlowNodeList)){
            // Clears the old node rows first, so the second load (server after local) replaces the
            // rows instead of adding to them.
            mTaskFlowNodesLayout.removeAllViews();;
            mTaskFlowNodesLayout.setNavigationActivity(this,null);
            mTaskFlowNodesLayout.inflaterLayoutFromNodes(mTaskFlowNodeList);
        }
    }

    /**
     * 切换全天/指定时间
     */
    private void mAllDayClick(){
        // Only the shown text is reformatted; the stored millisecond values stay as they are.
        // Leaving all-day shows the HH:mm already held in those instants.
        if(mIsAllDay){
            mIsAllDay = false;
            String formateYmdhm = "yyyy年M月d日 HH:mm";
            mColNum = 5;
            String mStartTimeShow = DateUtils.format(mTaskFlowStartTime,formateYmdhm);
            String mEndTimeShow = DateUtils.format(mTaskFlowEndTime,formateYmdhm);
            mTaskFlowStarTimeLayout.setRightTextViewText(mStartTimeShow+" "+DateUtils.dateStringToWeek(mStartTimeShow));
            mTaskFlowEndTimeLayout.setRightTextViewText(mEndTimeShow+" "+DateUtils.dateStringToWeek(mEndTimeShow));
        }else {
            mIsAllDay = true;
            mColNum = 3;
            String formateYmdhm = "yyyy年M月d日";
            String mStartTimeShow = DateUtils.format(mTaskFlowStartTime,formateYmdhm);
            String mEndTimeShow = DateUtils.format(mTaskFlowEndTime,formateYmdhm);
            mTaskFlowStarTimeLayout.setRightTextViewText(mStartTimeShow+" "+DateUtils.dateStringToWeek(mStartTimeShow));
            mTaskFlowEndTimeLayout.setRightTextViewText(mEndTimeShow+" "+DateUtils.dateStringToWeek(mEndTimeShow));
        }
    }

    /**
     * 设置全天或者指定时间
     */
    private void theAllDauState(){
        // The icon follows the flag: whole_day_yes when all-day is on, whole_day_no otherwise.
        if (mIsAllDay){
            mTaskFlowDayIV.setImageResource(R.mipmap.whole_day_yes);
        }else {
            mTaskFlowDayIV.setImageResource(R.mipmap.whole_day_no);
        }
    }

    /**
     * 时间设置判断
     */
    public void setTaskSelectTime(boolean isStartTime){
        // Called after a pick, and the row just changed wins. Example: end on the 10th and start
        // picked as the 12th gives end = start = the 12th, with the end row redrawn in the current
        // pattern; an end picked before start pulls start back the same way.
        if(isStartTime){
            if(mTaskFlowStartTime> mTaskFlowEndTime){
                mTaskFlowEndTime =  mTaskFlowStartTime;
                String mShowTime = DateUtils.format(mTaskFlowEndTime,(mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"));
                mTaskFlowEndTimeLayout.setRightTextViewText(mShowTime+" "+DateUtils.dateStringToWeek(mShowTime));
            }

        }else {
            if(mTaskFlowEndTime< mTaskFlowStartTime){
                mTaskFlowStartTime =  mTaskFlowEndTime;
                String mShowTime = DateUtils.format(mTaskFlowStartTime,(mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"));
                mTaskFlowStarTimeLayout.setRightTextViewText(mShowTime+" "+DateUtils.dateStringToWeek(mShowTime));
            }
        }

    }

    WheelViewHelper.SelectCallBack mStartTimeCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            // The picked string is parsed back with the same pattern used to seed the picker, then
            // the clamp runs with start as the winner.
            mTaskFlowStartTime=  DateUtils.getLongDateTime(mTimeStr, (mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"));
            mTaskFlowStarTimeLayout.setRightTextViewText(mTimeStr+" "+DateUtils.dateStringToWeek(mTimeStr));
            setTaskSelectTime(true);
        }
        @Override
        public void dissmissCallBack() {}
    };
    WheelViewHelper.SelectCallBack mEndTimeCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            // Parsed like the start pick, then the clamp runs with end as the winner.
            mTaskFlowEndTime = DateUtils.getLongDateTime(mTimeStr, (mColNum ==  3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"));;
            mTaskFlowEndTimeLayout.setRightTextViewText(mTimeStr+" "+DateUtils.dateStringToWeek(mTimeStr));
            setTaskSelectTime(false);
        }
        @Override
        public void dissmissCallBack() {}
    };

    /**
     * 发送
     */
    private void sendTaskFlow(){
        // Milliseconds become whole seconds by integer division, then an int through IntegerUtils.
        // Example: 123456789 ms becomes 123456.
        int mstartTime = IntegerUtils.parse(mTaskFlowStartTime / 1000);
        int mendTime = IntegerUtils.parse(mTaskFlowEndTime / 1000);
        final MaterialDialog mMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, "正在发送");
        // Posts the attachments with the form map. On success the dialog closes, RESULT_OK is set
        // and the screen finishes; on error the dialog closes, a network toast shows and the
        // screen stays open.
        NetworkLayerApi.requestSendTaskFlow(loadFileAndImageView.getFileItems(),getParameter(mTaskFlowId,mSendsNodeValue,mSendFielsValue,mIsAllDay,mstartTime,mendTime,assign_users_user,assign_users_group,assign_users_org), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(mMaterialDialog);
                ToastUtils.showShort(getString(R.string.is_create_success));
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(mMaterialDialog);
                ToastUtils.showNetErrorToast();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data are routed: codes 1031 and 209 go to the field layout, the
        // node code to the node layout, and the forward code updates the recipients.
        if(data !=null){
            if(requestCode == 1031){
                mTaskFlowModelLayout.onActivityResult(requestCode, resultCode, data);
            } else if(requestCode == 209){
                mTaskFlowModelLayout.onActivityResult(requestCode, resultCode, data);
            } else if(requestCode == ActivityConstants.REQUEST_CODE_TASK_FLOW_NODES){
                mTaskFlowNodesLayout.onActivityResout(requestCode, resultCode, data);
            }else if(requestCode == REQUEST_CODE_TASK_FLOW_FORWARD){
                // The picker returns the full selection, which replaces the old one. The id lists
                // are rebuilt next and the row text last.
                mForwardAllDataBack = (Map<Integer,LinkedHashMap<Long,String>>)data.getSerializableExtra("extra.param.obj.key");
                getSendParamter(mForwardAllDataBack);
                mTaskFLowForwardLayout.setRightTextViewText(getSelectUserFormations(mForwardAllDataBack));
            }
        }
        // Runs for every result, including those with null data, so the attachment view sees its
        // own request codes.
        loadFileAndImageView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取发送数据
     */
    private void getSendParamter(Map<Integer,LinkedHashMap<Long,String>> mHasSelectAllData){
        List<Long> mOrgId;
        List<Long> mUserId;
        List<Long> mGroupId;
        if(mHasSelectAllData !=null){
            // Each key replaces only its own id list. Example: {0:{7:"A"}, 2:{3:"B", 4:"C"}} sets
            // the group list to [7] and the user list to [3, 4], and the department list is left
            // as it was.
            Set<Integer> key = mHasSelectAllData.keySet();
            for(Iterator<Integer> iterator = key.iterator(); iterator.hasNext();) {
                int mItemKey = iterator.next();
                HashMap<Long,String> mItemData = mHasSelectAllData.get(mItemKey);
                switch (mItemKey){
                    case 0:
                        Iterator<Long> lGroupKey = mItemData.keySet().iterator();
                        mGroupId = new ArrayList<>();
                        while (lGroupKey.hasNext()){
                            long mLog = lGroupKey.next();
                            mGroupId.add(mLog);
                        }
                        assign_users_group = mGroupId;
                        break;
                    case 1:
                        Iterator<Long> lOrgKey = mItemData.keySet().iterator();
                        mOrgId = new ArrayList<>();
                        while (lOrgKey.hasNext()){
                            long mLog = lOrgKey.next();
                            mOrgId.add(mLog);
                        }
                        assign_users_org = mOrgId;
                        break;
                    case 2:
                        Iterator<Long> lKey = mItemData.keySet().iterator();
                        mUserId = new ArrayList<>();
                        while (lKey.hasNext()){
                            long mLog = lKey.next();
                            mUserId.add(mLog);
                        }
                        assign_users_user = mUserId;
                        break;
                }
            }
        }
    }

    /**
     * 获取选人界面数据
     */
    private String getSelectUserFormations(Map<Integer,LinkedHashMap<Long,String>> mHasSelectAllData){
        // Joins every display name across all keys with single spaces, in the maps' iteration
        // order, then cuts the trailing space. Example: names A and B give "A B " and then "A B";
        // an empty map gives "".
        String user_names ="";
        if(!mHasSelectAllData.isEmpty()){
            StringBuffer  mNameSb = new StringBuffer();
            Set<Integer> key = mHasSelectAllData.keySet();
            for(Iterator<Integer> iterator = key.iterator(); iterator.hasNext();) {
                int mItemKey = iterator.next();
                HashMap<Long,String>  mItemData = mHasSelectAllData.get(mItemKey);
                Iterator mNameStr = mItemData.values().iterator();
                while (mNameStr.hasNext()){
                    mNameSb.append(mNameStr.next()+" ");
                }
            }
            user_names = mNameSb.toString().substring(0,mNameSb.length()-1);;
        }
        return user_names;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        KeyBoardUtils.hideInputManager(this);
    }

    /**
     * The template request takes only the template id.
     */
    private Map<String, Object> getParameList(int mTaskFlowId){
        Map<String,Object> parameList = new HashMap<>();
        parameList.put("template_id",mTaskFlowId);
        return  parameList;
    }

    /**
     * Nodes and fields go as JSON strings, is_whole as the text "true" or "false", and the dates
     * as seconds. The three copy lists are added only when non-empty.
     */
    private Map<String, Object> getParameter(int mTaskFlowId,List<SendTaskFlowNodeModel> mNodesId,List<SendTaskFlowFieldModel>  mFieldsId, boolean is_whole, int startdate,int enddate,List<Long> mCopyUserId,List<Long> mCopyGropeId,List<Long> mOrgId ){
        Map<String, Object> pareameter = new HashMap<>();
        pareameter.put("template_id", mTaskFlowId);
        pareameter.put("nodes", JSON.toJSONString(mNodesId));
        pareameter.put("fields", JSON.toJSONString(mFieldsId));
        pareameter.put("is_whole", is_whole? "true" :"false");
        pareameter.put("startdate", startdate);
        pareameter.put("enddate", enddate);
        if(CollectionUtils.isNotEmpty(mCopyUserId)){
            pareameter.put("copy_users_user", JSON.toJSONString(mCopyUserId));
        }
        if(CollectionUtils.isNotEmpty(mCopyGropeId)){
            pareameter.put("copy_users_group", JSON.toJSONString(mCopyGropeId));
        }
        if(CollectionUtils.isNotEmpty(mOrgId)){
            pareameter.put("copy_users_org", JSON.toJSONString(mOrgId));
        }
        return  pareameter;
    }

}
