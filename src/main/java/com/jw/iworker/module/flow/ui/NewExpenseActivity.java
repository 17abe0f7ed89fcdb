/*
 * Screen for writing an expense claim (type 3, request type "afr") or a fee application (type 14,
 * "feeapply"), either new or as an edit of an existing flow, and sending it to the server with its
 * attachments. initView binds the rows and listeners. initEvent reads the intent and, on the edit
 * path, copies a MyFlow from the application object into the fields through upDataExpenseUI.
 * initData then loads fee types from Realm, departments after an org-change check, and the
 * approval chain, and fills in the dates. Pickers and other screens write back into the shared
 * fields. sendExpends validates them, getParam gathers them, and getParamter maps them to request
 * keys and picks mSendUrl, so getParamter must run before the request is made.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BaseOptionElementsHelper;
import com.jw.iworker.db.Helper.BussinessPhaseHelper;
import com.jw.iworker.db.Helper.CreateFlowConfigHelper;
import com.jw.iworker.db.Helper.DraftHelper;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.BaseOption;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyExpenseDetail;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.CreateFlowConfig;
import com.jw.iworker.entity.CreateFlowConfigEntry;
import com.jw.iworker.entity.DraftModel;
import com.jw.iworker.entity.ExpenseParam;
import com.jw.iworker.entity.Parameter;
import com.jw.iworker.help.NumberKeyBoardHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.publicModule.ui.MoreExpenseDetailsActivity;
import com.jw.iworker.module.workplan.ui.DraftListActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.LoadFileAndImageView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewExpenseActivity extends BaseActivity implements View.OnClickListener {
    /** input and output data key */
    public static final String TO_AFR = "isTOAFR";
    /**
     * Result code handed to setResult after a successful send, so the caller can tell that the
     * form was submitted.
     */
    private static int RESOUT_CODE = RESULT_OK;
    /**access control */
    private boolean mIsEditExpense; // 判断是编辑还是新建
    private MaterialDialog mMaterialDialog;
    /**main view*/
    private AtEditText mAtEditText;
    private LoadFileAndImageView mLoadFileAndImageView;
    /**View axis data*/
    private ContentRelativeLayout mCountBtn;            // 金额
    private ContentRelativeLayout mTypeBtn;             // 类型
    private ContentRelativeLayout mDepartmentBtn;       // 承担部门
    private ContentRelativeLayout mFlowBtn;             // 流程
    private ContentRelativeLayout mStartTimeBtn;        // 开始时间
    private ContentRelativeLayout mEndTimeBtn;          // 结束时间
    private ContentRelativeLayout mConnectProjectBtn;   // 关联项目
    private ContentRelativeLayout mConnectCustomerBtn;  // 关联客户
    private ContentRelativeLayout mConnectBusinessBtn;  // 关联商机
    private ContentRelativeLayout mDetailsBtn;          // 明细
    /**controls */
    private WheelViewHelper mWheelStartTimeViewHelper;
    private WheelViewHelper mWheelEndTimeViewHelper;
    private WheelViewHelper mWheelViewHelper;
    private NumberKeyBoardHelper mNumberKeyBoardHelper;
    private View mBottomLayout;
    /** data property*/
    private int mExpenseTypeId;             // controls id
    private String mExpenseTypeName;        // controls name
    /**
     * Department id sent as "pay_org". It is filled from the edited flow, from a name match or the
     * user's own department in translateDates, or from the department wheel.
     */
    private long mOrgSelectId;              // controls id
    private String mOrgSelectName;          // contorls name
    /**
     * Read only on the new path, through getUserDB. translateDates uses it to preselect the user's
     * department while no department name has been chosen.
     */
    private long mOrgId;                    // 当前用户所在部门的ID
    /**
     * Either 3 or 14 after initEvent. It picks the send URL, the details label and the statusName
     * text used in the progress and success messages.
     */
    private int type;
    /**
     * Sent as "type" to requestFlowConfig, so the approval chain shown matches the kind of form.
     */
    private String paramType = "afr";
    private String mExpenseStartTime;       // 开始时间
    private String mExpenseEndTime;         // 结束时间
    /** List control data*/
    private List<SingleSelectInfo> mSingleSelectData = null;         // select venue
    /**
     * Department choices, rebuilt by translateDates and sorted by each organization's order. The
     * department callback indexes into this sorted list.
     */
    private List<SingleSelectInfo> mSingleSelectOrgData = new ArrayList<>();
    /**input and output data */
    private BaseOption mBaseAllBaseOptionsModel;
    /**
     * Amount without the currency sign. It is empty until entered, and sendExpends rejects empty
     * or "0.00".
     */
    private String mExpendMoneyStr = "";
    /**
     * Takes precedence over mPostId in getParamter. A positive value sends "link_feeapply" with
     * the create URL instead of an edit.
     */
    private long mApplyPostId = 0;        // 报销关联费用申请的ID
    /**
     * -1 marks a new form. A positive id makes getParamter send "post_id" and the server
     * attachment ids to the edit URL.
     */
    private long mPostId = -1;
    /**
     * Starts as the "relecance_apptype" extra (0 project, 1 customer, 2 business in initEvent's
     * switch). upDataExpenseUI then overwrites it with the flow's own apptype, and it is also
     * passed as "type" to the details screen.
     */
    private int mApptype = 0;
    // 关联信息
    private long mFlowCustomerId;
    private long mFlowBusinessId;
    private long mFlowProjectId;
    private String mFlowCustomerName;
    private String mFlowBusinessName;
    private String mFlowProjectName;

    // Detailed information
    private List<MyExpenseDetail> expenseDetails;
    private Map<Integer, String> statusName = new HashMap<>();

    /**
     * Approval levels from the flow config response. The flow row stays disabled and shows nothing
     * until this list arrives.
     */
    private List<CreateFlowConfigEntry> mEntryList = new ArrayList<>();

    // 草稿赋值
    String mSendUrl = "";
    /**
     * 0 means the form did not come from a draft. Once a draft is chosen, its id is reused as the
     * draft's sign id, so saving again overwrites that draft instead of adding a new one. It also
     * makes upDataExpenseUI read the fee type as a plain integer rather than JSON.
     */
    private long mDraftTagId = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.act_expense_layout;
    }

    @Override
    protected void initView(){
        // 取消按钮
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // a new expense left with its text is kept as a draft (the drafts its start offers)
              if (type == 3 && !mIsEditExpense && StringUtils.isNotBlank(mAtEditText.getEditText())) {
                  draftDictionary();
              }
              finish();
            }
        });

        // 发送报销按钮
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendExpends();
            }
        });

        mBottomLayout = findViewById(R.id.bottom_view);
       // 输入报销内容
        mAtEditText = (AtEditText)findViewById(R.id.atEditText);

        // 输入金额Btn
        mCountBtn = (ContentRelativeLayout)findViewById(R.id.expense_money);
        // 输入类型Btn
        mTypeBtn = (ContentRelativeLayout)findViewById(R.id.expense_type);
        // 输入部门Btn
        mDepartmentBtn = (ContentRelativeLayout)findViewById(R.id.expense_depatrment);
        // 输入流程Btn
        mFlowBtn = (ContentRelativeLayout)findViewById(R.id.expense_flow);
        // 输入开始时间Btn
        mStartTimeBtn = (ContentRelativeLayout)findViewById(R.id.expense_start_time);
        // 输入结束时间Btn
        mEndTimeBtn = (ContentRelativeLayout)findViewById(R.id.expense_end_time);
        // 输入关联项目
        mConnectProjectBtn = (ContentRelativeLayout)findViewById(R.id.expense_project);
        // 输入关联客户
        mConnectCustomerBtn = (ContentRelativeLayout)findViewById(R.id.expense_customer);
        // 输入关联商机
        mConnectBusinessBtn = (ContentRelativeLayout)findViewById(R.id.expense_business);
        // Link rows the user has no permission for are hidden. Their ids stay 0 unless prefilled
        // from the intent or a flow, and they are still sent.
        if(!PermissionUtils.isProjectVisible()){
            mConnectProjectBtn.setVisibility(View.GONE);
        }
        if(!PermissionUtils.isCustomerVisible()){
            mConnectCustomerBtn.setVisibility(View.GONE);
        }
        if(!PermissionUtils.isBusinessVisible()){
            mConnectBusinessBtn.setVisibility(View.GONE);
        }
        // 跳转到详细报销
        mDetailsBtn = (ContentRelativeLayout)findViewById(R.id.expense_details);
        // 加载文件和图片
        mLoadFileAndImageView = (LoadFileAndImageView)findViewById(R.id.loadfile);

        // click event
        mCountBtn.setOnClickListener(this);
        mTypeBtn.setOnClickListener(this);
        mDepartmentBtn.setOnClickListener(this);
        mFlowBtn.setOnClickListener(this);
        mStartTimeBtn.setOnClickListener(this);
        mEndTimeBtn.setOnClickListener(this);
        mConnectProjectBtn.setOnClickListener(this);
        mConnectCustomerBtn.setOnClickListener(this);
        mConnectBusinessBtn.setOnClickListener(this);
        mDetailsBtn.setOnClickListener(this);
        // Lets the attachment view start pickers from this screen. onActivityResult forwards
        // successful results other than request code 17 back to it.
        mLoadFileAndImageView.bindActivity(this);

        // 状态码表示
        statusName.put(3, "报销");
        statusName.put(14, "费用申请");

    }

    @Override
    protected void onDestroy() {
        if (mIsEditExpense && isFinishing()) {
            IworkerApplication.getInstance().setMyFlow(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        long apptyId = 0;
        long group_id = 0;
        String apptyName = "";
        // The post id defaults to 0 and the group id to -1. The group id is only read when its
        // extra exists.
        if (intent.hasExtra("apptype_postid")) {
            apptyId = intent.getLongExtra("apptype_postid", 0);
        }
        if (intent.hasExtra("apptype_groupid")) {
            group_id = intent.getLongExtra("apptype_groupid", -1);
        }
        if (intent.hasExtra("apptype_name")) {
            apptyName = intent.getStringExtra("apptype_name");
        }

        // 从关联对象进入时预填关联信息
        if (getIntent().hasExtra("relecance_apptype")) {
            mApptype = intent.getIntExtra("relecance_apptype", -1);

            // 按关联类型赋值对应的ID和名称
            switch (mApptype) {
                case 0:
                     mFlowProjectId = group_id;
                     mFlowProjectName = apptyName;
                    break;
                case 1:
                     mFlowCustomerId = apptyId;
                     mFlowCustomerName = apptyName;
                    break;
                case 2:
                     mFlowBusinessId = apptyId;
                     mFlowBusinessName = apptyName;
                    break;

            }
        }

        // A normal request
        mPostId = getIntent().getLongExtra("extra.param.id.key",-1);
        // New form: the user's department is loaded before the department list is built, so it can
        // be preselected. The "type" extra must hold an ExpenseType; it is compared by its display
        // text, and anything other than the expense label becomes a fee application.
        if (mPostId == -1 && !intent.getBooleanExtra(TO_AFR, false)) {
            getUserDB();
            ExpenseType mExpenseType = (ExpenseType)intent.getSerializableExtra("type");
            if (mExpenseType.getValue().equals("报销")) {
                type = 3;
                paramType = "afr";
            } else {
                type = 14;
                paramType = "feeapply";
            }

            setText(mExpenseType.getValue());
        } else {
            // Edit path: the form is filled from the flow held by the application object, and that
            // flow must be non-null here.
            MyFlow mFlowDetailsInfo = IworkerApplication.getInstance().getMyFlow();
            // The handoff slot is cleared in onDestroy once the screen finishes, so a recreated
            // screen reads it again. The edit path relies on it having been set before launch.
            mIsEditExpense = true;
            boolean isTOAFR = false;
            // mApptype at this point still holds the relation extra, so TO_AFR is honoured only
            // when that extra is 3.
            if (mApptype == 3) {
                isTOAFR = intent.getBooleanExtra(TO_AFR, false);
            }
            upDataExpenseUI(mFlowDetailsInfo, isTOAFR);
        }

        if(type == 3){
            mDetailsBtn.setLeftTextViewText("报销明细");
        }

        // The keyboard reports a string with the fullwidth yen sign U+FFE5, and only the part
        // after it is kept. For example, "￥12.50" stores "12.50" and shows the full text. A string
        // without the sign changes nothing.
        mNumberKeyBoardHelper = new NumberKeyBoardHelper(this,mBottomLayout,mIsEditExpense,0,new NumberKeyBoardHelper.Callback() {
            @Override
            public void callback(String moneyStr) {
                //处理moneyStr，剔除￥符号
                if (moneyStr != null && moneyStr.contains("\uffe5")) {
                    mExpendMoneyStr = moneyStr.split("\uffe5")[1];
                    mCountBtn.setRightTextViewText(moneyStr);
                    mCountBtn.setRightTextColor(getResources().getColor(R.color.colorPrimary));
                }

            }

            @Override
            public void complete() {

            }
        });
        // One wheel is shared by the fee-type and department rows, and onClick swaps its callback
        // before each use.
        mWheelViewHelper = new WheelViewHelper(this,mBottomLayout);
        // Stays disabled until requestFlowConfig gets a response, so an empty chain is never
        // opened.
        mFlowBtn.setEnabled(false);
        mAtEditText.setFragmentActivity(this);
    }

    @Override
    protected void initData() {
        List<BaseOption> lBaseAllBackSectionModels = null;
        // Only the first stored MyBaseAll row is read. With no rows, no fee types are offered.
        if(DbHandler.RealmDataCount(MyBaseAll.class)>0){
           MyBaseAll myBaseAll =  DbHandler.findAll(MyBaseAll.class).get(0);
            if(myBaseAll !=null){
                lBaseAllBackSectionModels = myBaseAll.getBase_options();
            }
        }

        if(lBaseAllBackSectionModels != null){
            // Does not stop at the first match, so the last "afr" option wins.
            for (int i=0;i<lBaseAllBackSectionModels.size();i++){
                if(lBaseAllBackSectionModels.get(i).getType().equals("afr")){
                    mBaseAllBaseOptionsModel = lBaseAllBackSectionModels.get(i);
                }
            }
        }

        initSingleSelectData();
        // A successful check with "ret" true and a failed request both rebuild the department list
        // from local organizations with status 1. A success with "ret" false leaves the list as it
        // was.
        NetworkProcessAPI.checkOrgChange(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response != null && response.getBoolean("ret")){
                    List<MyOrganization> lOrgInfoData = DbHandler.findAllWithEqual(MyOrganization.class,"status",1L);
                    translateDates(lOrgInfoData);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                List<MyOrganization> lOrgInfoData = DbHandler.findAllWithEqual(MyOrganization.class,"status",1L);
                translateDates(lOrgInfoData);
            }
        });
        requestFlowConfig();
        // Runs after upDataExpenseUI, so edited dates are kept and only missing dates default to
        // today.
        controlsAssignment();
        // Only a new expense claim offers the drafts, and only when DraftHelper reports matching
        // draft data. Confirming opens the draft list with request code 232.
        if (type==3&&mPostId==-1&&DraftHelper.compareDraftData(DraftHelper.DraFtType.expense)){
            PromptManager.showMessageWithBtnDialog(this, getString(R.string.is_well_notify), getString(R.string.is_create_expense_no_send), new OnDialogClickInvoke() {
                @Override
                public void onPositiveInvoke() {
                    stagMessage();
                }

                @Override
                public void onNegativeInvoke() {

                }
            });
        }
    }

    // controls assignment
    private void controlsAssignment() {
        //Time controls
        mWheelStartTimeViewHelper = new WheelViewHelper(this, mBottomLayout);
        mWheelStartTimeViewHelper.setCallBack(mTimeStartSelectCallBack);
        mWheelEndTimeViewHelper = new WheelViewHelper(this, mBottomLayout);
        mWheelEndTimeViewHelper.setCallBack(mTimeEndSelectCallBack);
        // Dates are held as text in the pattern "yyyy年M月d日". getParam and setTaskSelectTime parse
        // them with the same pattern.
        mExpenseStartTime = mExpenseStartTime != null ? mExpenseStartTime : DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日");
        mExpenseEndTime = mExpenseEndTime != null ? mExpenseEndTime : DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日");
        mStartTimeBtn.setRightTextViewText((mExpenseStartTime != null ? mExpenseStartTime : DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日")) + " " + DateUtils.dateStringToWeek(mExpenseStartTime));
        mEndTimeBtn.setRightTextViewText((mExpenseEndTime != null ? mExpenseEndTime : DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日")) + " " + DateUtils.dateStringToWeek(mExpenseEndTime));

        //Other controlled assignment
        mConnectCustomerBtn.setRightTextViewText(StringUtils.isNotBlank(mFlowCustomerName) ? mFlowCustomerName : "");
        mConnectBusinessBtn.setRightTextViewText(StringUtils.isNotBlank(mFlowBusinessName) ? mFlowBusinessName : "");
        mConnectProjectBtn.setRightTextViewText(StringUtils.isNotBlank(mFlowProjectName) ? mFlowProjectName : "");
    }

    // 审核流程配置以及审核流
    private void requestFlowConfig() {
        Map<String ,Object> mConfigParamter = new HashMap<>();
        mConfigParamter.put("type",paramType);
        NetworkLayerApi.requestFlowConfig(mConfigParamter, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response != null){
                   CreateFlowConfig createFlowConfig = CreateFlowConfigHelper.configPartWithJson(response);
                    mEntryList = createFlowConfig.getEntrys();
                    mFlowBtn.setRightTextViewText(getFlowConfigInfo());
                    mFlowBtn.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Only the first approval level is listed: approver names are joined with commas and the
     * trailing comma is removed. For example, two approvers A and B give "A,B", and an empty chain
     * gives "".
     */
    private String getFlowConfigInfo() {
        StringBuilder mStringBuilder = new StringBuilder();
        if(CollectionUtils.isNotEmpty(mEntryList)) {
            CreateFlowConfigEntry mEntry = mEntryList.get(0);
            if (CollectionUtils.isNotEmpty(mEntry.getAudit_user())) {
                for (MyUser mUserModel : mEntry.getAudit_user()) {
                  mStringBuilder.append(UserManager.getName(mUserModel)).append(",");
                }
            }
        }
        if (mStringBuilder.toString().endsWith(",")) {
            mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
        }
        return mStringBuilder.toString();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // 点击输入金额
            case R.id.expense_money:
                // The system keyboard is hidden first so it does not cover the custom number
                // keyboard drawn in the bottom layout.
                KeyBoardUtils.hideInputManager(this);
                mNumberKeyBoardHelper.showKeyBoardMenu();
                break;
            // 点击输入类型
            case R.id.expense_type:
                if(!CollectionUtils.isEmpty(mSingleSelectData)) {
                    mWheelViewHelper.setSingleSelectStrings(mSingleSelectData);
                    // Rebinds the shared wheel to the fee-type data and callback, because the
                    // department row reuses the same wheel.
                    mWheelViewHelper.setTime("", 1, 2);
                    mWheelViewHelper.setCallBack(mSingleSelectCallBack);
                    mWheelViewHelper.showSelectDialog();
                }else {
                    ToastUtils.showShort("数据获取失败,建议退出账号重新登录!");
                }
                break;
            // 点击部门
            case R.id.expense_depatrment:
                if(!CollectionUtils.isEmpty(mSingleSelectOrgData)){
                    mWheelViewHelper.setSingleSelectStrings(mSingleSelectOrgData);
                    mWheelViewHelper.setTime("",1,2);
                    mWheelViewHelper.setCallBack(mSingleOrgSelectCallBack);
                    mWheelViewHelper.showSelectDialog();
                }else{
                    ToastUtils.showShort("数据获取失败,建议退出账号重新登录!");
                }
                break;
            // click submit information flow
            case R.id.expense_flow:
                // Flattens every level into one MyFlowAudit per approver, each with state 0. The
                // list goes through the application object, and the level count is the number of
                // config entries.
                if(CollectionUtils.isNotEmpty(mEntryList)) {
                    List<MyFlowAudit> mListAuditEntrys = new ArrayList<>();
                    for(CreateFlowConfigEntry mEntry:mEntryList) {
                        if(CollectionUtils.isNotEmpty(mEntry.getAudit_user())) {
                            for (MyUser mUserModel : mEntry.getAudit_user()) {
                                MyFlowAudit mAuditEntrys = new MyFlowAudit();
                                mAuditEntrys.setAudit_type(mEntry.getAudit_type());
                                mAuditEntrys.setLevel(mEntry.getLevel());
                                mAuditEntrys.setUser(mUserModel);
                                mAuditEntrys.setState(0);
                                mListAuditEntrys.add(mAuditEntrys);
                            }
                        }
                    }
                    Intent intent = new Intent(this,FlowImageActivity.class);
                    intent.putExtra("level",mEntryList.size());
                    intent.putExtra("currentlevel",0);
                    IworkerApplication.getInstance().setFlowMyFlowAudit(mListAuditEntrys);
                    startActivity(intent);
                }
                break;
            // 点击开始时间
            case R.id.expense_start_time:
                // The dialog is dismissed before setTime, so reopening starts from the stored date
                // rather than from a previous scroll.
                mWheelStartTimeViewHelper.disSelectDialog();
                mWheelStartTimeViewHelper.setTime(mExpenseStartTime,3,1);
                mWheelStartTimeViewHelper.showSelectDialog();
                break;
            // 点击结束时间
            case R.id.expense_end_time:
                mWheelEndTimeViewHelper.disSelectDialog();
                mWheelEndTimeViewHelper.setTime(mExpenseEndTime,3,1);
                mWheelEndTimeViewHelper.showSelectDialog();
                break;
            // 点击报销明细
            case R.id.expense_details:
                // The details are copied into an ArrayList so they can travel as one serializable
                // extra. The total is sent as a double: a blank amount becomes "0", and any yen
                // sign is removed before parsing.
                Intent it_Details = new Intent();
                if(!CollectionUtils.isEmpty(expenseDetails)){
                    ArrayList<MyExpenseDetail> array = new ArrayList<>();
                    array.addAll(expenseDetails);
                    it_Details.putExtra("extra.param.obj.key",array);
                }
                it_Details.putExtra("isEdit",true);
                it_Details.putExtra("type", mApptype);
                String moneyNumber = mExpendMoneyStr;
                if(StringUtils.isBlank(moneyNumber)){
                    moneyNumber += "0";
                }else{
                    moneyNumber = moneyNumber.replace("\uffe5", "");
                }
                it_Details.setClass(NewExpenseActivity.this,MoreExpenseDetailsActivity.class);
                it_Details.putExtra("expense_all_money",Double.parseDouble(moneyNumber));
                startActivityForResult(it_Details,177);
                break;
            // 点击关联项目
            case R.id.expense_project:
                // All three link pickers use the same screen and request code 161. Only the type
                // extra differs (5 here, 4 for customers, 13 for business). onActivityResult tells
                // the results apart by result code.
                Intent intentP = new Intent();
                intentP.setClass(NewExpenseActivity.this, MyPPCActivity.class);
                intentP.putExtra("extra.param.type.key",5);
                intentP.putExtra("extra.param.obj.key",(long)1);
                startActivityForResult(intentP,161);
                break;
            // 点击关联客户
            case R.id.expense_customer:
                Intent intentC = new Intent();
                intentC.setClass(NewExpenseActivity.this, MyPPCActivity.class);
                intentC.putExtra("extra.param.type.key",4);
                intentC.putExtra("extra.param.obj.key",(long)1);
                startActivityForResult(intentC,161);
                break;
            // 点击关联商机
            case R.id.expense_business:
                Intent intentB = new Intent();
                intentB.setClass(NewExpenseActivity.this, MyPPCActivity.class);
                intentB.putExtra("extra.param.type.key", 13);
                intentB.putExtra("extra.param.obj.key",(long)1);
                startActivityForResult(intentB, 161);
                break;
            default:
                break;
        }
    }

    /**
     * 是否开始时间
     */
    public void setTaskSelectTime(boolean isStartTime){
        String format = "yyyy年M月d日";
        long startTimeEnter = DateUtils.format(mExpenseStartTime, format);
        long endTimeEnter = DateUtils.format(mExpenseEndTime, format);
            if (isStartTime) {
                //如果 起始时间要大于结束时间 结束时间则自己刷新赋值
                if (startTimeEnter > endTimeEnter) {
                    mExpenseEndTime = mExpenseStartTime;
                    mEndTimeBtn.setRightTextViewText(mExpenseEndTime + " "
                            + DateUtils.dateStringToWeek(mExpenseEndTime));
                }
        } else {
                //如果 结束时间要小于开始时间 起始时间则自己刷新赋值
            if (endTimeEnter < startTimeEnter) {
                mExpenseStartTime = mExpenseEndTime;
                mStartTimeBtn.setRightTextViewText(mExpenseStartTime + " "
                        + DateUtils.dateStringToWeek(mExpenseStartTime));
            }
        }
    }

    //Create Select View Select UI Data
    private void initSingleSelectData() {
        if(mBaseAllBaseOptionsModel != null){
            RealmList<MyBusinessPhase> myBusinessPhases = BaseOptionElementsHelper.parseBusinessPhase(mBaseAllBaseOptionsModel.getElements());
            List<MyBusinessPhase> mTypeList ;
            if (!CollectionUtils.isEmpty(myBusinessPhases)) {
                mTypeList = new ArrayList<>();
                for (MyBusinessPhase mBaseAllElementsModel :myBusinessPhases) {
                    if(mBaseAllElementsModel.getState() ==1){
                        mTypeList.add(mBaseAllElementsModel);
                    }
                }

                if (CollectionUtils.isNotEmpty(mTypeList)) {

                    mSingleSelectData = new ArrayList<SingleSelectInfo>();
                    for (int i = 0; i < mTypeList.size();
                         i++) {
                        MyBusinessPhase option = mTypeList.get(i);
                        SingleSelectInfo mSingleSelectInfo;
                        // If the stored id matches no active option, nothing is marked and the
                        // type row keeps whatever text it had.
                        if (mExpenseTypeId > 0) {
                            if (mExpenseTypeId == option.getId()) {
                                mExpenseTypeName = option.getName();
                                mSingleSelectInfo = new SingleSelectInfo(mExpenseTypeName, option.getId(), true);
                                mTypeBtn.setRightTextViewText(mTypeList.get(i).getName());
                                mExpenseTypeId = option.getId();
                            } else {
                                mSingleSelectInfo = new SingleSelectInfo(option.getName(), option.getId(), false);
                            }
                        } else {
                         if (i == 0) {
                             mExpenseTypeName = option.getName();
                             mExpenseTypeId = option.getId();
                             mTypeBtn.setRightTextViewText(mExpenseTypeName);
                             mSingleSelectInfo = new SingleSelectInfo(option.getName(), option.getId(), true);
                         } else {
                                 mSingleSelectInfo = new SingleSelectInfo(option.getName(), option.getId(), false);
                           }

                        }
                        mSingleSelectData.add(mSingleSelectInfo);
                    }
                }
            }
        }
    }

    /**
     * 显示部门
     * @param pOrgInfoDatas
     */
    private void translateDates(List<MyOrganization> pOrgInfoDatas) {
        if(CollectionUtils.isNotEmpty(pOrgInfoDatas)) {
            if(mSingleSelectOrgData!=null){
                mSingleSelectOrgData.clear();
            }
            for (MyOrganization mOrganization:pOrgInfoDatas) {
                SingleSelectInfo mSelectInfo;
                // In the name-matching mode, an entry is selected only when its name equals
                // mOrgSelectName, and mOrgSelectId is then taken from that organization.
                if(StringUtils.isNotBlank(mOrgSelectName)){
                    if(mOrgSelectName.equals(mOrganization.getName())) {
                        mSelectInfo = new SingleSelectInfo(mOrgSelectName,
                                Integer.parseInt(String.valueOf(mOrganization.getId())), true);
                        mDepartmentBtn.setRightTextViewText(mOrgSelectName);
                        mOrgSelectId = mOrganization.getId();
                        mSingleSelectOrgData.add(mSelectInfo);
                    }else{
                        mSelectInfo = new SingleSelectInfo();
                        if (mOrganization.getId() == 0){
                            mSelectInfo.setName("全公司");
                            mSelectInfo.setId(Integer.parseInt(String.valueOf(mOrganization.getId())));
                            mSelectInfo.setSelected(false);
                            mSelectInfo.setType(1);
                            mSelectInfo.setmObj(mOrganization);
                            mSelectInfo.setOrder(mOrganization.getOrder());
                            mSingleSelectOrgData.add(mSelectInfo);
                        }else {
                            mSelectInfo.setName(mOrganization.getName());
                            mSelectInfo.setId(Integer.parseInt(String.valueOf(mOrganization.getId())));
                            mSelectInfo.setSelected(false);
                            mSelectInfo.setType(1);
                            mSelectInfo.setmObj(mOrganization);
                            mSelectInfo.setOrder(mOrganization.getOrder());
                            mSingleSelectOrgData.add(mSelectInfo);
                        }
                    }
                }else {
                    // 按当前用户所在部门选中
                    mSelectInfo = new SingleSelectInfo();
                    if (mOrganization.getId() == 0){
                        mSelectInfo.setName("全公司");
                        mSelectInfo.setId(Integer.parseInt(String.valueOf(mOrganization.getId())));
                        mSelectInfo.setType(1);
                        mSelectInfo.setmObj(mOrganization);
                        mSelectInfo.setOrder(mOrganization.getOrder());
                        // The first match also sets mOrgSelectName. On a later rebuild the name
                        // branch above is used instead of mOrgId.
                        if(mOrgId == mOrganization.getId()){
                            mSelectInfo.setSelected(true);
                            mOrgSelectName = mSelectInfo.getName();
                            mDepartmentBtn.setRightTextViewText(mOrgSelectName);
                            mOrgSelectId = mOrganization.getId();
                        }
                        mSingleSelectOrgData.add(mSelectInfo);
                    }else {
                        mSelectInfo.setName(mOrganization.getName());
                        mSelectInfo.setId(Integer.parseInt(String.valueOf(mOrganization.getId())));
                        mSelectInfo.setSelected(false);
                        mSelectInfo.setType(1);
                        mSelectInfo.setmObj(mOrganization);
                        mSelectInfo.setOrder(mOrganization.getOrder());
                        if (mOrgId == mOrganization.getId()) {
                            mSelectInfo.setSelected(true);
                            mOrgSelectName = mSelectInfo.getName();
                            mDepartmentBtn.setRightTextViewText(mOrgSelectName);
                            mOrgSelectId = mOrganization.getId();
                        }
                        mSingleSelectOrgData.add(mSelectInfo);
                    }
                }

            }
            // Sorting happens after the list is built, so the index the wheel reports refers to
            // this sorted order.
            Collections.sort(mSingleSelectOrgData, new Comparator<SingleSelectInfo>() {
                @Override
                public int compare(SingleSelectInfo lhs, SingleSelectInfo rhs) {
                    return lhs.getOrder()- rhs.getOrder();
                }
            });
        }

    }

    /**
     * StartTime Time selection control
     */
     WheelViewHelper.SelectCallBack mTimeStartSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr,int selectIndex) {
            mExpenseStartTime = mTimeStr;
            mStartTimeBtn.setRightTextViewText(mExpenseStartTime + " "
                    + DateUtils.dateStringToWeek(mExpenseStartTime));
            setTaskSelectTime(true);
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    /**
     * EndTime Time selection control
     */
    WheelViewHelper.SelectCallBack mTimeEndSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr,int selectIndex) {
            mExpenseEndTime = mTimeStr;
            mEndTimeBtn.setRightTextViewText(mExpenseEndTime + " "
                    + DateUtils.dateStringToWeek(mExpenseEndTime));
            setTaskSelectTime(false);
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    /**
     * 选择部门
     */
       WheelViewHelper.SelectCallBack mSingleOrgSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr,int selectIndex) {
            int size = mSingleSelectOrgData.size();
            mOrgSelectId = mSingleSelectOrgData.get(selectIndex).getId();
            mOrgSelectName = mSingleSelectOrgData.get(selectIndex).getName();
            for (int i = 0; i < size; i++) {
                if (StringUtils.isNotBlank(mOrgSelectName) && mOrgSelectName.equals(mSingleSelectOrgData.get(i).getName())) {
                    mSingleSelectOrgData.get(i).setSelected(true);
                    mDepartmentBtn.setRightTextViewText(mSingleSelectOrgData.get(i).getName());
                } else {
                    mSingleSelectOrgData.get(i).setSelected(false);
                }
            }
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    /**
     * SelectView callback action
     */
    WheelViewHelper.SelectCallBack mSingleSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr,int selectIndex) {
            int size = mSingleSelectData.size();
            mExpenseTypeId = mSingleSelectData.get(selectIndex).getId();
            mExpenseTypeName = mSingleSelectData.get(selectIndex).getName();
            for (int i = 0; i < size; i++) {
                if (StringUtils.isNotBlank(mExpenseTypeName) && mExpenseTypeName.equals(mSingleSelectData.get(i).getName())) {
                    mSingleSelectData.get(i).setSelected(true);
                    mTypeBtn.setRightTextViewText(mSingleSelectData.get(i).getName());
                } else {
                    mSingleSelectData.get(i).setSelected(false);
                }
            }
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    /**
     * type expense
     */
    public enum ExpenseType {
        EXPENSE("报销"), EXPENSE_APPLY("费用申请");
        private final String value;

        private ExpenseType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    // Send Expend
    private void sendExpends() {
        if(StringUtils.isBlank(mAtEditText.getEditText())){
            ToastUtils.showShort("请输入内容");
        }else if(StringUtils.isBlank(mExpendMoneyStr) || "0.00".equals(mExpendMoneyStr)){
            ToastUtils.showShort("请输入金额");
        }else{
            sendExpendseForService(getParam());
        }
    }

    /**
     * Collects the form into one ExpenseParam. Dates are parsed back from the display pattern into
     * milliseconds; getParamter later divides them by 1000.
     */
    private ExpenseParam getParam() {
        ExpenseParam mExpenseParam = new ExpenseParam();
        mExpenseParam.setPostId(mPostId);
        mExpenseParam.setStatus(mAtEditText.getEditText());
        mExpenseParam.setAmount(mExpendMoneyStr);
        mExpenseParam.setStartdate(DateUtils.format(mExpenseStartTime, "yyyy年M月d日"));
        mExpenseParam.setEnddate(DateUtils.format(mExpenseEndTime, "yyyy年M月d日"));
        mExpenseParam.setFeetype(mExpenseTypeId);
        mExpenseParam.setExpenseOrgId(mOrgSelectId);
        mExpenseParam.setFiles(mLoadFileAndImageView.getFileItems());
        mExpenseParam.setmSerViceFils(mLoadFileAndImageView.getServiceFileItems());
        mExpenseParam.setType(type);
        mExpenseParam.setBusinessId(mFlowBusinessId);
        mExpenseParam.setCustomer_postid(mFlowCustomerId);
        mExpenseParam.setProject_postid(mFlowProjectId);
        mExpenseParam.setApplyPostId(mApplyPostId);
        mExpenseParam.setExpDetail(getApplyDetailStr());
        mExpenseParam.setAtUserIds(mAtEditText.getmAtUserIds());
        return mExpenseParam;
    }

    /**
     * Saves the unsent form as a draft. The id is the draft's existing id or the current time in
     * milliseconds, and the creation time is in seconds. The message is the same key map that
     * would be sent, written as JSON text.
     */
    private void draftDictionary() {
        DraftHelper draftHelper = new DraftHelper();
        if (mDraftTagId > 0) {
            draftHelper.setOnlySignId(mDraftTagId);
        } else {
            draftHelper.setOnlySignId(System.currentTimeMillis());
        }
        draftHelper.setCreateAt(System.currentTimeMillis() / 1000);
        draftHelper.setTitleSHow(mAtEditText.getEditText());
        // getParamter also resets mSendUrl here. This is harmless, because sending calls it again.
        JSONObject jsonObject = new JSONObject(getParamter(getParam()));
        draftHelper.setDraftMessage(jsonObject.toString());
        DraftModel draftModel = draftHelper.getDraftModel();
        if (draftModel != null) {
            draftHelper.writeOutExpenseFile(draftModel);
        }
    }

    /**
     * Request code 232 marks the draft list, and onActivityResult rebuilds the form from the
     * chosen draft.
     */
    private void stagMessage() {
        Intent intent = new Intent(this, DraftListActivity.class);
        intent.putExtra("draft_type", DraftListActivity.draFtType.expense);
        startActivityForResult(intent, 232);
    }

    /**
     * Shows a progress dialog, builds the key map and then posts it with the local files. The map
     * is built first because getParamter decides mSendUrl.
     */
    private void sendExpendseForService(ExpenseParam mExpenseParam) {
        mMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, "正在发送" + statusName.get(type));

        Map<String,Object> paramters = getParamter(mExpenseParam);

        NetworkLayerApi.requestCreateExpense(mSendUrl, paramters, mExpenseParam.getFiles(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(mMaterialDialog);
                if (response != null) {
                    String strMessage = "新建" + statusName.get(type) + "成功";
                    // An edit replaces the local record: the old MyFlow with the returned id is
                    // deleted before the parsed response is added.
                    if (mIsEditExpense) {
                        DbHandler.delete(MyFlow.class, response.getLongValue("id"));
                        strMessage = "保存成功";
                    }
                    ToastUtils.showShort(strMessage);
                    MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                    DbHandler.add(myFlow);
                    Intent inent = new Intent();
                    NewExpenseActivity.this.setResult(RESOUT_CODE, inent);
                    NewExpenseActivity.this.finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(mMaterialDialog);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                mAtEditText.onActivityResult(requestCode, data);
            } else {
                mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (data != null) {
            // Draft data Choose Box Return
            if (resultCode == RESULT_OK && requestCode == 232 && data.getExtras() != null) {
                DraftModel draftModel = (DraftModel) data.getExtras().getSerializable("back_data");
                mDraftTagId = draftModel.getId();
                MyFlow myFlow = DraftHelper.partFLowWithFileValue(draftModel);
                if (myFlow != null){
                    upDataExpenseUI(myFlow,true);
                    initSingleSelectData();
                    controlsAssignment();
                    NetworkProcessAPI.checkOrgChange(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if(response != null && response.getBoolean("ret")){
                                List<MyOrganization> lOrgInfoData = DbHandler.findAllWithEqual(MyOrganization.class,"status",1L);
                                translateDates(lOrgInfoData);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            List<MyOrganization> lOrgInfoData = DbHandler.findAllWithEqual(MyOrganization.class,"status",1L);
                            translateDates(lOrgInfoData);
                        }
                    });
                }
            }

            // Report detail return
            if (requestCode == 177) {
                    expenseDetails = (ArrayList<MyExpenseDetail>) data.getSerializableExtra("extra.param.obj.key");
                    if (CollectionUtils.isNotEmpty(expenseDetails)){
                        details(expenseDetails);
                    }
            }
            // Link pickers are told apart by result code. A project result may carry its customer,
            // which then overwrites the customer link.
            if (resultCode == Constants.BUSINESS_PARAMS_RESULT_CODE) {
                Parameter parameter = (Parameter) data.getParcelableExtra("extra.param.obj.key");
                mFlowBusinessName = parameter.getName();
                mConnectBusinessBtn.setRightTextViewText(mFlowBusinessName);
                mFlowBusinessId = parameter.getId();
            }else if(resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE){
                CustomerPassModel customerPassModel = (CustomerPassModel) data.getSerializableExtra("extra.param.obj.key");
                if(customerPassModel != null){
                    mFlowCustomerName = customerPassModel.getCustomer_name();
                    mConnectCustomerBtn.setRightTextViewText(mFlowCustomerName);
                    mFlowCustomerId = customerPassModel.getId();
                }
            }else if(resultCode == Constants.PROJECT_PARAMS_RESULT_CODE){
                ProjectPassModel projectPassModel = (ProjectPassModel) data.getSerializableExtra("extra.param.obj.key");
                if (projectPassModel != null){
                    if(mConnectProjectBtn !=null){
                        mFlowProjectName = projectPassModel.getProject_name();
                        mConnectProjectBtn.setRightTextViewText(mFlowProjectName);
                        mFlowProjectId = projectPassModel.getId();
                    }
                    CustomerPassModel customerPassModel = projectPassModel.getCustomerPassModel();
                    if (customerPassModel!=null){
                        mFlowCustomerName = customerPassModel.getCustomer_name();
                        mConnectCustomerBtn.setRightTextViewText(mFlowCustomerName);
                        mFlowCustomerId = customerPassModel.getId();
                    }
                }
            }
        }else {
            // When the details screen returns no data, the details are cleared and the count shows
            // 0.
            if (requestCode==177){
                if (expenseDetails!=null){
                    expenseDetails.clear();
                }
                mDetailsBtn.setRightTextViewText("0");
            }
        }

    }

    /**
     * Return table assignment
     *
     * @param expenseDetails
     */
    public void details(List<MyExpenseDetail> expenseDetails) {
        int i = 0;
        double newMoney = 0;
        StringBuffer sb = new StringBuffer();
        if (!CollectionUtils.isEmpty(expenseDetails)) {
            for (MyExpenseDetail ex : expenseDetails) {
                i++;
                newMoney += Double.parseDouble(ex.getAmount());
                sb.append(ex.getUsage() + ",");
            }
        }
        if (sb.length() > 0 && (sb.charAt(sb.length() - 1) != ' ' || sb.charAt(sb.length() - 1) != '\t')) {
            sb.deleteCharAt(sb.length() - 1);
        }
        final double detailMoney = newMoney;
        if (StringUtils.isNotBlank(mExpendMoneyStr)) {
            // Amounts are compared as exact doubles, so "42.50" and a sum of 42.5 count as equal.
            if (Double.parseDouble(mExpendMoneyStr) != newMoney) {
                PromptManager.showChangeExpenseDetail(this, "明细金额与总金额不一致,是否自动更新为明细金额总和", new PromptManager.PositiveHandle() {
                    @Override
                    public void clickSure() {
                        NewExpenseActivity.this.mExpendMoneyStr = String.valueOf(detailMoney);
                        mCountBtn.setRightTextViewText(mExpendMoneyStr);
                    }
                });
            }
        } else {
            mExpendMoneyStr = String.valueOf(detailMoney);
            mCountBtn.setRightTextViewText(mExpendMoneyStr);
        }
        mDetailsBtn.setRightTextViewText(i + "");
    }


    // 获取报销明细的json字符串
    private String getApplyDetailStr(){
        String details = "";
        if(CollectionUtils.isNotEmpty(expenseDetails)){
            int len = expenseDetails.size();
            JSONArray details_array;
            details_array = new JSONArray();
            for(int i=0; i<len; i++){
                JSONObject json=new JSONObject();
                MyExpenseDetail ex = expenseDetails.get(i);
                try {
                    json.put("usage", ex.getUsage());
                    json.put("amount", ex.getAmount());
                    json.put("begin_date", ex.getBegin_date());
                    json.put("end_date", ex.getEnd_date());
                    json.put("remark", ex.getRemark());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                details_array.add(json);
            }
            if(details_array!=null){
                details = details_array.toString();
            }
        }
        return details;
    }

    /**
     * Takes the first stored user whose id equals the saved user id. With no match, mOrgId stays
     * 0, which makes id 0 (the whole company) the preselected department.
     */
    private void getUserDB() {
        List<MyUser> mUser = DbHandler.findResultByNameValue(MyUser.class,"id", PreferencesUtils.getUserID(getBaseContext()));
        if (CollectionUtils.isNotEmpty(mUser)) {
            if(mUser.get(0)!= null){
                mOrgId = mUser.get(0).getOrg_id();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMaterialDialog!=null&&mMaterialDialog.isShowing()){
            mMaterialDialog.dismiss();
        }
    }

    /**
     * Maps an ExpenseParam to request keys, with dates in seconds. A business link adds relation
     * and link keys. The URL is chosen in order: a linked fee application creates, a post id
     * edits, otherwise create. For example, no apply id, post id 55 and type 14 send "post_id" 55
     * to the fee-application edit URL.
     */
    private Map<String, Object> getParamter(ExpenseParam mExpenseParam) {
        Map<String, Object> paramter = new HashMap<>();
        paramter.put("status",mExpenseParam.getStatus());
        paramter.put("feetype",mExpenseParam.getFeetype());
        paramter.put("startdate",String.valueOf(mExpenseParam.getStartdate()/1000));
        paramter.put("enddate",String.valueOf(mExpenseParam.getEnddate()/1000));
        paramter.put("pay_org",mExpenseParam.getExpenseOrgId());
        paramter.put("amount",mExpenseParam.getAmount());
        paramter.put("project",mExpenseParam.getProject_postid());
        paramter.put("customer",mExpenseParam.getCustomer_postid());
        paramter.put("entry",mExpenseParam.getExpDetail());
        paramter.put("at_user_ids", mExpenseParam.getAtUserIds());

        if(mExpenseParam.getBusinessId() >0){
            paramter.put("relation_type",2);
            paramter.put("relation_id",mExpenseParam.getBusinessId());
            paramter.put("link_type",3);
            paramter.put("link_data",mExpenseParam.getBusinessId());
        }

        if(mExpenseParam.getApplyPostId() >0 ){
            paramter.put("link_feeapply",mExpenseParam.getApplyPostId());
            mSendUrl = mExpenseParam.getType() == 3?URLConstants.getUrl(URLConstants.SEND_EXPENSE_URL):URLConstants.getUrl(URLConstants.SEND_EXPENSEAPPLY_URL);

        }else if(mExpenseParam.getPostId() >0){
            paramter.put("post_id",mExpenseParam.getPostId());
            // Only edits send the server-side attachment list, as JSON text. Newly picked files go
            // separately with the request.
            paramter.put("attach_ids", JSON.toJSONString(mExpenseParam.getmSerViceFils()));
            mSendUrl = mExpenseParam.getType() == 3?URLConstants.getUrl(URLConstants.EDI_EXPENSE_URL):URLConstants.getUrl(URLConstants.EDI_EXPENSEAPPLY_URL);
        }else{
            mSendUrl = mExpenseParam.getType() == 3?URLConstants.getUrl(URLConstants.SEND_EXPENSE_URL):URLConstants.getUrl(URLConstants.SEND_EXPENSEAPPLY_URL);

        }
        return paramter;
    }
    /**
     * Copies a flow into the form fields. It fills the type, amount, details, fee type, department
     * name and id, text, dates and links. The type and department rows are only refreshed later,
     * by initSingleSelectData and translateDates. Apptypes other than 3 and 14 get only the common
     * fields.
     */
    private void upDataExpenseUI(MyFlow mFlowDetailsInfo,boolean isTOAFR) {
        mPostId = mFlowDetailsInfo.getId();
        mApptype = mFlowDetailsInfo.getApptype();
        //加载文件和图片
        mLoadFileAndImageView.addFiles(mFlowDetailsInfo.getFiles());
        mLoadFileAndImageView.addPictures(mFlowDetailsInfo.getPictures());
        if (mApptype == 3) {
            if (isTOAFR) {
                setText("新建报销");
                mApplyPostId = mFlowDetailsInfo.getId();
            } else {
                setText("编辑报销");
            }
            type = 3;
            paramType = "afr";
            expenseDetails = mFlowDetailsInfo.getEntry();
            if (CollectionUtils.isNotEmpty(expenseDetails)) {
                mDetailsBtn.setRightTextViewText(String.valueOf(expenseDetails.size()));
            }
            mExpendMoneyStr = String.valueOf(mFlowDetailsInfo.getAfr_amount());
            // Flows from the server keep the fee type as JSON, while draft flows keep it as a bare
            // id, so mDraftTagId decides which parse is used.
            if (mDraftTagId<=0){
                if (StringUtils.isNotBlank(mFlowDetailsInfo.getAfr_fee_type())) {
                    MyBusinessPhase myBusinessPhase = BussinessPhaseHelper.businessPhaseWithDictionary(JSON.parseObject(mFlowDetailsInfo.getAfr_fee_type()));
                    if (myBusinessPhase != null) {
                        mExpenseTypeId = myBusinessPhase.getId();
                        mExpenseTypeName = myBusinessPhase.getName();
                    }
                }
            }else {
                if (StringUtils.isNotBlank(mFlowDetailsInfo.getAfr_fee_type())) {
                    mExpenseTypeId = Integer.parseInt(mFlowDetailsInfo.getAfr_fee_type());
                }
            }

            String payOrgId = mFlowDetailsInfo.getPay_org_id();
            // The department id arrives as text and is parsed only when present. The name is
            // copied either way, and translateDates later matches on it.
            if(payOrgId != null){
                mOrgSelectId = Long.parseLong(mFlowDetailsInfo.getPay_org_id());
            }
            mOrgSelectName = mFlowDetailsInfo.getPay_org_name();

        } else if (mApptype == 14) {
            setText("编辑费用申请");
            type = 14;
            paramType = "feeapply";
            mExpendMoneyStr = String.valueOf(mFlowDetailsInfo.getFeeapply_amount());
            expenseDetails = mFlowDetailsInfo.getEntry();
            if (CollectionUtils.isNotEmpty(expenseDetails)) {
                mDetailsBtn.setRightTextViewText(String.valueOf(expenseDetails.size()));
            }

            if (mFlowDetailsInfo.getFeeapply_fee_type() != null) {
                MyBusinessPhase myBusinessPhase = BussinessPhaseHelper.businessPhaseWithDictionary(JSON.parseObject(mFlowDetailsInfo.getFeeapply_fee_type()));
                if (myBusinessPhase != null) {
                    mExpenseTypeId = myBusinessPhase.getId();
                    mExpenseTypeName = myBusinessPhase.getName();
                }
            }
            if (mFlowDetailsInfo.getPay_org_id() != null) {
                mOrgSelectId = Long.parseLong(mFlowDetailsInfo.getPay_org_id());
            }
            mOrgSelectName = mFlowDetailsInfo.getPay_org_name();
        }

        mAtEditText.setEditText(mFlowDetailsInfo.getText());
        mCountBtn.setRightTextViewText(mExpendMoneyStr);
        mCountBtn.setRightTextColor(getResources().getColor(R.color.colorPrimary));
        // Dates are turned into the display pattern used by the wheels and by getParam.
        mExpenseStartTime = DateUtils.format(mFlowDetailsInfo.getStart_date(), "yyyy年M月d日");
        mExpenseEndTime = DateUtils.format(mFlowDetailsInfo.getEnd_date(), "yyyy年M月d日");

        //关联数据
        if (mFlowDetailsInfo.getCustomer() != null) {
            mFlowCustomerId = mFlowDetailsInfo.getCustomer().getId();
            mFlowCustomerName = mFlowDetailsInfo.getCustomer().getCustomer_name();
        }
        if (mFlowDetailsInfo.getProject() != null) {
            mFlowProjectId = mFlowDetailsInfo.getProject().getId();
            mFlowProjectName = mFlowDetailsInfo.getProject().getProject_name();
        }
        if (mFlowDetailsInfo.getBusiness() != null) {
            mFlowBusinessId = mFlowDetailsInfo.getBusiness().getId();
            mFlowBusinessName = mFlowDetailsInfo.getBusiness().getBusiness_name();
        }
    }
}
