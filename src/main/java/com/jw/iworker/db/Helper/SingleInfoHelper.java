/*
 * Turns a sign-in JSON dictionary into a MySignInfo keyed by a long id. A stored record with that
 * id is copied out of Realm, or a fresh one is created, and every key present in the JSON then
 * overwrites the matching field. Nested user, task, customer and picture objects are handed to
 * their own helpers, so one call can fan out into several further lookups. The result is unmanaged
 * and is not saved here.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MySignInfo;

import io.realm.Realm;

/**
 * SingleInfo Helper
 */
public class SingleInfoHelper extends DbHelper{
    public static MySignInfo singleInfoWithDictionary(JSONObject dicJson){
        // getLongValue yields 0 when "id" is absent, so such input looks up and creates records
        // under id 0.
        long id = dicJson.getLongValue("id");
        Realm realm = getRealm();
        MySignInfo myOldSignInfo = findById(realm,MySignInfo.class,id);
        MySignInfo mySignInfo = null;
        if(myOldSignInfo == null){
            mySignInfo = new MySignInfo();
            mySignInfo.setId(id);
        }else{
            // Copying out of Realm lets the field updates below proceed without a write
            // transaction and keeps the object valid after the Realm is closed two lines later.
            mySignInfo = realm.copyFromRealm(myOldSignInfo);
        }
        updateSingleInfoWithDictionary(mySignInfo,dicJson);
        closeReadRealm(realm);
        return mySignInfo;
    }

    private static void updateSingleInfoWithDictionary(MySignInfo mySignInfo,JSONObject dictJson){

        // A "user" key holding JSON null is skipped, leaving any user already on the copied record
        // untouched.
        if((dictJson.containsKey("user"))){
            JSONObject jsonObject = dictJson.getJSONObject("user");
            if(jsonObject != null){
                mySignInfo.setUser(UserHelper.userWithDictionary(jsonObject));
            }
        }

        if(dictJson.containsKey("lng")){
            mySignInfo.setLng(dictJson.getDoubleValue("lng"));
        }

        if(dictJson.containsKey("lat")){
            mySignInfo.setLat(dictJson.getDoubleValue("lat"));
        }

        if(dictJson.containsKey("address")){
            mySignInfo.setAddress(dictJson.getString("address"));
        }

        // The date is read as a double, and a present key with a JSON null value stores 0.
        if(dictJson.containsKey("date")){
            mySignInfo.setDate(dictJson.getDoubleValue("date"));
        }

        if(dictJson.containsKey("task_post_id")){
            mySignInfo.setTask_post_id(dictJson.getLongValue("task_post_id"));
        }

        if(dictJson.containsKey("post_comment_id")){
            mySignInfo.setPost_comment_id(dictJson.getLongValue("post_comment_id"));
        }

        if(dictJson.containsKey("address_id")){
            mySignInfo.setAddress_id(dictJson.getLongValue("address_id"));
        }

        // company_name can be set twice: a nested company.company_name handled further down
        // overwrites this top-level value, e.g.
        // {"company_name":"A","company":{"company_name":"B"}} ends with B.
        if(dictJson.containsKey("company_name")){
            mySignInfo.setCompany_name(dictJson.getString("company_name"));
        }

        if(dictJson.containsKey("company")){
            JSONObject companyJson = dictJson.getJSONObject("company");
            if(companyJson != null){
                if(companyJson.containsKey("id")){
                    mySignInfo.setCompany_id(companyJson.getLongValue("id"));
                }
                if(companyJson.containsKey("company_name")){
                    mySignInfo.setCompany_name(companyJson.getString("company_name"));
                }
            }
        }

        if(dictJson.containsKey("task")){
            JSONObject jsonObject = dictJson.getJSONObject("task");
            if(jsonObject != null){
                mySignInfo.setTask(TaskHelper.taskWithDictionary(jsonObject));
            }
        }
        if(dictJson.containsKey("remarks")){
            mySignInfo.setRemarks(dictJson.getString("remarks"));
        }
        if(dictJson.containsKey("customer")){
            JSONObject jsonObject = dictJson.getJSONObject("customer");
            if(jsonObject != null){
                mySignInfo.setCustomer(CustomerHelper.customerWithDictionary(jsonObject));
            }
        }
        if(dictJson.containsKey("picture")){
            JSONObject jsonObject = dictJson.getJSONObject("picture");
            if(jsonObject != null){
                mySignInfo.setPicture(PostPicturesHelper.postPicturesWithDictionary(jsonObject));
            }
        }
    }

}
