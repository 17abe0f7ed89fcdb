/*
 * Turns a reminder-option JSON object into a MyRemindOption. It reuses an unmanaged copy of the
 * stored option with the same "id", or creates a new one, then applies "name" and "grade" when
 * present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyRemindOption;

import io.realm.Realm;

public class TaskRemindHelp extends DbHelper {

    public static MyRemindOption taskRemindWithDictionary(JSONObject dictJson){
        // A missing "id" is read as 0.
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyRemindOption mOldtaskRemindModel = findById(realm, MyRemindOption.class,id);
        MyRemindOption myRemindOption;
        if(mOldtaskRemindModel == null){
            myRemindOption = new MyRemindOption();
            myRemindOption.setId(id);
        }else{
            myRemindOption = realm.copyFromRealm(mOldtaskRemindModel);
        }
        updatakRemindModelWithDictJson(myRemindOption,dictJson);
        closeReadRealm(realm);
        return myRemindOption;
    }



    private static  void updatakRemindModelWithDictJson(MyRemindOption myRemindOption, JSONObject dictJson){

        if(dictJson.containsKey("name")){
            myRemindOption.setName(dictJson.getString("name"));
        }
        if(dictJson.containsKey("grade")){
            // getIntValue turns a JSON null grade into 0 instead of leaving it unset.
            myRemindOption.setGrade(dictJson.getIntValue("grade"));
        }
    }

}
