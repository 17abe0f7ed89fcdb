/*
 * Builds a MyTaskAssign keyed by assign_id rather than id. An existing row found through findByKey
 * on that column is copied out of Realm; otherwise a new object is created. state, update_date and
 * the nested user are then taken from the JSON. The returned object is unmanaged and not saved.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyTaskAssign;

import io.realm.Realm;

/**
 * TaskAssign Helper
 */
public class TaskAssignHelper extends DbHelper{

    public static MyTaskAssign myTaskAssignWithDictionary(JSONObject dictJson){
        long assign_id = dictJson.getLongValue("assign_id");
        Realm realm = getRealm();
        MyTaskAssign myOldTaskAssign = findByKey(realm,MyTaskAssign.class,"assign_id",assign_id);
        MyTaskAssign myTaskAssign = null;
        if(myOldTaskAssign == null){
            myTaskAssign = new MyTaskAssign();
            myTaskAssign.setAssign_id(assign_id);
        }else{
            myTaskAssign = realm.copyFromRealm(myOldTaskAssign);
        }
        updateTaskAssignWithDictJson(myTaskAssign,dictJson);
        closeReadRealm(realm);
        return myTaskAssign;
    }

    private static void updateTaskAssignWithDictJson(MyTaskAssign myTaskAssign,JSONObject dictJsonObject){

        if(dictJsonObject.containsKey("state")){
            // getInteger passes a boxed value, which is null when the key holds JSON null.
            myTaskAssign.setState(dictJsonObject.getInteger("state"));
        }

        if(dictJsonObject.containsKey("update_date")){
            myTaskAssign.setUpdate_date(dictJsonObject.getString("update_date"));
        }

        if(dictJsonObject.containsKey("user")){
            JSONObject jsonObject = dictJsonObject.getJSONObject("user");
            if(jsonObject != null){
                // The nested user goes through UserHelper, so its fields follow that helper's own
                // merge rules.
                myTaskAssign.setUser(UserHelper.userWithDictionary(jsonObject));
            }
        }
    }

}
