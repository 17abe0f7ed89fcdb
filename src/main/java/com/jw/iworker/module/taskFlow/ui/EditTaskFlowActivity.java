/*
 * Edits an existing task flow in one of three modes, chosen by the IS_SElECT_EDIT_TYPE extra: the
 * whole flow (fields, nodes, dates, all-day flag, copy users, files), selected nodes only, or the
 * finish step with its input fields, optional next-node assignee, attendance location, photos and
 * attachments. initData takes the MyTaskFlow from the application object, and addLayoutByType
 * builds the matching form. The right title button then collects values from the field and node
 * layouts and posts them through NetworkLayerApi. On success the cached MyTaskFlow row is deleted
 * and the screen finishes with RESULT_OK. Picker screens report back through onActivityResult,
 * which updates the shared selection, time and location fields read at submit time.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyTaskFlowFieldsHelper;
import com.jw.iworker.db.Helper.TaskFlowNodeModelHelper;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyTaskFlowCustomerFields;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.entity.StateClass;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.model.LocationOptionModel;
import com.jw.iworker.module.location.ui.CreateMyLocationActivity;
import com.jw.iworker.module.publicModule.ui.SelectNewDGOUserActivity;
import com.jw.iworker.module.publicModule.ui.SelectNewOrgActivity;
import com.jw.iworker.module.publicModule.userList.UserDataSourceType;
import com.jw.iworker.module.taskFlow.model.SendAllTaskFLowModel;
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
import com.jw.iworker.widget.logWidget.LogImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 编辑任务流
 */
public class EditTaskFlowActivity extends BaseActivity {

    /**
     * Field form, filled from the flow's JSON fields in full-edit and finish modes and read back
     * with getSendFieldsValue on submit.
     */
    private CreateTaskFlowLayout mEditTaskFlowLayout;
    private CreateTaskFlowNodesLayout mEditTaskFlowNodesLayout;
    private ContentRelativeLayout mEditTaskFlowForward;
    private LogImageView mEditTaskFlowDay;
    private ContentRelativeLayout mEditTaskFlowStartTime;
    private ContentRelativeLayout mEditTaskFLowEndTime;
    private LinearLayout mBottomLayout;
    private LoadFileAndImageView mTaskFlowFileLayout;
    private LoadFileAndImageView addPhotoLayout;
    private LoadFileAndImageView addFileLayout;
    private WheelViewHelper mTaskFlowTimeHelper;


    /**
     * Request code for the copy-user picker started by the forward row; onActivityResult uses it
     * to recognise that result.
     */
    private final int REQUEST_CODE_TASK_FLOW_FORWARD = 217;
    private MaterialDialog mMaterialDialog;

    //是否为全天
    private boolean is_whole = false;

    /**
     * Start and end values as read from the model or from the wheel picker; they are formatted for
     * display and divided by 1000 again before the full edit is sent.
     */
    private double mEditStartTime;
    private double mEditEndTime;
    private List<SendTaskFlowNodeModel> mSendsNodeValue;
    private List<SendTaskFlowFieldModel> mSendFielsValue;
    /**
     * Column count handed to WheelViewHelper: 3 pairs with the date-only pattern "yyyy年M月d日" (all
     * day) and 5 with "yyyy年M月d日 HH:mm". Every format and parse call picks its pattern by checking
     * mColNum == 3.
     */
    private int mColNum = 3;

    /**
     * 获取当前的数据类型
     */
    public static final String IS_SElECT_EDIT_TYPE = "is_select_edit_type";
    //完成操作时传入的状态数据
    public static final String IS_BACK_FINISH_EDIT_MODEL = "is_back_finish_edit_model";
    //编辑节点时传入需要编辑的节点
    public static final String IS_BACK_NODE_TASK_FLOW_VALUE = "is_back_node_task_flow_model";
    //编辑所有
    public static final String IS_BACK_ALL_TASK_FLOW_MODEL = "is_back_all_task_flow_model";


    //编辑的是进度流
    public static final int mEditAllTaskFlow = 0;
    //编辑的是节点
    public static final int mEditNode = 1;
    //编辑的是其余4个
    public static final int mEditOther = 2;

    private static int CREATE_MYLOCATION_RESOUT = 224;

    /**
     * Defaults to full edit, so an intent without extras still takes the full-edit branch in
     * addLayoutByType.
     */
    private int mEditType = mEditAllTaskFlow;

    private MyTaskFlow taskFlowDetailsModel;
    private StateClass mStateClass;


    //当前传递过来的所有节点等级
    private ArrayList<Integer> mEditNodeId;

    /**
     * Copy-user selection keyed by kind, as getSendParamter reads it: 0 groups, 1 orgs, 2
     * individual users, each mapping id to display name. It is sent to the picker and replaced by
     * the picker's result.
     */
    private Map<Integer, LinkedHashMap<Long, String>> mCopyUserMap;
    private LinearLayout mAddEditViewLayout;
    private LinearLayout mfixTaskFlowLayout;
    private LinearLayout mAddFinshModelLayout;

    public static final int KEY_RESOUNT_DATA_EDIT_TASK_FLOE = 0xe1;
    private RelativeLayout mAddAttendLayout;
    /**
     * Set only from the location screen's result; stays null until the attendance row has been
     * used, which the finish checks then reject when attendance is required.
     */
    private LocationOptionModel mLocationOptionModel;
    private TextView mAttendDetailTv;
    private List<MyUser> mCopyUsers;
    /**
     * Id lists for the copy users, sent as copy_users_* in the full edit. They are rebuilt from
     * mCopyUserMap after each picker result and seeded from the model's copy users on load.
     */
    private List<Long> assign_users_group;
    private List<Long> assign_users_user;
    private List<Long> assign_users_org;


    @Override
    protected int getLayoutResId() {
        return R.layout.act_edit_task_flow_layout;
    }

