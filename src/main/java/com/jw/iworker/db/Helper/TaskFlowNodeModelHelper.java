/*
 * Converts workflow node JSON into TaskFlowNodeModel objects in two forms: nodes shown in a task's
 * detail and nodes of a flow template being created. Each list method parses a JSON array string
 * and passes every non-null element to its single-node parser. That parser copies the scalar node
 * settings key by key. The two single-node parsers differ in how they fill optional_assign_users.
 * The list methods return an empty list on blank or empty input, but they do not catch parse
 * errors.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.util.StringUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskFlowNodeModel Helper
 */
public class TaskFlowNodeModelHelper{

    /**
     * 详情数组处理
     */
    public static List<TaskFlowNodeModel> nodeListWithDetailDictionary(String jsonArray){

        // The list is created first so every early return below hands back an empty list instead
        // of null.
        List<TaskFlowNodeModel> taskFlowNodeList = new ArrayList<>();
        if(!StringUtils.isNotBlank(jsonArray)){
            return taskFlowNodeList;
        }
        // Malformed JSON is not caught here, so a parse exception reaches the caller instead of
        // yielding an empty list.
        JSONArray mNodeArrayJson = JSONArray.parseArray(jsonArray);

        if(mNodeArrayJson == null || mNodeArrayJson.size() <= 0){
            return taskFlowNodeList;
        }
        for(int i = 0 ; i < mNodeArrayJson.size() ; i ++){
            JSONObject mItemJson = mNodeArrayJson.getJSONObject(i);
            // Elements that are JSON null are skipped, so the result can be shorter than the
            // array, e.g. [{"level":1},null,{"level":2}] gives two nodes.
            if(mItemJson == null){
                continue;
            }

            TaskFlowNodeModel taskFlowNodeModel = taskFLowDetailNodeWithDictionary(mItemJson);
            if(taskFlowNodeModel != null){
                // Nodes are appended in array order, so each list position follows the JSON order.
                taskFlowNodeList.add(taskFlowNodeModel);
            }
        }
        return taskFlowNodeList;
    }

    /**
     * 工作流模板数组处理
     */
    public static List<TaskFlowNodeModel> nodeListWithCreateFlowDictionary(String jsonArray){

        // The same empty-list rules as the detail version apply before parsing.
        List<TaskFlowNodeModel> taskFlowNodeList = new ArrayList<>();
        if(!StringUtils.isNotBlank(jsonArray)){
            return taskFlowNodeList;
        }
        JSONArray mNodeArrayJson = JSONArray.parseArray(jsonArray);

        if(mNodeArrayJson == null || mNodeArrayJson.size() <= 0){
            return taskFlowNodeList;
        }
        for(int i = 0 ; i < mNodeArrayJson.size() ; i ++){
            JSONObject mItemJson = mNodeArrayJson.getJSONObject(i);
            if(mItemJson == null){
                continue;
            }

            // Only this per-node parser differs from nodeListWithDetailDictionary; here template
            // nodes can carry parsed optional assign users.
            TaskFlowNodeModel taskFlowNodeModel = createTaskFlowTempleteWithDictionary(mItemJson);
            if(taskFlowNodeModel != null){
                taskFlowNodeList.add(taskFlowNodeModel);
            }
        }
        return taskFlowNodeList;
    }

    public static TaskFlowNodeModel taskFLowDetailNodeWithDictionary(JSONObject dictJson){
        // Returns null for null input instead of an empty node; both list methods in this class
        // filter such nulls out.
        if(dictJson == null){
            return null;
        }
        TaskFlowNodeModel taskFlowNodeModel = new TaskFlowNodeModel();
        if(dictJson.containsKey("level")){
            // getInteger passes boxed values through, so a key holding JSON null sends null to the
            // setter. The getIntValue calls further down turn JSON null into 0 instead.
            taskFlowNodeModel.setLevel(dictJson.getInteger("level"));
        }
        if(dictJson.containsKey("remark")){
            taskFlowNodeModel.setRemark(dictJson.getString("remark"));
        }
        if(dictJson.containsKey("require_attend")){
            taskFlowNodeModel.setRequire_attend(dictJson.getInteger("require_attend"));
        }
        if(dictJson.containsKey("state_description")){
            taskFlowNodeModel.setState_description(dictJson.getString("state_description"));
        }
        if(dictJson.containsKey("only_need_one_finish")){
            taskFlowNodeModel.setOnly_need_one_finish(dictJson.getInteger("only_need_one_finish"));
        }
        if(dictJson.containsKey("require_photo")){
            taskFlowNodeModel.setRequire_photo(dictJson.getInteger("require_photo"));
        }
        if(dictJson.containsKey("require_attach")){
            taskFlowNodeModel.setRequire_attach(dictJson.getInteger("require_attach"));
        }
        if(dictJson.containsKey("assign_type")){
            taskFlowNodeModel.setAssign_type(dictJson.getInteger("assign_type"));
        }

        if(dictJson.containsKey("assigns")){
            // assigns keeps the raw string form of the value; for a nested object or array,
            // fastjson's getString renders it back to JSON text.
            taskFlowNodeModel.setAssigns(dictJson.getString("assigns"));
        }

        if(dictJson.containsKey("optional_assign_users")){

        }
        // Detail nodes receive a fresh empty RealmList here, whatever the JSON holds for
        // optional_assign_users.
        taskFlowNodeModel.setOptional_assign_users(new RealmList<MyUser>());

        if(dictJson.containsKey("optional_assign")){    //ID，名字数组
            taskFlowNodeModel.setOptional_assign(dictJson.getString("optional_assign"));
        }
        if(dictJson.containsKey("claim_limit")){
            taskFlowNodeModel.setClaim_limit(dictJson.getIntValue("claim_limit"));
        }
        if(dictJson.containsKey("assign_users_count")){
            taskFlowNodeModel.setAssign_users_count(dictJson.getIntValue("assign_users_count"));
        }
        if(dictJson.containsKey("begin_date")){
            // Dates are read as doubles: a missing key leaves the model default, while a JSON null
            // becomes 0.
            taskFlowNodeModel.setBegin_date(dictJson.getDoubleValue("begin_date"));
        }
        if(dictJson.containsKey("finish_date")){
            taskFlowNodeModel.setFinish_date(dictJson.getDoubleValue("finish_date"));
        }
        if(dictJson.containsKey("status")){
            taskFlowNodeModel.setStatus(dictJson.getString("status"));
        }
        if(dictJson.containsKey("is_need_claim")){
            taskFlowNodeModel.setIs_need_claim(dictJson.getIntValue("is_need_claim"));
        }

        return taskFlowNodeModel;
    }

