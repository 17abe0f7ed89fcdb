/*
 * Extracts the assignee lists of a workflow node from a JSON string that can hold three arrays.
 * org and group entries become TaskFlowAssignModel id/name pairs, and user entries become MyUser
 * objects through UserHelper. All three parsers return null rather than an empty list when the
 * input is blank, the key is absent, the array is empty or parsing fails anywhere. Nothing here
 * touches Realm directly.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.TaskFlowAssignModel;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskFlowAssign Helper
 */
public class TaskFlowAssignHelper{

    public static List<TaskFlowAssignModel> parseTaskFlowAssign(String taskFlowAssignObj){
        List<TaskFlowAssignModel> taskFlowAssignList = null;
        // The double negation returns null for input that StringUtils.isNotBlank rejects.
        if(!StringUtils.isNotBlank(taskFlowAssignObj)){
            return taskFlowAssignList;
        }
        try{
            // The string is parsed once for the key check and again for the array. Malformed JSON
            // throws here and is caught below, giving null.
            if(!JSON.parseObject(taskFlowAssignObj).containsKey("org")){
                return taskFlowAssignList;
            }
            JSONArray arrayJson = JSON.parseObject(taskFlowAssignObj).getJSONArray("org");
            if( arrayJson == null || arrayJson.size() == 0){
                return taskFlowAssignList;
            }
            taskFlowAssignList = new ArrayList<>();
            for(int i = 0 ; i < arrayJson.size(); i ++){
                TaskFlowAssignModel taskFlowAssignModel = new TaskFlowAssignModel();
                JSONObject jsonObject = arrayJson.getJSONObject(i);
                // Entries without an id or name leave that field unset, e.g.
                // {"org":[{"id":5,"name":"A"},{"name":"B"}]} yields two models, the second with no
                // id assigned.
                if(jsonObject.containsKey("id")){
                    taskFlowAssignModel.setId(jsonObject.getLongValue("id"));
                }
                if(jsonObject.containsKey("name")){
                    taskFlowAssignModel.setName(jsonObject.getString("name"));
                }
                taskFlowAssignList.add(taskFlowAssignModel);
            }

        }catch(Exception e){
            // A null array element makes containsKey throw, and this catch then discards every
            // entry already parsed, so one bad element turns the whole result into null.
            e.printStackTrace();
            taskFlowAssignList = null;
        }

        return taskFlowAssignList;
    }

    public static List<TaskFlowAssignModel> parseTaskFlowGroupAssign(String taskFlowAssignObj){
        List<TaskFlowAssignModel> taskFlowAssignList = null;
        if(!StringUtils.isNotBlank(taskFlowAssignObj)){
            return taskFlowAssignList;
        }
        try{
            if(!JSON.parseObject(taskFlowAssignObj).containsKey("group")){
                return taskFlowAssignList;
            }
            // Same flow as parseTaskFlowAssign, reading the "group" array instead of "org".
            JSONArray arrayJson = JSON.parseObject(taskFlowAssignObj).getJSONArray("group");
            if( arrayJson == null || arrayJson.size() == 0){
                return taskFlowAssignList;
            }
            taskFlowAssignList = new ArrayList<>();
            for(int i = 0 ; i < arrayJson.size(); i ++){
                TaskFlowAssignModel taskFlowAssignModel = new TaskFlowAssignModel();
                JSONObject jsonObject = arrayJson.getJSONObject(i);
                if(jsonObject.containsKey("id")){
                    taskFlowAssignModel.setId(jsonObject.getLongValue("id"));
                }
                if(jsonObject.containsKey("name")){
                    taskFlowAssignModel.setName(jsonObject.getString("name"));
                }
                taskFlowAssignList.add(taskFlowAssignModel);
            }

        }catch(Exception e){
            e.printStackTrace();
            taskFlowAssignList = null;
        }

        return taskFlowAssignList;
    }

    public static List<MyUser> parseTaskFlowUserAssign(String taskFlowAssignObj){
        List<MyUser> userList = null;
        if(!StringUtils.isNotBlank(taskFlowAssignObj)){
            return userList;
        }
        try{
            if(!JSON.parseObject(taskFlowAssignObj).containsKey("user")){
                return userList;
            }
            JSONArray arrayJson = JSON.parseObject(taskFlowAssignObj).getJSONArray("user");
            if( arrayJson == null || arrayJson.size() == 0){
                return userList;
            }
            userList = new ArrayList<>();
            for(int i = 0 ; i < arrayJson.size(); i ++){
                JSONObject jsonObject = arrayJson.getJSONObject(i);
                MyUser myUser = UserHelper.userWithDictionary(jsonObject);
                // Users that UserHelper returns as null are dropped, so this parser can return an
                // empty list when every entry maps to null. An exception from any element still
                // turns the result into null.
                if(myUser != null){
                    userList.add(myUser);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            userList = null;
        }

        return userList;
    }

}
