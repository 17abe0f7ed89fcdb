/*
 * Builds a plain MyProjectDynamicModel from a JSON object in a single pass through
 * projectDynamicWithJson. A new model is created on every call and nothing stored is read or
 * merged. Each field is set only when its key is present, so absent keys keep the model's own
 * defaults. Nested user, group, project, customer, reminder, assignment, audit, file and picture
 * entries are each built by a separate helper and attached as they come back. Lists are plain
 * ArrayLists rather than Realm lists.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.entity.MyProjectDynamicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens no Realm and does not extend DbHelper; the one static method keeps no state, so calls are
 * independent.
 */
public class MyProjectDynamicHelper {
    /**
     * jsonObject must not be null, since the first containsKey call would throw. A key that is
     * present but holds JSON null falls back to fastjson's defaults: 0 for getIntValue,
     * getLongValue and getDoubleValue, false for getBooleanValue, and null for getString.
     */
    public static MyProjectDynamicModel projectDynamicWithJson(JSONObject jsonObject){
        MyProjectDynamicModel myProjectDynamicModel = new MyProjectDynamicModel();
        // Without an id key the model keeps its default id; nothing here rejects input that lacks
        // one.
        if (jsonObject.containsKey("id")){
            myProjectDynamicModel.setId(jsonObject.getLongValue("id"));
        }
        if (jsonObject.containsKey("groupid")){
            myProjectDynamicModel.setGroupid(jsonObject.getLongValue("groupid"));
        }
        if (jsonObject.containsKey("text")){
            myProjectDynamicModel.setText(jsonObject.getString("text"));
        }
        if (jsonObject.containsKey("created_at")){
            // The created and last-reply times are read as doubles, whereas start_date and
            // end_date further down are kept as strings.
            myProjectDynamicModel.setCreated_at(jsonObject.getDoubleValue("created_at"));
        }
        if (jsonObject.containsKey("lastreply")){
            myProjectDynamicModel.setLastreply(jsonObject.getDoubleValue("lastreply"));
        }
        if (jsonObject.containsKey("source")){
            myProjectDynamicModel.setSource(jsonObject.getString("source"));
        }
        // The flag keys from here down are copied exactly as given; this method derives none of
        // them from state, user or other fields.
        if (jsonObject.containsKey("is_complete_data")){
            myProjectDynamicModel.setIs_complete_data(jsonObject.getBooleanValue("is_complete_data"));
        }
        if (jsonObject.containsKey("group_can_view")){
            myProjectDynamicModel.setGroup_can_view(jsonObject.getBooleanValue("group_can_view"));
        }
        if (jsonObject.containsKey("if_can_delete")){
            myProjectDynamicModel.setIf_can_delete(jsonObject.getBooleanValue("if_can_delete"));
        }
        if (jsonObject.containsKey("is_sms_remind")){
            myProjectDynamicModel.setIs_sms_remind(jsonObject.getBooleanValue("is_sms_remind"));
        }
        if (jsonObject.containsKey("if_can_edit")){
            myProjectDynamicModel.setIf_can_edit(jsonObject.getBooleanValue("if_can_edit"));
        }
        if (jsonObject.containsKey("if_can_finish")){
            myProjectDynamicModel.setIf_can_finish(jsonObject.getBooleanValue("if_can_finish"));
        }
        if (jsonObject.containsKey("if_can_restart")){
            myProjectDynamicModel.setIf_can_restart(jsonObject.getBooleanValue("if_can_restart"));
        }
        if (jsonObject.containsKey("if_can_restart")){
            myProjectDynamicModel.setIf_can_restart(jsonObject.getBooleanValue("if_can_restart"));
        }
        if (jsonObject.containsKey("if_can_evaluate")){
            myProjectDynamicModel.setIf_can_evaluate(jsonObject.getBooleanValue("if_can_evaluate"));
        }
        if (jsonObject.containsKey("has_attend")){
            myProjectDynamicModel.setHas_attend(jsonObject.getBooleanValue("has_attend"));
        }
        if (jsonObject.containsKey("is_whole")){
            myProjectDynamicModel.setIs_whole(jsonObject.getBooleanValue("is_whole"));
        }
        if (jsonObject.containsKey("wf_name")){
            myProjectDynamicModel.setWf_name(jsonObject.getString("wf_name"));
        }
        // relation_type and apptype are stored as plain ints; nothing here checks or interprets
        // their values.
        if (jsonObject.containsKey("relation_type")){
            myProjectDynamicModel.setRelation_type(jsonObject.getIntValue("relation_type"));
        }
        if (jsonObject.containsKey("apptype")){
            myProjectDynamicModel.setApptype(jsonObject.getIntValue("apptype"));
        }
        if (jsonObject.containsKey("comments")){
            myProjectDynamicModel.setComments(jsonObject.getIntValue("comments"));
        }
        // task_id is read as an int, whereas id and groupid above are read as long.
        if (jsonObject.containsKey("task_id")){
            myProjectDynamicModel.setTask_id(jsonObject.getIntValue("task_id"));
        }
        if (jsonObject.containsKey("state")){
            myProjectDynamicModel.setState(jsonObject.getIntValue("state"));
        }
        if (jsonObject.containsKey("priority")){
            myProjectDynamicModel.setPriority(jsonObject.getIntValue("priority"));
        }
        if (jsonObject.containsKey("limit_day")){
            myProjectDynamicModel.setLimit_day(jsonObject.getIntValue("limit_day"));
        }
        if (jsonObject.containsKey("point")){
            myProjectDynamicModel.setPoint(jsonObject.getIntValue("point"));
        }
        if (jsonObject.containsKey("current_level")){
            myProjectDynamicModel.setCurrent_level(jsonObject.getIntValue("current_level"));
        }
        // The amount is kept as the string found in the JSON, with no numeric parsing or
        // formatting.
        if (jsonObject.containsKey("feeapply_amount")){
            myProjectDynamicModel.setFeeapply_amount(jsonObject.getString("feeapply_amount"));
        }
        if (jsonObject.containsKey("start_date")){
            myProjectDynamicModel.setStart_date(jsonObject.getString("start_date"));
        }
        if (jsonObject.containsKey("end_date")){
            myProjectDynamicModel.setEnd_date(jsonObject.getString("end_date"));
        }
        if (jsonObject.containsKey("linked_flow")){
            myProjectDynamicModel.setLinked_flow(jsonObject.getString("linked_flow"));
        }
        if (jsonObject.containsKey("task_type")){
            myProjectDynamicModel.setTask_type(jsonObject.getString("task_type"));
        }
        if (jsonObject.containsKey("address")){
            myProjectDynamicModel.setAddress(jsonObject.getString("address"));
        }
        // A present but null user, group, project, customer or remind1 object leaves that field
        // unset on the model.
        if (jsonObject.containsKey("user")){
            JSONObject userObject = jsonObject.getJSONObject("user");
            if (userObject!= null){
                myProjectDynamicModel.setUser(UserHelper.userWithDictionary(userObject));
            }
        }
        if (jsonObject.containsKey("group")){
            JSONObject groupObject = jsonObject.getJSONObject("group");
            if (groupObject!=null){
                myProjectDynamicModel.setGroup(GroupHelper.groupWithDictionary(groupObject));
            }
        }
        if (jsonObject.containsKey("project")){
            JSONObject projectObject = jsonObject.getJSONObject("project");
            if (projectObject!=null){
                myProjectDynamicModel.setProject(ProjectHelper.projectWithDictionary(projectObject));
            }
        }
        if (jsonObject.containsKey("customer")){
            JSONObject cusotmerObject = jsonObject.getJSONObject("customer");
            if (cusotmerObject!=null){
                myProjectDynamicModel.setCustomer(CustomerHelper.customerWithDictionary(cusotmerObject));
            }
        }
        // A list is only attached for a non-null, non-empty array, so an empty array leaves the
        // model's default in place rather than an empty list. Null entries are skipped, so the
        // list can be shorter than the array; for example, three entries with one null give two
        // assignments.
        if (jsonObject.containsKey("assigns")){
            JSONArray assignsArray = jsonObject.getJSONArray("assigns");
            if (assignsArray != null && assignsArray.size() > 0) {
                List<MyTaskAssign> assignsList =  new ArrayList<>();
                for (int i = 0; i < assignsArray.size(); i++) {
                    JSONObject assignsObject = assignsArray.getJSONObject(i);
                    if (assignsObject != null) {
                        MyTaskAssign myTaskAssign = TaskAssignHelper.myTaskAssignWithDictionary(assignsObject);
                        assignsList.add(myTaskAssign);
                    }
                }
                myProjectDynamicModel.setAssigns(assignsList);
            }
        }
        // audit_entrys and audits both go through flowAuditPastWithJson, so the two lists hold
        // entries of the same type and differ only in the key they came from.
        if (jsonObject.containsKey("audit_entrys")){
            JSONArray entrysArray = jsonObject.getJSONArray("audit_entrys");
            if (entrysArray != null && entrysArray.size() > 0) {
                List<MyFlowAudit> auditEntrysArray =  new ArrayList<>();
                for (int i = 0; i < entrysArray.size(); i++) {
                    JSONObject entrysJson = entrysArray.getJSONObject(i);
                    if (entrysJson != null) {
                        MyFlowAudit myFlowAudit = MyFlowAuditHelper.flowAuditPastWithJson(entrysJson);
                        auditEntrysArray.add(myFlowAudit);
                    }
                }
                myProjectDynamicModel.setAudit_entrys(auditEntrysArray);
            }
        }
        if (jsonObject.containsKey("audits")){
            JSONArray auditsArray = jsonObject.getJSONArray("audits");
            if (auditsArray != null && auditsArray.size() > 0) {
                List<MyFlowAudit> auditArray =  new ArrayList<>();
                for (int i = 0; i < auditsArray.size(); i++) {
                    JSONObject auditsJson = auditsArray.getJSONObject(i);
                    if (auditsJson != null) {
                        MyFlowAudit myFlowAudit = MyFlowAuditHelper.flowAuditPastWithJson(auditsJson);
                        auditArray.add(myFlowAudit);
                    }
                }
                myProjectDynamicModel.setAudits(auditArray);
            }
        }
        // Relation data is kept as the raw JSON string and is not parsed here.
        if (jsonObject.containsKey("relation_data")){
            myProjectDynamicModel.setRelation_data(jsonObject.getString("relation_data"));
        }
        if (jsonObject.containsKey("link_customer")){
            myProjectDynamicModel.setLink_customer(jsonObject.getBooleanValue("link_customer"));
        }
        if (jsonObject.containsKey("link_project")){
            myProjectDynamicModel.setLink_project(jsonObject.getBooleanValue("link_project"));
        }
        if (jsonObject.containsKey("link_flow")){
            myProjectDynamicModel.setLink_flow(jsonObject.getBooleanValue("link_flow"));
        }
        if (jsonObject.containsKey("is_attend")){
            myProjectDynamicModel.setIs_attend(jsonObject.getBooleanValue("is_attend"));
        }
        if (jsonObject.containsKey("is_media")){
            myProjectDynamicModel.setIs_media(jsonObject.getIntValue("is_media"));
        }
        // A present but null lng or lat becomes 0.0, which looks the same as a real zero
        // coordinate.
        if (jsonObject.containsKey("lng")){
            myProjectDynamicModel.setLng(jsonObject.getDoubleValue("lng"));
        }
        if (jsonObject.containsKey("lat")){
            myProjectDynamicModel.setLat(jsonObject.getDoubleValue("lat"));
        }
        // Files and pictures follow the same rule as assigns: only non-empty arrays are attached,
        // and null items are skipped.
        if (jsonObject.containsKey("files")){
            JSONArray filesArray = jsonObject.getJSONArray("files");
            if (filesArray != null && filesArray.size() > 0) {
                List<PostFile> fileArray =  new ArrayList<>();
                for (int i = 0; i < filesArray.size(); i++) {
                    JSONObject filesObject = filesArray.getJSONObject(i);
                    if (filesObject != null) {
                        PostFile postFile = PostFileHelper.fileWithDictionary(filesObject);
                        fileArray.add(postFile);
                    }
                }
                myProjectDynamicModel.setFiles(fileArray);
            }
        }
        if (jsonObject.containsKey("pictures")){
            JSONArray picturesArray = jsonObject.getJSONArray("pictures");
            if (picturesArray != null && picturesArray.size() > 0) {
                List<PostPicture> pictures =  new ArrayList<>();
                for (int i = 0; i < picturesArray.size(); i++) {
                    JSONObject filesObject = picturesArray.getJSONObject(i);
                    if (filesObject != null) {
                        PostPicture postPicture = PostPicturesHelper.postPicturesWithDictionary(filesObject);
                        pictures.add(postPicture);
                    }
                }
                myProjectDynamicModel.setPictures(pictures);
            }
        }
        // remind1 is the only reminder key read here.
        if (jsonObject.containsKey("remind1")){
            JSONObject remind1Object = jsonObject.getJSONObject("remind1");
            if (remind1Object!= null){
                myProjectDynamicModel.setRemind1(RemindOptionHelper.remindOptionWithDictionary(remind1Object));
            }
        }

        // The model is handed back to the caller; this method does not save it anywhere.
        return myProjectDynamicModel;
    }
}
