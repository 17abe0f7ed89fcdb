/*
 * Shows a form for creating an approval flow from a server template, or for editing an existing
 * flow, and posts it back to the server. In new mode the template is fetched by id, stored in the
 * database, and its approval steps are parsed. In edit mode the flow is read from the application
 * object. Each field becomes a CustomerFlowLayout row tagged with its field id and kept in
 * mFlowListView. Taps open editor activities or wheel pickers whose results are written back into
 * a row's right text. On confirm, the row texts are read back into a JSON array aligned with the
 * field ids, required fields are checked, and the request is sent.
 */
package com.jw.iworker.module.flow.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.EntrysModelHelper;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.Helper.FlowsTemplateHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.File;
import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyFlowTemplate;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.entity.EntrysModel;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.documenCenter.ui.FileViewActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.EditMoneyNumberActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.CustomerFlowLayout;
import com.jw.iworker.widget.LoadFileAndImageView;
import com.jw.iworker.widget.logWidget.LogLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateCustomFlowActivity extends BaseActivity {
    /**
     * Matched against the integer parsed from a field's field_type string. A type outside these
     * seven still gets a row with its name and required marker, opens nothing when tapped, and
     * sends its row text unchanged.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_DATE = 3;
    public static final int TYPE_PROJECT = 4;
    public static final int TYPE_CUSTOMER = 5;
    public static final int TYPE_OPTIONS = 6;
    public static final int TYPE_TIME = 7;
    /**
     * Holds one row per non-null field, in field order, each tagged with its field id as a Long.
     * Every lookup by field id in this class scans this list, and getFlowModel rebuilds it
     * together with the container.
     */
    private List<View> mFlowListView=new ArrayList<View>();

    private AtEditText mAtEditText;
    private LinearLayout mAddModelayout;
    private LoadFileAndImageView mLoadFileAndImageView;
    private LinearLayout mBottomLayout;//底层试图

    private WheelViewHelper mTimeWheelViewHelper;//时间选择
    private WheelViewHelper mWheelViewHelper;
    private MyFlow mCustomerFlowDetailsInfo;//用于是否是编辑
    /**
     * Audit entries of the flow being edited; only read in edit mode.
     */
    private List<MyFlowAudit> mEditEntrysModel;
    /**
     * Options list for the options field tapped last, rebuilt by detailSelectItem on each tap;
     * index 0 is always the "无" entry.
     */
    private List<SingleSelectInfo> mSingleSelectData;

    /**
     * Field definitions from the template or the edited flow; their order fixes the order of both
     * field_ids and field_values.
     */
    private List<MyCustomFlowField> mModelField;
    /**
     * In new mode this is the template id from the "id" extra and is sent as flow_id. In edit mode
     * it is replaced by the flow's own id and sent as post_id.
     */
    private long flowId;
    /**
     * selectedFieldId and mFiledId both hold the last tapped field id. Wheel callbacks read the first
     * and activity results the second.
     */
    private long selectedFieldId;
    private boolean isEdit =false;//用于判断是否编辑
    /**
     * A single name shared by every options field, not kept per field.
     */
    private String mFiledOptionName;
    private long mFiledId=0L;
    /**
     * One customer id and one project id serve the whole form, so the last pick is sent for every
     * field of that type.
     */
    private long mProjectId ;
    private long mCustomerId ;
    /**
     * Reset to true at the start of each getFileModelData call and cleared there when a required
     * field is blank.
     */
    private boolean isCanCendFlow= true;
    private MaterialDialog materialDialog;

    private String cf_name="";
    private StringBuilder lStringBuilder;
    /**
     * Set as a side effect of getPostParameter, which must run before the send request reads it.
     */
    private String mUrlString="";
    /**
     * Approval steps parsed from the template's entrys JSON in new mode; the response handler
     * appends to this list before getFlowModel reads it.
     */
    private List<EntrysModel> mEntrysModel= new ArrayList<>();
    /**
     * Reassigned to each step's user list while setFlowEntry builds its summary.
     */
    private List<MyUser> lUserModels= new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.act_create_custome_flow_layout;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The confirm button validates and posts the form.
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCustomeFlow();
            }
        });

        mAtEditText= (AtEditText) findViewById(R.id.header_content_layout);
        mAtEditText.setFragmentActivity(this);
        // The container holding every field row, the flow chart row, the form file and the remark;
        // getFlowModel clears it.
        mAddModelayout= (LogLinearLayout) findViewById(R.id.create_custom_view);
        mLoadFileAndImageView= (LoadFileAndImageView) findViewById(R.id.loadfile);
        mBottomLayout= (LinearLayout) findViewById(R.id.custom_flow_layout);
        // Both wheel helpers share the bottom layout. The time helper always reports through
        // mTimeSelectCallBack. The second helper starts with mDataSelectCallBack but is re-pointed
        // to mTimeSelectCallBack for date fields and replaced outright for options fields.
        mTimeWheelViewHelper=new WheelViewHelper(this,mBottomLayout);
        mTimeWheelViewHelper.setCallBack(mTimeSelectCallBack);
        mWheelViewHelper=new WheelViewHelper(this,mBottomLayout);
        mWheelViewHelper.setCallBack(mDataSelectCallBack);
        // Results that arrive without extras are forwarded to this attachment view from
        // onActivityResult.
        mLoadFileAndImageView.bindActivity(this);

    }

    @Override
    protected void onDestroy() {
        // New mode never reads the shared flow, so only edit mode clears it.
        if (isEdit && isFinishing()) {
            IworkerApplication.getInstance().setMyFlow(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // Without extras nothing is loaded and only the empty title bar and editors show.
        if (intent!=null && intent.getExtras()!=null){
            flowId=intent.getExtras().getLong("id");
            // Any "new" extra, whatever its value, selects new mode. Its absence means edit mode,
            // which needs the application to hold a MyFlow because that object is used at once.
            if (!intent.hasExtra("new")){
                // The shared slot is cleared in onDestroy once the screen finishes, so a recreated
                // screen reads the same flow again.
                mCustomerFlowDetailsInfo= IworkerApplication.getInstance().getMyFlow();
                // isEdit must be set before getFlowModel, because setFoleModel and getFlowModel
                // choose their branch by it.
                isEdit=true;
                cf_name=mCustomerFlowDetailsInfo.getWf_name();
                setText(cf_name);
                mLoadFileAndImageView.addFiles(mCustomerFlowDetailsInfo.getFiles());
                mLoadFileAndImageView.addPictures(mCustomerFlowDetailsInfo.getPictures());
                mEditEntrysModel=mCustomerFlowDetailsInfo.getAudit_entrys();
                mModelField=mCustomerFlowDetailsInfo.getFields();
                mAtEditText.setEditText(mCustomerFlowDetailsInfo.getText());
                // From here on flowId is the flow's own id, which getPostParameter sends as
                // post_id.
                flowId=mCustomerFlowDetailsInfo.getId();
                getFlowModel(mModelField);
            }else{
                isEdit=false;
                Map<String,Object> mParamter=new HashMap<>();
                // The "id" extra is sent as the template id.
                mParamter.put("template_id",flowId);
                NetworkLayerApi.requestCustomFlowModel(mParamter, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            MyFlowTemplate myFlowTemplate = FlowsTemplateHelper.sendFlowsTemplateWithDictionary(response);
                            if (myFlowTemplate != null) {
                                // The template is saved to the database before its parts are
                                // shown.
                                DbHandler.add(myFlowTemplate);
                                String mEntrysModelStr = myFlowTemplate.getEntrys();
                                // entrys is a JSON array string; each non-null object becomes an
                                // EntrysModel appended to mEntrysModel, which setFlowEntry later
                                // reads.
                                JSONArray jsonArray = JSONArray.parseArray(mEntrysModelStr);
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject template = jsonArray.getJSONObject(i);
                                        if (template != null) {
                                            mEntrysModel.add(EntrysModelHelper.entrysPastWithJson(template));
                                        }
                                    }
                                }

                                // Order matters: getFlowModel clears the container, so the form
                                // file and the remark are added after it and appear below the
                                // fields and the flow chart. When the template has no field list,
                                // only the title is shown.
                                setBaseModle(myFlowTemplate);
                                mModelField = myFlowTemplate.getFields();
                                if (mModelField != null) {
                                    getFlowModel(mModelField);
                                    setFormModel(myFlowTemplate);
                                    setRemark(myFlowTemplate);
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }

        }
    }
    private void setBaseModle(MyFlowTemplate mCustomFlowModel){
        // A template's wf_name becomes the screen title and the name used in the progress dialog.
        if (mCustomFlowModel!=null){
            cf_name=mCustomFlowModel.getWf_name();
            setText(cf_name);
        }
    }

    private void getFlowModel(List<MyCustomFlowField> mModelField){
        // An empty or null list leaves the current rows in place. Otherwise rows are rebuilt in
        // field order, null fields are skipped, and the flow chart row is added last.
        if (CollectionUtils.isNotEmpty(mModelField)){
            mFlowListView.clear();
            mAddModelayout.removeAllViews();
            int size=mModelField.size();
            for (int i=0;i<size;i++){
                if (mModelField.get(i)!=null){
                    setFoleModel(mModelField.get(i));
                }
            }
            if (isEdit){
                editFlowEntry(mEditEntrysModel);
            }else{
                setFlowEntry(mEntrysModel);
            }

        }
    }

    //流程图的添加
    private void setFlowEntry(final List<EntrysModel> mEntrysModel) {
        // An empty vertical layout with a fixed activity_horizontal_2x height, used as a gap above
        // the flow chart row.
        LinearLayout mLinearLayout = new LinearLayout(getBaseContext());
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.activity_horizontal_2x));
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mAddModelayout.addView(mLinearLayout);
        CustomerFlowLayout mFlowModel=new CustomerFlowLayout(getBaseContext());
        mFlowModel.setLeftText("流程图");
        if(CollectionUtils.isNotEmpty(mEntrysModel)){
            // Audit user names of all steps are joined in step order with commas and the trailing
            // comma is removed; steps with users A,B and then C read "A,B,C".
            lStringBuilder=new StringBuilder();
            for (int i=0;i<mEntrysModel.size();i++){
                lUserModels =mEntrysModel.get(i).getAudit_user();
                for(MyUser lUserModel : lUserModels){
                    lStringBuilder.append(UserManager.getName(lUserModel)).append(",");
                }

            }
            if(lStringBuilder.toString().endsWith(",")){
                lStringBuilder.deleteCharAt(lStringBuilder.length()-1);
            }
            mFlowModel.setRightText(lStringBuilder.toString());
            mFlowModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CollectionUtils.isNotEmpty(mEntrysModel)){
                            // Each step is flattened into one MyFlowAudit per user, with the
                            // step's type and level and state 0. Steps at level 1 with two users
                            // and level 2 with one user give three entries, so level is 2 and
                            // dataSize is 3.
                            List<MyFlowAudit> mListAuditEntrys=new ArrayList<>();
                        for (EntrysModel mEntry:mEntrysModel){
                            if(CollectionUtils.isNotEmpty(mEntry.getAudit_user())){
                                for (MyUser mUserModel:mEntry.getAudit_user()){
                                    MyFlowAudit mAuditEntrys=new MyFlowAudit();
                                    mAuditEntrys.setAudit_type(mEntry.getAudit_type());
                                    mAuditEntrys.setLevel(mEntry.getLevel());
                                    mAuditEntrys.setUser(mUserModel);
                                    mAuditEntrys.setState(0);
                                    mListAuditEntrys.add(mAuditEntrys);
                                }
                            }
                        }
                        Intent intent=new Intent(CreateCustomFlowActivity.this,FlowImageActivity.class);
                        intent.putExtra("level",getAllLevle(mEntrysModel));
                        intent.putExtra("currentlevel",0);
                        intent.putExtra("dataSize",mListAuditEntrys.size());
                        // The entry list goes through the application object because the intent
                        // only carries counts.
                        IworkerApplication.getInstance().setFlowMyFlowAudit(mListAuditEntrys);
                        startActivity(intent);
                    }
                }
            });
        }else{
            // With no steps the row reads "未配置" and has no click handler.
            mFlowModel.setRightText("未配置");
        }
        mAddModelayout.addView(mFlowModel);
    }

    private void setFoleModel(MyCustomFlowField mMyCustomFlowField){
        if (mMyCustomFlowField!=null){
            CustomerFlowLayout mFlowModel=new CustomerFlowLayout(getBaseContext());
            // field_type and is_required are parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException.
            int fieldType=Integer.parseInt(mMyCustomFlowField.getField_type());
            // Both branches tag, label and mark required rows the same way. Edit mode shows stored
            // values. New mode shows hints, or the current date or time for date and time fields.
            if (isEdit){
                mFlowModel.setTag(mMyCustomFlowField.getId());
                mFlowModel.setOnClickListener(mItemClick);
                mFlowModel.setLeftText(mMyCustomFlowField.getField_name());
                if (Integer.parseInt(mMyCustomFlowField.getIs_required())==1){
                    mFlowModel.setLeftRedTvVisible(true);
                }
                if (fieldType==TYPE_TEXT){
                    if (StringUtils.isBlank(mMyCustomFlowField.getField_value())){
                        // The text hint is field_length followed by a characters suffix string, so
                        // a length of 50 shows "50" plus that suffix.
                        mFlowModel.setRightTextHint(mMyCustomFlowField.getField_length()+getResources().getString(R.string.is_how_many_characters));
                    }else{
                        mFlowModel.setRightText(mMyCustomFlowField.getField_value());
                    }
                }else if (fieldType==TYPE_NUMBER){
                    if (StringUtils.isBlank(mMyCustomFlowField.getField_value())){
                        mFlowModel.setRightTextHint("0.00");
                    }else{
                        mFlowModel.setRightText(mMyCustomFlowField.getField_value());
                    }
                }else if (fieldType==TYPE_DATE){
                    if (StringUtils.isNotBlank(mMyCustomFlowField.getField_value())){
                        // Stored dates use yyyy-MM-dd and are shown as yyyy年M月d日. getFileModelData
                        // parses the row text back with this display pattern, so the display and
                        // parse patterns must change together.
                        long time=DateUtils.getLongForDateString(mMyCustomFlowField.getField_value(),"yyyy-MM-dd");
                        String mDateTimeStr=DateUtils.format(time,"yyyy年M月d日");
                        mFlowModel.setRightText(mDateTimeStr);
                    }else{
                        // A blank date defaults to today, so date and time rows are never blank;
                        // the required check in getFileModelData relies on this.
                        long time=System.currentTimeMillis();
                        String currentTime=DateUtils.format(time,"yyyy年M月d日");
                        mFlowModel.setRightText(currentTime);
                    }
                }else if (fieldType==TYPE_TIME){
                    if (StringUtils.isNotBlank(mMyCustomFlowField.getField_value())){
                        long time=DateUtils.getLongForDateString(mMyCustomFlowField.getField_value(),"yyyy-MM-dd HH:mm");
                        String mFlowTime=DateUtils.format(time,"yyyy年M月d日 HH:mm");
                        mFlowModel.setRightText(mFlowTime);
                    }else{
                        long time=System.currentTimeMillis();
                        String currentTime=DateUtils.format(time,"yyyy年M月d日 HH:mm");
                        mFlowModel.setRightText(currentTime);
                    }

                }else if (fieldType==TYPE_CUSTOMER){
                    if (mMyCustomFlowField.getCustomer()!=null){
                        // A customer with id 0 leaves the row without text or hint. Otherwise its
                        // id is stored in the shared mCustomerId.
                        if (mMyCustomFlowField.getCustomer().getId()!=0){
                            mCustomerId=mMyCustomFlowField.getCustomer().getId();
                            mFlowModel.setRightText(mMyCustomFlowField.getCustomer().getCustomer_name());
                        }
                    }else{
                        mFlowModel.setRightTextHint(getResources().getString(R.string.is_taskNoConnectCustomer));
                    }
                }else if (fieldType==TYPE_PROJECT){
                    if (mMyCustomFlowField.getProject()!=null){
                        if (mMyCustomFlowField.getProject().getId()!=0){
                            mProjectId=mMyCustomFlowField.getProject().getId();
                            mFlowModel.setRightText(mMyCustomFlowField.getProject().getProject_name());
                        }
                    }else{
                        // Project fields reuse the customer hint string.
                        mFlowModel.setRightTextHint(getResources().getString(R.string.is_taskNoConnectCustomer));
                    }
                }else if (fieldType==TYPE_OPTIONS){
                    // The row shows the stored field_value only when option_value, the comma list
                    // of choices, is non-blank. That value also seeds the shared mFiledOptionName,
                    // so with several options fields the last one wins.
                    if (StringUtils.isNotBlank(mMyCustomFlowField.getOption_value())){
                        mFiledOptionName=mMyCustomFlowField.getField_value();
                        mFlowModel.setRightText(mMyCustomFlowField.getField_value());
                    }else{
                        mFlowModel.setRightTextHint(getResources().getString(R.string.is_pleaseSelect));
                    }

                }
                // Rows enter the list and the container in field order.
                mFlowListView.add(mFlowModel);
                mAddModelayout.addView(mFlowModel);
            }else{
                mFlowModel.setTag(mMyCustomFlowField.getId());
                mFlowModel.setOnClickListener(mItemClick);
                mFlowModel.setLeftText(mMyCustomFlowField.getField_name());
                if (Integer.parseInt(mMyCustomFlowField.getIs_required())==1){
                    mFlowModel.setLeftRedTvVisible(true);
                }
                if (fieldType==TYPE_TEXT){
                    mFlowModel.setRightTextHint(mMyCustomFlowField.getField_length()+getResources().getString(R.string.is_how_many_characters));
                }else if (fieldType==TYPE_NUMBER){
                    mFlowModel.setRightTextHint("0.00");
                }else if (fieldType==TYPE_DATE){
                    long time=System.currentTimeMillis();
                    String currentTime=DateUtils.format(time,"yyyy年M月d日");
                    mFlowModel.setRightText(currentTime);
                }else if (fieldType==TYPE_TIME){
                    long time=System.currentTimeMillis();
                    String currentTime=DateUtils.format(time,"yyyy年M月d日 HH:mm");
                    mFlowModel.setRightText(currentTime);
                }else if (fieldType==TYPE_CUSTOMER){
                    mFlowModel.setRightTextHint(getResources().getString(R.string.is_taskNoConnectCustomer));
                }else if (fieldType==TYPE_PROJECT){
                    mFlowModel.setRightTextHint(getResources().getString(R.string.is_taskNoConnectCustomer));
                }else if (fieldType==TYPE_OPTIONS){
                    // Both branches set the same hint.
                    if (StringUtils.isNotBlank(mMyCustomFlowField.getOption_value())){
                        mFlowModel.setRightTextHint(getResources().getString(R.string.is_pleaseSelect));
                    }else{
                        mFlowModel.setRightTextHint(getResources().getString(R.string.is_pleaseSelect));
                    }

                }
                mFlowListView.add(mFlowModel);
                mAddModelayout.addView(mFlowModel);
            }
        }
    }

    /**
     * Stores the tapped field id in selectedFieldId for the wheel callbacks. onClickDetail stores it
     * again in mFiledId for onActivityResult.
     */
    View.OnClickListener mItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags are the Long ids set in setFoleModel; the cast unboxes them.
            long id=(long)v.getTag();
            selectedFieldId=id;
            // Each field whose id matches the tag triggers onClickDetail.
            for (int i=0;i<mModelField.size();i++){
                MyCustomFlowField mMyCustomFlowField=mModelField.get(i);
                if (mMyCustomFlowField!=null)
                    if (mMyCustomFlowField.getId()==id){
                        onClickDetail(mMyCustomFlowField);
                    }
            }
        }
    };

    private void onClickDetail(MyCustomFlowField mMyCustomFlowField){
        // Kept for onActivityResult, which cannot see which row was tapped.
        mFiledId=mMyCustomFlowField.getId();
        int fieldType=Integer.parseInt(mMyCustomFlowField.getField_type());
        long fieldId=mMyCustomFlowField.getId();
        // The text test stands alone and the chain starts at the number test; a text field matches
        // none of the later branches.
        if (fieldType==TYPE_TEXT){
            // The current row text is passed as value only when non-blank. All editor activities
            // here share request code 193, and their results are told apart by result code, not
            // request code.
            String value = getTextFiledContent(fieldId);
            String fieldName = mMyCustomFlowField.getField_name();
            Intent intent = new Intent();
            intent.putExtra("title", fieldName);
            if (StringUtils.isNotBlank(value)) {
                intent.putExtra("value", value);
            }
            intent.putExtra("input_text_length", mMyCustomFlowField.getField_length());
            intent.setClass(this, EditInformationActivity.class);
            startActivityForResult(intent, 193);
        }
        if (fieldType==TYPE_NUMBER){
            String value = getTextFiledContent(fieldId);
            String fieldName = mMyCustomFlowField.getField_name();
            Intent intent = new Intent();
            intent.putExtra("extra.param.back.name.key",fieldName);
            if (StringUtils.isNotBlank(value)) {
                intent.putExtra("extra.param.obj.key",value);
            }else{
                // An empty number field opens the editor at "0.00".
                intent.putExtra("extra.param.obj.key","0.00");
            }
            intent.setClass(this,EditMoneyNumberActivity.class);
            startActivityForResult(intent,193);
        } else if (fieldType==TYPE_TIME){
            String value = getTextFiledContent(fieldId);
            // Any open wheel is closed before it is reconfigured and shown again.
            mTimeWheelViewHelper.disSelectDialog();
            mTimeWheelViewHelper.setTime(value,5,1);
            mTimeWheelViewHelper.showSelectDialog();
        } else if (fieldType==TYPE_DATE){
            int mColNum=3;
            String value = getTextFiledContent(fieldId);
            mWheelViewHelper.disSelectDialog();
            // Date fields switch the general helper to mTimeSelectCallBack. Both callbacks write
            // the chosen string into the selected row, so the effect is the same.
            mWheelViewHelper.setCallBack(mTimeSelectCallBack);
            mWheelViewHelper.setTime(value,mColNum,1);
            mWheelViewHelper.showSelectDialog();
        } else if (fieldType==TYPE_OPTIONS){
            String fieldValue=getTextFiledContent(fieldId);
            // Seeding the name from the row text lets detailSelectItem mark the current choice as
            // selected.
            mFiledOptionName=fieldValue;
            detailSelectItem(mMyCustomFlowField.getOption_value());
            if (!CollectionUtils.isEmpty(mSingleSelectData)){
               // A fresh helper replaces mWheelViewHelper on each options tap. Later date taps use
               // that new helper and set its callback again.
               mWheelViewHelper=new WheelViewHelper(this, mBottomLayout);
                int mColNum=1;
                mWheelViewHelper.setSingleSelectStrings(mSingleSelectData);
                mWheelViewHelper.setTime("",mColNum,2);
                mWheelViewHelper.setCallBack(mSingleSelectCallBack);
                mWheelViewHelper.showSelectDialog();
            }
        }else if (fieldType==TYPE_PROJECT){
            Intent intent=new Intent();
            intent.setClass(this,MyPPCActivity.class);
            // onActivityResult expects the answer under Constants.PROJECT_PARAMS_RESULT_CODE, with
            // a ProjectPassModel under extra.param.obj.key.
            intent.putExtra("extra.param.type.key",5);
            intent.putExtra("extra.param.obj.key",1L);
            startActivityForResult(intent,193);

        }else if (fieldType==TYPE_CUSTOMER){
            Intent intent=new Intent();
            intent.setClass(this,MyPPCActivity.class);
            // onActivityResult expects the answer under Constants.CUSTOMER_PARAMS_RESULT_CODE,
            // with a CustomerPassModel under extra.param.obj.key.
            intent.putExtra("extra.param.type.key",4);
            intent.putExtra("extra.param.obj.key",1L);
            startActivityForResult(intent,193);
        }
    }

    private String getTextFiledContent(long id){
        // Returns the right text of the first row tagged with id, or "" when no row matches or no
        // rows exist.
        if (CollectionUtils.isNotEmpty(mFlowListView)){
            for (View view:mFlowListView){
                if ((long)view.getTag()==id){
                    CustomerFlowLayout mCustomeFlowLayout=(CustomerFlowLayout)view;
                    return mCustomeFlowLayout.getRightText();
                }
            }

        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with extras are routed in this order. Request 17 goes to the AtEditText. Result
        // code 10011 carries one CustomerPassModel and 10012 one ProjectPassModel. Anything else is
        // treated as a plain string for the last tapped field. Results without extras go to the
        // attachment view only when RESULT_OK.
        if (data != null && data.getExtras() != null) {
            if (requestCode == 17) {
                mAtEditText.onActivityResult(requestCode, data);
            } else if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE) {
                for (View mView:mFlowListView){
                    // Long.parseLong on the tag text compares the same Long id that the other
                    // lookups unbox directly.
                    if(Long.parseLong(mView.getTag().toString())==mFiledId){

                        CustomerPassModel parameter= (CustomerPassModel) data.getSerializableExtra("extra.param.obj.key");
                        CustomerFlowLayout mCustomeFlowLayout=(CustomerFlowLayout)mView;
                        mCustomeFlowLayout.setRightText(parameter.getCustomer_name());
                        // The picked id goes into the shared customer id that getFileModelData
                        // sends for every customer field.
                        mCustomerId = parameter.getId();
                    }

                }

            } else if (resultCode == Constants.PROJECT_PARAMS_RESULT_CODE) {
                for (View mView:mFlowListView){
                    if(Long.parseLong(mView.getTag().toString())==mFiledId){
                        ProjectPassModel extra = (ProjectPassModel) data.getSerializableExtra("extra.param.obj.key");
                        CustomerFlowLayout mCustomeFlowLayout=(CustomerFlowLayout)mView;
                        mCustomeFlowLayout.setRightText(extra.getProject_name());
                        mProjectId = extra.getId();
                    }
                }

            } else {
                // Other results are written as a string into the row tapped last.
                setResultData(mFiledId,data);
            }
        }else if (resultCode == RESULT_OK) {
            // Both codes and the intent are forwarded unchanged.
            mLoadFileAndImageView.onActivityResult(requestCode, resultCode, data);
        }
        // super runs last for every result, whichever branch handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setResultData(long mCuttonFiledId ,Intent data){
        for (View mView:mFlowListView){
            if(Long.parseLong(mView.getTag().toString())==mCuttonFiledId){
                // The extra is cast to String, so a non-String value there throws
                // ClassCastException.
                String content  = (String) data.getExtras().get("extra.param.obj.key");
                CustomerFlowLayout mCustomeFlowLayout=(CustomerFlowLayout)mView;
                mCustomeFlowLayout.setRightText(content);
            }

        }
    }

    WheelViewHelper.SelectCallBack mTimeSelectCallBack=new WheelViewHelper.SelectCallBack() {
        // The picked string goes to the row of selectedFieldId; selectIndex is not used.
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            for (View mView:mFlowListView){
                if((long)mView.getTag()==selectedFieldId){
                    CustomerFlowLayout mCustomeFlowLayout=(CustomerFlowLayout)mView;
                    mCustomeFlowLayout.setRightText(mTimeStr);
                }
            }
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    WheelViewHelper.SelectCallBack mSingleSelectCallBack=new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            setItemSelect(selectIndex);
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    private void setItemSelect(int selectItem) {
        // selectItem must be a valid index into the list built by detailSelectItem. With
        // option_value "A,B" the list is "无","A","B", and index 2 marks "B" selected, clears the
        // others and writes "B" into the row. Index 0 writes "无", which is then sent as the value.
        mFiledOptionName=mSingleSelectData.get(selectItem).getName();
        int size = mSingleSelectData.size();
        for(int i= 0; i<size; i++ ){
            if( StringUtils.isNotBlank(mFiledOptionName) && mFiledOptionName.equals(mSingleSelectData.get(i).getName())){
                mSingleSelectData.get(i).setSelected(true);
                for (View mView:mFlowListView){
                    if((long)mView.getTag()==selectedFieldId){
                        CustomerFlowLayout mCustomeFlowLayout=(CustomerFlowLayout)mView;
                        mCustomeFlowLayout.setRightText(mFiledOptionName);
                    }
                }
            }else{
                mSingleSelectData.get(i).setSelected(false);
            }

        }

    }

    WheelViewHelper.SelectCallBack mDataSelectCallBack=new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            for (View mView:mFlowListView){
                if((long)mView.getTag()==selectedFieldId){
                    CustomerFlowLayout mCustomeFlowLayout=(CustomerFlowLayout)mView;
                    mCustomeFlowLayout.setRightText(mTimeStr);
                }
            }
        }

        @Override
        public void dissmissCallBack() {

        }
    };

    private void sendCustomeFlow() {
        String mStatusStr = mAtEditText.getEditText();
        // Blank content shows a toast and sends nothing.
        if (StringUtils.isBlank(mStatusStr)) {
            ToastUtils.showShort(R.string.is_please_enter_the_send_content);
        }else{
            // This first call only runs the required-field check and shows a toast for each blank
            // required field. When the check passes, the call in the argument list builds the
            // values again without toasts.
            getFileModelData();
            if (isCanCendFlow){
                // The dialog text differs by mode and ends with the flow name.
                materialDialog=PromptManager.showIndeterminateProgressDialog(this,"正在"+(isEdit?"编辑":"发送")+cf_name);
                // getPostParameter sets mUrlString, so this line must come before the request that
                // reads it. The field ids and values are JSON arrays in the same field order.
                Map<String,Object> mParater=getPostParameter(isEdit,flowId,mAtEditText.getmAtUserIds(),getMyCustomFlowFieldIds(),getFileModelData(),mStatusStr,mLoadFileAndImageView.getServiceFileItems());
                // Local files are uploaded with the request; server-side file ids go only into
                // attach_ids in edit mode.
                NetworkLayerApi.requestSendCustomFlow(mUrlString,mParater, mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        PromptManager.dismissDialog(materialDialog);
                        if (response != null) {
                            if(isEdit){
                                // In edit mode the cached flow with the response's id is deleted
                                // and then replaced by the parsed copy.
                                DbHandler.delete(MyFlow.class, response.getIntValue("id"));
                                ToastUtils.showShort("编辑成功");
                            }else{
                                ToastUtils.showShort("发送成功");
                            }

                            MyFlow myFlow = FlowHelper.singleInfoWithDictionary(response);
                            // If the response cannot be parsed, the dialog is already closed and
                            // the screen stays open.
                            if (myFlow != null) {
                                DbHandler.add(myFlow);
                                Intent intent=new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the screen stays open, so the user can confirm again.
                        ToastUtils.showNetErrorToast();
                        PromptManager.dismissDialog(materialDialog);
                    }
                });
            }
        }

    }

    private String getMyCustomFlowFieldIds(){
        // With no fields this returns null and field_ids is left out. Otherwise it returns the ids
        // in mModelField order, such as [11,12].
        if (CollectionUtils.isEmpty(mModelField)){
            return null;
        }
        JSONArray mJSONArray=new JSONArray();
        for (MyCustomFlowField mFlowField:mModelField){
            mJSONArray.add(mFlowField.getId());
        }
        return mJSONArray.toString();
    }

    private String getFileModelData(){
        // Returns a JSON array holding one string per field in mModelField order, aligned with
        // field_ids; a field with no row adds "". Returns null when there are no fields or no
        // rows.
        isCanCendFlow=true;
        String datas=null;
        if (CollectionUtils.isEmpty(mModelField)){
            return datas;
        }
        if (CollectionUtils.isEmpty(mFlowListView)){
            return datas;
        }
        JSONArray mJSONArray=new JSONArray();
        for (MyCustomFlowField mMyCustomFlowField:mModelField){
            int type;
            String data="";
            for (View mView:mFlowListView){
                if (mMyCustomFlowField!=null && mView!=null) {
                    if (mMyCustomFlowField.getId() == (long) mView.getTag()) {
                        CustomerFlowLayout mCustomeFlowLayout = (CustomerFlowLayout) mView;
                        type = Integer.parseInt(mMyCustomFlowField.getField_type());
                        if (type == TYPE_TIME) {
                            // Date and time rows are parsed with their display patterns and
                            // re-formatted to yyyy-MM-dd HH:mm or yyyy-MM-dd before sending.
                            data = DateUtils.format(DateUtils.getLongForDateString(mCustomeFlowLayout.getRightText().toString(), "yyyy年M月d日 HH:mm"), "yyyy-MM-dd HH:mm");
                        } else if (type == TYPE_DATE) {
                            data = DateUtils.format(DateUtils.getLongForDateString(mCustomeFlowLayout.getRightText().toString(), "yyyy年M月d日"), "yyyy-MM-dd");
                        } else if (type == TYPE_CUSTOMER ) {
                            data="";
                            // A customer or project field sends the shared id as text, such as
                            // "42", or "" while no pick has been made.
                            if (mCustomerId>0){
                                data= mCustomerId+"";
                            }
                        }else if (type == TYPE_PROJECT ){
                            data="";
                            if (mProjectId>0){
                                data= mProjectId+"";
                            }
                        }else if (type==TYPE_NUMBER){
                            data=mCustomeFlowLayout.getRightText().toString();
                        }else{
                            data=mCustomeFlowLayout.getRightText().toString();
                        }

                        // Only customer and project fields can fail for a missing id. Date and
                        // time rows are exempt from the blank check because they always hold a
                        // value. Scanning goes on after a failure, so every blank required field
                        // gets its own toast.
                        if (type==TYPE_CUSTOMER ||type==TYPE_PROJECT){
                            if ((Integer.parseInt(mMyCustomFlowField.getIs_required()) == 1 ) && StringUtils.isBlank(data) ){
                                ToastUtils.showShort(mMyCustomFlowField.getField_name()+"为必录项" );
                                isCanCendFlow=false;
                            }
                        }else{
                            if ((Integer.parseInt(mMyCustomFlowField.getIs_required()) == 1 ) && StringUtils.isBlank(data) && type!=TYPE_DATE && type!=TYPE_TIME) {
                                ToastUtils.showShort(mMyCustomFlowField.getField_name()+"为必录项" );
                                isCanCendFlow=false;
                            }
                        }
                    }
                }

            }
            mJSONArray.add(data);
        }
        datas=mJSONArray.toString();

        return datas;
    }
    //详细的选择项目
    private void detailSelectItem(String mSelectValue){
        // A blank list leaves mSingleSelectData as it was. Otherwise the choices are split on
        // commas and "无" is prepended, so "A,B" becomes "无","A","B" with indices 0 to 2.
        if (StringUtils.isNotBlank(mSelectValue)){
            mSingleSelectData=new ArrayList<>();
            String[] values = mSelectValue.split(",");
            String[] newValues = new String[values.length + 1];
            for (int length = 0; length < newValues.length; length++) {
                if (length == 0) {
                    newValues[0] = "无";
                } else
                    newValues[length] = values[length - 1];
            }
            values = newValues;
            for (int i = 0, len = values.length; i < len; i++) {
                String value = values[i];
                value = StringUtils.replaceRetrunStr(value);
                // In new mode with no current choice, the first entry "无" becomes the selected
                // name.
                if ( StringUtils.isBlank(mFiledOptionName) &&  !isEdit && i==0 ){
                    mFiledOptionName=value;
                }
                SingleSelectInfo mSingleSelectInfo;
               // An entry is marked selected when its cleaned text equals mFiledOptionName.
               if ( StringUtils.isNotBlank(value) && mFiledOptionName.equals(value)){
                    mSingleSelectInfo=new SingleSelectInfo(value,i,true) ;
               }else{
                   mSingleSelectInfo=new SingleSelectInfo(value,i,false);
               }
               mSingleSelectData.add(mSingleSelectInfo);
            }
        }
    }

    private void setFormModel(MyFlowTemplate mCustomFlowModel){
        // When the template carries a file, a row with its name and a download link is added. The
        // tap converts the file back through FileUtils and hands it to FileViewActivity through
        // the application object.
        if (mCustomFlowModel != null){
            if(mCustomFlowModel.getFile() != null){
                final PostFile mFilesModel = mCustomFlowModel.getFile();
                final File mFileInfo = new File();
                mFileInfo.setTitle(mFilesModel.getFilename());
                mFileInfo.setFile_data_file_original(mFilesModel.getFile_original());
                mFileInfo.setFile_data_filesize(String.valueOf(mFilesModel.getFilesize()));
                LinearLayout mFieldsLayout= ViewUtils.getLinearLayoutOrientationVertical(this);
                View mFormModel = LayoutInflater.from(getBaseContext()).inflate(R.layout.act_flow_form_layout, null);
                TextView mDownTv = (TextView) mFormModel.findViewById(R.id.flow_form_down_tv);
                mDownTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent= new Intent();
                        intent.setClass(CreateCustomFlowActivity.this,FileViewActivity.class);
                        IworkerApplication.getInstance().setFilesModel(FileUtils.translateFileToPostFile(mFileInfo));
                        // Request 162 has no handler of its own; a result without extras and with
                        // RESULT_OK goes to the attachment view.
                        startActivityForResult(intent,162);
                    }
                });
                TextView mFormNamrTv = (TextView) mFormModel.findViewById(R.id.flow_file_name_tv);
                mFormNamrTv.setText(mFilesModel.getFilename());
                mFieldsLayout.addView(mFormModel,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                mAddModelayout.addView(mFieldsLayout);
            }
        }

    }

    private void setRemark(MyFlowTemplate mCustomFlowModel){
        // The caller always passes a template; a blank remark adds nothing.
        String remark = mCustomFlowModel.getRemark();
        if (remark != null && StringUtils.isNotBlank(remark)){
            LinearLayout mFieldsLayout= ViewUtils.getLinearLayoutOrientationVertical(this);
            View mExplainView = LayoutInflater.from(getBaseContext()).inflate(R.layout.flow_explain_view, null);
            TextView mExplainTv = (TextView) mExplainView.findViewById(R.id.flow_explain_tv);
            mExplainTv.setText(remark);
            mFieldsLayout.addView(mExplainView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            mAddModelayout.addView(mFieldsLayout);
        }
    }

    private String getFlowConfigInfo(List<MyFlowAudit> pAuditEntryses) {
        // Joins the names of all entries that have a user with commas and removes the trailing
        // comma; a null or empty list gives "".
        StringBuilder mStringBuilder = new StringBuilder();
        if (pAuditEntryses != null) {
            for (MyFlowAudit mEntry : pAuditEntryses) {
                if (mEntry != null) {
                    if (mEntry.getUser() != null) {
                        mStringBuilder.append(UserManager.getName(mEntry.getUser())).append(",");
                    }
                }
            }
        }

        if(mStringBuilder.toString().endsWith(",")){
            mStringBuilder.deleteCharAt(mStringBuilder.length()-1);
        }
        return mStringBuilder.toString();
    }


    private void editFlowEntry(final List<MyFlowAudit> mEditEntrysModel) {
        // A null list adds no flow chart row at all, while an empty one shows "未配置". The gap above
        // the row uses a minimum height and background color instead of a fixed height.
        if (mEditEntrysModel != null ){
            LinearLayout mLinearLayout = new LinearLayout(getBaseContext());
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLinearLayout.setLayoutParams(params);
            mLinearLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_2x));
            mLinearLayout.setBackgroundColor(getResources().getColor(R.color.all_background_color));
            mAddModelayout.addView(mLinearLayout);
            CustomerFlowLayout mFlowModel=new CustomerFlowLayout(getBaseContext());
            mFlowModel.setLeftText("流程图");
            if(CollectionUtils.isNotEmpty(mEditEntrysModel)){
                mFlowModel.setRightText(getFlowConfigInfo(mEditEntrysModel));
                mFlowModel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(CreateCustomFlowActivity.this,FlowImageActivity.class);
                        // The entries are passed as stored, without per-user flattening and
                        // without a dataSize extra.
                        intent.putExtra("level",getEditAllLevle(mEditEntrysModel));
                        intent.putExtra("currentlevel",0);
                        IworkerApplication.getInstance().setFlowMyFlowAudit(mEditEntrysModel);
                        startActivity(intent);
                    }
                });
            }else{
                mFlowModel.setRightText("未配置");
            }
            mAddModelayout.addView(mFlowModel);
        }
    }

    private int getEditAllLevle(List<MyFlowAudit> audits){
        // Returns the highest level, or 0 for an empty list; levels 1, 3 and 2 give 3.
        int allLeave=0;
        if (!CollectionUtils.isEmpty(audits)){
            for (MyFlowAudit mAudit:audits){
                if (allLeave>mAudit.getLevel()){
                    continue;
                }else{
                    allLeave=mAudit.getLevel();
                }
            }
        }
        return allLeave;
    }
    public int getAllLevle(List<EntrysModel> mEntrysModel){
        // Same maximum as getEditAllLevle for template steps; it is sent as the level extra.
        int allLeave=0;
        if (!CollectionUtils.isEmpty(mEntrysModel)){
            for (EntrysModel mAudit:mEntrysModel){
                if (allLeave>mAudit.getLevel()){
                    continue;
                }else{
                    allLeave=mAudit.getLevel();
                }
            }
        }
        return allLeave;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed when the screen leaves the foreground. Nothing here cancels the
        // pending request, so its callbacks still run.
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    private Map<String,Object> getPostParameter(boolean isEdit, long flowId,String mAtUserIds, String mFieldsModelIds, String mFileModelData, String mContent,List<Integer> mfles){
        // The isEdit parameter hides the field of the same name. Edit mode sends post_id and
        // attach_ids, a JSON array of server file ids, to the edit URL. New mode sends flow_id to
        // the create URL.
        Map<String,Object> mParamter=new HashMap<>();
        if (isEdit){
            mParamter.put("post_id",flowId);
            mParamter.put("attach_ids",JSON.toJSONString(mfles));
            mUrlString=URLConstants.getUrl(URLConstants.EDIT_CUSTOME_FLOW_URL);
        }else{
            mUrlString=URLConstants.getUrl(URLConstants.CREATE_NEW_CUSTOME_FLOW_URL);
            mParamter.put("flow_id",flowId);
        }
        // field_ids and field_values are left out when null; at_user_ids and status are always
        // sent.
        if (mFieldsModelIds!=null){
            mParamter.put("field_ids",mFieldsModelIds);
        }
        if (mFileModelData!=null){
            mParamter.put("field_values",mFileModelData);
        }
            mParamter.put("at_user_ids",mAtUserIds);
            mParamter.put("status",mContent);
        return mParamter;
    }
}
