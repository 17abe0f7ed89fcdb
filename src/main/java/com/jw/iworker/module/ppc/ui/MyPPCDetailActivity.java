/*
 * Shows the detail screen for one project, customer or business record and the row of counts
 * linked to it. The id and a numeric type come from the launching Intent, and each onResume asks
 * the server for the record and for its counts. The record reply is parsed by a type-specific
 * helper, stored with DbHandler, and rendered by the matching refresh overload into
 * mViewContainer. The counts reply goes through dealStatusCountJson into updateStatusCountUI,
 * which creates or updates rows in llFooterContainer. Rows that lead elsewhere open user,
 * location, task-flow or message screens, and some of these are started for a result.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BusinessHelper;
import com.jw.iworker.db.Helper.CustomerHelper;
import com.jw.iworker.db.Helper.ProjectHelper;
import com.jw.iworker.db.manager.StatusManager;
import com.jw.iworker.db.model.New.CustomerContacts;
import com.jw.iworker.db.model.New.CustomerFields;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.model.LocationOneModel;
import com.jw.iworker.module.location.ui.AttendDetailActivity;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionParse;
import com.jw.iworker.module.publicModule.statusAction.invoke.ProjectActionInvoke;
import com.jw.iworker.module.taskFlow.ui.TaskFlowListActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.ActionLayout;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Type 5 is rendered as a project, 4 as a customer and 13 as a business. Any other value loads
 * nothing, though the detail request is still sent.
 */
