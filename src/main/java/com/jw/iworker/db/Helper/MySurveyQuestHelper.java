/*
 * Turns a JSON dictionary into a detached MySurveyQuest. It reuses the stored record with the same
 * id if one exists, otherwise it starts from a new one carrying that id. Fields are then
 * overwritten only for keys present in the dictionary.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MySurveyQuest;

import io.realm.Realm;

public class MySurveyQuestHelper extends DbHelper {
    public static MySurveyQuest surveyQuestWithDictionary(JSONObject dictJson){
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MySurveyQuest myOldSurveyQuest = findById(realm,MySurveyQuest.class,id);
        MySurveyQuest mySurveyQuest = null;
        if(myOldSurveyQuest == null){
            mySurveyQuest = new MySurveyQuest();
            mySurveyQuest.setId(id);
        }else{
            mySurveyQuest = realm.copyFromRealm(myOldSurveyQuest);
        }
        upDataWithDictionary(mySurveyQuest,dictJson);
        closeReadRealm(realm);
        return mySurveyQuest;
    }
    /**
     * Absent keys keep the copied values. A key present with a JSON null gives 0 for the integer
     * fields through getIntValue, and null for content.
     */
    private static void upDataWithDictionary(MySurveyQuest mySurveyQuest,JSONObject dictJson){
        if(dictJson.containsKey("title_id")){
            mySurveyQuest.setTitle_id(dictJson.getIntValue("title_id"));
        }
        if(dictJson.containsKey("type")){
            mySurveyQuest.setType(dictJson.getIntValue("type"));
        }
        if(dictJson.containsKey("options_id")){
            mySurveyQuest.setOptions_id(dictJson.getIntValue("options_id"));
        }
        if(dictJson.containsKey("content")){
            mySurveyQuest.setContent(dictJson.getString("content"));
        }
    }
}
