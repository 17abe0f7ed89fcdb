/*
 * Turns one JSON object into an EntrysModel, copying id, level and audit type when present and
 * converting each audit_user element into a MyUser through UserHelper.userWithDictionary.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.EntrysModel;

import java.util.ArrayList;
import java.util.List;

public class EntrysModelHelper {
    /**
     * The argument must not be null, since containsKey is called on it directly. The audit user
     * list is set only for a non-empty array, and null elements are skipped, so three entries with
     * one null give a two-user list.
     */
    public static EntrysModel entrysPastWithJson(JSONObject jsonObject) {
        EntrysModel entrysModel = new EntrysModel();
        if(jsonObject.containsKey("id")){
            entrysModel.setId(jsonObject.getLongValue("id"));
        }
        if(jsonObject.containsKey("level")){
            entrysModel.setLevel(jsonObject.getIntValue("level"));
        }
        if(jsonObject.containsKey("audit_type")){
            entrysModel.setAudit_type(jsonObject.getIntValue("audit_type"));
        }
        if(jsonObject.containsKey("audit_user")){
            JSONArray jsonArray = jsonObject.getJSONArray("audit_user");
            if(jsonArray!=null&&jsonArray.size()>0){
                List<MyUser> userList = new ArrayList<>();
                for(int i = 0;i<jsonArray.size();i++){
                    JSONObject userObject = jsonArray.getJSONObject(i);
                    if(userObject!=null){
                        MyUser myUser =    UserHelper.userWithDictionary(userObject);
                        userList.add(myUser);
                    }
                }
                entrysModel.setAudit_user(userList);
            }
        }
        return  entrysModel;
    }
}
