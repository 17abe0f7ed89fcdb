/*
 * Builds a detached MySurvey from a JSON dictionary, starting from the stored survey with the same
 * id when one exists. Only keys present in the dictionary overwrite fields. Each "list" entry
 * becomes an answer object through SurveyQuestionOptionHelper. Nothing is written back to the
 * Realm here.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MySurvey;
import com.jw.iworker.db.model.New.MySurveyQuestionOptionAnswer;

import io.realm.Realm;
import io.realm.RealmList;

public class MySurveyHelp extends DbHelper {
    /**
     * A missing "id" reads as 0 through getLongValue, so the lookup and the new object both use id
     * 0.
     */
    public static MySurvey surveyWithDictionary(JSONObject dictJson){
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MySurvey myOldSurvey = findById(realm,MySurvey.class,id);
        MySurvey mySurvey = null;
        if(myOldSurvey == null){
            mySurvey = new MySurvey();
            mySurvey.setId(id);
        }else{
            // copyFromRealm gives an unmanaged copy, so the setters below can run outside a write
            // transaction and the result stays usable after the realm is closed.
            mySurvey = realm.copyFromRealm(myOldSurvey);
        }
        upDataWithDictionary(mySurvey,dictJson);
        closeReadRealm(realm);
        return mySurvey;
    }
    private static void upDataWithDictionary(MySurvey mySurvey,JSONObject dictJson){
        if(dictJson.containsKey("class_type")){
            mySurvey.setClass_type(dictJson.getIntValue("class_type"));
        }
        if(dictJson.containsKey("type")){
            mySurvey.setType(dictJson.getIntValue("type"));
        }
        if(dictJson.containsKey("title")){
            mySurvey.setTitle(dictJson.getString("title"));
        }
        if(dictJson.containsKey("all_num")){
            mySurvey.setAll_num(dictJson.getIntValue("all_num"));
        }
        if (dictJson.containsKey("list")){
            JSONArray jsonArray = dictJson.getJSONArray("list");
            // A null or empty array leaves whatever list the copied survey already had. A
            // non-empty one replaces it whole, skipping null entries.
            if (jsonArray!=null && jsonArray.size()>0){
                RealmList<MySurveyQuestionOptionAnswer> realmList = new RealmList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject optionObject = jsonArray.getJSONObject(i);
                    if (optionObject!=null){
                        MySurveyQuestionOptionAnswer mySurveyQuestionOptionAnswer = SurveyQuestionOptionHelper.surveyQuestPastWithJson(optionObject);
                        realmList.add(mySurveyQuestionOptionAnswer);
                    }
                }
                mySurvey.setList(realmList);
            }
        }
    }
}
