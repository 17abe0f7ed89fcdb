/*
 * Builds a UserChange keyed by "company_id". The stored row for that company is copied out of
 * Realm, or a new one is created with that id. Then "since_time" is applied if present, and the
 * object is returned unsaved.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.UserChange;

import io.realm.Realm;

public class UserChangeHelper extends DbHelper{

    public static UserChange userChangeWithDictionary(JSONObject dictJson){
        long company_id = dictJson.getLongValue("company_id");
        Realm realm = getRealm();
        UserChange myOldUserChange = findByKey(realm, UserChange.class,"company_id", company_id);
        UserChange myUserChange;
        if(myOldUserChange == null){
            myUserChange = new UserChange();
            myUserChange.setCompany_id(company_id);
        }else{
           myUserChange =  realm.copyFromRealm(myOldUserChange);
        }

        updateUserChangeWithDict(myUserChange,dictJson);
        closeReadRealm(realm);
        return myUserChange;
    }

    private static void updateUserChangeWithDict(UserChange myUserChange,JSONObject dictJson){
        if(dictJson.containsKey("since_time")){
            // getDoubleValue turns a JSON null since_time into 0.
            myUserChange.setSince_time(dictJson.getDoubleValue("since_time"));
        }
    }

}