public class MyPPCDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the record type. This screen reads it on start and also writes it when
     * one detail links to a related customer.
     */
    public static final String APP_TYPE_KEY = "apptype_key";
    /**
     * Intent extra key for the record id. It is passed as "post_id" to every request this screen
     * sends.
     */
    public static final String ID = "id";


    /**
     * Filled in initEvent. It stays 0 when the extra is absent.
     */
    private long id;
    /**
     * Chooses the helper, model class, title string and footer behaviour used in onResume,
     * loadDetail and the task-flow row.
     */
    private int apptype;
    /**
     * Made first in initEvent from the Intent id, then rebuilt in each refresh overload with the
     * id of the loaded model.
     */
    private ProjectActionInvoke mProjectActionInvoke;

    private ActionLayout mActionLayout;
    TextView mTitleTextView;
    /**
     * Holds the detail rows. Each refresh empties it before adding rows, so repeated loads do not
     * stack copies.
     */
    private LinearLayout mViewContainer;
    /**
     * Holds the count rows and the member row. Unlike mViewContainer it is never emptied, so its
     * rows are kept in fields and updated in place.
     */
    private LinearLayout llFooterContainer;
    private ImageGridView imageGridView;
    private FileDisplayView mFileDisplayView;

    /**
     * Each footer row below stays null until its first count arrives. After that its text is
     * updated rather than a new row being added.
     */
    ContentRelativeLayout DynamicLayout;//动态|消息
    ContentRelativeLayout feeLayout;//费用
    ContentRelativeLayout returnMoneyLayout;//回款
    ContentRelativeLayout projectLayout;//项目
    ContentRelativeLayout businessLayout;//商机
    ContentRelativeLayout member;//成员
    ContentRelativeLayout taskFlowLayout;//工作流
    /**
     * Rebuilt from scratch on every count reply. Only the latest reply is kept.
     */
    private Map<String, String> mStatusCountMap = null;       //各类型的状态数量

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_project_detail;
    }

    @Override
    protected void initView() {
        mViewContainer = (LinearLayout) findViewById(R.id.content);
        llFooterContainer = (LinearLayout) findViewById(R.id.llHeaderContainer);
        mTitleTextView = (TextView) findViewById(R.id.project_name_content);
        mActionLayout = (ActionLayout) findViewById(R.id.action_layout);

        imageGridView = (ImageGridView) findViewById(R.id.gridView);
        mFileDisplayView = (FileDisplayView) findViewById(R.id.fileView);
    }

    @Override
    protected void initEvent() {
        setLeftDefault();

        // If the extras are missing the getters fall back to 0, so type 0 draws no detail content.
        Intent intent = getIntent();
        if (intent != null) {
            apptype = intent.getIntExtra(APP_TYPE_KEY, 0);
            id = intent.getLongExtra(ID, 0);

            mProjectActionInvoke = new ProjectActionInvoke(MyPPCDetailActivity.this, id, apptype);
        } else {
            // Reached only when there is no Intent at all. The activity then closes before any
            // request is made.
            ToastUtils.showShort("数据出错");
            finish();
        }
    }


    @Override
    protected void initData() {

    }


    /**
     * Both loads repeat on every resume, so edits made in screens opened from here show up on
     * return. The two replies arrive independently and may come back in either order.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadDetail();
        // Each branch sets the title, records a 0, 1 or 2 type on the application object and calls
        // the count request that matches the record kind.
        if (apptype == 5) {
            setText(R.string.is_project);
            IworkerApplication.getInstance().setAppPBCType(0);
            loadProjectStatusCount();
        } else if (apptype == 4) {
            setText(R.string.is_customer);
            IworkerApplication.getInstance().setAppPBCType(1);
            loadCustomerStatusCount();
        } else if (apptype == 13) {
            setText(R.string.is_bussiness);
            IworkerApplication.getInstance().setAppPBCType(2);
            loadBusinessStatusCount();
        }

    }

    /**
     * Sends one detail request and picks the parser by apptype. On success the model is stored
     * locally before it is drawn, and its pictures and files are drawn last.
     */
    public void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", id);
        NetworkLayerApi.requestStatusDetails(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    if (apptype == 5) {
                        MyProject myProjectModel = ProjectHelper.projectWithDictionary(response);
                        // A record the user attends is saved with type "1", so the stored copy
                        // carries that flag.
                        if (myProjectModel.is_attend()) {
                            myProjectModel.setType(String.valueOf(1));
                        }
                        DbHandler.add(myProjectModel);
                        refresh(myProjectModel);
                        refreshAttachment(myProjectModel.getPictures(), myProjectModel.getFiles());
                    } else if (apptype == 4) {
                        MyCustomer myCustomerModel = CustomerHelper.customerWithDictionary(response);
                        if (myCustomerModel.is_attend()) {
                            myCustomerModel.setType(String.valueOf(1));
                        }
                        DbHandler.add(myCustomerModel);
                        // Only the customer branch also keeps the model on the application object,
                        // where other screens can read it.
                        IworkerApplication.getInstance().setMyCustomer(myCustomerModel);
                        refresh(myCustomerModel);
                        refreshAttachment(myCustomerModel.getPictures(), myCustomerModel.getFiles());
                    } else if (apptype == 13) {
                        MyBusiness myBusinessModel = BusinessHelper.businessWithDictionary(response);
                        if (myBusinessModel.is_attend()) {
                            myBusinessModel.setType(String.valueOf(1));
                        }
                        DbHandler.add(myBusinessModel);
                        refresh(myBusinessModel);
                        refreshAttachment(myBusinessModel.getPictures(), myBusinessModel.getFiles());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network toast appears on every failure. The local copy is removed and the
                // screen closes only when the response handler reports that the record no longer
                // exists.
                ToastUtils.showNetErrorToast();
                if(ResponseCodeHandler.isStatusNotExist()){
                    if (apptype == 5) {
                        DbHandler.delete(MyProject.class,id);
                    } else if (apptype == 4) {
                        DbHandler.delete(MyCustomer.class,id);
                    } else if (apptype == 13) {
                        DbHandler.delete(MyBusiness.class,id);
                    }
                    // RESULT_OK tells the caller that the record may have gone and its list should
                    // be reloaded.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * The three count loaders differ only in the endpoint they call. All of them pass the reply to
     * dealStatusCountJson, and a null reply is ignored.
     */
    private void loadProjectStatusCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", id);
        NetworkLayerApi.requestProjectStatusCount(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    dealStatusCountJson(response);
                }
            }
        });
    }

    private void loadCustomerStatusCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", id);
        NetworkLayerApi.requestCustomerStatusCount(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    dealStatusCountJson(response);
                }
            }
        });
    }

    private void loadBusinessStatusCount() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", id);
        NetworkLayerApi.requestBusinessStatusCount(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    dealStatusCountJson(response);
                }
            }
        });
    }

    /**
     * Each element of the reply maps "app_type" to "row_nums" as strings. If a key appears twice,
     * the later value replaces the earlier one. For example, [{POST,3},{POST,5}] leaves POST at
     * "5".
     */
    private void dealStatusCountJson(JSONArray response) {
        mStatusCountMap = new HashMap<>();
        for (int i = 0; i < response.size(); i++) {
            JSONObject jsonObject = response.getJSONObject(i);
            mStatusCountMap.put(jsonObject.getString("app_type"), jsonObject.getString("row_nums"));
        }
        updateStatusCountUI(mStatusCountMap);
    }

    /**
     * Null or empty lists hide their view. Otherwise the view is emptied and refilled from two
     * arrays of equal length built by index. For pictures these hold thumbnail and original URLs,
     * and for files they hold the URL and name.
     */
    private void refreshAttachment(RealmList<PostPicture> pictures, RealmList<PostFile> files) {
        if (CollectionUtils.isNotEmpty(pictures)) {
            imageGridView.setVisibility(View.VISIBLE);
            imageGridView.removeAllViews();
            String[] url = new String[pictures.size()];
            String[] bigurl = new String[pictures.size()];
            for (int i = 0; i < pictures.size(); i++) {
                url[i] = pictures.get(i).getThumbnail_pic();
                bigurl[i] = pictures.get(i).getOriginal_pic();
            }
            imageGridView.addImages(url, bigurl);
        } else {
            imageGridView.setVisibility(View.GONE);
        }
        if (CollectionUtils.isNotEmpty(files)) {
            mFileDisplayView.setVisibility(View.VISIBLE);
            mFileDisplayView.removeAllViews();
            String[] url = new String[files.size()];
            String[] name = new String[files.size()];
            for (int i = 0; i < files.size(); i++) {
                url[i] = files.get(i).getFile_original();
                name[i] = files.get(i).getFilename();
            }
            mFileDisplayView.addFile(url, name);
        } else {
            mFileDisplayView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders a business. It stores the name and id on the application object, rebuilds the action
     * buttons, and then adds rows in a fixed order: manager, customer, amount, date, status,
     * source, phase, possibility, custom fields, and finally the visible users.
     */
    void refresh(final MyBusiness bussinessModel) {
        if (bussinessModel != null) {
            IworkerApplication.getInstance().setAppPBCName(bussinessModel.getBusiness_name());
            IworkerApplication.getInstance().setAppPBCId(bussinessModel.getId());

            mProjectActionInvoke = new ProjectActionInvoke(MyPPCDetailActivity.this, bussinessModel.getId(), apptype);
            mActionLayout.addActionBtn(mProjectActionInvoke,apptype,ActionParse.parse(bussinessModel,apptype));
            mViewContainer.removeAllViews();
            mTitleTextView.setText(bussinessModel.getBusiness_name());
            // The manager is read without a null check, so the reply must include one. Tapping the
            // row opens that user's profile.
            createContentRelativeLayout("商机负责人", bussinessModel.getManager().getName(), true).setOnClickListener(jumpToUserViewActivity(bussinessModel.getManager().getId()));
            if (bussinessModel.getCustomer() != null) {
                // The customer row shows an arrow and opens a new detail screen only when can_view
                // is true. That screen uses the customer's own type and id.
                ContentRelativeLayout contentRelativeLayout = createContentRelativeLayout("关联客户", bussinessModel.getCustomer().getCustomer_name(), bussinessModel.getCustomer().isCan_view());
                if (bussinessModel.getCustomer().isCan_view()) {
                    contentRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyPPCDetailActivity.this, MyPPCDetailActivity.class);
                            intent.putExtra(APP_TYPE_KEY, bussinessModel.getCustomer().getApptype());
                            intent.putExtra(ID, bussinessModel.getCustomer().getId());
                            startActivity(intent);
                        }
                    });
                }

            }
            // The amount is shown in units of 10,000 yuan. An amount of 12.5 shows as "12.5(万元)".
            createContentRelativeLayout("预定签单金额", bussinessModel.getAmount() + "(万元)", false);
            // Signing date uses the pattern without zero padding, e.g. 2 March appears as
            // "…年3月2日". The project dates below pad with zeros.
            createContentRelativeLayout("预定签单日期", DateUtils.format(bussinessModel.getSigning_date(), "yyyy年M月d日"), false);
            createContentRelativeLayout("商机状态", bussinessModel.getStatus_name() + "", false);
            if (bussinessModel.getBusiness_source() != null) {
                createContentRelativeLayout("来源", bussinessModel.getBusiness_source().getName(), false);
            }
            if (bussinessModel.getPhase() != null) {
                createContentRelativeLayout("阶段", bussinessModel.getPhase().getName(), false);
            }
            createContentRelativeLayout("可能性", bussinessModel.getPossibility() + "%", false);

            List<String> usernames = new ArrayList<>();
            if (bussinessModel.getTeam_users() != null && bussinessModel.getTeam_users().size() > 0) {
                for (MyUser userModel : bussinessModel.getTeam_users()) {
                    // Users whose state is 0 or below are left out of the visible-user list.
                    if (userModel.getState() <= 0) {
                        continue;
                    }
                    usernames.add(userModel.getName());
                }

            }
            if (bussinessModel.getFields() != null && bussinessModel.getFields().size() > 0) {

                for (CustomerFields customerFieldModel : bussinessModel.getFields()) {
                    // Custom fields with a blank value are skipped, so empty fields add no rows.
                    if(StringUtils.isNotBlank(customerFieldModel.getValue())){
                        createContentRelativeLayout(customerFieldModel.getName(), customerFieldModel.getValue(), false);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(usernames)) {
                // A list's toString has brackets around it, and the substring removes them. [Li,
                // Wang] gives "[Li, Wang]", which becomes "Li, Wang".
                ViewUtils.addTips(mViewContainer, "可查看用户", usernames.toString().substring(1, usernames.toString().length() - 1));
            }


        }
    }

    /**
     * Renders a customer. Contacts come first, then a spacer, then the manager, attribute and
     * address rows, custom fields, the note and the visible users.
     */
    void refresh(final MyCustomer customerModel) {
        if (customerModel != null) {
            IworkerApplication.getInstance().setAppPBCName(customerModel.getCustomer_name());
            IworkerApplication.getInstance().setAppPBCId(customerModel.getId());

            mProjectActionInvoke = new ProjectActionInvoke(MyPPCDetailActivity.this, customerModel.getId(), apptype);
            mActionLayout.addActionBtn(mProjectActionInvoke,apptype,ActionParse.parse(customerModel,apptype));
            mViewContainer.removeAllViews();
            // The title uses the name after replaceBlank, while the application object keeps the
            // raw name.
            mTitleTextView.setText(StringUtils.replaceBlank(customerModel.getCustomer_name()));

            List<String> usernames = new ArrayList<>();
            if (customerModel.getView_users() != null && customerModel.getView_users().size() > 0) {
                for (MyUser userModel : customerModel.getView_users()) {
                    // Unlike the business view, users count only when their state is above 0. The
                    // rule is the same, written the other way round.
                    if (userModel.getState() > 0) {
                        usernames.add(userModel.getName());
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(customerModel.getContacts())) {
                int linkManNum = 0;
                // The main contact (is_main 1) is labelled "主联系人". Other contacts are numbered
                // from 1, counting only non-main ones. For example, main, A, B gives 主联系人, 联系人1,
                // 联系人2.
                for (final CustomerContacts myCustomerContactsModel : customerModel.getContacts()) {
                    if (myCustomerContactsModel.getIs_main() == 1) {
                        createContentRelativeLayout("主联系人", myCustomerContactsModel.getName(), false);
                    } else {
                        linkManNum++;
                        createContentRelativeLayout("联系人" + linkManNum, myCustomerContactsModel.getName(), false);
                    }
                    // Each contact gets a phone row, even if the phone is blank. Tapping it passes
                    // the number to PromptManager.showTelephone.
                    ContentRelativeLayout telephone = createContentRelativeLayout("联系电话", myCustomerContactsModel.getPhone(), true);
                    telephone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PromptManager.showTelephone(MyPPCDetailActivity.this, myCustomerContactsModel.getPhone());
                        }
                    });
                    if (StringUtils.isNotBlank(myCustomerContactsModel.getPosition())) {
                        createContentRelativeLayout("联系人职位", myCustomerContactsModel.getPosition(), false);
                    }
                    if (StringUtils.isNotBlank(myCustomerContactsModel.getEmail())) {
                        createContentRelativeLayout("联系人邮箱", myCustomerContactsModel.getEmail(), false);
                    }
                    if (CollectionUtils.isNotEmpty(myCustomerContactsModel.getFields())) {
                        for (CustomerFields myCustomerFields : myCustomerContactsModel.getFields()) {
                            if (StringUtils.isNotBlank(myCustomerFields.getValue())) {
                                createContentRelativeLayout(myCustomerFields.getName(), myCustomerFields.getValue(), false);
                            }
                        }
                    }

                }
            }
            // An empty TextView one margin tall separates the contact block from the customer's
            // own fields.
            createDividerView();
            if (customerModel.getManager() != null) {
                createContentRelativeLayout("客户负责人", customerModel.getManager().getName(), true).setOnClickListener(jumpToUserViewActivity(customerModel.getManager().getId()));
            }
            if (StringUtils.isNotBlank(customerModel.getCustomer_type_name())) {
                createContentRelativeLayout("客户类型", customerModel.getCustomer_type_name(), false);
            }
            if (StringUtils.isNotBlank(customerModel.getProperty_name())) {
                createContentRelativeLayout("客户属性", customerModel.getProperty_name(), false);
            }

            if (StringUtils.isNotBlank(customerModel.getProvince())) {
                createContentRelativeLayout("省份", customerModel.getProvince(), false);
            }

            if (StringUtils.isNotBlank(customerModel.getCity())) {
                createContentRelativeLayout("城市", customerModel.getCity(), false);
            }

            if (StringUtils.isNotBlank(customerModel.getFax())) {
                createContentRelativeLayout("客户传真", customerModel.getFax(), false);
            }

            if (StringUtils.isNotBlank(customerModel.getCustomer_address())) {
                // When both coordinates are exactly 0.0 the address is treated as having no
                // location and is shown as plain text. A literal "null" string is shown as empty.
                if (customerModel.getLat() == 0.0 && customerModel.getLng() == 0.0) {
                    String address = customerModel.getCustomer_address();
                    if (address == null || address.equals("null")) {
                        address = "";
                    }
                    createContentRelativeLayout("客户地址", address, false);
                } else {
                    // With coordinates present the row opens AttendDetailActivity for a result
                    // (request 200). It passes the customer id, name, address and position in a
                    // LocationOneModel.
                    createContentRelativeLayout("客户地址", customerModel.getCustomer_address(), true).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyPPCDetailActivity.this, AttendDetailActivity.class);
                            LocationOneModel locationOneModel = new LocationOneModel();
                            locationOneModel.setmCustomerId(customerModel.getId());
                            locationOneModel.setLat(customerModel.getLat());
                            locationOneModel.setLng(customerModel.getLng());
                            locationOneModel.setAddress(customerModel.getCustomer_address());
                            locationOneModel.setmCustomerName(customerModel.getCustomer_name());
                            intent.putExtra("data", locationOneModel);
                            intent.putExtra("extra.param.type1.key", true);
                            startActivityForResult(intent, 200);
                        }
                    });
                }
            }


            if (customerModel.getFields() != null && customerModel.getFields().size() > 0) {

                for (CustomerFields customerFieldModel : customerModel.getFields()) {
                    if(StringUtils.isNotBlank(customerFieldModel.getValue())){
                        createContentRelativeLayout(customerFieldModel.getName(), customerFieldModel.getValue(), false);
                    }

                }
            }

            if(StringUtils.isNotBlank(customerModel.getCustomer_note())){
                ViewUtils.addTips(mViewContainer, "备注", customerModel.getCustomer_note());
            }
            // An empty list gives "[]" and so an empty string, and no tip is added. This differs
            // from the business view, which checks the list instead.
            String viewUserStr = usernames.toString().substring(1, usernames.toString().length() - 1);
            if (StringUtils.isNotBlank(viewUserStr)) {
                ViewUtils.addTips(mViewContainer, "可查看用户",viewUserStr);
            }


        }

    }

    /**
     * Renders a project. The application object gets the group id as the PBC id and the record id
     * as the project post id, so the two are stored separately.
     */
    void refresh( final MyProject data) {
        if (data != null) {
            IworkerApplication.getInstance().setAppPBCName(data.getProject_name());
            IworkerApplication.getInstance().setAppPBCId(data.getGroup_id());
            IworkerApplication.getInstance().setProjectPostId(data.getId());
            mProjectActionInvoke = new ProjectActionInvoke(MyPPCDetailActivity.this, data.getId(), apptype);
            mActionLayout.addActionBtn(mProjectActionInvoke,apptype,ActionParse.parse(data,apptype));
            mViewContainer.removeAllViews();
            mTitleTextView.setText(data.getProject_name());

            createContentRelativeLayout("项目负责人", data.getManager().getName(), true).setOnClickListener(jumpToUserViewActivity(data.getManager().getId()));
            // The status label is looked up by the index that StatusManager returns. That index
            // must fall inside Constants.STATUS_NAME.
            createContentRelativeLayout("项目状态", Constants.STATUS_NAME[StatusManager.getStatus(data)], false);
            // Start and end dates arrive as numeric strings and are parsed with
            // Double.parseDouble. A value that is not numeric throws NumberFormatException here.
            createContentRelativeLayout("开始时间", DateUtils.format(Double.parseDouble(data.getStart_date()), "yyyy年MM月dd日"), false);
            createContentRelativeLayout("结束时间", DateUtils.format(Double.parseDouble(data.getEnd_date()), "yyyy年MM月dd日"), false);
            if (data.getProjecttype() != null&&StringUtils.isNotBlank(data.getProjecttype().getName())) {
                createContentRelativeLayout("项目类型", data.getProjecttype().getName(), false);
            }
            if (data.getCustomer() != null) {
                ContentRelativeLayout relativeLayout = createContentRelativeLayout("关联客户", data.getCustomer().getCustomer_name(), data.getCustomer().isCan_view());
                if (data.getCustomer().isCan_view()) {
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyPPCDetailActivity.this, MyPPCDetailActivity.class);
                            intent.putExtra(APP_TYPE_KEY, data.getCustomer().getApptype());
                            intent.putExtra(ID, data.getCustomer().getId());
                            startActivity(intent);
                        }
                    });
                }
            }

            // The amount row is hidden only for the exact text "0.00". An amount of "0" or "0.0"
            // would still show, as "￥0".
            if (!"0.00".equals(data.getAmount())) {
                createContentRelativeLayout("项目金额", "￥" + data.getAmount(), false);
            }

            if(StringUtils.isNotBlank(data.getDescription())){
                ViewUtils.addTips(mViewContainer, "项目描述", data.getDescription());
            }

            // Only projects get a member row. It is reused while it is still a child of the footer
            // and otherwise created, and tapping it opens the message screen with type 3.
            int teamUserSize = data.getTeam_users().size();
            if (member != null && llFooterContainer.indexOfChild(member) != -1) {
                member.setRightTextViewText(String.valueOf(teamUserSize));
            } else {
                member = createFooterContentRelativeLayout("成员", String.valueOf(teamUserSize), true);
                member.setOnClickListener(new FooterListener(3));
            }

        }

    }

    /**
     * Builds a click handler that opens UserViewActivity with the given user id under "user_id".
     */
    private View.OnClickListener jumpToUserViewActivity(final long id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPPCDetailActivity.this, UserViewActivity.class);
                intent.putExtra("user_id", id);
                startActivity(intent);
            }
        };
    }

    /**
     * Appends a label/value row to the detail container. Rows with an arrow get the primary colour
     * to show they can be tapped, and others are black. The row is returned so callers can attach
     * a listener.
     */
    private ContentRelativeLayout createContentRelativeLayout(String leftText, String value, boolean showarrow) {
        ContentRelativeLayout contentRelativeLayout = new ContentRelativeLayout(MyPPCDetailActivity.this);
        contentRelativeLayout.setLeftTextViewText(leftText);
        contentRelativeLayout.setRightTextViewText(value);
        contentRelativeLayout.setShowArrow(showarrow);
        contentRelativeLayout.setRightTextColor(getResources().getColor(showarrow ? R.color.colorPrimary : R.color.black));
        mViewContainer.addView(contentRelativeLayout);
        return contentRelativeLayout;
    }

    /**
     * Adds an empty TextView that acts as vertical space, as tall as activity_horizontal_margin.
     */
    private void createDividerView() {
        TextView text = new TextView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
        text.setLayoutParams(layoutParams);
        mViewContainer.addView(text);


    }

    /**
     * Same as createContentRelativeLayout but adds to the footer container, whose rows outlive
     * each refresh.
     */
    private ContentRelativeLayout createFooterContentRelativeLayout(String leftText, String value, boolean showarrow) {
        ContentRelativeLayout contentRelativeLayout = new ContentRelativeLayout(MyPPCDetailActivity.this);
        contentRelativeLayout.setLeftTextViewText(leftText);
        contentRelativeLayout.setRightTextViewText(value);
        contentRelativeLayout.setShowArrow(showarrow);
        contentRelativeLayout.setRightTextColor(getResources().getColor(showarrow ? R.color.colorPrimary : R.color.black));
        llFooterContainer.addView(contentRelativeLayout);
        return contentRelativeLayout;
    }

    /**
     * statusNumber restarts at 0 on each call. POST, TASK and WORKFLOW counts are added together
     * into the one 动态 row. With POST 3, TASK 2 and WORKFLOW 1 it ends at 6, whatever order the
     * HashMap returns. Values must be integer strings, or parseInt throws.
     */
    public void updateStatusCountUI(Map<String, String> statusCountMap) {
        int statusNumber = 0;
        Iterator<Map.Entry<String, String>> iterator = statusCountMap.entrySet().iterator();
        // External users never get the fee or return-money rows, even if the server sends those
        // counts.
        boolean isExternal = PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()));
        while (iterator.hasNext()) {
            Map.Entry<String, String> stringStringEntry = iterator.next();
            String appType = stringStringEntry.getKey();
            String statusCount = stringStringEntry.getValue();
            if (appType.equals("POST")) {
                statusNumber = statusNumber + Integer.parseInt(statusCount);
                if (DynamicLayout == null) {
                    DynamicLayout = createFooterContentRelativeLayout("动态", String.valueOf(statusNumber), true);
                    DynamicLayout.setOnClickListener(new FooterListener(1));
                } else {
                    DynamicLayout.setRightTextViewText(String.valueOf(statusNumber));
                }
            } else if (appType.equals("TASK")) {
                statusNumber = statusNumber + Integer.parseInt(statusCount);
                if (DynamicLayout == null) {
                    DynamicLayout = createFooterContentRelativeLayout("动态", String.valueOf(statusNumber), true);
                    DynamicLayout.setOnClickListener(new FooterListener(1));
                } else {
                    DynamicLayout.setRightTextViewText(String.valueOf(statusNumber));
                }
            } else if (appType.equals("WORKFLOW")) {
                statusNumber = statusNumber + Integer.parseInt(statusCount);
                if (DynamicLayout == null) {
                    DynamicLayout = createFooterContentRelativeLayout("动态", String.valueOf(statusNumber), true);
                    DynamicLayout.setOnClickListener(new FooterListener(1));
                } else {
                    DynamicLayout.setRightTextViewText(String.valueOf(statusNumber));
                }
            } else if (!isExternal && appType.equals("AFR")) {
                // The fee row appears if either the AFR permission or the fee-apply permission is
                // granted.
                if(PermissionUtils.isAfrVisible() || PermissionUtils.isFeeApplyVisible()){
                    if (feeLayout == null) {
                        feeLayout = createFooterContentRelativeLayout("费用", statusCount, true);
                        feeLayout.setOnClickListener(new FooterListener(2));
                    } else {
                        feeLayout.setRightTextViewText(statusCount);
                    }
                }
            } else if (!isExternal && appType.equals("BACKSECTION")&&PermissionUtils.isReturnMoneyVisible()) {
                if (returnMoneyLayout == null) {
                    returnMoneyLayout = createFooterContentRelativeLayout("回款", statusCount, true);
                    returnMoneyLayout.setOnClickListener(new FooterListener(4));
                } else {
                    returnMoneyLayout.setRightTextViewText(statusCount);
                }
            } else if (appType.equals("PROJECT")&&PermissionUtils.isProjectVisible()) {
                if (projectLayout == null) {
                    projectLayout = createFooterContentRelativeLayout("项目", statusCount, true);
                    projectLayout.setOnClickListener(new FooterListener(5));
                } else {
                    projectLayout.setRightTextViewText(statusCount);
                }
            } else if (appType.equals("BUSINESS")&&PermissionUtils.isBusinessVisible()) {
                if (businessLayout == null) {
                    businessLayout = createFooterContentRelativeLayout("商机", statusCount, true);
                    businessLayout.setOnClickListener(new FooterListener(6));
                } else {
                    businessLayout.setRightTextViewText(statusCount);
                }
            } else if (appType.equals("TASKFLOW")&&PermissionUtils.isTaskFlowVisible()) {
                if (taskFlowLayout == null) {
                    taskFlowLayout = createFooterContentRelativeLayout("工作流", statusCount, true);
                    taskFlowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MyPPCDetailActivity.this, TaskFlowListActivity.class);
                            // The task-flow list type follows the record kind. For any other
                            // apptype no "type" extra is sent.
                            if(apptype == 5){
                                intent.putExtra("type",TaskFlowListActivity.TaskFlowType.CONTANT_PROJECT);
                            }else if(apptype == 4){
                                intent.putExtra("type",TaskFlowListActivity.TaskFlowType.CONTANT_CUSTONER);
                            }else if(apptype == 13){
                                intent.putExtra("type",TaskFlowListActivity.TaskFlowType.CONTANT_BUSINESS);
                            }
                            intent.putExtra("content_post_id",id);
                            // The task-flow list and all footer rows share request code
                            // CONTANT_TASK_FLOW. Because onResume reloads anyway, the result needs
                            // no separate handling here.
                            startActivityForResult(intent, CONTANT_TASK_FLOW);
                        }
                    });
                } else {
                    taskFlowLayout.setRightTextViewText(statusCount);
                }
            }

            // The check runs after each entry. If neither tasks nor messages are visible, the 动态
            // row is hidden as soon as it exists.
            if(!PermissionUtils.isTaskVisible()&& !PermissionUtils.isMessageVisible()&&DynamicLayout!=null){
                DynamicLayout.setVisibility(View.GONE);
            }

        }
    }
    public static final int CONTANT_TASK_FLOW = 161;

    /**
     * One listener per footer row. The stored number tells SingleMessageActivity which list to
     * show: 1 for 动态, 2 for fees, 3 for members, 4 for return money, 5 for projects and 6 for
     * businesses.
     */
    private class FooterListener implements View.OnClickListener {
        int type;

        public FooterListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(MyPPCDetailActivity.this, SingleMessageActivity.class);
            // Along with the type number, the screen receives the current record kind and id, so
            // it can filter to this record.
            intent.putExtra("single_pcbType_request", apptype);
            intent.putExtra("extra.param.type.key", type);
            intent.putExtra("extra.param.obj.key", id);
            startActivityForResult(intent, CONTANT_TASK_FLOW);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK, so the caller can refresh after any visit to this screen.
        Intent lIntent = new Intent();
        setResult(RESULT_OK, lIntent);
        finish();
        super.onBackPressed();
    }

}