    /**
     * 创建模板使用的节点
     */
    public static TaskFlowNodeModel createTaskFlowTempleteWithDictionary(JSONObject dictJson){
        // Same field rules as the detail parser. This version also fills optional_assign_users.
        if(dictJson == null){
            return null;
        }
        TaskFlowNodeModel taskFlowNodeModel = new TaskFlowNodeModel();
        if(dictJson.containsKey("level")){
            taskFlowNodeModel.setLevel(dictJson.getInteger("level"));
        }
        if(dictJson.containsKey("remark")){
            taskFlowNodeModel.setRemark(dictJson.getString("remark"));
        }
        if(dictJson.containsKey("require_attend")){
            taskFlowNodeModel.setRequire_attend(dictJson.getInteger("require_attend"));
        }
        if(dictJson.containsKey("state_description")){
            taskFlowNodeModel.setState_description(dictJson.getString("state_description"));
        }
        if(dictJson.containsKey("only_need_one_finish")){
            taskFlowNodeModel.setOnly_need_one_finish(dictJson.getInteger("only_need_one_finish"));
        }
        if(dictJson.containsKey("require_photo")){
            taskFlowNodeModel.setRequire_photo(dictJson.getInteger("require_photo"));
        }
        if(dictJson.containsKey("require_attach")){
            taskFlowNodeModel.setRequire_attach(dictJson.getInteger("require_attach"));
        }
        if(dictJson.containsKey("assign_type")){
            taskFlowNodeModel.setAssign_type(dictJson.getInteger("assign_type"));
        }

        if(dictJson.containsKey("assigns")){
            taskFlowNodeModel.setAssigns(dictJson.getString("assigns"));
        }

        if(dictJson.containsKey("optional_assign_users")){
            JSONArray arrayJson = dictJson.getJSONArray("optional_assign_users");
            // An absent, null or empty array leaves optional_assign_users at the model default,
            // unlike the detail parser, which always assigns an empty list.
            if(arrayJson != null && arrayJson.size() > 0){
                RealmList<MyUser> userList = new RealmList<>();
                // The try covers the whole loop, so a failure midway keeps the users parsed before
                // it and still stores that partial list below. For example, a failure at the third
                // of five elements stores the first two.
                try{
                    for(int i = 0 ; i < arrayJson.size() ; i++){
                        JSONObject jsonObject = arrayJson.getJSONObject(i);
                        MyUser mUser = UserHelper.userWithDictionary(jsonObject);
                        // Null users from UserHelper are dropped, so the stored list can be
                        // shorter than the JSON array.
                        if(mUser != null){
                            userList.add(mUser);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                taskFlowNodeModel.setOptional_assign_users(userList);
            }
        }

        if(dictJson.containsKey("optional_assign")){    //ID，名字数组
            // optional_assign stays a string here; only optional_assign_users is expanded into
            // MyUser objects.
            taskFlowNodeModel.setOptional_assign(dictJson.getString("optional_assign"));
        }
        if(dictJson.containsKey("claim_limit")){
            taskFlowNodeModel.setClaim_limit(dictJson.getIntValue("claim_limit"));
        }
        if(dictJson.containsKey("assign_users_count")){
            taskFlowNodeModel.setAssign_users_count(dictJson.getIntValue("assign_users_count"));
        }
        if(dictJson.containsKey("begin_date")){
            taskFlowNodeModel.setBegin_date(dictJson.getDoubleValue("begin_date"));
        }
        if(dictJson.containsKey("finish_date")){
            taskFlowNodeModel.setFinish_date(dictJson.getDoubleValue("finish_date"));
        }
        if(dictJson.containsKey("status")){
            taskFlowNodeModel.setStatus(dictJson.getString("status"));
        }
        if(dictJson.containsKey("is_need_claim")){
            taskFlowNodeModel.setIs_need_claim(dictJson.getIntValue("is_need_claim"));
        }
        return taskFlowNodeModel;
    }


}
