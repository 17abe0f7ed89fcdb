/*
 * Records a new money-return entry or edits an existing one: amount, date, auditor, note, linked
 * customer and project, plus attachments. initView picks the mode. Edit mode needs no "new" extra
 * and a flow held on the application object, and it fills the rows from that flow. initData
 * applies any customer or project passed in the launch extras, sets the default date, then reads
 * the stored config to show rows and mark them required. Taps on the rows open pickers, and their
 * results come back through onActivityResult into the shared fields. Confirm runs
 * checkPostDataUsable, then createReturnMoney or updateReturnMoney; on success either one stores
 * the server's record locally, sets the result and finishes.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.SendBackBaseConfig;
import com.jw.iworker.db.model.New.SendBackConfig;
import com.jw.iworker.help.NumberKeyBoardHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.LoadFileAndImageView;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记回款
 */
public class NewReturnMoneyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Rebuilt on every tap of the date row and seeded with the current date, so the wheel opens on
     * the last picked value.
     */
    private WheelViewHelper mWheelViewHelper;
    private ContentRelativeLayout mReturnMoney;
    private ContentRelativeLayout mReturnTime;
    private ContentRelativeLayout mReturnPeople;
    private ContentRelativeLayout mReturnNotice;
    private ContentRelativeLayout mReturnProject;
    private ContentRelativeLayout mReturnCustomer;
    private ContentRelativeLayout mReturnBusiness;

    private LoadFileAndImageView mLoadFileAndImageView;
    /**
     * Amount text with any "￥" prefix already stripped by numberCallBack. An empty value blocks
     * submission in checkPostDataUsable.
     */
    private String returnMoney = "";
    private NumberKeyBoardHelper mNumberKeyBoardHelper;
    /**
     * Request codes used here: 17 for the auditor picker, 193 for the note editor and 161 for both
     * project and customer pickers. Any other OK result goes to the attachment view.
     */
    private static final int PEOPLE_REQUEST = 17;

    /**
     * Plain date in the "yyyy年M月d日" pattern, without the weekday suffix that is shown on screen.
     * prepareParams parses it back with the same pattern.
     */
    private String mReturnMoneyTime;
    /**
     * Zero means no customer is linked. The required-field check treats any value <= 0 as missing,
     * and prepareParams sends the value even when it is 0.
     */
    private long mBackCusomerId;
    private String mBackCusomerName;
    private long mBackProjectId;
    private String mBackProjectName;
    private Intent intent;
    private String mUserids;
    private String mUserName;
    /**
     * The three required flags are set only by controlPBCModel, and the permission checks at its
     * end clear the project and customer flags.
     */
    private boolean mMustProject = false;
    private boolean mMustCustomer = false;
    private boolean mMusetBz = false;
    /**
     * Starts true. Edit mode clears it when the record has no auditor, and initBaseAllConfig
     * overwrites it whenever a "backsection" config entry exists. It controls both the auditor
     * check and whether auditor_id is sent.
     */
    private boolean isMustCheck = true;
    private MyFlow mMyFlow;
    /**
     * A value > 0 sends the confirm button down the update path and adds post_id to the request
     * parameters.
     */
    private long mPostId;
    private boolean mIsEditReturnMoney;
    /**
     * Result passed to setResult after a successful create or update, so the caller can tell a
     * saved entry from a cancel.
     */
    private static int RESOUT_CODE = RESULT_OK;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_return_money;
    }

    @Override
    protected void initView() {
        // Cancel finishes with no result set.
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first. The mode comes from mPostId, not mIsEditReturnMoney, so
                // an edit flow whose id is 0 is posted as a new entry.
                if (checkPostDataUsable()){
                    if (mPostId > 0){
                        updateReturnMoney();
                    }else {
                        createReturnMoney();
                    }
                }
            }
        });
        mReturnMoney = findViewById(R.id.retrun_money_count);
        mReturnTime = findViewById(R.id.retrun_money_time);
        mReturnProject = findViewById(R.id.expense_project);
        // Project, customer, business and note rows start hidden. The edit data or the config
        // shows them again; the business row is never shown here.
        mReturnProject.setVisibility(View.GONE);
        mReturnCustomer = findViewById(R.id.expense_customer);
        mReturnCustomer.setVisibility(View.GONE);
        mReturnBusiness = findViewById(R.id.expense_business);
        mReturnBusiness.setVisibility(View.GONE);
        mReturnPeople = findViewById(R.id.retrun_money_people);
        mReturnNotice = findViewById(R.id.retrun_money_notice);
        mReturnNotice.setVisibility(View.GONE);
        mLoadFileAndImageView = findViewById(R.id.loadfile);
        //判断是新建回款还是编辑回款
        intent = getIntent();
        if (!intent.hasExtra("new")) {
            // The flow being edited is handed over through the application object and cleared in
            // onDestroy once the screen finishes, so a later launch does not pick up the same
            // record and a recreated screen reads it again. Edit mode needs both no "new" extra
            // and a non-null flow here.
            mMyFlow = IworkerApplication.getInstance().getMyFlow();
            if (mMyFlow != null) {
                mPostId = mMyFlow.getId();
                mIsEditReturnMoney = true;
                setText("编辑回款");
                // Reformats the stored back date into the same display pattern used for new
                // entries, so the date picker and prepareParams can parse it.
                mReturnMoneyTime = DateUtils.format(DateUtils.getDateTime(mMyFlow.getBack_date()), "yyyy年M月d日");
                returnMoney = String.valueOf(mMyFlow.getAmount());
                mReturnMoney.setRightTextViewText(returnMoney);
                mReturnNotice.setRightTextViewText(mMyFlow.getNote());
                if (mMyFlow.getAudit_user() != null) {
                    mUserids = String.valueOf(mMyFlow.getAudit_user().getId());
                    mUserName = mMyFlow.getAudit_user().getName();
                    mReturnPeople.setRightTextViewText(mUserName);
                } else {
                    // A record without an auditor hides the row and drops the auditor requirement.
                    // initBaseAllConfig can still bring both back.
                    mReturnPeople.setVisibility(View.GONE);
                    isMustCheck = false;
                }
                if (mMyFlow.getCustomer() != null) {
                    // The row is shown whenever the record has a customer, even if the config
                    // would leave it hidden. Only the permission checks in controlPBCModel can
                    // hide it again.
                    mReturnCustomer.setVisibility(View.VISIBLE);
                    mBackCusomerId = mMyFlow.getCustomer().getId();
                    mBackCusomerName = mMyFlow.getCustomer().getCustomer_name();
                    mReturnCustomer.setRightTextViewText(mBackCusomerName);
                }
                if (mMyFlow.getProject() != null) {
                    mReturnProject.setVisibility(View.VISIBLE);
                    mBackProjectId = mMyFlow.getProject().getId();
                    mBackProjectName = mMyFlow.getProject().getProject_name();
                    mReturnProject.setRightTextViewText(mBackProjectName);
                }
                mLoadFileAndImageView.addFiles(mMyFlow.getFiles());
                mLoadFileAndImageView.addPictures(mMyFlow.getPictures());
            }
        }else {
            setText(getString(R.string.is_new_return_money));
            mIsEditReturnMoney = false;
        }
    }


    @Override
    protected void onDestroy() {
        // The shared flow is cleared only in edit mode and only when the screen is truly
        // finishing. A configuration-change recreation keeps it so initView can read it again.
        if (mIsEditReturnMoney && isFinishing()) {
            IworkerApplication.getInstance().setMyFlow(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        mReturnMoney.setOnClickListener(this);
        mReturnTime.setOnClickListener(this);
        mReturnProject.setOnClickListener(this);
        mReturnCustomer.setOnClickListener(this);
        mReturnPeople.setOnClickListener(this);
        mReturnNotice.setOnClickListener(this);
        mLoadFileAndImageView.bindActivity(this);
        // The amount keyboard opens over the bottom view, gets the edit flag, and reports typed
        // values to numberCallBack. It relies on initView having already set mIsEditReturnMoney.
        mNumberKeyBoardHelper = new NumberKeyBoardHelper(this, findViewById(R.id.bottom_view),mIsEditReturnMoney,0,numberCallBack);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        long apptyId = 0;
        long group_id = 0;
        String apptyName = "";
        // Missing extras leave the ids at 0 and the name empty, which the required checks later
        // treat as "not selected".
        if (intent.hasExtra("apptype_postid")) {
            apptyId = intent.getLongExtra("apptype_postid", 0);
        }
        if (intent.hasExtra("apptype_groupid")) {
            group_id = intent.getLongExtra("apptype_groupid", -1);
        }
        if (intent.hasExtra("apptype_name")) {
            apptyName = intent.getStringExtra("apptype_name");
        }
        if (getIntent().hasExtra("relecance_apptype")) {
            int appType = intent.getIntExtra("relecance_apptype", -1);
            // Type 0 links a project using the group id. Type 1 links a customer using the post
            // id. Any other type is ignored. The rows' visibility is left to the config.
            switch (appType) {
                case 0:
                    mBackProjectId = group_id;
                    mBackProjectName = apptyName;
                    mReturnProject.setRightTextViewText(mBackProjectName);
                    break;
                case 1:
                    mBackCusomerId = apptyId;
                    mBackCusomerName = apptyName;
                    mReturnCustomer.setRightTextViewText(mBackCusomerName);
                    break;
                default:
                    break;
            }
        }
        // Keeps the date loaded in edit mode; otherwise uses today, formatted with the same
        // pattern prepareParams parses.
        mReturnMoneyTime = StringUtils.isBlank(mReturnMoneyTime) ? DateUtils.format(System.currentTimeMillis(), "yyyy年M月d日") : mReturnMoneyTime;
        // The weekday is appended for display only; mReturnMoneyTime keeps the plain date.
        mReturnTime.setRightTextViewText(mReturnMoneyTime + " " + DateUtils.dateStringToWeek(mReturnMoneyTime));
        // Config is applied last, so it can re-show the auditor row and override the isMustCheck
        // value set in edit mode.
        initBaseAllConfig();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retrun_money_count:
                mNumberKeyBoardHelper.showKeyBoardMenu();
                break;
            case R.id.retrun_money_time:
                mWheelViewHelper = new WheelViewHelper(NewReturnMoneyActivity.this, findViewById(R.id.bottom_view));
                mWheelViewHelper.setTime(mReturnMoneyTime, 3, 1);
                mWheelViewHelper.setCallBack(mTimeSelectCallBack);
                mWheelViewHelper.showSelectDialog();
                break;
            case R.id.retrun_money_notice:
                // The current note is passed in as the starting value, with a 500 character limit.
                // The edited text comes back under request code 193.
                String value = mReturnNotice.getText().toString();
                String title = "备注内容";
                Intent it_text = new Intent();
                if (StringUtils.isNotBlank(title)) {
                    it_text.putExtra("title", title);
                }
                if (StringUtils.isNotBlank(value)) {
                    it_text.putExtra("value", value);
                }
                it_text.putExtra("input_text_length", 500);
                it_text.setClass(this, EditInformationActivity.class);
                startActivityForResult(it_text, 193);
                break;
            case R.id.retrun_money_people:
                Intent lIntent = new Intent(this, SelectAtPeopleActivity.class);
                // Lets the user pick an auditor. The result carries the user id and name under the
                // keys read in onActivityResult.
                lIntent.putExtra("type", SelectAtPeopleActivity.DataSourceType.LOCAL_AUDITS);
                startActivityForResult(lIntent,PEOPLE_REQUEST);
                break;
            // Project and customer share request code 161. onActivityResult tells them apart by
            // the result code the picker returns.
            case R.id.expense_project:
                Intent intentP = new Intent();
                intentP.setClass(this, MyPPCActivity.class);
                intentP.putExtra("extra.param.type.key", 5);
                intentP.putExtra("extra.param.obj.key", 1L);
                startActivityForResult(intentP, 161);
                break;
            case R.id.expense_customer:
                Intent intentC = new Intent();
                intentC.setClass(this, MyPPCActivity.class);
                intentC.putExtra("extra.param.type.key", 4);
                intentC.putExtra("extra.param.obj.key", 1L);
                startActivityForResult(intentC, 161);
                break;
            default:
                break;
        }
    }


    //时间选择的回调
    WheelViewHelper.SelectCallBack mTimeSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String content, int flag) {
            // The picked string is stored as given; prepareParams later parses it with the
            // "yyyy年M月d日" pattern to build back_date.
            mReturnMoneyTime = content;
            mReturnTime.setRightTextViewText(mReturnMoneyTime + " " + DateUtils.dateStringToWeek(mReturnMoneyTime));
        }

        @Override
        public void dissmissCallBack() {
        }
    };

    private NumberKeyBoardHelper.Callback numberCallBack = new NumberKeyBoardHelper.Callback() {

        @Override
        public void callback(String number) {
            // A null value leaves the amount unchanged but still redisplays it. For example
            // "￥12.5" splits into "" and "12.5", so returnMoney becomes "12.5", while "12.5" is
            // kept as is.
            if (number != null) {
                if (number.contains("￥")) {
                    returnMoney = number.split("￥")[1];
                } else {
                    returnMoney = number;
                }
            }
            mReturnMoney.setRightTextViewText(returnMoney);
        }

        @Override
        public void complete() {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first block handles plain OK results: the note, the auditor, and anything else
        // forwarded to the attachment view.
        if (resultCode == RESULT_OK) {
            if (requestCode == 193) {
                if (data.getExtras() != null) {
                    String content = (String) data.getExtras().get("extra.param.obj.key");
                    if (StringUtils.isNotBlank(content)) {
                        mReturnNotice.setRightTextViewText(content);
                    }
                }
            } else if (requestCode == PEOPLE_REQUEST) {
                // The id is kept as a string; checkPostDataUsable parses it as a long and rejects
                // values <= 0.
                mUserids = data.getExtras().getString("extra.param.user.id.key");
                mUserName = data.getExtras().getString("extra.param.user.name.key");
                mReturnPeople.setRightTextViewText(mUserName);
            } else {
                mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The second block keys on result codes that the project and customer pickers return, and
        // ignores the business result. Both blocks can run for one result; for a 193 result both
        // apply the same note.
        if (data != null && resultCode != Constants.BUSINESS_PARAMS_RESULT_CODE) {
            if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE) {//客户
                CustomerPassModel customerPassModel = (CustomerPassModel) data.getSerializableExtra("extra.param.obj.key");
                if (customerPassModel != null) {
                    mBackCusomerName = customerPassModel.getCustomer_name();
                    mReturnCustomer.setRightTextViewText(mBackCusomerName);
                    mBackCusomerId = customerPassModel.getId();
                }
            } else if (resultCode == Constants.PROJECT_PARAMS_RESULT_CODE) {//项目
                ProjectPassModel projectPassModel = (ProjectPassModel) data.getSerializableExtra("extra.param.obj.key");
                if (projectPassModel != null) {
                    mBackProjectName = projectPassModel.getProject_name();
                    mReturnProject.setRightTextViewText(mBackProjectName);
                    mBackProjectId = projectPassModel.getId();
                    // Picking a project also replaces the linked customer with the project's own
                    // customer, when it has one.
                    CustomerPassModel projectCustomer = projectPassModel.getCustomerPassModel();
                    if (projectCustomer != null) {
                        mBackCusomerName = projectCustomer.getCustomer_name();
                        mReturnCustomer.setRightTextViewText(mBackCusomerName);
                        mBackCusomerId = projectCustomer.getId();
                    }
                }
            } else {
                if (requestCode == 193) {
                    if (data.getExtras() != null) {
                        String content = (String) data.getExtras().get("extra.param.obj.key");
                        if (StringUtils.isNotBlank(content)) {
                            mReturnNotice.setRightTextViewText(content);
                        }
                    }
                }
            }
        }
    }


    private void initBaseAllConfig() {
        // Only the first stored base config row is used. With none stored, the defaults set
        // earlier stay in force.
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        if (!CollectionUtils.isEmpty(myBaseAlls)) {
            MyBaseAll myBaseAll = myBaseAlls.get(0);
            if (myBaseAll != null) {
                RealmList<SendBackConfig> sendBackConfigs = myBaseAll.getBack_section();
                for (int i = 0; i < sendBackConfigs.size(); i++) {
                    SendBackConfig sendBackConfig = sendBackConfigs.get(i);
                    // Only "backsection" entries apply. If there are several, each one overwrites
                    // isMustCheck, so the last one decides.
                    if (sendBackConfig != null && sendBackConfig.getType().equals("backsection")) {
                        // A value of 1 makes the auditor required; any other value makes the
                        // auditor optional and hides the row.
                        isMustCheck = sendBackConfig.getIs_must_check() == 1;
                        if (isMustCheck) {
                            mReturnPeople.setVisibility(View.VISIBLE);
                        } else {
                            mReturnPeople.setVisibility(View.GONE);
                        }
                        controlPBCModel(sendBackConfig.getBack_base_config());
                    }
                }
            }
        }
    }

    private boolean checkPostDataUsable() {
        boolean isPost = false;
        // Checks run in order and stop at the first failure, so only one toast shows. For example,
        // a blank amount with no auditor reports only the amount.
        if (StringUtils.isBlank(returnMoney)) {
            ToastUtils.showShort("请输入回款金额内容");
        }else if (isMustCheck && (StringUtils.isBlank(mUserids) || Long.parseLong(mUserids) <= 0)) {
            ToastUtils.showShort("请选择审核人");
        }else if (mBackCusomerId <= 0 && mMustCustomer) {
            ToastUtils.showShort("请选择关联客户");
        }else if (mBackProjectId <= 0 && mMustProject) {
            ToastUtils.showShort("请选择关联项目");
        }else if ((StringUtils.isBlank(mReturnNotice.getText())) && mMusetBz) {
            ToastUtils.showShort("请填写备注信息");
        }else {
            isPost = true;
        }
        return isPost;
    }


    private void createReturnMoney(){
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        // The progress dialog is dismissed in both callbacks. A null response or an error leaves
        // the screen open with no message shown.
        NetworkLayerApi.createReturnMoney(prepareParams(), mLoadFileAndImageView.getFileItems(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PromptManager.dismissDialog(materialDialog);
                        if (response != null){
                            MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                            DbHandler.add(myFlow);
                            setResult(RESOUT_CODE);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PromptManager.dismissDialog(materialDialog);
                    }
                });
    }

    private void updateReturnMoney(){
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.updateReturnMoney(prepareParams(), mLoadFileAndImageView.getFileItems(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PromptManager.dismissDialog(materialDialog);
                        if (response != null){
                            // Deletes the stored copy by the id in the response before adding the
                            // freshly parsed record, so the local database holds one updated
                            // entry.
                            DbHandler.delete(MyFlow.class,response.getIntValue("id"));
                            MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                            DbHandler.add(myFlow);
                            setResult(RESOUT_CODE);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PromptManager.dismissDialog(materialDialog);
                    }
                });
    }

    private Map<String, Object> prepareParams() {
        Map<String, Object> params = new HashMap<>();
        // The date string is parsed with its display pattern, and the resulting value is divided
        // by 1000 before sending.
        params.put("back_date", DateUtils.format(mReturnMoneyTime, "yyyy年M月d日")/1000);
        params.put("back_amount", returnMoney);
        // Customer and project are always sent, as 0 when none is linked.
        params.put("customer", mBackCusomerId);
        params.put("note", mReturnNotice.getText());
        params.put("project", mBackProjectId);
        if (mPostId > 0) {
            params.put("post_id", mPostId);
        }
        // The auditor is sent only when required, so a picked auditor is dropped when isMustCheck
        // is false.
        if (isMustCheck){
            params.put("auditor_id", mUserids);
        }
        return params;
    }


    /**
     * Config can only show fields and mark them required. Only the permission checks below hide a
     * field and clear its required flag.
     */
    private void controlPBCModel(RealmList<SendBackBaseConfig> sendBackBaseConfigs) {
        // Only the names back_note, back_customer and back_project are matched; other entries are
        // ignored. A required entry also shows the red required marker.
        for (SendBackBaseConfig mBackBaseConfigModel : sendBackBaseConfigs) {
            if (mBackBaseConfigModel.getName().equals("back_note") && mBackBaseConfigModel.is_show()) {
                if (mBackBaseConfigModel.isMust_input()) {
                    mReturnNotice.setLeftRedTvVisible(true);
                    mMusetBz = true;
                }
                mReturnNotice.setVisibility(View.VISIBLE);
            }
            if (mBackBaseConfigModel.getName().equals("back_customer") && mBackBaseConfigModel.is_show()) {
                if (mBackBaseConfigModel.isMust_input()) {
                    mReturnCustomer.setLeftRedTvVisible(true);
                    mMustCustomer = true;
                }
                mReturnCustomer.setVisibility(View.VISIBLE);
            }
            if (mBackBaseConfigModel.getName().equals("back_project") && mBackBaseConfigModel.is_show()) {
                if (mBackBaseConfigModel.isMust_input()) {
                    mReturnProject.setLeftRedTvVisible(true);
                    mMustProject = true;
                }
                mReturnProject.setVisibility(View.VISIBLE);
            }
        }
        // The permission checks run after the loop, so they override the config: a row without
        // permission is hidden and its required flag is cleared.
        if (!PermissionUtils.isProjectVisible()) {
            mReturnProject.setVisibility(View.GONE);
            mMustProject = false;
        }
        if (!PermissionUtils.isCustomerVisible()) {
            mReturnCustomer.setVisibility(View.GONE);
            mMustCustomer = false;
        }
        // The business row has no required flag and no config entry here, so only its visibility
        // is set.
        if (!PermissionUtils.isBusinessVisible()) {
            mReturnBusiness.setVisibility(View.GONE);
        }
    }

}
