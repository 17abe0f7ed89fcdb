/*
 * Turns a work plan JSON object into a detached MyWorkPlan and merges it onto any stored plan with
 * the same id; parse later reads back the question list, which is kept as a raw JSON string.
 * workPlanWithDictionary looks up and copies the stored row, then upDateWorkPlanWithDict applies
 * each key that is present. Nested users, projects, customers, businesses, pictures and files are
 * handed to their own helpers. Those helper calls happen while this method's Realm is still open.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.entity.WorkPlanQuestion;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class WorkPlanHelper extends DbHelper {

    /**
     * 处理单个workPlan 的数据
     *
     * @param dictJson
     * @return
     */
    public static MyWorkPlan workPlanWithDictionary(JSONObject dictJson) {

        // getLong returns a boxed Long that is unboxed here, so a payload without "id", or with a
        // null id, throws NullPointerException before any Realm is opened.
        long workPlanId = dictJson.getLong("id");


        Realm realm = getRealm();
        MyWorkPlan myWorkPlan;
        MyWorkPlan myOldWorkPlan = findById(realm, MyWorkPlan.class, workPlanId);

        // With no stored row, a new object carrying only the id is started. Otherwise
        // copyFromRealm yields an unmanaged copy, so its fields can be changed without a write
        // transaction and it stays usable after the Realm is closed.
        if (myOldWorkPlan == null) {
            myWorkPlan = new MyWorkPlan();
            //设置id
            myWorkPlan.setId(workPlanId);
        } else {
            myWorkPlan = realm.copyFromRealm(myOldWorkPlan);
        }

        // The update runs before closeReadRealm, so every nested helper call it makes happens
        // while this Realm is open. The result is returned unsaved, so persisting it is up to the
        // caller.
        upDateWorkPlanWithDict(myWorkPlan, dictJson);
        closeReadRealm(realm);
        return myWorkPlan;
    }

    /**
     * 更新WorkPlan 数据
     *
     * @param workPlanModel
     * @param workPlanJson
     */
    private static void upDateWorkPlanWithDict(MyWorkPlan workPlanModel, JSONObject workPlanJson) {

        // Every field is guarded by containsKey, so a partial payload overwrites only what it
        // carries and the stored copy's other values survive. For the date fields, getDoubleValue
        // turns a JSON null into 0.
        if (workPlanJson.containsKey("created_at")) {
            workPlanModel.setCreated_at(workPlanJson.getDoubleValue("created_at"));
        }

        if (workPlanJson.containsKey("evaluate_date")) {
            workPlanModel.setEvaluate_date(workPlanJson.getDoubleValue("evaluate_date"));
        }
        if (workPlanJson.containsKey("start_date")) {
            workPlanModel.setStart_date(workPlanJson.getDoubleValue("start_date"));
        }

        if (workPlanJson.containsKey("end_date")) {
            workPlanModel.setEnd_date(workPlanJson.getDoubleValue("end_date"));
        }

        if (workPlanJson.containsKey("lastreply")) {
            workPlanModel.setLastreply(workPlanJson.getDoubleValue("lastreply"));
        }

        if (workPlanJson.containsKey("text")) {
            workPlanModel.setText(workPlanJson.getString("text"));
        }
        if (workPlanJson.containsKey("source")) {
            workPlanModel.setSource(workPlanJson.getString("source"));
        }
        if (workPlanJson.containsKey("plan_type")) {
            // The integer and boolean fields are read with getInteger and getBoolean, which return
            // null for a JSON null rather than a default value.
            workPlanModel.setPlan_type(workPlanJson.getInteger("plan_type"));
        }

        if (workPlanJson.containsKey("copy_user_count")) {
            workPlanModel.setCopy_user_count(workPlanJson.getInteger("copy_user_count"));
        }
        if (workPlanJson.containsKey("comments")) {
            workPlanModel.setComments(workPlanJson.getInteger("comments"));
        }

        if (workPlanJson.containsKey("content")) {
            workPlanModel.setContent(workPlanJson.getString("content"));
        }
        if (workPlanJson.containsKey("apptype")) {
            workPlanModel.setApptype(workPlanJson.getInteger("apptype"));
        }
        if (workPlanJson.containsKey("is_media")) {
            workPlanModel.setIs_media(workPlanJson.getInteger("is_media"));
        }
        if (workPlanJson.containsKey("groupid")) {
            workPlanModel.setGroupid(workPlanJson.getInteger("groupid"));
        }
        if (workPlanJson.containsKey("is_template")) {
            workPlanModel.setIs_template(workPlanJson.getInteger("is_template"));
        }
        if (workPlanJson.containsKey("is_complete_data")) {
            workPlanModel.setIs_complete_data(workPlanJson.getBoolean("is_complete_data"));
        }
        if (workPlanJson.containsKey("group_can_view")) {
            workPlanModel.setGroup_can_view(workPlanJson.getBoolean("group_can_view"));
        }
        if (workPlanJson.containsKey("if_can_edit")) {
            workPlanModel.setIf_can_edit(workPlanJson.getBoolean("if_can_edit"));
        }
        if (workPlanJson.containsKey("if_can_delete")) {
            workPlanModel.setIf_can_delete(workPlanJson.getBoolean("if_can_delete"));
        }
        if (workPlanJson.containsKey("if_can_evaluate")) {
            workPlanModel.setIf_can_evaluate(workPlanJson.getBoolean("if_can_evaluate"));
        }
        if (workPlanJson.containsKey("if_can_view_eval_content")) {
            workPlanModel.setIf_can_view_eval_content(workPlanJson.getBoolean("if_can_view_eval_content"));
        }
        if (workPlanJson.containsKey("relation_type")) {
            workPlanModel.setRelation_type(workPlanJson.getInteger("relation_type"));
        }

        if (workPlanJson.containsKey("plan_id")) {
            // plan_id is read with getIntValue, so a JSON null becomes 0, unlike the neighbouring
            // getInteger reads.
            workPlanModel.setPlan_id(workPlanJson.getIntValue("plan_id"));
        }
        if (workPlanJson.containsKey("state")) {
            workPlanModel.setState(workPlanJson.getInteger("state"));
        }

        if (workPlanJson.containsKey("state")) {
            workPlanModel.setState(workPlanJson.getInteger("state"));
        }

        if (workPlanJson.containsKey("point")) {
            workPlanModel.setPoint(workPlanJson.getDouble("point"));
        }
        if (workPlanJson.containsKey("evaluateDesc")) {
            workPlanModel.setEvaluateDesc(workPlanJson.getString("evaluateDesc"));
        }
        if (workPlanJson.containsKey("evaluateDate")) {
            workPlanModel.setEvaluateDate(workPlanJson.getLong("evaluateDate"));
        }
        if (workPlanJson.containsKey("evaluateDate")) {
            workPlanModel.setEvaluateDate(workPlanJson.getLong("evaluateDate"));
        }
        if (workPlanJson.containsKey("evaluate_user")) {
            // Nested objects are null-checked after containsKey, so "evaluate_user": null keeps
            // the current evaluator instead of clearing it. A non-null object is turned into a
            // user by UserHelper.
            JSONObject userJson = workPlanJson.getJSONObject("evaluate_user");
            if (userJson != null) {
                MyUser userModel = UserHelper.userWithDictionary(userJson);
                workPlanModel.setEvaluate_user(userModel);
            }

        }

        // The author follows the same rule as the evaluator: a null "user" value leaves the
        // existing author in place.
        if (workPlanJson.containsKey("user")) {

            JSONObject userJson = workPlanJson.getJSONObject("user");
            if (userJson != null) {
                workPlanModel.setUser(UserHelper.userWithDictionary(userJson));
            }

        }

        if (workPlanJson.containsKey("copy_to_users")) {
            JSONArray mCopyArray = workPlanJson.getJSONArray("copy_to_users");

            if (mCopyArray != null) {
                // A new list replaces the old one as a whole, so an empty array clears the copy
                // users. Each element must wrap its user under a "user" key. Elements without that
                // key, or with a null user, are skipped, so [{"user":{...}},{"x":1}] yields one
                // user.
                RealmList<MyUser> copyTOArray = new RealmList<>();
                for (int i = 0; i < mCopyArray.size(); i++) {
                    JSONObject copyToUserObject = mCopyArray.getJSONObject(i);
                    if (copyToUserObject.containsKey("user")) {
                        JSONObject user = copyToUserObject.getJSONObject("user");
                        if (user != null) {

                            MyUser myUser = UserHelper.userWithDictionary(user);
                            copyTOArray.add(myUser);
                        }
                    }
                }

                workPlanModel.setCopy_to_users(copyTOArray);
            }

        }

        // Project, customer and business use the same pattern. A null value leaves the existing
        // link, and a non-null object is converted by its own helper.
        if (workPlanJson.containsKey("project")) {

            JSONObject project = workPlanJson.getJSONObject("project");
            if (project != null) {
                workPlanModel.setProject(ProjectHelper.projectWithDictionary(project));
            }
        }

        if (workPlanJson.containsKey("customer")) {
            JSONObject customer = workPlanJson.getJSONObject("customer");
            if (customer != null) {
                workPlanModel.setCustomer(CustomerHelper.customerWithDictionary(customer));
            }
        }

        if (workPlanJson.containsKey("business")) {
            JSONObject business = workPlanJson.getJSONObject("business");
            if (business != null) {
                workPlanModel.setBusiness(BusinessHelper.businessWithDictionary(business));
            }
        }


        if (workPlanJson.containsKey("link_customer")) {
            workPlanModel.setLink_customer(workPlanJson.getBoolean("link_customer"));
        }

        if (workPlanJson.containsKey("link_project")) {
            workPlanModel.setLink_project(workPlanJson.getBoolean("link_project"));
        }

        if (workPlanJson.containsKey("link_flow")) {
            workPlanModel.setLink_flow(workPlanJson.getBoolean("link_flow"));
        }
        if (workPlanJson.containsKey("is_attend")){
            workPlanModel.setIs_attend(workPlanJson.getBoolean("is_attend"));
        }

        if (workPlanJson.containsKey("pictures")) {
            JSONArray jsonArray = workPlanJson.getJSONArray("pictures");
            if (jsonArray != null) {

                // Pictures and files also rebuild their whole list in array order, with one helper
                // call per element. An empty array therefore clears the list, and a null value
                // leaves it as it was.
                RealmList realmList = new RealmList<>();
                for (int i = 0; i < jsonArray.size(); i++) {

                    realmList.add(PostPicturesHelper.postPicturesWithDictionary(jsonArray.getJSONObject(i)));
                }
                workPlanModel.setPictures(realmList);

            }
        }

        if (workPlanJson.containsKey("files")) {

            JSONArray jsonArray = workPlanJson.getJSONArray("files");
            if (jsonArray != null) {
                RealmList realmList = new RealmList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    realmList.add(PostFileHelper.fileWithDictionary(jsonArray.getJSONObject(i)));
                }
                workPlanModel.setFiles(realmList);
            }
        }

        if (workPlanJson.containsKey("questions")) {
            // The questions value is kept as its JSON text rather than being converted here. For
            // example, an array of two question objects is stored as one string, and parse later
            // turns it into a two-element list.
            workPlanModel.setQuestions(workPlanJson.getString("questions"));
        }


    }

    /**
     * A null string gives null, but text that parseArray turns into null gives an empty list, so
     * callers must handle both. Each element is converted by WorkPlanQuestion.parse and kept in
     * array order.
     */
    public static List<WorkPlanQuestion> parse(String questionString) {

        if (questionString == null) {
            return null;
        }

        JSONArray jsonArray = JSON.parseArray(questionString);

        List<WorkPlanQuestion> workPlanQuestions = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                WorkPlanQuestion workPlanQuestion = WorkPlanQuestion.parse(jsonArray.getJSONObject(i));
                workPlanQuestions.add(workPlanQuestion);
            }
        }

        return workPlanQuestions;
    }

}
