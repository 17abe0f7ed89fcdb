/*
 * Saves work-plan and expense drafts as Java-serialized DraftModel files in a per-company folder
 * under the draft directory. It also checks whether such a folder holds any files, and rebuilds
 * MyWorkPlan or MyFlow objects from a draft's stored JSON text. A caller fills this instance's
 * DraftModel through the setters, then passes it to writeOutWorkerPlanFile or writeOutExpenseFile,
 * where the model id picks the file name. On the reading side, partWithFileValue and
 * partFLowWithFileValue parse the JSON string and copy only the keys present. Referenced users,
 * projects, customers, businesses and organizations are looked up by id through DbHandler.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyExpenseDetail;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.entity.DraftModel;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import io.realm.RealmList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class DraftHelper {
    private DraFtType draFtType;
    /**
     * Each helper instance owns one DraftModel that the setters fill in place; getDraftModel
     * returns this same object, so later setter calls still change what the caller holds.
     */
    private DraftModel draftModel = new DraftModel();
    public enum DraFtType{
        workerPlan,
        expense
    }
    /**
     * The id set here is the only part of the saved file name that varies within one type folder,
     * so it decides which draft file a save replaces.
     */
    public void setOnlySignId(long onlySignId){
        draftModel.setId(onlySignId);
    }
    public void setCreateAt(double create_at){
        draftModel.setCreate_at(create_at);
    }

    public void setTitleSHow(String mShowTitle) {
        draftModel.setTitle(mShowTitle);
    }
    /**
     * The draft body is kept as one string; the part methods later parse it as a JSON object, so
     * it must be JSON object text for them to restore anything.
     */
    public void setDraftMessage(String draftMessage){
        draftModel.setmValueString(draftMessage);
    }
    public DraftModel getDraftModel(){
        return  draftModel;
    }

    /**
     * Returns true only when the draft folder for the given type and the current company exists
     * and lists at least one entry; a null type gives false without touching the disk.
     */
    public static boolean compareDraftData(DraFtType draFtType){
        if(draFtType!=null){
             return getFileResources(draFtType);
        }else {
            return false;
        }
    }

    private static boolean getFileResources(DraFtType draFtType) {
        File file = null;
        if(draFtType == DraFtType.workerPlan){
            // The path is draft dir + type folder + company id, so each company's drafts are kept
            // apart; it must stay identical to the path built by the matching write method, or
            // saved drafts would not be found here.
            file = new File(FileUtils.DRAFT_FILE_DISK_DIR+"workerPlanDraft"+File.separator+ PreferencesUtils.getCompanyID(IworkerApplication.getContext())+File.separator);
        }else if(draFtType == DraFtType.expense){
            file = new File(FileUtils.DRAFT_FILE_DISK_DIR+"expenseDraft"+File.separator+ PreferencesUtils.getCompanyID(IworkerApplication.getContext())+File.separator);
        }
        if(file!=null) {
            // A missing path or a plain file at that path counts as having no drafts and falls
            // through to false.
            if (!file.isDirectory()) {
            } else if (file.isDirectory()) {
                FileInputStream fis = null;
                try {
                    // File.list returns null on an I/O error and an empty array for an empty
                    // folder; both cases give false, and any entry, whatever its name, gives true.
                    String[] filelist = file.list();
                    if (filelist != null && filelist.length > 0) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Serializes the model with Java object serialization into the company's work-plan draft
     * folder, creating the folder chain first. Any exception is only printed, so the caller gets
     * no failure signal; the success toast appears only after writeObject has finished.
     */
    public  void writeOutWorkerPlanFile(DraftModel draftModel){
        FileOutputStream fos = null;
        ObjectOutputStream oos= null;
        try {
            File mFile = new File(FileUtils.DRAFT_FILE_DISK_DIR+"workerPlanDraft"+File.separator+ PreferencesUtils.getCompanyID(IworkerApplication.getContext())+File.separator);
            // mkdirs also creates missing parent folders; its result is not checked, so a failure
            // surfaces as the FileOutputStream constructor throwing.
            if(!mFile.exists()){
                mFile.mkdirs();
            }
            // Example: id 42 gives workerPlan42.txt; FileOutputStream truncates an existing file,
            // so saving twice with the same id keeps only the latest draft.
            fos = new FileOutputStream(new File(mFile,"workerPlan"+draftModel.getId()+".txt"));
            oos = new ObjectOutputStream(fos);
            oos.writeObject(draftModel);
            fos.close();
            ToastUtils.showShort(IworkerApplication.getContext().getResources().getString(R.string.is_draft_save_ok));
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(fos!=null&&oos!=null){
                try {
                    oos.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Works like writeOutWorkerPlanFile but writes into the expenseDraft folder, the one
     * getFileResources inspects for the expense type.
     */
    public   void writeOutExpenseFile(DraftModel draftModel){
        FileOutputStream fos = null ;
        ObjectOutputStream oos= null ;
        try {
            File mFile = new File(FileUtils.DRAFT_FILE_DISK_DIR+"expenseDraft"+File.separator+ PreferencesUtils.getCompanyID(IworkerApplication.getContext())+File.separator);
            if(!mFile.exists()){
                mFile.mkdirs();
            }
             // Example: id 42 gives expense42.txt, replacing any earlier expense draft with that
             // id.
             fos = new FileOutputStream(new File(mFile,"expense"+draftModel.getId()+".txt"));
             oos = new ObjectOutputStream(fos);
            oos.writeObject(draftModel);
            fos.close();
            ToastUtils.showShort(IworkerApplication.getContext().getResources().getString(R.string.is_draft_save_ok));
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(fos!=null&&oos!=null){
                try {
                    oos.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns null only for a null model; otherwise it returns a new MyWorkPlan that stays empty
     * when parsing yields no JSON object.
     */
    public static MyWorkPlan partWithFileValue(DraftModel draftModel) {
        MyWorkPlan myWorkPlan = null;
        if(draftModel!=null){
             myWorkPlan = new MyWorkPlan();
            String mValueMessage = draftModel.getmValueString();
            JSONObject jsonObject = JSON.parseObject(mValueMessage);
            if(jsonObject!=null){
              partWorkerPlan(myWorkPlan,jsonObject);
            }
        }
        return  myWorkPlan;
    }

    /**
     * Copies each known key into the plan only when present. An exception at any step is printed
     * and stops the remaining keys, so the plan keeps whatever was set before that point.
     */
    private static void partWorkerPlan(MyWorkPlan myWorkPlan, JSONObject jsonObject) {
        try {
            if(jsonObject.containsKey("is_template")){
                myWorkPlan.setIs_template(jsonObject.getIntValue("is_template"));
                // For a non-template draft (is_template 0) the status text becomes the plan text.
                if(jsonObject.getIntValue("is_template")==0){
                    if(jsonObject.containsKey("status")){
                        myWorkPlan.setText(jsonObject.getString("status"));
                    }
                }else if(jsonObject.getIntValue("is_template")==1){

                }
            }
            if(jsonObject.containsKey("to_userid")){
                long mSendUserId = jsonObject.getLongValue("to_userid");
                // Ids of zero or less mean no selection and skip the database lookup; the same
                // rule holds for the project, customer and business ids below.
                if(mSendUserId>0){
                    MyUser myUser = DbHandler.findById(MyUser.class, mSendUserId);
                    myWorkPlan.setEvaluate_user(myUser);
                }
            }
            if(jsonObject.containsKey("plantype")){
                myWorkPlan.setPlan_type(jsonObject.getIntValue("plantype"));
            }
            // Start and end dates are read as doubles; a missing key leaves the plan's date
            // unchanged.
            if(jsonObject.containsKey("startdate")){
                myWorkPlan.setStart_date(jsonObject.getDoubleValue("startdate"));
            }
            if(jsonObject.containsKey("enddate")){
                myWorkPlan.setEnd_date(jsonObject.getDoubleValue("enddate"));
            }
            if(jsonObject.containsKey("cc_userids")){
                String cc_userStr = jsonObject.getString("cc_userids");
                // cc_userids holds a JSON array of user ids; for example, [3,7] gives a copy list
                // whose users are looked up in that order. An empty or absent array leaves the
                // copy list unset.
                JSONArray jsonArray = JSONArray.parseArray(cc_userStr);
                if(jsonArray!=null&&jsonArray.size()>0){
                        RealmList<MyUser> mCopyUser = new RealmList<>();
                        for(int i = 0 ; i<jsonArray.size();i++){
                            MyUser myUser = DbHandler.findById(MyUser.class, jsonArray.getLong(i));
                            mCopyUser.add(myUser);
                        }
                    myWorkPlan.setCopy_to_users(mCopyUser);
                }
            }
            if(jsonObject.containsKey("project_id")){
                long mProjectid = jsonObject.getLongValue("project_id");
                if(mProjectid>0){
                    myWorkPlan.setProject(DbHandler.findById(MyProject.class, mProjectid));
                }
            }
            if(jsonObject.containsKey("customer_id")){
                long mCustomerId = jsonObject.getLongValue("customer_id");
                if(mCustomerId>0){
                    myWorkPlan.setCustomer(DbHandler.findById(MyCustomer.class, mCustomerId));
                }
            }
            if(jsonObject.containsKey("business_id")){
                long mBusiness_id = jsonObject.getLongValue("business_id");
                if(mBusiness_id>0){
                    myWorkPlan.setBusiness(DbHandler.findById(MyBusiness.class, mBusiness_id));
                }
            }
            if(jsonObject.containsKey("questions")){
                String questStr = jsonObject.getString("questions");
                // Blank question text is ignored; otherwise the raw string is stored on the plan
                // unchanged.
                if(StringUtils.isNotBlank(questStr)){
                    WorkPlanHelper.parse(questStr);
                    myWorkPlan.setQuestions(questStr);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as partWithFileValue, but builds a MyFlow from an expense draft.
     */
    public static MyFlow partFLowWithFileValue(DraftModel draftModel) {
        MyFlow myFlow = null;
        if(draftModel!=null){
            myFlow = new MyFlow();
            String mValueMessage = draftModel.getmValueString();
            JSONObject jsonObject = JSON.parseObject(mValueMessage);
            if(jsonObject!=null){
                 pastWithExpense(myFlow,jsonObject);
            }
        }
        return myFlow ;
    }

    /**
     * Maps expense-draft keys onto the flow; project, customer and relation_id name the linked
     * records here, unlike the *_id keys of work-plan drafts. An exception prints and skips the
     * rest, including setApptype, so a partly parsed flow keeps its default app type.
     */
    private static void pastWithExpense(MyFlow myFlow, JSONObject jsonObject) {
        try {
            if(jsonObject.containsKey("status")){
                myFlow.setText(jsonObject.getString("status"));
            }
            if(jsonObject.containsKey("feetype")){
                int feetypeId = jsonObject.getIntValue("feetype");
                detalExpenseType(feetypeId);
            }
            if(jsonObject.containsKey("amount")){
                myFlow.setAfr_amount(jsonObject.getString("amount"));
            }
            if(jsonObject.containsKey("startdate")){
                  myFlow.setStart_date(jsonObject.getDoubleValue("startdate"));
            }
            if(jsonObject.containsKey("enddate")){
                myFlow.setEnd_date(jsonObject.getDoubleValue("enddate"));
            }
            if(jsonObject.containsKey("pay_org")){
                long pay_id = jsonObject.getLongValue("pay_org");
                // Unlike the other ids, a pay_org of zero still triggers a lookup. The id and name
                // are copied only when the organization is found, with the id stored as a string.
                if(pay_id>=0){
                    MyOrganization myOrganization = DbHandler.findById(MyOrganization.class, pay_id);
                     if(myOrganization!=null){
                         myFlow.setPay_org_id(String.valueOf(myOrganization.getId()));
                         myFlow.setPay_org_name(myOrganization.getName());
                     }
                }
            }
            if(jsonObject.containsKey("project")){
                long mProjectid = jsonObject.getLongValue("project");
                if(mProjectid>0){
                    myFlow.setProject(DbHandler.findById(MyProject.class, mProjectid));
                }
            }
            if(jsonObject.containsKey("customer")){
                long mCustomerId = jsonObject.getLongValue("customer");
                if(mCustomerId>0){
                    myFlow.setCustomer(DbHandler.findById(MyCustomer.class, mCustomerId));
                }
            }
            if(jsonObject.containsKey("relation_id")){
                long mBusiness_id = jsonObject.getLongValue("relation_id");
                if(mBusiness_id>0){
                    myFlow.setBusiness(DbHandler.findById(MyBusiness.class, mBusiness_id));
                }
            }
            if(jsonObject.containsKey("entry")){
                String entryStr = jsonObject.getString("entry");
                // entry is an array of expense line objects; each one goes through
                // detalExpenseDetail, and non-null results are kept in array order.
                JSONArray jsonArray = JSONArray.parseArray(entryStr);
                if(jsonArray!=null&&jsonArray.size()>0){
                    RealmList<MyExpenseDetail> mEntry = new RealmList<>();
                    for(int i = 0 ; i<jsonArray.size();i++){
                        MyExpenseDetail myExpenseDetail = detalExpenseDetail(jsonArray.getJSONObject(i));
                        if(myExpenseDetail!=null){
                            mEntry.add(myExpenseDetail);
                        }
                    }
                    myFlow.setEntry(mEntry);
                }
            }
            // feetype is read again here, this time as a string, to store the fee type on the
            // flow.
            if (jsonObject.containsKey("feetype")){
                myFlow.setAfr_fee_type(jsonObject.getString("feetype"));
            }
            // App type 3 is set last, so it is reached only when every earlier key was handled
            // without an exception.
            myFlow.setApptype(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void detalExpenseType(int mExpenseTypeId) {




    }

    /**
     * Builds one expense line, copying usage, amount, dates and remark as strings when present. It
     * returns null only for a null object, which the entry loop then drops.
     */
    private static MyExpenseDetail detalExpenseDetail(JSONObject mItemJosn) {
        MyExpenseDetail myExpenseDetail = null;
        if(mItemJosn!=null){
            myExpenseDetail = new MyExpenseDetail();
            if(mItemJosn.containsKey("usage")){
                myExpenseDetail.setUsage(mItemJosn.getString("usage"));
            }
            if(mItemJosn.containsKey("amount")){
                myExpenseDetail.setAmount(mItemJosn.getString("amount"));
            }
            if(mItemJosn.containsKey("begin_date")){
                //起始日期
                myExpenseDetail.setBegin_date(mItemJosn.getString("begin_date"));
            }
            if(mItemJosn.containsKey("end_date")){
                //结束日期
                myExpenseDetail.setEnd_date(mItemJosn.getString("end_date"));
            }
            if(mItemJosn.containsKey("remark")){
                //备注
                myExpenseDetail.setRemark(mItemJosn.getString("remark"));
            }
        }
        return myExpenseDetail;
    }


}
