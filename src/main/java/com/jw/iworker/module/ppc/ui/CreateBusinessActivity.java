/*
 * Drives a form screen that creates a new business-opportunity record or, when the launching
 * intent carries a nonzero id, edits a stored one. Built-in rows (name, manager, team users,
 * amount, signing date, customer, source, phase, possibility, state) come from the layout. Extra
 * rows are built at run time from a field definition JSON kept in the local database. Picker rows
 * open wheel dialogs or child activities, and the row that started a child activity is remembered
 * so its result can be written back into it. On confirm, required rows and key ids are checked,
 * every row is packed into one parameter map, and the create or update call saves the server's
 * reply locally before closing.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BusinessHelper;
import com.jw.iworker.db.model.New.CustomerFields;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyBusinessSource;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.MyBusinessField;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.EditMoneyNumberActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.LoadFileAndImageView;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Launch order comes from BaseActivity's template methods: initView binds the rows and reads the
 * record id, initEvent wires the built-in rows to this class's onClick, and initData fills the
 * pick lists, loads an existing record and builds the extra rows.
 */
public class CreateBusinessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the chosen phase, sent as "phase"; set by initBusinessPhase, by the stored record in
     * edit mode, or by the phase wheel.
     */
    int phaseId;
    private ContentRelativeLayout bussinessName;
    private ContentRelativeLayout businessManager;
    private ContentRelativeLayout viewUser;
    private ContentRelativeLayout expectedAmount;
    private ContentRelativeLayout expectedDate;
    private ContentRelativeLayout linkCustomer;
    private ContentRelativeLayout businessSource;
    private ContentRelativeLayout businessPhase;
    private ContentRelativeLayout bussinessPossible;
    private ContentRelativeLayout businessState;
    /**
     * Row that receives the next edit result in onActivityResult; it is set on every built-in
     * click and before opening the text editor for an extra row. preparePostParams also reassigns
     * it to pass each extra row's tag to setParamBusiness.
     */
    private ContentRelativeLayout currentView;
    /**
     * Rebuilt on every extra-row option pick by showWheelView; getCallback reads the chosen name
     * back from whichever instance was built last.
     */
    private WheelViewHelper mWheelViewHelper;
    private WheelViewHelper mTimeWheelViewHelper;
    private WheelViewHelper mPhaseWheelViewHelper;
    private WheelViewHelper mSourceWheelViewHelper;
    private WheelViewHelper mStateWheeliewHelper;
    private LinearLayout businessContent;
    /**
     * Required extra rows keyed by their display name, checked for blank text before submit; two
     * required fields sharing a name keep only the row added last.
     */
    Map<String, ContentRelativeLayout> needToFillContent = new HashMap<String, ContentRelativeLayout>();
    /**
     * Source and phase pick lists, filled once by setBusinessData; each entry's id is what the
     * wheel callbacks store as the selected id.
     */
    List<SingleSelectInfo> mSourceSelectData = new ArrayList();
    List<SingleSelectInfo> mPhaseSelectData = new ArrayList();

    /**
     * Signing date in epoch milliseconds, defaulting to the moment the screen opens; it is
     * converted to seconds only when posted.
     */
    private long expectedSigneTime = Calendar.getInstance().getTimeInMillis();
    private LinearLayout content;
    /**
     * Selected team users as id to name, plus the id list, both handed back to the user picker as
     * the current selection so it can show them preselected.
     */
    private Map<Long,String> member =new HashMap<>();
    private List<Long> selectUserid=new ArrayList<>();
    /**
     * Team user ids narrowed to int, the form actually posted through getAssignUsers; a set, so a
     * repeated id is sent once.
     */
    private Set<Integer> mAssignUserIds = new HashSet<>();
    /**
     * Accumulates extra-field values across submits: each key is overwritten on every
     * preparePostParams run, so a retry after a failed request resends current values.
     */
    private JSONObject businessJson=new JSONObject();
    private MyBusiness myBusinessModle;
    private LoadFileAndImageView mLoadFileAndImageView;
    /**
     * Id of the record being edited; 0 when the intent has no such extra, which selects create
     * mode.
     */
    private long mPostId;
    private int mCustomerId;
    private int mManagerId;
    private long mSounrceId;
    private List<SingleSelectInfo> mBusinessState=new ArrayList<>();
    /**
     * State id, 1-based: entry i of Constants.BUSINESS_STATE is sent as i + 1.
     */
    int stateId;

    @Override
    protected int getLayoutResId() {
        return R.layout.create_business_opportunity;
    }

    @Override
    protected void initView() {
        // Read before initData runs, because initData uses this value to choose between edit and
        // create mode.
        mPostId=getIntent().getLongExtra("extra.param.type.key", 0);
        bussinessName = (ContentRelativeLayout) findViewById(R.id.businessName_crl);
        businessManager= (ContentRelativeLayout) findViewById(R.id.businessManager_crl);
        viewUser= (ContentRelativeLayout) findViewById(R.id.viewUser_crl);
        expectedAmount= (ContentRelativeLayout) findViewById(R.id.expectedAmount_crl);
        expectedDate= (ContentRelativeLayout) findViewById(R.id.expectedDate_crl);
        linkCustomer= (ContentRelativeLayout) findViewById(R.id.linkCustomer_crl);
        businessSource= (ContentRelativeLayout) findViewById(R.id.businessSource_crl);
        businessPhase= (ContentRelativeLayout) findViewById(R.id.businessPhase_crl);
        bussinessPossible= (ContentRelativeLayout) findViewById(R.id.bussinessPossible_crl);
        businessState= (ContentRelativeLayout) findViewById(R.id.businessState_crl);
        businessContent= (LinearLayout) findViewById(R.id.customerContent_ll);
        content= (LinearLayout) findViewById(R.id.content_ll);
        mLoadFileAndImageView = (LoadFileAndImageView) findViewById(R.id.loadfile);
        // The attachment view gets the activity so it can start its own pickers; their results
        // come back through onActivityResult below.
        mLoadFileAndImageView.bindActivity(this);
    }

    @Override
    protected void initEvent() {
        bussinessName.setOnClickListener(this);
        businessManager.setOnClickListener(this);
        viewUser.setOnClickListener(this);
        expectedAmount.setOnClickListener(this);
        expectedDate.setOnClickListener(this);
        linkCustomer.setOnClickListener(this);
        businessSource.setOnClickListener(this);
        businessPhase.setOnClickListener(this);
        bussinessPossible.setOnClickListener(this);
        businessState.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Built before any click can reach the date row, since onClick uses this helper without
        // creating it.
        mTimeWheelViewHelper = new WheelViewHelper(this,content);
        setLeftDefault();
        setRightText(R.string.is_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Required extra rows are checked first, and the first blank one found stops
                    // the submit with a toast that includes the field's display name; HashMap
                    // order decides which one is reported.
                    Iterator<String> iterator = needToFillContent.keySet().iterator();
                    while(iterator.hasNext()){
                        String key=iterator.next();
                        ContentRelativeLayout contentRelativeLayout = needToFillContent.get(key);
                        if(StringUtils.isBlank(contentRelativeLayout.getText())){
                            ToastUtils.showShort(key.concat("不能为空"));
                            return;
                        }
                    }
                    // Only after the built-in checks pass is a request sent: a positive record id
                    // updates, anything else creates.
                    if (checkRequestCanPost()){
                        if (mPostId >0){
                            updateBusiness();
                        }else {
                            craeteBusiness();
                        }
                    }
                }

        });
        mPhaseWheelViewHelper = new WheelViewHelper(this,content);
        mSourceWheelViewHelper = new WheelViewHelper(this,content);
        mStateWheeliewHelper=new WheelViewHelper(this,content);
        // Pick lists and defaults are set before the stored record is read, so in edit mode the
        // record's source, phase and state overwrite the first-entry defaults chosen here.
        setBusinessData();
        if (mPostId !=0){
            setText(R.string.is_edit_business_opportunity);
            // Loads the record from the local database by the id passed in the intent.
            myBusinessModle = DbHandler.findById(MyBusiness.class, mPostId);
            bussinessName.setRightTextViewText(myBusinessModle.getBusiness_name());
            if (myBusinessModle.getManager()!=null) {
                businessManager.setRightTextViewText(myBusinessModle.getManager().getName());
                mManagerId=IntegerUtils.parse(myBusinessModle.getManager().getId());
            }
            // Team names are joined with a trailing comma, for example users A and B show as
            // "A,B,"; the same loop seeds the id and name collections the user picker needs.
            StringBuffer stringBuffer =new StringBuffer();
            if(CollectionUtils.isNotEmpty(myBusinessModle.getTeam_users())) {
                for (MyUser userModel : myBusinessModle.getTeam_users()) {
                    mAssignUserIds.add(IntegerUtils.parse(userModel.getId()));
                    stringBuffer.append(userModel.getName()).append(",");
                    member.put(userModel.getId(),userModel.getName());
                    selectUserid.add(userModel.getId());
                }
            }
            viewUser.setRightTextViewText(stringBuffer.toString());
            expectedAmount.setRightTextViewText(myBusinessModle.getAmount());
            // The stored signing date is converted to milliseconds so the date wheel and the
            // formatter work on the same unit as in create mode.
            expectedSigneTime=DateUtils.mDoubletoLong(myBusinessModle.getSigning_date());
            expectedDate.setRightTextViewText(DateUtils.format(expectedSigneTime,"yyyy年M月d日 EEEE"));
            if (myBusinessModle.getCustomer()!=null){
                mCustomerId= IntegerUtils.parse(myBusinessModle.getCustomer().getId());
                linkCustomer.setRightTextViewText(myBusinessModle.getCustomer().getCustomer_name());
            }
            if (myBusinessModle.getBusiness_source()!=null){
                mSounrceId= IntegerUtils.parse(myBusinessModle.getBusiness_source().getId());
                businessSource.setRightTextViewText(myBusinessModle.getBusiness_source().getName());
            }
            if (myBusinessModle.getPhase()!=null){
                businessPhase.setRightTextViewText(myBusinessModle.getPhase().getName());
                phaseId=IntegerUtils.parse(myBusinessModle.getPhase().getId());
            }
            // Possibility is shown with a percent sign, for example 50 becomes "50%"; the amount
            // and possibility click handler strips it again before editing.
            bussinessPossible.setRightTextViewText(myBusinessModle.getPossibility()+"%");
            // Restores the stored status number as the state id. The state row text is set after
            // initBusinessState ran, so that method's default does not overwrite it.
            stateId=IntegerUtils.parse(myBusinessModle.getStatus());
            businessState.setRightTextViewText(myBusinessModle.getStatus_name());
            mLoadFileAndImageView.addFiles(myBusinessModle.getFiles());
            mLoadFileAndImageView.addPictures(myBusinessModle.getPictures());
        }else{
            setText(R.string.is_create_business_opportunity);
            // In create mode a customer may be preselected by the caller through these two extras;
            // without them the id stays 0 and checkRequestCanPost will ask for a customer.
            Intent intent=getIntent();
            long apptyId=0;
            String apptyName = "";
            if(intent.hasExtra("apptype_postid")) {
                apptyId = intent.getLongExtra("apptype_postid", 0);
            }
            if(intent.hasExtra("apptype_name")) {
                apptyName = intent.getStringExtra("apptype_name");
            }
            linkCustomer.setRightTextViewText(apptyName);
            mCustomerId=(int)apptyId;
        }

        // Extra rows are built last so that, in edit mode, myBusinessModle is already loaded and
        // their stored values can be filled in.
        createBusiness(getCustomerField());

    }

    /**
     * Reads the first MyBaseAll row, parses its business definition JSON and turns each entry of
     * its "business" array into a MyBusinessField. Returns null when there is no row, no
     * definition or no "business" key, and createBusiness then adds nothing.
     */
    private List<MyBusinessField> getCustomerField() {
        List<MyBaseAll> myBaseAllList = DbHandler.findAll(MyBaseAll.class);
        if (!CollectionUtils.isEmpty(myBaseAllList)) {
            MyBaseAll myBaseAll = myBaseAllList.get(0);
            if (myBaseAll != null) {
                String businessDef = myBaseAll.getBusiness_def();
                if (businessDef != null) {
                    // Parsing a malformed definition throws from fastjson here; nothing in this
                    // method catches it.
                    JSONObject businessDefJsonString = JSON.parseObject(businessDef);
                    if (businessDefJsonString.containsKey("business")) {
                        JSONArray businessJsonArray = businessDefJsonString.getJSONArray("business");
                        List<MyBusinessField> list = new ArrayList<>();
                        for (int i = 0; i < businessJsonArray.size(); i++) {
                            JSONObject businessChildrenJson = businessJsonArray.getJSONObject(i);
                            MyBusinessField myBusinessField = MyBusinessField.parse(businessChildrenJson);
                            list.add(myBusinessField);
                        }
                        return list;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds one row to businessContent for each defined field whose key is not one of the built-in
     * keys listed below, so a field already covered by a layout row is never shown twice.
     */
    private void createBusiness(List<MyBusinessField> myBusinessFields) {
        if (!CollectionUtils.isEmpty(myBusinessFields)) {
            for (MyBusinessField business : myBusinessFields) {
                final String key = business.getKey();
                // A blank key also skips the field, since the key is what later ties the row's
                // value to the posted field_array.
                if (StringUtils.isNotBlank(key) && !key.equals("name") && !key.equals("customer_id") && !key.equals("source") && !key.equals("signing_amount") && !key.equals("phase") && !key.equals("signing_date") && !key.equals("possibility") && !key.equals("status")) {
                    final ContentRelativeLayout current;
                    // In edit mode the row starts with the stored value whose key matches; if
                    // several stored fields share the key, the last one wins, and with no match
                    // the row starts empty.
                    if (myBusinessModle != null) {
                        RealmList<CustomerFields> fields = myBusinessModle.getFields();
                        String fieldContent="";
                        if(fields!=null){
                            for(CustomerFields field:fields){
                                if (key.equals(field.getKey())) {
                                    fieldContent = field.getValue();
                                }
                            }
                        }
                        current = ViewUtils.createContentRelativeLayoutWithRequire(businessContent, business.getName(), fieldContent, "1".equals(business.getIs_required()));
                    } else {
                        current = ViewUtils.createContentRelativeLayoutWithRequire(businessContent, business.getName(), "", "1".equals(business.getIs_required()));
                    }
                    // The tag holds the field key; setParamBusiness reads it back when the form is
                    // posted.
                    current.setTag(business.getKey());
                    if ("1".equals(business.getIs_required())) {
                        // Required means the definition's is_required is exactly "1"; any other
                        // value leaves the row optional.
                        needToFillContent.put(business.getName(), current);
                    }
                    final ContentRelativeLayout layout = current;
                    current.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A field with options opens a wheel built from its comma-separated
                            // option text; a field without options opens the free-text editor
                            // under request 1031.
                            if (StringUtils.isNotBlank(business.getOptions())) {
                                showWheelView(business.getOptions(), getCallback(layout));
                            } else {
                                // Remembered so onActivityResult writes the edited text into this
                                // row rather than into the last built-in row clicked.
                                currentView = layout;
                                Intent intent = new Intent(CreateBusinessActivity.this, EditInformationActivity.class);
                                intent.putExtra("title", layout.getLeftText());
                                intent.putExtra("value", layout.getText());
                                startActivityForResult(intent, 1031);
                            }
                        }
                    });
                    current.setTag(business.getKey());
                }
            }
        }
    }

    /**
     * The callback fills the given row with the chosen option's name; it reads from
     * mWheelViewHelper, which showWheelView has just rebuilt for this row's options.
     */
    private WheelViewHelper.SelectCallBack getCallback(final ContentRelativeLayout current) {
        return new WheelViewHelper.SelectCallBack() {
            @Override
            public void callback(String mTimeStr, int selectIndex) {
                String name = mWheelViewHelper.getSingleSelectData().get(selectIndex).getName();
                current.setRightTextViewText(name);
            }

            @Override
            public void dissmissCallBack() {

            }
        };
    }

    /**
     * Builds a fresh wheel for one set of options and shows it. StringTokenizer drops empty
     * pieces, so "A,,B" gives two options, A and B, and the selected index matches that shortened
     * list.
     */
    private void showWheelView(String showValue, WheelViewHelper.SelectCallBack callback) {
        mWheelViewHelper = new WheelViewHelper(this,content);
        StringTokenizer stringTokenizer = new StringTokenizer(showValue, ",");
        // This local list shadows the source pick list field, so option picks never touch the
        // stored source choices.
        List<SingleSelectInfo> mSourceSelectData = new ArrayList<>();
        while (stringTokenizer.hasMoreElements()) {
            SingleSelectInfo singleSelectInfo = new SingleSelectInfo();
            singleSelectInfo.setName(stringTokenizer.nextToken());
            mSourceSelectData.add(singleSelectInfo);
        }
        mWheelViewHelper.setSingleSelectStrings(mSourceSelectData);
        mWheelViewHelper.setTime("", 1, 2);
        mWheelViewHelper.setCallBack(callback);
        mWheelViewHelper.showSelectDialog();
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener in initEvent is a ContentRelativeLayout, which
        // makes this cast hold; the row is kept for onActivityResult.
        currentView=(ContentRelativeLayout)v;
        switch (v.getId()) {
            case R.id.businessName_crl:
                Intent ediDescriptionIntent = new Intent(this, EditInformationActivity.class);
                ediDescriptionIntent.putExtra("title", currentView.getLeftText());
                // When the row still shows that literal text, the editor opens empty instead of
                // showing it as a value.
                ediDescriptionIntent.putExtra("value","未填写".equals(currentView.getText()) ? "" : currentView.getText());
                startActivityForResult(ediDescriptionIntent, 1031);
                break;
            case R.id.businessManager_crl:
                // Manager picker in single-user mode; its result is read in onActivityResult as a
                // one-element id list plus an id-to-name map.
                Intent intent=new Intent(this,SelectDGOUserActivity.class);
                intent.putExtra("select_holder_layout", 0);
                intent.putExtra("single_user", true);
                startActivityForResult(intent, 161);
                break;
            case R.id.viewUser_crl:
                Intent viewUserIntent=new Intent(this,SelectDGOUserActivity.class);
                viewUserIntent.putExtra("select_holder_layout", 4);
                // The current team selection goes out so the picker opens with those users already
                // chosen.
                viewUserIntent.putExtra("has_select_id", (Serializable) selectUserid);
                viewUserIntent.putExtra("has_select_name", (Serializable) member);
                startActivityForResult(viewUserIntent, 215);
                break;
            case R.id.expectedAmount_crl:
            case R.id.bussinessPossible_crl:
                Intent editMoneyIntent = new Intent(this, EditMoneyNumberActivity.class);
                editMoneyIntent.putExtra("title", currentView.getLeftText());
                // Only the unit suffix is dropped: "50%" becomes "50". The amount row, and a row
                // left empty, are passed as they are.
                String rowText = currentView.getText();
                editMoneyIntent.putExtra("value", rowText.endsWith("%") ? rowText.substring(0, rowText.length() - 1) : rowText);
                startActivityForResult(editMoneyIntent, 1031);
                break;
            case R.id.expectedDate_crl:
                // The wheel opens at the current signing date; its callback parses the picked text
                // back into milliseconds and redisplays it in the same format.
                mTimeWheelViewHelper.setTime(DateUtils.format(expectedSigneTime, "yyyy年M月d日 EEEE"),3,1);
                mTimeWheelViewHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
                    @Override
                    public void callback(String mTimeStr,int index) {
                        expectedSigneTime=DateUtils.getLongDateTime(mTimeStr);
                        expectedDate.setRightTextViewText(DateUtils.format(expectedSigneTime, "yyyy年M月d日 EEEE"));
                    }
                    @Override
                    public void dissmissCallBack() {

                    }
                });
                mTimeWheelViewHelper.showSelectDialog();
                break;
            // The customer picker shares request code 161 with the manager picker, so
            // onActivityResult tells the two apart by result code, not by request code.
            case R.id.linkCustomer_crl:
                Intent myPPCIntent=new Intent(this,MyPPCActivity.class);
                myPPCIntent.putExtra("extra.param.type.key", 4);
                myPPCIntent.putExtra("extra.param.obj.key", 1L);//选择客户
                startActivityForResult(myPPCIntent, 161);
                break;
            case R.id.businessSource_crl:
                // The wheel entries' ids are the source ids, so a pick at index i stores
                // mSourceSelectData.get(i).getId().
                mSourceWheelViewHelper.setSingleSelectStrings(mSourceSelectData);
                mSourceWheelViewHelper.setTime("", 1, 2);
                mSourceWheelViewHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
                    @Override
                    public void callback(String mTimeStr, int selectIndex) {
                        businessSource.setRightTextViewText(mSourceSelectData.get(selectIndex).getName());
                        mSounrceId=mSourceSelectData.get(selectIndex).getId();
                    }
                    @Override
                    public void dissmissCallBack() {

                    }
                });
                mSourceWheelViewHelper.showSelectDialog();
                break;
            case R.id.businessPhase_crl:
                mPhaseWheelViewHelper.setSingleSelectStrings(mPhaseSelectData);
                mPhaseWheelViewHelper.setTime("", 1, 2);
                mPhaseWheelViewHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
                    @Override
                    public void callback(String mTimeStr, int selectIndex) {
                        businessPhase.setRightTextViewText(mPhaseSelectData.get(selectIndex).getName());
                        phaseId=mPhaseSelectData.get(selectIndex).getId();
                    }
                    @Override
                    public void dissmissCallBack() {

                    }
                });
                mPhaseWheelViewHelper.showSelectDialog();
                break;
            case R.id.businessState_crl:
                // Unlike source and phase, the stored state id is derived from the wheel position,
                // not from an entry id: index 0 becomes state 1.
                mStateWheeliewHelper.setSingleSelectStrings(mBusinessState);
                mStateWheeliewHelper.setTime("", 1, 2);
                mStateWheeliewHelper.setCallBack(new WheelViewHelper.SelectCallBack() {
                    @Override
                    public void callback(String mTimeStr, int selectIndex) {
                        businessState.setRightTextViewText(mBusinessState.get(selectIndex).getName());
                        stateId=selectIndex+1;
                    }

                    @Override
                    public void dissmissCallBack() {

                    }
                });
                mStateWheeliewHelper.showSelectDialog();
                break;
        }
    }

    /**
     * Branches are tried in order and only the first match is applied. Either editor's result code
     * writes the returned text into currentView whatever the request was. Request 161 with
     * RESULT_OK is read as a manager pick. A customer pick, also sent as 161, is handled only when
     * it returns the customer result code. Request 215 with RESULT_OK replaces the team.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == EditMoneyNumberActivity.EDIT_FORMATION_RESULT_CODE || resultCode == EditInformationActivity.EDIT_FORMATION_RESULT_CODE ){
            currentView.setRightTextViewText(data.getStringExtra("extra.param.obj.key"));
        }else if(requestCode==161 && resultCode == RESULT_OK){
            List<Long> managerID= (List<Long>) data.getSerializableExtra("extra.param.obj.key");
            HashMap<Long,String> serializableExtra = (HashMap<Long,String>) data.getSerializableExtra("extra.param.obj1.key");
            if(managerID!=null&&serializableExtra!=null) {
                businessManager.setRightTextViewText(serializableExtra.get(managerID.get(0)));
                // Converting through the decimal string throws NumberFormatException for an id
                // outside the int range instead of wrapping it.
                mManagerId=Integer.parseInt(String.valueOf(managerID.get(0)));
            }
        }else if (resultCode==Constants.CUSTOMER_PARAMS_RESULT_CODE){
            CustomerPassModel customer= (CustomerPassModel) data.getExtras().get("extra.param.obj.key");
            linkCustomer.setRightTextViewText(customer.getCustomer_name());
            mCustomerId=(int)customer.getId();
        } else if (requestCode == 215 && resultCode == RESULT_OK) {
            // The team is replaced as a whole rather than merged: the int id set is rebuilt from
            // the returned list, and the returned map becomes the display source.
            mAssignUserIds.clear();
            selectUserid= (List<Long>) data.getExtras().get("extra.param.obj.key");
            for (Long aLong : selectUserid) {
                mAssignUserIds.add(aLong.intValue());
            }
            member=(HashMap<Long,String>) data.getExtras().get("extra.param.obj1.key");
            viewUser.setRightTextViewText(StringUtils.getSelectUserFormations(member));
        }
        // Every result is also forwarded to the attachment view, whichever branch above ran, so
        // its own picker results are never lost.
        mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Source and phase lists come from the first MyBaseAll row and are skipped when there is none;
     * the state list does not depend on it and is always built.
     */
    private void setBusinessData() {
        List<MyBaseAll> myBaseAllList = DbHandler.findAll(MyBaseAll.class);
        if (!CollectionUtils.isEmpty(myBaseAllList)) {
            MyBaseAll myBaseAll = myBaseAllList.get(0);
            if (myBaseAll != null) {
                initBusinessPhase(myBaseAll.getBusiness_phase());
                initBusinessSource(myBaseAll.getBusiness_source());
            }
        }
        // States come from a fixed constant array, so the state row gets its first-entry default
        // even when no MyBaseAll row exists.
        initBusinessState();
    }

    /**
     * Appends one wheel entry per source, keeping its id. Entry 0 becomes the shown default unless
     * it matches the row's current text. A matching entry is flagged selected and also sets
     * mSounrceId, so with entries X and Y and the row showing "Y", X is set first and Y then
     * overwrites it.
     */
    private void initBusinessSource(RealmList<MyBusinessSource> myBusinessSources) {
        SingleSelectInfo singleSelectInfo = null;
        if (myBusinessSources != null) {
            for (int i = 0;i<(myBusinessSources.size());i++) {
                MyBusinessSource myBusinessSource = myBusinessSources.get(i);
                // A source id that does not fit in an int makes this Integer.parseInt call throw.
                if (StringUtils.isNotBlank(businessSource.getText()) && businessSource.getText().equals(myBusinessSource.getName())) {
                    singleSelectInfo = new SingleSelectInfo(myBusinessSource.getName(),Integer.parseInt(String.valueOf(myBusinessSource.getId())), true);
                    businessSource.setRightTextViewText(myBusinessSource.getName());
                    mSounrceId=myBusinessSource.getId();
                } else {
                    if (i==0){
                        businessSource.setRightTextViewText(myBusinessSource.getName());
                        mSounrceId=myBusinessSource.getId();
                    }
                    singleSelectInfo = new SingleSelectInfo(myBusinessSource.getName(),Integer.parseInt(String.valueOf(myBusinessSource.getId())), false);
                }
                mSourceSelectData.add(singleSelectInfo);
            }
        }
    }

    /**
     * Same defaulting as the source list: entry 0 sets the phase row and phaseId, and a later
     * entry whose name matches the row text overrides it and is flagged selected.
     */
    private void initBusinessPhase(RealmList<MyBusinessPhase> myBusinessPhases) {
        SingleSelectInfo singleSelectInfo = null;
        if (myBusinessPhases != null) {
            for (int i = 0;i<(myBusinessPhases.size());i++) {
                MyBusinessPhase myBusinessPhase = myBusinessPhases.get(i);
                if (StringUtils.isNotBlank(businessPhase.getText()) && businessPhase.getText().equals(myBusinessPhase.getName())) {
                    singleSelectInfo = new SingleSelectInfo(myBusinessPhase.getName(), Integer.parseInt(String.valueOf(myBusinessPhase.getId())), true);
                    businessPhase.setRightTextViewText(myBusinessPhase.getName());
                    phaseId=Integer.parseInt(String.valueOf(myBusinessPhase.getId()));
                } else {
                    if (i==0){
                        businessPhase.setRightTextViewText(myBusinessPhase.getName());
                        phaseId=Integer.parseInt(String.valueOf(myBusinessPhase.getId()));
                    }
                    singleSelectInfo = new SingleSelectInfo(myBusinessPhase.getName(), Integer.parseInt(String.valueOf(myBusinessPhase.getId())), false);
                }
                mPhaseSelectData.add(singleSelectInfo);
            }
        }
    }

    /**
     * The list is replaced rather than appended to, so each call produces exactly one entry per
     * constant. Entry ids are 0-based while stateId is set 1-based: matching entry i gives stateId
     * = i + 1, and entry 0 is the default when no name matches.
     */
    private void initBusinessState(){
        mBusinessState=new ArrayList<>();
        for (int i=0;i<Constants.BUSINESS_STATE.length;i++){
            SingleSelectInfo mSingleSelectInfo=null;
            if(StringUtils.isNotBlank(businessState.getText())&& businessState.getText().equals(Constants.BUSINESS_STATE[i])){
                mSingleSelectInfo=new SingleSelectInfo(Constants.BUSINESS_STATE[i],i,true);
                businessState.setRightTextViewText(Constants.BUSINESS_STATE[i]);
                stateId=i+1;
            }else{
                if(i==0){
                    stateId=i+1;
                    businessState.setRightTextViewText(Constants.BUSINESS_STATE[i]);
                }
                mSingleSelectInfo=new SingleSelectInfo(Constants.BUSINESS_STATE[i],i,false);
            }
            mBusinessState.add(mSingleSelectInfo);
        }
    }

    /**
     * Shows a progress dialog and sends the update with the parameters and files. On a non-null
     * reply the local copy is replaced by the server's version and the screen closes. On a network
     * error the dialog closes and a toast appears, leaving the form open for another try.
     */
    private void updateBusiness() {
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.updateBusiness(preparePostParams(),mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                if (response!=null){
                    // Deleting by the reply's id before adding avoids keeping the old local record
                    // next to the new one.
                    DbHandler.delete(MyBusiness.class,response.getLongValue("id"));
                    MyBusiness myBusiness = BusinessHelper.businessWithDictionary(response);
                    DbHandler.add(myBusiness);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showNetErrorToast();
            }
        });
    }


    /**
     * Same flow as updateBusiness, but there is no local record to replace, so the reply is only
     * added; a null reply dismisses the dialog and keeps the screen open.
     */
    private void craeteBusiness() {
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.createBusiness(preparePostParams(),mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                if (response!=null){
                    MyBusiness myBusiness = BusinessHelper.businessWithDictionary(response);
                    DbHandler.add(myBusiness);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
                ToastUtils.showNetErrorToast();
            }
        });
    }

    /**
     * Built-in values go under fixed keys. Row text is sent as shown, including the amount and
     * possibility strings, while manager, customer, source, phase and state go as numeric ids.
     */
    public Map<String, Object> preparePostParams() {
        Map<String,Object> params=new HashMap<>();
        params.put("name",bussinessName.getText());
        params.put("manager",mManagerId);
        params.put("customer",mCustomerId);
        params.put("source",mSounrceId);
        params.put("amount",expectedAmount.getText());
        params.put("phase",phaseId);
        // Milliseconds become whole seconds by integer division, for example 90500 becomes 90.
        params.put("date",expectedSigneTime/1000);
        // Sends a JSON array text such as "[3,7]", or an empty string when no team users are
        // chosen.
        params.put("assign_users", getAssignUsers(mAssignUserIds));
        params.put("possibility",bussinessPossible.getText());
        params.put("state",stateId);
        params.put("gid",0);
        // Each extra row's value is merged into businessJson under its tag key. The cast relies on
        // every child of businessContent being a row built by createBusiness. With no extra rows,
        // no field_array is sent.
        for(int i = 0; i< businessContent.getChildCount(); i++){
            ContentRelativeLayout business = (ContentRelativeLayout) businessContent.getChildAt(i);
            currentView=business;
            setParamBusiness(business.getText(),params);
        }
        // Only updates carry the record id and the ids of attachments already on the server.
        if (mPostId>0){
            params.put("post_id",mPostId);
            params.put("attach_ids",JSON.toJSONString(mLoadFileAndImageView.getServiceFileItems()));
        }
        return params;
    }

    /**
     * Uses currentView's tag as the field key, so the caller must point currentView at the row
     * whose value is passed; rows without a key are skipped.
     */
    public void setParamBusiness(String value,Map<String, Object> params){
        if (!(StringUtils.isNotBlank(value))&&"null".equals(value)){
            value="";
        }
        String key= (String) currentView.getTag();
        if(StringUtils.isNotBlank(key)) {
            try {
                this.businessJson.put(key, value);
            } catch (JSONException e) {
            }
            // field_array is rewritten after every row, so after the loop it holds the whole
            // accumulated JSON object as text.
            params.put("field_array", businessJson.toString());
        }
    }

    /**
     * Checks the name, then the manager id, then the customer id, and reports only the first gap
     * found with a toast; ids of 0 or below count as missing.
     */
    private boolean checkRequestCanPost(){
        boolean z=true;
        if (StringUtils.isBlank(bussinessName.getText())){
            ToastUtils.showShort(getString(R.string.is_plz_input_busniss_name));
            z=false;
        }else if (mManagerId<=0){
            ToastUtils.showShort(getString(R.string.is_plz_input_manager));
            z=false;
        }else if (mCustomerId<=0){
            ToastUtils.showShort(getString(R.string.is_plz_input_link_man));
            z=false;
        }
        return z;
    }

    /**
     * Converts the id set to JSON array text; the order follows the set's iteration order, not the
     * order users were picked.
     */
    public String getAssignUsers(Set<Integer> assignUserIds) {
        String s="";
        if(!CollectionUtils.isEmpty(assignUserIds)){
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            for(Integer assignUserId:assignUserIds){
                jsonArray.put(assignUserId);
            }
            s=jsonArray.toString();
        }
        return s;
    }

}