    @Override
    protected void initView() {
        // The fix layout holds the date, all-day and forward rows; node and finish modes hide it
        // in addLayoutByType.
        mAddEditViewLayout = (LinearLayout) findViewById(R.id.edit_task_flow_add_layout);
        mfixTaskFlowLayout = (LinearLayout) findViewById(R.id.edit_task_flow_fix_layout);
        mEditTaskFlowLayout = (CreateTaskFlowLayout) findViewById(R.id.setting_taskFlow_model_layout);
        mEditTaskFlowNodesLayout = (CreateTaskFlowNodesLayout) findViewById(R.id.setting_taskFlow_node_layout);
        mEditTaskFlowForward = (ContentRelativeLayout) findViewById(R.id.task_flow_forward_layout);
        mEditTaskFlowDay = (LogImageView) findViewById(R.id.task_flow_select_all_day_iv);
        mEditTaskFlowStartTime = (ContentRelativeLayout) findViewById(R.id.task_flow_start_time_layout);
        mEditTaskFLowEndTime = (ContentRelativeLayout) findViewById(R.id.task_flow_end_time_layout);
        mBottomLayout = (LinearLayout) findViewById(R.id.edit_task_flow_bottom_layout);
        mTaskFlowFileLayout = (LoadFileAndImageView) findViewById(R.id.edit_task_flow_file_layout);
        // The three file views get the activity so their pickers can start activities whose
        // results come back through this class's onActivityResult.
        mTaskFlowFileLayout.bindActivity(this);


        mAddFinshModelLayout = (LinearLayout) findViewById(R.id.add_finish_model_layout);
        mAddAttendLayout = (RelativeLayout) findViewById(R.id.add_attend_layout);
        mAttendDetailTv = (TextView) findViewById(R.id.atten_tv_rightTextView);
        addPhotoLayout = (LoadFileAndImageView) findViewById(R.id.add_take_phone_layout);
        // Photo view for the finish step; addFileModelLayout shows it only when the state requires
        // a photo.
        addPhotoLayout.setLeftTextViewText("手机拍照");
        addPhotoLayout.setFileType(LoadFileAndImageView.FileType.TAKE_PHOTO);
        addPhotoLayout.bindActivity(this);
        addFileLayout = (LoadFileAndImageView) findViewById(R.id.add_file_layout);
        addFileLayout.bindActivity(this);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEditTaskFlowForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current mCopyUserMap goes along under "is_has_select_node_data"; the
                // picker's answer is handled under REQUEST_CODE_TASK_FLOW_FORWARD.
                Intent intent = new Intent();
                intent.putExtra("user_data_come_type", UserDataSourceType.FROM_LOACTION_DATA);
                //将获取到的模型数据传递过去
                intent.putExtra("select_org_model_type", SelectNewOrgActivity.ModelType.tree_model);
                intent.putExtra("is_has_select_node_data", (Serializable) mCopyUserMap);
                intent.setClass(EditTaskFlowActivity.this, SelectNewDGOUserActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TASK_FLOW_FORWARD);
            }
        });

        mEditTaskFlowStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is built on each click, seeded with the current start value
                // formatted in the pattern that matches mColNum, so the wheel opens at the shown
                // date.
                mTaskFlowTimeHelper = new WheelViewHelper(EditTaskFlowActivity.this, mBottomLayout);
                mTaskFlowTimeHelper.setTime(DateUtils.format(mEditStartTime, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"), mColNum, 1);
                mTaskFlowTimeHelper.setCallBack(mStartTimeCallBack);
                mTaskFlowTimeHelper.showSelectDialog();
            }
        });

        mEditTaskFLowEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start picker but seeded from the end value and answered by
                // mEndTimeCallBack, which clamps the start if needed.
                mTaskFlowTimeHelper = new WheelViewHelper(EditTaskFlowActivity.this, mBottomLayout);
                mTaskFlowTimeHelper.setTime(DateUtils.format(mEditEndTime, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm"), mColNum, 1);
                mTaskFlowTimeHelper.setCallBack(mEndTimeCallBack);
                mTaskFlowTimeHelper.showSelectDialog();
            }
        });

        mEditTaskFlowDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the flag is toggled first so theAllDauState picks the icon for
                // the new state.
                mAllDayClick();
                //判断当前的加载图片
                theAllDauState();
            }
        });

        mAddAttendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加考核点
                Intent intent = new Intent();
                // The "type" and "result_type" extras ask the location screen to return a
                // LocationOptionModel under "result_data", read in onActivityResult.
                intent.putExtra("type", true);
                intent.putExtra("result_type", CreateMyLocationActivity.ResultDataTpe.MODEL);
                intent.setClass(EditTaskFlowActivity.this, CreateMyLocationActivity.class);
                startActivityForResult(intent, CREATE_MYLOCATION_RESOUT);

            }
        });


    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without extras, mEditType, the model and the mode-specific data stay at their defaults,
        // and addAllTaskFlowLayout then inflates nothing.
        if (intent.getExtras() != null) {
            mEditType = intent.getIntExtra(IS_SElECT_EDIT_TYPE, mEditAllTaskFlow);
            if (mEditType == mEditAllTaskFlow) {
                // Full edit preloads the flow's existing files and pictures into the file view;
                // those already on the server later go out as attach_ids.
                taskFlowDetailsModel = IworkerApplication.getInstance().getTaskFlowDetailsModel();
                if (taskFlowDetailsModel != null) {

                    mTaskFlowFileLayout.addFiles(taskFlowDetailsModel.getFiles());
                    mTaskFlowFileLayout.addPictures(taskFlowDetailsModel.getPictures());

                    setText("编辑" + taskFlowDetailsModel.getName());
                }

            } else if (mEditType == mEditNode) {
                taskFlowDetailsModel = IworkerApplication.getInstance().getTaskFlowDetailsModel();
                // List of node levels to edit; getFilterNodes keeps only nodes whose level is in
                // it.
                mEditNodeId = (ArrayList<Integer>) intent.getSerializableExtra(IS_BACK_NODE_TASK_FLOW_VALUE);
                setText("编辑" + taskFlowDetailsModel.getName());
            } else if (mEditType == mEditOther) {
                taskFlowDetailsModel = IworkerApplication.getInstance().getTaskFlowDetailsModel();
                // State of the finish step; its flags decide which attendance, photo, attachment
                // and next-assignee inputs appear and are checked.
                mStateClass = (StateClass) intent.getSerializableExtra(IS_BACK_FINISH_EDIT_MODEL);

                setText(getResources().getString(R.string.is_task_flow_sure));
            }

            // The model is handed over through the application object and cleared here once read,
            // so a later read from the application returns null.
            IworkerApplication.getInstance().setTaskFlowDetailsModel(null);

        }

        // The button text and handler depend on mEditType, so both calls must come after the mode
        // is read from the intent.
        setRightTextView();
        addLayoutByType(mEditType);
    }

    private WheelViewHelper.SelectCallBack mStartTimeCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {

            // The picked string is parsed with the same pattern it was shown in, so switching
            // all-day between pick and parse would mismatch; the result is divided by 1000 before
            // storing.
            mEditStartTime = DateUtils.getLongDateTime(mTimeStr, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm") / 1000;

            // The label gets the weekday appended, computed from the same picked string.
            mEditTaskFlowStartTime.setRightTextViewText(mTimeStr + " " + DateUtils.dateStringToWeek(mTimeStr));
            setTaskSelectTime(true);
        }

        @Override
        public void dissmissCallBack() {

        }
    };


    private WheelViewHelper.SelectCallBack mEndTimeCallBack = new WheelViewHelper.SelectCallBack() {

        @Override
        public void callback(String mTimeStr, int selectIndex) {
            mEditEndTime = DateUtils.getLongDateTime(mTimeStr, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm") / 1000;
            mEditTaskFLowEndTime.setRightTextViewText(mTimeStr + " " + DateUtils.dateStringToWeek(mTimeStr));
            setTaskSelectTime(false);
        }

        @Override
        public void dissmissCallBack() {
        }
    };

    /**
     * One button with three behaviours: full edit needs non-null fields, node edit sends without
     * checks, and finish serialises the fields and hands everything to sendFinishRequestWithInput
     * for validation.
     */
    private void setRightTextView() {
        //更改右边按钮的文字
        int rightTextRes = R.string.is_positive_btn;
        if (mEditType == mEditOther) {
            //完成时更改右边按钮文字
            rightTextRes = R.string.is_submit;
        }
        setRightText(rightTextRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditType == mEditAllTaskFlow) {
                    mSendFielsValue = mEditTaskFlowLayout.getSendFieldsValue();
                    mSendsNodeValue = mEditTaskFlowNodesLayout.getNodeSendJArray();
                    // A null list from the field layout stops the submit; the node list is read
                    // but never checked here.
                    if (mSendFielsValue != null) {
                        sendEditTaskFlow();
                    }
                } else if (mEditType == mEditNode) {
                    mSendsNodeValue = mEditTaskFlowNodesLayout.getNodeSendJArray();
                    sendNodeValue();
                } else if (mEditType == mEditOther) {
                    mSendFielsValue = mEditTaskFlowLayout.getSendFieldsValue();
                    if (mSendFielsValue != null) {
                        // The whole JSON text has "field_id" replaced by "id", so
                        // [{"field_id":5,"value":"a"}] is sent as [{"id":5,"value":"a"}]; any
                        // value containing that text would change too.
                        sendFinishRequestWithInput(JSON.toJSONString(mSendFielsValue).replaceAll("field_id", "id"),
                                mLocationOptionModel, addPhotoLayout.getFileItems(), addFileLayout.getFileItems(), mEditTaskFlowNodesLayout.getFirstElementAtNodeSendArray());
                    }
                }
            }
        });
    }

    /**
     * Builds the body for the mode; only full edit leaves the fixed date and forward rows visible.
     */
    private void addLayoutByType(int mViewType) {

        switch (mViewType) {
            //编辑的是进度流
            case mEditAllTaskFlow:
                addAllTaskFlowLayout();
                break;
            //编辑的是节点信息
            case mEditNode:
                mfixTaskFlowLayout.setVisibility(View.GONE);
                addNodeTaksFlowLayout();
                break;
            //加载的是默认的四个表单
            case mEditOther:
                mfixTaskFlowLayout.setVisibility(View.GONE);

                // The next-node picker is added only when the state asks for a next-node assignee;
                // the attendance, photo and file forms follow in every finish case.
                if (checkIsNeedNextAssign(mStateClass)) {
                    addNextNode();
                }

                addAttendPhone();
                break;

        }
    }


    /**
     * Fills every part of the full-edit form from the model; with a null model only the navigation
     * hookups run.
     */
    private void addAllTaskFlowLayout() {
        mEditTaskFlowLayout.setNavigationActivity(this, null);
        mEditTaskFlowNodesLayout.setNavigationActivity(this, null);
        if (taskFlowDetailsModel != null) {
            // Level 0 and NEW_TASK_FLOW load the fields for full editing, unlike the finish step,
            // which passes the current level.
            mEditTaskFlowLayout.inflaterLayoutFromFields(getFileList(taskFlowDetailsModel.getFields()), 0, CreateTaskFlowLayout.FieldsType.NEW_TASK_FLOW, -1);
            List<TaskFlowNodeModel> mTaskFlowNodeModelList = null;
            // A blank nodes string leaves the list null, which is passed to the node layout as is.
            if (StringUtils.isNotBlank(taskFlowDetailsModel.getNodes())) {
                mTaskFlowNodeModelList = TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(taskFlowDetailsModel.getNodes());
            }
            mEditTaskFlowNodesLayout.inflaterLayoutFromNodes(mTaskFlowNodeModelList);
            mEditStartTime = (taskFlowDetailsModel.getStart_date());
            mEditEndTime = (taskFlowDetailsModel.getEnd_date());
            // The model stores all-day as an int; only 1 counts as true.
            is_whole = taskFlowDetailsModel.getIs_whole() == 1 ? true : false;

            mCopyUsers = taskFlowDetailsModel.getCopy_users();

            // Copy users are loaded into the id list and picker map only when the model reports a
            // positive copy-user count.
            if (taskFlowDetailsModel.getCopy_user_num() > 0) {
                if (assign_users_user == null) {
                    assign_users_user = new ArrayList<>();
                }
                mEditTaskFlowForward.setRightTextViewText(getAssignUserNames(taskFlowDetailsModel.getCopy_users(), assign_users_user));
            }

            addFixLayoutValue();
        }
    }

    /**
     * Returns the names joined by spaces with a trailing space, and records each new id in the
     * given list and in a map stored under key 2 of mCopyUserMap. Users A(1), B(2), A(1) give "A B
     * A " and ids [1, 2].
     */
    public String getAssignUserNames(List<MyUser> mHasCopyUser, List<Long> mHasCopyUserId) {
        String user_names = "";
        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isNotEmpty(mHasCopyUser)) {
            if (mCopyUserMap == null) {
                mCopyUserMap = new HashMap<>();
            }
            LinkedHashMap<Long, String> mHasSelectUserMap = new LinkedHashMap<>();
            for (MyUser userModel : mHasCopyUser) {
                sb.append(userModel.getName()).append(" ");
                // The id check skips repeats already in the list, so the map and list stay unique
                // while the name string still shows every entry.
                if (!mHasCopyUserId.contains(userModel.getId())) {
                    mHasCopyUserId.add(userModel.getId());
                    mHasSelectUserMap.put(userModel.getId(), userModel.getName());
                }
            }
            // Key 2 is the individual-user slot that getSendParamter reads back into
            // assign_users_user; any earlier map under that key is replaced.
            mCopyUserMap.put(2, mHasSelectUserMap);
            user_names = sb.toString();
        }
        return user_names;
    }


    /**
     * Shows only the nodes whose levels came in the intent extra.
     */
    private void addNodeTaksFlowLayout() {
        mEditTaskFlowNodesLayout.setNavigationActivity(this, null);
        mEditTaskFlowNodesLayout.inflaterLayoutFromNodes(getFilterNodes(taskFlowDetailsModel, mEditNodeId));

    }

    /**
     * 添加下一下节点
     */
    private void addNextNode() {

        mEditTaskFlowNodesLayout.setNavigationActivity(this, null);
        // The true flag is passed along with the next-level nodes from getNextNode, which returns
        // null once the current level reaches the node count.
        mEditTaskFlowNodesLayout.inflaterLayoutFromNodes(getNextNode(taskFlowDetailsModel), true);
    }

    private void addAttendPhone() {
        mAddFinshModelLayout.setVisibility(View.VISIBLE);
        // Both the state and the model are needed to inflate the finish fields; without them only
        // the container is made visible.
        if (mStateClass != null && taskFlowDetailsModel != null) {
            mEditTaskFlowLayout.setNavigationActivity(this, null);
            // Fields are loaded for the flow's current level with the FLSH_TASK_FLOW type, the
            // finish-step counterpart of NEW_TASK_FLOW.
            mEditTaskFlowLayout.inflaterLayoutFromFields(getFileList(taskFlowDetailsModel.getFields()), taskFlowDetailsModel.getCurrent_level(), CreateTaskFlowLayout.FieldsType.FLSH_TASK_FLOW, -1);
            addFileModelLayout(mStateClass);

        }
    }

    /**
     * 给固定的布局赋值
     */
    private void addFixLayoutValue() {

        // Sets mColNum and the icon from the loaded flag before formatting, so labels and later
        // pickers use the matching pattern; these initial labels carry no weekday suffix.
        if (is_whole) {
            mColNum = 3;
            mEditTaskFlowDay.setImageResource(R.mipmap.whole_day_yes);
        } else {
            mColNum = 5;
            mEditTaskFlowDay.setImageResource(R.mipmap.whole_day_no);
        }


        String mStartShowTime = DateUtils.format(mEditStartTime, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm");
        String mEndShowTime = DateUtils.format(mEditEndTime, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm");
        mEditTaskFlowStartTime.setRightTextViewText(mStartShowTime);
        mEditTaskFLowEndTime.setRightTextViewText(mEndShowTime);
    }

    /**
     * 添加默认的布局
     */
    private void addFileModelLayout(StateClass mStateClass) {
        // Optional inputs are set up only when getState() returns 1; for any other state none of
        // the three appear.
        if (mStateClass.getState() == 1) {
            // Attachments, attendance and photo are decided separately, so any mix of the three
            // can show.
            if (mStateClass.isNeed_attach()) {
                addFileLayout.setVisibility(View.VISIBLE);
                addFileLayout.setChangeArray(R.array.add_phone_file);
                addFileLayout.setFileType(LoadFileAndImageView.FileType.PHOTO_FILE);
                addFileLayout.setLeftTextViewText("上传附件");
                addFileLayout.setLeftImageResource(R.mipmap.icon_task_flow_send_file);

            }
            if (mStateClass.isNeed_attend()) {
                //考勤
                mAddAttendLayout.setVisibility(View.VISIBLE);
            }

            if (mStateClass.isNeed_photo()) {
                //拍照
                addPhotoLayout.setVisibility(View.VISIBLE);
                addPhotoLayout.setLeftImageResource(R.mipmap.icon_task_flow_atten);
                addPhotoLayout.setChangeArray(R.array.add_task_phone);
            }
        }
    }


    /**
     * Sends the full edit: dates, fields, nodes, all-day flag, copy-user ids and files, with a
     * progress dialog closed on both success and error.
     */
    private void sendEditTaskFlow() {
        mMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, "正在发送编辑");
        SendAllTaskFLowModel sendAllTaskFLowModel = new SendAllTaskFLowModel();
        sendAllTaskFLowModel.setPost_id(taskFlowDetailsModel.getId());
        // The stored value is converted to long and divided by 1000, then narrowed with
        // IntegerUtils.parse into the startdate parameter.
        sendAllTaskFLowModel.setStartdate(IntegerUtils.parse(DateUtils.mDoubletoLong(mEditStartTime) / 1000));
        sendAllTaskFLowModel.setEnddate(IntegerUtils.parse(DateUtils.mDoubletoLong(mEditEndTime) / 1000));
        sendAllTaskFLowModel.setFields(mSendFielsValue);
        sendAllTaskFLowModel.setNodes(mSendsNodeValue);
        // String.valueOf on the boolean sends "true" or "false", not 1 or 0.
        sendAllTaskFLowModel.setIs_whole(String.valueOf(is_whole));
        sendAllTaskFLowModel.setCopy_users_group(assign_users_group);
        sendAllTaskFLowModel.setCopy_users_org(assign_users_org);
        sendAllTaskFLowModel.setCopy_users_user(assign_users_user);
        // New local files go both into the model and directly as the upload list; files already on
        // the server go only as ids.
        sendAllTaskFLowModel.setmListFile(mTaskFlowFileLayout.getFileItems());
        sendAllTaskFLowModel.setmSerViceFile(mTaskFlowFileLayout.getServiceFileItems());
        NetworkLayerApi.requestEditAllTaskFlow(mTaskFlowFileLayout.getFileItems(), getEditAllFormParameter(sendAllTaskFLowModel), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(mMaterialDialog);
                // The flow id from the response picks the locally cached MyTaskFlow row to delete
                // before the screen returns RESULT_OK.
                long taskFlowId = response.getLong("id");
                DbHandler.delete(MyTaskFlow.class, taskFlowId);
                ToastUtils.showShort(getString(R.string.is_edit_success));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showNetErrorToast();
                PromptManager.dismissDialog(mMaterialDialog);
            }
        });
    }

    /**
     * Sends only the post id and the edited nodes; no progress dialog is shown.
     */
    private void sendNodeValue() {
        SendAllTaskFLowModel sendAllTaskFLowModel = new SendAllTaskFLowModel();
        sendAllTaskFLowModel.setPost_id(taskFlowDetailsModel.getId());
        sendAllTaskFLowModel.setNodes(mSendsNodeValue);
        NetworkLayerApi.requestNodeTask(getEditNodeParameter(sendAllTaskFLowModel), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // As with the full edit, the cached row for the returned id is deleted before
                // finishing with RESULT_OK.
                DbHandler.delete(MyTaskFlow.class, response.getLong("id"));
                ToastUtils.showShort(getString(R.string.is_edit_success));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


    }

    //設置選擇的時間不能互相超過
    public void setTaskSelectTime(boolean isStartTime) {
        // Keeps start no later than end by moving the other value, never the one just picked.
        // Picking a start after the current end sets the end equal to it and refreshes the end
        // label; equal values are left alone.
        if (isStartTime) {
            if (mEditStartTime > mEditEndTime) {
                mEditEndTime = mEditStartTime;
                String mShowTime = DateUtils.format(mEditEndTime, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm");
                mEditTaskFLowEndTime.setRightTextViewText(mShowTime + " " + DateUtils.dateStringToWeek(mShowTime));
            }
        } else {
            if (mEditEndTime < mEditStartTime) {
                mEditStartTime = mEditEndTime;
                String mShowTime = DateUtils.format(mEditStartTime, mColNum == 3 ? "yyyy年M月d日" : "yyyy年M月d日 HH:mm");
                mEditTaskFlowStartTime.setRightTextViewText(mShowTime + " " + DateUtils.dateStringToWeek(mShowTime));
            }
        }
    }

    /**
     * Switches between date-only and date-time display: toggles is_whole, sets mColNum to 3 or 5,
     * and reformats both labels with their weekday in the new pattern.
     */
    private void mAllDayClick() {
        if (is_whole) {
            //关闭全天
            is_whole = false;
            String formateYmdhm = "yyyy年M月d日 HH:mm";
            mColNum = 5;
            String mStartTimeShow = DateUtils.format(mEditStartTime, formateYmdhm);
            String mEndTimeShow = DateUtils.format(mEditEndTime, formateYmdhm);
            mEditTaskFlowStartTime.setRightTextViewText(mStartTimeShow + " " + DateUtils.dateStringToWeek(mStartTimeShow));
            mEditTaskFLowEndTime.setRightTextViewText(mEndTimeShow + " " + DateUtils.dateStringToWeek(mEndTimeShow));
        } else {
            //开启全天
            is_whole = true;
            mColNum = 3;
            String formateYmdhm = "yyyy年M月d日";
            String mStartTimeShow = DateUtils.format(mEditStartTime, formateYmdhm);
            String mEndTimeShow = DateUtils.format(mEditEndTime, formateYmdhm);
            mEditTaskFlowStartTime.setRightTextViewText(mStartTimeShow + " " + DateUtils.dateStringToWeek(mStartTimeShow));
            mEditTaskFLowEndTime.setRightTextViewText(mEndTimeShow + " " + DateUtils.dateStringToWeek(mEndTimeShow));
        }
    }

    /**
     * Reads is_whole after mAllDayClick has changed it and shows the matching icon.
     */
    private void theAllDauState() {
        if (is_whole) {
            mEditTaskFlowDay.setImageResource(R.mipmap.whole_day_yes);
        } else {
            mEditTaskFlowDay.setImageResource(R.mipmap.whole_day_no);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent skips the per-request handlers, but the file views below still get the
        // call.
        if (data != null) {
            // Both of these request codes go to the field layout.
            if (requestCode == 1031) {
                mEditTaskFlowLayout.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 209) {
                mEditTaskFlowLayout.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == ActivityConstants.REQUEST_CODE_TASK_FLOW_NODES) {
                mEditTaskFlowNodesLayout.onActivityResout(requestCode, resultCode, data);
            } else if (requestCode == REQUEST_CODE_TASK_FLOW_FORWARD) {
                //设置转发
                mCopyUserMap = (Map<Integer, LinkedHashMap<Long, String>>) data.getSerializableExtra("extra.param.obj.key");
                //根据返回的选择数据取出要传递的id
                getSendParamter(mCopyUserMap);
                // The ids are extracted before the label is rebuilt; both come from the same
                // returned map.
                mEditTaskFlowForward.setRightTextViewText(getSelectUserFormations(mCopyUserMap));
            } else if (requestCode == CREATE_MYLOCATION_RESOUT) {
                // The returned location is kept for the finish request, and its detail address is
                // shown in the attendance row.
                mLocationOptionModel = (LocationOptionModel) data.getSerializableExtra("result_data");
                mAttendDetailTv.setText(mLocationOptionModel.getDetailAddress());
            }
        }
        // Full edit routes file results to the single file view; other modes give the result only
        // to whichever of the photo or attachment views reports click type 1, calling
        // setTheClickType on it first.
        if (mEditType == mEditAllTaskFlow) {
            mTaskFlowFileLayout.onActivityResult(requestCode, resultCode, data);
        } else {
            if (addPhotoLayout.getTheClickType() == 1) {
                addPhotoLayout.setTheClickType();
                addPhotoLayout.onActivityResult(requestCode, resultCode, data);
            } else if (addFileLayout.getTheClickType() == 1) {
                addFileLayout.setTheClickType();
                addFileLayout.onActivityResult(requestCode, resultCode, data);
            }
        }


    }

    /**
     * Validates first and sends nothing when a check fails; the check shows its own toast. On
     * success it posts fields, location and assignees with the combined attachment list.
     */
    private void sendFinishRequestWithInput(String fields, LocationOptionModel pLocationOptionModel
            , List<FileItem> pPhotoFiles, List<FileItem> pFileItems, SendTaskFlowNodeModel pSendTaskFlowNodeModel) {

        if (checkFieldsForFinishRequestWithInput(fields, pLocationOptionModel, pPhotoFiles, pFileItems, pSendTaskFlowNodeModel)) {
            Map<String, Object> mSendList;
            // With no next-node model, is_claim is -1 and all assignee strings are null;
            // makeParames adds them only when the state needs a next assignee.
            if (pSendTaskFlowNodeModel == null) {
                mSendList = makeParamesForFinishRequestWithInput(taskFlowDetailsModel.getId(), fields, pLocationOptionModel, -1, null, null, null);
            } else {
                // Each assignee list becomes a JSON array string, or null when empty, so blank
                // lists are left out of the request.
                mSendList = makeParamesForFinishRequestWithInput(taskFlowDetailsModel.getId(), fields, pLocationOptionModel, pSendTaskFlowNodeModel.getIs_claim(), convertListToString(pSendTaskFlowNodeModel.getAssign_users_user()), convertListToString(pSendTaskFlowNodeModel.getAssign_users_group()), convertListToString(pSendTaskFlowNodeModel.getAssign_users_org()));
            }

            // The dialog is shown only after validation passes, so a failed check leaves no dialog
            // to dismiss.
            mMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, "正在发送");

            // The error path dismisses the dialog without a toast and keeps the screen open for
            // another try.
            NetworkLayerApi.requestEditFinishField(mSendList, makeAttachForFinishRequestWithInput(pLocationOptionModel, pPhotoFiles, pFileItems), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    PromptManager.dismissDialog(mMaterialDialog);
                    DbHandler.delete(MyTaskFlow.class, response.getLong("id"));
                    ToastUtils.showShort(getString(R.string.is_sending_success));
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    PromptManager.dismissDialog(mMaterialDialog);
                }
            });
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure with its toast: fields,
     * attendance, photo, attachment, then next-node assignee. Only when all pass is true returned.
     */
    private boolean checkFieldsForFinishRequestWithInput(String fields, LocationOptionModel pLocationOptionModel
            , List<FileItem> pPhotoFiles, List<FileItem> pFileItems, SendTaskFlowNodeModel pSendTaskFlowNodeModel) {
        //每个请求的各种检查
        boolean result = false;
        // fields comes from JSON.toJSONString, so it is seldom empty; the check still guards null
        // or "".
        if (fields == null || fields.length() == 0) {
            ToastUtils.showShort(getString(R.string.is_plz_edit_field));
        } else {
            // Attendance and photo are rejected only when the state asks for them and the input is
            // missing.
            if (pLocationOptionModel == null && mStateClass != null && mStateClass.isNeed_attend()) {
                ToastUtils.showShort(getString(R.string.is_plz_attend));
            } else if ((pPhotoFiles == null || pPhotoFiles.size() == 0) && mStateClass != null && mStateClass.isNeed_photo()) {
                ToastUtils.showShort(getString(R.string.is_plz_add_photo));
            } else if (!(pFileItems != null && (pFileItems.size() != 0 || (mStateClass == null || !mStateClass.isNeed_attach())))) {
                ToastUtils.showShort(getString(R.string.is_plz_add_files));
            } else {
                // Without a node model, a required next assignee cannot be met, so the check fails
                // whenever the state asks for one.
                if (pSendTaskFlowNodeModel == null) {
                    if (mStateClass!=null && mStateClass.isNeed_next_node_assigner()) {
                        ToastUtils.showShort(getString(R.string.is_plz_add_next_node_assgin));
                    } else {
                        result = true;
                    }
                } else {
                    // Fails only when all three assignee lists are blank, is_claim is 0 and an
                    // assignee is required. is_claim 1 with no users passes, as does any single
                    // non-empty list.
                    if (StringUtils.isBlank(convertListToString(pSendTaskFlowNodeModel.getAssign_users_group()))
                            && StringUtils.isBlank(convertListToString(pSendTaskFlowNodeModel.getAssign_users_org()))
                            && StringUtils.isBlank(convertListToString(pSendTaskFlowNodeModel.getAssign_users_user()))
                            && pSendTaskFlowNodeModel.getIs_claim() == 0
                            && mStateClass.isNeed_next_node_assigner()) {
                        ToastUtils.showShort(getString(R.string.is_plz_add_next_node_assgin));
                    } else {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a null or empty list and a JSON array string otherwise, so [3, 7] becomes
     * "[3,7]"; callers test the result with isBlank.
     */
    private String convertListToString(List<Long> pLongs) {
        return pLongs == null || pLongs.size() == 0 ? null : JSON.toJSONString(pLongs);
    }

    /**
     * post_id and fields are always set; attendance keys are added only with a location and an
     * attendance requirement, and claim and assignee keys only when a next assignee is required.
     */
    private Map<String, Object> makeParamesForFinishRequestWithInput(long post_id, String fields, LocationOptionModel pLocationOptionModel,
                                                                     int is_claim, String assign_users_user, String assign_users_group, String assign_users_org) {
        Map<String, Object> mFinishParames = new HashMap<>();
        mFinishParames.put("post_id", post_id);
        mFinishParames.put("fields", fields);
        if (pLocationOptionModel != null && mStateClass != null && mStateClass.isNeed_attend()) {
            mFinishParames.put("attend_lng", pLocationOptionModel.getLng());
            mFinishParames.put("attend_lat", pLocationOptionModel.getLat());
            // The address is sent as "address,detail" joined by a comma.
            mFinishParames.put("attend_address", pLocationOptionModel.getAddress() + "," + pLocationOptionModel.getDetailAddress());
            // Location type 1 sends its id as attend_customer_id and type 3 as attend_address_id;
            // any other type sends neither.
            if (pLocationOptionModel.getType() == 1) {
                mFinishParames.put("attend_customer_id", pLocationOptionModel.getId());
            } else if (pLocationOptionModel.getType() == 3) {
                mFinishParames.put("attend_address_id", pLocationOptionModel.getId());
            }
        }
        if (mStateClass != null && mStateClass.isNeed_next_node_assigner()) {
            // is_claim is sent even when -1, the value used when no next node model exists.
            mFinishParames.put("is_claim", is_claim);
            if (!StringUtils.isBlank(assign_users_user)) {
                mFinishParames.put("assign_users_user", assign_users_user);
            }
            if (!StringUtils.isBlank(assign_users_group)) {
                mFinishParames.put("assign_users_group", assign_users_group);
            }
            if (!StringUtils.isBlank(assign_users_org)) {
                mFinishParames.put("assign_users_org", assign_users_org);
            }
        }

        return mFinishParames;
    }


    /**
     * Builds one upload list in the order photos, attendance files, attachments, prefixing names
     * so the kinds can be told apart.
     */
    private List<FileItem> makeAttachForFinishRequestWithInput(LocationOptionModel pLocationOptionModel
            , List<FileItem> pPhotoFiles, List<FileItem> pFileItems) {
        List<FileItem> lFileItems = new ArrayList<>();
        if (pPhotoFiles != null) {
            for (FileItem lFileItem : pPhotoFiles) {
                // setName is called on each photo item, so "a.jpg" goes as "photo_a.jpg".
                lFileItem.setName("photo_" + lFileItem.getName());
            }
            lFileItems.addAll(pPhotoFiles);
        }
        // Location files are added only when attendance is required and a location exists; photos
        // above are added whether or not one is required.
        if (checkIsNeedAttend(mStateClass) && pLocationOptionModel != null) {
            for (FileItem lFileItem : pLocationOptionModel.getFileItem()) {
                // The prefix has no separator, so "b.jpg" becomes "attend_attachb.jpg".
                lFileItem.setName("attend_attach" + lFileItem.getName());
            }
            lFileItems.addAll(pLocationOptionModel.getFileItem());
        }
        if (pFileItems != null) {
            lFileItems.addAll(pFileItems);
        }
        return lFileItems;
    }


    /**
     * Turns the picker's keyed map into the three id lists. A list is replaced only when its key
     * appears in the map; keys other than 0, 1 and 2 are ignored.
     */
    private void getSendParamter(Map<Integer, LinkedHashMap<Long, String>> mHasSelectAllData) {
        if (mHasSelectAllData != null) {
            Set<Integer> key = mHasSelectAllData.keySet();
            for (Iterator<Integer> iterator = key.iterator(); iterator
                    .hasNext(); ) {
                int mItemKey = iterator.next();
                // The value is typed as HashMap, which works because each entry is declared as
                // LinkedHashMap.
                HashMap<Long, String> mItemData = mHasSelectAllData.get(mItemKey);
                switch (mItemKey) {
                    //是群组的数据
                    case 0:
                        Iterator<Long> lGroupKey = mItemData.keySet().iterator();
                        List<Long> mGroupId = new ArrayList<>();
                        while (lGroupKey.hasNext()) {
                            long mLog = lGroupKey.next();
                            mGroupId.add(mLog);
                        }
                        // The id order follows the key order of the returned LinkedHashMap.
                        assign_users_group = mGroupId;
                        break;
                    //是单位的数据
                    case 1:
                        Iterator<Long> lOrgKey = mItemData.keySet().iterator();
                        List<Long> mOrgId = new ArrayList<>();
                        while (lOrgKey.hasNext()) {
                            long mLog = lOrgKey.next();
                            mOrgId.add(mLog);
                        }
                        assign_users_org = mOrgId;
                        break;
                    //是个人的数据
                    case 2:
                        Iterator<Long> lKey = mItemData.keySet().iterator();
                        List<Long> mUserId = new ArrayList<>();
                        while (lKey.hasNext()) {
                            long mLog = lKey.next();
                            mUserId.add(mLog);
                        }

                        assign_users_user = mUserId;
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Joins every selected name across all kinds with single spaces in the map's key order; the
     * last character, the final space, is dropped.
     */
    private String getSelectUserFormations(Map<Integer, LinkedHashMap<Long, String>> mHasSelectAllData) {
        String user_names = "";
        // An empty map gives an empty string.
        if (!mHasSelectAllData.isEmpty()) {
            StringBuffer mNameSb = new StringBuffer();
            Set<Integer> key = mHasSelectAllData.keySet();
            for (Iterator<Integer> iterator = key.iterator(); iterator
                    .hasNext(); ) {
                int mItemKey = iterator.next();
                HashMap<Long, String> mItemData = mHasSelectAllData.get(mItemKey);
                Iterator mNameStr = mItemData.values().iterator();
                while (mNameStr.hasNext()) {
                    mNameSb.append(mNameStr.next() + " ");
                }
            }
            // With keys 0 {5:"G"} and 2 {7:"Ann"} the buffer holds "G Ann " and the result is "G
            // Ann".
            user_names = mNameSb.toString().substring(0, mNameSb.length() - 1);
        }
        return user_names;
    }


    /**
     * Parses the flow's nodes and keeps those whose level is in the list; a blank nodes string
     * gives an empty list. The model must be non-null, and the list must be non-null whenever
     * nodes exist.
     */
    public List<TaskFlowNodeModel> getFilterNodes(MyTaskFlow pTaskFlowDetailsModel, ArrayList<Integer> pIntegerArrayList) {
        List<TaskFlowNodeModel> lTaskFlowNodeModels = new ArrayList<>();
        if (StringUtils.isNotBlank(pTaskFlowDetailsModel.getNodes())) {
            List<TaskFlowNodeModel> mTaskFlowNodeModelList = TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(pTaskFlowDetailsModel.getNodes());
            for (TaskFlowNodeModel lTaskFlowNodeModel : mTaskFlowNodeModelList) {
                // contains works on boxed Integer, so levels match by value.
                if (pIntegerArrayList.contains(lTaskFlowNodeModel.getLevel())) {
                    lTaskFlowNodeModels.add(lTaskFlowNodeModel);
                }
            }
        }
        return lTaskFlowNodeModels;
    }

    /**
     * Returns null, not an empty list, when there is no model or the fields are blank; otherwise
     * only fields with input_enable equal to 1.
     */
    public List<MyTaskFlowCustomerFields> getFilterFields(MyTaskFlow pTaskFlowDetailsModel) {
        List<MyTaskFlowCustomerFields> lTaskFlowFieldModels = null;
        if (pTaskFlowDetailsModel != null && StringUtils.isNotBlank(pTaskFlowDetailsModel.getFields())) {
            lTaskFlowFieldModels = new ArrayList<>();
            List<MyTaskFlowCustomerFields> models = getFileList(pTaskFlowDetailsModel.getFields());
            for (MyTaskFlowCustomerFields lTaskFlowFieldModel : models) {
                if (lTaskFlowFieldModel != null) {
                    if (lTaskFlowFieldModel.getInput_enable() == 1) {
                        lTaskFlowFieldModels.add(lTaskFlowFieldModel);
                    }
                }
            }
        }
        return lTaskFlowFieldModels;
    }

    /**
     * True only for a non-null state whose next-node-assigner flag is set.
     */
    public boolean checkIsNeedNextAssign(StateClass pStateClass) {
        if (pStateClass != null) {
            if (pStateClass.isNeed_next_node_assigner()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for a non-null state whose need_attend flag is set.
     */
    public boolean checkIsNeedAttend(StateClass pStateClass) {
        if (pStateClass != null) {
            if (pStateClass.isNeed_attend()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the nodes one level past the flow's current level. With 4 nodes and current level 2
     * it returns the level-3 nodes; with current level 4 or more it returns null. Blank nodes give
     * an empty list.
     */
    public List<TaskFlowNodeModel> getNextNode(MyTaskFlow pTaskFlowDetailsModel) {
        List<TaskFlowNodeModel> lTaskFlowNodeModel = new ArrayList<>();
        if (pTaskFlowDetailsModel != null && StringUtils.isNotBlank(pTaskFlowDetailsModel.getNodes())) {
            List<TaskFlowNodeModel> lTaskFlowNodeModels = TaskFlowNodeModelHelper.nodeListWithCreateFlowDictionary(pTaskFlowDetailsModel.getNodes());
            if (lTaskFlowNodeModels != null) {
                int lCurrentLevel = pTaskFlowDetailsModel.getCurrent_level();
                int count = lTaskFlowNodeModels.size();
                // The cutoff compares the level with the list size, so it assumes levels run from
                // 1 up to the node count.
                if (lCurrentLevel >= count) {
                    lTaskFlowNodeModel = null;
                } else {
                    for (TaskFlowNodeModel pTaskFlowNodeModel : lTaskFlowNodeModels) {
                        // Every node at the next level is kept, so more than one can be returned.
                        if (pTaskFlowNodeModel.getLevel() == (lCurrentLevel + 1)) {
                            lTaskFlowNodeModel.add(pTaskFlowNodeModel);
                        }
                    }

                }
            }
        }
        return lTaskFlowNodeModel;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyBoardUtils.hideInputManager(this);
    }


    //编辑所有目标
    private Map<String, Object> getEditAllFormParameter(SendAllTaskFLowModel sendAllTaskFLowModel) {
        // All list values are sent as JSON strings; post_id, is_whole and the dates are sent as
        // they are.
        Map<String, Object> mAllFormParameter = new HashMap<>();
        mAllFormParameter.put("post_id", sendAllTaskFLowModel.getPost_id());
        // attach_ids lists the files already on the server to keep; new files go separately as the
        // upload list.
        mAllFormParameter.put("attach_ids", JSON.toJSONString(sendAllTaskFLowModel.getmSerViceFile()));
        mAllFormParameter.put("nodes", JSON.toJSONString(sendAllTaskFLowModel.getNodes()));
        mAllFormParameter.put("fields", JSON.toJSONString(sendAllTaskFLowModel.getFields()));
        // is_whole is the "true" or "false" string set in sendEditTaskFlow.
        mAllFormParameter.put("is_whole", sendAllTaskFLowModel.getIs_whole());
        mAllFormParameter.put("startdate", sendAllTaskFLowModel.getStartdate());
        mAllFormParameter.put("enddate", sendAllTaskFLowModel.getEnddate());
        // Each copy-user key is added only for a non-empty list, so a kind with no selection is
        // absent from the request.
        if (CollectionUtils.isNotEmpty(sendAllTaskFLowModel.getCopy_users_user())) {
            mAllFormParameter.put("copy_users_user", JSON.toJSONString(sendAllTaskFLowModel.getCopy_users_user()));
        }
        if (CollectionUtils.isNotEmpty(sendAllTaskFLowModel.getCopy_users_group())) {
            mAllFormParameter.put("copy_users_group", JSON.toJSONString(sendAllTaskFLowModel.getCopy_users_group()));
        }
        if (CollectionUtils.isNotEmpty(sendAllTaskFLowModel.getCopy_users_org())) {
            mAllFormParameter.put("copy_users_org", JSON.toJSONString(sendAllTaskFLowModel.getCopy_users_org()));
        }
        return mAllFormParameter;
    }

    //编辑Node
    private Map<String, Object> getEditNodeParameter(SendAllTaskFLowModel sendAllTaskFLowModel) {
        // Node edit sends only the post id and the node list as JSON.
        Map<String, Object> mNodeParameter = new HashMap<>();
        mNodeParameter.put("post_id", sendAllTaskFLowModel.getPost_id());
        mNodeParameter.put("nodes", JSON.toJSONString(sendAllTaskFLowModel.getNodes()));
        return mNodeParameter;
    }

    /**
     * 字符串转对应的 List
     */
    private List<MyTaskFlowCustomerFields> getFileList(String filesJson){
        // Parses a JSON array of field objects into models; a blank string gives an empty list,
        // never null.
        List<MyTaskFlowCustomerFields> files = new ArrayList<>();
        if (StringUtils.isNotBlank(filesJson)) {
            // Uses fastjson's JSONArray.parseArray on the raw string; a parsed null or empty array
            // also gives an empty list.
            JSONArray fileArray = JSONArray.parseArray(filesJson);
            if (fileArray != null && fileArray.size() > 0) {
                for (int i = 0; i < fileArray.size(); i++) {
                    JSONObject fileObject = fileArray.getJSONObject(i);
                    // Null entries in the array are skipped, so the result may have fewer items
                    // than the array.
                    if (fileObject != null) {
                        files.add(MyTaskFlowFieldsHelper.taskFlowFieldsWithDictionary(fileObject));
                    }
                }
            }
        }
        return files;
    }
}
