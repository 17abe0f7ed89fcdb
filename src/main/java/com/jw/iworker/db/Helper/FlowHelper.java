/*
 * Turns a server JSON object describing a flow into a detached MyFlow. singleInfoWithDictionary
 * looks up any stored flow with the same id, then either copies it out of Realm or starts a fresh
 * one, and hands it to updatePostWithDictionary. That method overwrites only the fields whose keys
 * are present. It passes nested users, custom fields, files, pictures, audits, expense entries,
 * project, customer and business to the matching helpers. Its last step, getContentStr, builds the
 * display content from values set earlier, so it must stay after them. None of these methods
 * writes the result back to Realm.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyExpenseDetail;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.PostFile;

import io.realm.Realm;
import io.realm.RealmList;

public class FlowHelper extends DbHelper {

    /**
     * Returns an unmanaged MyFlow for dicJson's id, merged over any stored copy, so fields the
     * JSON omits keep their saved values. A missing or null id reads as 0 through getIntValue and
     * is looked up as such.
     */
    public static MyFlow singleInfoWithDictionary(JSONObject dicJson){
        int id = dicJson.getIntValue("id");
        Realm realm = CustomerHelper.getRealm();
        // The object found here is live and tied to realm; it is only read, never edited directly.
        MyFlow myOldPost = CustomerHelper.findById(realm,MyFlow.class,id);
        MyFlow myPost =null;
        if(myOldPost == null){
            myPost = new MyFlow();
            myPost.setId(id);
        }else{
            // copyFromRealm detaches the stored flow, so the setters below run without a write
            // transaction and the object stays usable after the realm is closed. The copy
            // therefore has to be made before closeReadRealm.
            myPost = realm.copyFromRealm(myOldPost);
        }
        updatePostWithDictionary(myPost,dicJson);
        // Closed last; the returned flow is detached and does not depend on this realm staying
        // open.
        closeReadRealm(realm);
        return myPost;
    }

    /**
     * Key-by-key merge: an absent key leaves the field untouched, while a key present with a null
     * value becomes 0, false or null through fastjson's getXxxValue and getString. Example:
     * {"state":2} changes only state and then recomputes content.
     */
    private static void updatePostWithDictionary(MyFlow myPost,JSONObject dicJson){
        if(dicJson.containsKey("created_at")){
            myPost.setCreated_at(dicJson.getDoubleValue("created_at"));
        }
        if(dicJson.containsKey("lastreply")){
            myPost.setLastreply(dicJson.getDoubleValue("lastreply"));
        }
        if(dicJson.containsKey("text")){
            myPost.setText(dicJson.getString("text"));
        }
        if(dicJson.containsKey("is_media")){
            myPost.setIs_media(dicJson.getIntValue("is_media"));
        }
        if(dicJson.containsKey("comments")){
            myPost.setComments(dicJson.getIntValue("comments"));
        }
        if(dicJson.containsKey("source")){
            myPost.setSource(dicJson.getString("source"));
        }
        if(dicJson.containsKey("apptype")){
            myPost.setApptype(dicJson.getIntValue("apptype"));
        }

        if(dicJson.containsKey("groupid")){
            myPost.setGroupid(dicJson.getIntValue("groupid"));
        }

        // A null user object is skipped, so the previously stored user is kept rather than
        // cleared; audit_user follows the same rule.
        if(dicJson.containsKey("user")){
            JSONObject user = dicJson.getJSONObject("user");
            if(user != null ){
                myPost.setUser(UserHelper.userWithDictionary(user));
            }
        }
        if(dicJson.containsKey("if_can_praise")){
            myPost.setIf_can_praise(dicJson.getBooleanValue("if_can_praise"));
        }
        if(dicJson.containsKey("praises")){
            myPost.setPraises(dicJson.getIntValue("praises"));
        }

        if(dicJson.containsKey("is_complete_data")){
            myPost.setIs_complete_data(dicJson.getBooleanValue("is_complete_data"));
        }
        if(dicJson.containsKey("group_can_view")){
            myPost.setGroup_can_view(dicJson.getBooleanValue("group_can_view"));
        }

        if(dicJson.containsKey("relation_type")){
            myPost.setRelation_type(dicJson.getIntValue("relation_type"));
        }

        if(dicJson.containsKey("feeapply_amount")){
            myPost.setFeeapply_amount(dicJson.getDoubleValue("feeapply_amount"));
        }
        if(dicJson.containsKey("relation_data")){
            myPost.setRelation_data(dicJson.getString("relation_data"));
        }

        if(dicJson.containsKey("afr_id")){
            myPost.setAfr_id(dicJson.getIntValue("afr_id"));
        }
        if(dicJson.containsKey("afr_id")){
            myPost.setAfr_id(dicJson.getIntValue("afr_id"));
        }
        if(dicJson.containsKey("afr_amount")){
            // afr_amount is stored as the raw string; getContentStr parses the same key as a
            // double for the display text.
            myPost.setAfr_amount(dicJson.getString("afr_amount"));
        }
        if(dicJson.containsKey("afr_fee_type")){
            myPost.setAfr_fee_type(dicJson.getString("afr_fee_type"));
        }

        if(dicJson.containsKey("feeapply_fee_type")){
            myPost.setFeeapply_fee_type(dicJson.getString("feeapply_fee_type"));
        }
        if(dicJson.containsKey("feeapply_dept")){
            myPost.setFeeapply_dept(dicJson.getString("feeapply_dept"));
        }
        if(dicJson.containsKey("feeapply_id")){
            myPost.setFeeapply_id(dicJson.getIntValue("feeapply_id"));
        }

        if(dicJson.containsKey("link_task")){
            myPost.setLink_task(dicJson.getBooleanValue("link_task"));
        }
        if(dicJson.containsKey("link_task_postid")){
            // Linked post ids are read with getLongValue, so they are not limited to int range the
            // way afr_id or leave_id are.
            myPost.setLink_task_postid(dicJson.getLongValue("link_task_postid"));
        }

        if(dicJson.containsKey("link_afr")){
            myPost.setLink_afr(dicJson.getBooleanValue("link_afr"));
        }
        if(dicJson.containsKey("link_afr_postid")){
            myPost.setLink_afr_postid(dicJson.getLongValue("link_afr_postid"));
        }
        if(dicJson.containsKey("link_feeapply_postid")){
            myPost.setLink_feeapply_postid(dicJson.getLongValue("link_feeapply_postid"));
        }

        if(dicJson.containsKey("leave_id")){
            myPost.setLeave_id(dicJson.getIntValue("leave_id"));
        }
        if(dicJson.containsKey("leave_days")){
            myPost.setLeave_days(dicJson.getDoubleValue("leave_days"));
        }
        if(dicJson.containsKey("leave_type")){
            myPost.setLeave_type(dicJson.getString("leave_type"));
        }
        if(dicJson.containsKey("is_whole")){
            myPost.setIs_whole(dicJson.getBooleanValue("is_whole"));
        }
        if(dicJson.containsKey("check_user_id")){
            myPost.setCheck_user_id(dicJson.getIntValue("check_user_id"));
        }
        if(dicJson.containsKey("back_date")){
            myPost.setBack_date(dicJson.getDoubleValue("back_date"));
        }
        if(dicJson.containsKey("amount")){
            myPost.setAmount(dicJson.getDoubleValue("amount"));
        }
        if(dicJson.containsKey("note")) {
            myPost.setNote(dicJson.getString("note"));
        }
        if(dicJson.containsKey("audit_user")){
            JSONObject auditUser = dicJson.getJSONObject("audit_user");
            if(auditUser != null){
                myPost.setAudit_user(UserHelper.userWithDictionary(auditUser));
            }
        }
        if(dicJson.containsKey("wf_name")){
            myPost.setWf_name(dicJson.getString("wf_name"));
        }

        // A null or empty fields array is ignored and the old list is kept. Otherwise the list is
        // rebuilt from scratch, skipping null elements, so it replaces the stored list rather than
        // appending to it.
        if(dicJson.containsKey("fields")){
            JSONArray fieldsArray = dicJson.getJSONArray("fields");

            if(fieldsArray != null &&( fieldsArray.size()>0)){
                RealmList<MyCustomFlowField> fildsList = new RealmList<MyCustomFlowField>();
                for(int i =0 ;i<fieldsArray.size();i++){
                    JSONObject fieldItemt = fieldsArray.getJSONObject(i);
                    if(fieldItemt != null){
                        MyCustomFlowField myCustomFlowField = MyCustomFlowFieldHelper.CustomFlowFieldWithDictionary(fieldItemt);
                        fildsList.add(myCustomFlowField);
                    }
                }
                myPost.setFields(fildsList);
            }
        }
        // Unlike fields, an empty files array is accepted and replaces the stored list with an
        // empty one.
        if(dicJson.containsKey("files")&&dicJson.getJSONArray("files") != null){
            JSONArray mFilesArray = dicJson.getJSONArray("files");
            if(mFilesArray != null){
                RealmList filesList = new RealmList();
                for(int i =0 ;i<mFilesArray.size();i++){
                    PostFile file = PostFileHelper.fileWithDictionary(mFilesArray.getJSONObject(i));
                    filesList.add(file);
                }
                myPost.setFiles(filesList);
            }
        }
        // Same replace-on-present rule as files: [] clears the stored pictures.
        if(dicJson.containsKey("pictures")){
            JSONArray pictures = dicJson.getJSONArray("pictures");
            if(pictures != null){
                RealmList picturesRealmList = new RealmList();
                for(int i =0 ;i<pictures.size();i++){
                    picturesRealmList.add(PostPicturesHelper.postPicturesWithDictionary(pictures.getJSONObject(i)));
                }
                myPost.setPictures(picturesRealmList);
            }
        }
        if(dicJson.containsKey("start_date")){
            myPost.setStart_date(dicJson.getDoubleValue("start_date"));
        }
        if(dicJson.containsKey("end_date")){
            myPost.setEnd_date(dicJson.getDoubleValue("end_date"));
        }
        if(dicJson.containsKey("state")){
            myPost.setState(dicJson.getIntValue("state"));
        }
        if(dicJson.containsKey("current_level")){
            myPost.setCurrent_level(dicJson.getIntValue("current_level"));
        }
        if(dicJson.containsKey("if_can_restart")){
            myPost.setIf_can_restart(dicJson.getBooleanValue("if_can_restart"));
        }
        if(dicJson.containsKey("if_can_edit")){
            myPost.setIf_can_edit(dicJson.getBooleanValue("if_can_edit"));
        }
        if(dicJson.containsKey("if_can_delete")){
            myPost.setIf_can_delete(dicJson.getBooleanValue("if_can_delete"));
        }
        if(dicJson.containsKey("if_can_audit")){
            myPost.setIf_can_audit(dicJson.getBooleanValue("if_can_audit"));
        }
        if(dicJson.containsKey("if_can_back")){
            myPost.setIf_can_back(dicJson.getBooleanValue("if_can_back"));
        }
        if(dicJson.containsKey("if_can_transfer")){
            myPost.setIf_can_transfer(dicJson.getBooleanValue("if_can_transfer"));
        }
        if(dicJson.containsKey("if_can_urge")){
            myPost.setIf_can_urge(dicJson.getBooleanValue("if_can_urge"));
        }
        if(dicJson.containsKey("if_can_to_task")){
            myPost.setIf_can_to_task(dicJson.getBooleanValue("if_can_to_task"));
        }
        if(dicJson.containsKey("if_can_auditor_edit")){
            myPost.setIf_can_auditor_edit(dicJson.getBooleanValue("if_can_auditor_edit"));
        }
        if(dicJson.containsKey("link_feeapply")){
            myPost.setLink_feeapply(dicJson.getBooleanValue("link_feeapply"));
        }
        if(dicJson.containsKey("if_can_unaudit")){
            myPost.setIf_can_unaudit(dicJson.getBooleanValue("if_can_unaudit"));
        }
        if(dicJson.containsKey("if_can_to_afr")){
            myPost.setIf_can_to_afr(dicJson.getBooleanValue("if_can_to_afr"));
        }
        if(dicJson.containsKey("linked_task")){
            myPost.setLinked_task(dicJson.getIntValue("linked_task"));
        }
        // audits and audit_entrys are parsed by the same MyFlowAuditHelper call into two separate
        // lists; only audit_entrys feeds the approver names in getContentStr.
        if(dicJson.containsKey("audits")){
            JSONArray jsonArray = dicJson.getJSONArray("audits");
            if(jsonArray!=null&&jsonArray.size()>0){
                RealmList<MyFlowAudit> auditsList = new RealmList<MyFlowAudit>();
                for(int i = 0 ;i <jsonArray.size();i++){
                    JSONObject auditObject = jsonArray.getJSONObject(i);
                    if(auditObject!= null){
                        MyFlowAudit  myFlowAudit = MyFlowAuditHelper.flowAuditPastWithJson(auditObject);
                        auditsList.add(myFlowAudit);
                    }
                }
                myPost.setAudits(auditsList);
            }
        }
        if(dicJson.containsKey("audit_entrys")){
            JSONArray jsonArray = dicJson.getJSONArray("audit_entrys");
            if(jsonArray!=null&&jsonArray.size()>0){
                RealmList<MyFlowAudit> auditsList = new RealmList<MyFlowAudit>();
                for(int i = 0 ;i <jsonArray.size();i++){
                    JSONObject auditObject = jsonArray.getJSONObject(i);
                    if(auditObject!= null){
                        MyFlowAudit  myFlowAudit = MyFlowAuditHelper.flowAuditPastWithJson(auditObject);
                        auditsList.add(myFlowAudit);
                    }
                }
                myPost.setAudit_entrys(auditsList);
            }
        }

        // entry holds expense detail rows; as with audits, an empty array keeps the old rows.
        if(dicJson.containsKey("entry")){
            JSONArray jsonArray = dicJson.getJSONArray("entry");
            if(jsonArray!=null&&jsonArray.size()>0){
                RealmList<MyExpenseDetail> entryList = new RealmList<MyExpenseDetail>();
                for(int i = 0 ;i <jsonArray.size();i++){
                    JSONObject entryObject = jsonArray.getJSONObject(i);
                    if(entryObject!= null){
                        MyExpenseDetail  myExpenseDetail = MyExpenseDetailHelper.expenseParsWithJson(entryObject);
                        entryList.add(myExpenseDetail);
                    }
                }
                myPost.setEntry(entryList);
            }
        }
        // A null value for project, customer or business is skipped, keeping the stored reference.
        if(dicJson.containsKey("project")){
            JSONObject project = dicJson.getJSONObject("project");
            if(project != null){
                myPost.setProject(ProjectHelper.projectWithDictionary(project));
            }
        }
        if(dicJson.containsKey("customer")){
            JSONObject customer = dicJson.getJSONObject("customer");
            if(customer != null){
                myPost.setCustomer(CustomerHelper.customerWithDictionary(customer));
            }
        }
        if(dicJson.containsKey("business")){
            JSONObject buseness = dicJson.getJSONObject("business");
            if(buseness != null){
                myPost.setBusiness(BusinessHelper.businessWithDictionary(buseness));
            }
        }
        // pay_org is flattened into two string fields instead of a nested object; getString turns
        // a numeric id into its text form.
        if(dicJson.containsKey("pay_org")){
            JSONObject payOrg = dicJson.getJSONObject("pay_org");
            if(payOrg != null){
                if (payOrg.containsKey("id")){
                    myPost.setPay_org_id(payOrg.getString("id"));
                }
                if (payOrg.containsKey("name")){
                    myPost.setPay_org_name(payOrg.getString("name"));
                }
            }
        }
        // Must run last, because it reads apptype, state, current_level and audit_entrys as just
        // merged above.
        getContentStr(myPost,dicJson);
    }

    // Builds the summary text of the flow according to its app type.
    private static void getContentStr(MyFlow myFlow,JSONObject childrenObject) {
        String contentStr = null;
        // Amounts are read again from the incoming JSON, not from myFlow, so a key missing from
        // this update shows as 0.0 even if the stored flow has a value. App types not listed fall
        // to default and leave content unchanged, which for a copied stored flow means its old
        // text.
        switch (myFlow.getApptype()) {
            case 7:
                // Example: leave_days 1.5 gives "1.5" plus the fixed suffix and a space. The
                // approver names and finish text are then appended with no separator between them.
                contentStr = childrenObject.getDoubleValue("leave_days") + "天 ";
                // getAuditsNameString receives the merged audit_entrys together with state and
                // current_level; its exact output is defined in FlowManager.
                String auditsName = FlowManager.getAuditsNameString(myFlow.getAudit_entrys(),myFlow.getState(),myFlow.getCurrent_level());
                contentStr = contentStr + auditsName + FlowManager.getStateFinishText(myFlow.getState(),myFlow.getCurrent_level());
                myFlow.setContent(contentStr);
                break;
            case 14:
                // Java double formatting applies: feeapply_amount 200 yields "￥ 200.0".
                contentStr = "￥ "+childrenObject.getDoubleValue("feeapply_amount");
                    auditsName = FlowManager.getAuditsNameString(myFlow.getAudit_entrys(),myFlow.getState(),myFlow.getCurrent_level());
                    contentStr = contentStr + auditsName + " " +FlowManager.getStateFinishText(myFlow.getState(),myFlow.getCurrent_level());
                myFlow.setContent(contentStr);
                break;
            case 3:
                // afr_amount is parsed from its string form here: "88" gives "￥88.0", with no
                // space after the sign, unlike type 14.
                contentStr = "￥" + childrenObject.getDoubleValue("afr_amount");
                auditsName = FlowManager.getAuditsNameString(myFlow.getAudit_entrys(),myFlow.getState(),myFlow.getCurrent_level());
                contentStr = contentStr + auditsName+ " " +FlowManager.getStateFinishText(myFlow.getState(),myFlow.getCurrent_level());
                myFlow.setContent(contentStr);
                break;
            case 11:
                // When state is 1, only the finish text is shown; any other state puts the
                // approver names and a space in front of it.
                if (myFlow.getState() == 1) {
                    contentStr = FlowManager.getStateFinishText(myFlow.getState(),myFlow.getCurrent_level());
                    myFlow.setContent(contentStr);
                } else {
                    auditsName = FlowManager.getAuditsNameString(myFlow.getAudit_entrys(),myFlow.getState(),myFlow.getCurrent_level());
                    contentStr = auditsName + " " + FlowManager.getStateFinishText(myFlow.getState(),myFlow.getCurrent_level());
                    myFlow.setContent(contentStr);
                }
                break;
            case 6:
                // content is copied as is; if the key is absent, the field is set to null.
                myFlow.setContent(childrenObject.getString("content"));
                break;

            case 12:
                // amount 35.5 becomes "￥ 35.5"; approvers are not shown for this type.
                myFlow.setContent("￥ " + childrenObject.getDoubleValue("amount"));
                break;
            default:
                break;
        }
    }
}
