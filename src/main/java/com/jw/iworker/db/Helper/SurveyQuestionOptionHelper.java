/*
 * Produces a MySurveyQuestionOptionAnswer for a JSON object. The record with the same long id is
 * copied out of Realm if one exists; otherwise a new one is created with that id. title_id,
 * all_num, title and type are then taken from whichever keys are present. The result is detached
 * from Realm and is not persisted by this class.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MySurveyQuestionOptionAnswer;

import io.realm.Realm;

public class SurveyQuestionOptionHelper extends DbHelper {


    public static MySurveyQuestionOptionAnswer surveyQuestPastWithJson(JSONObject jsonObject){
        // A missing id reads as 0, so such input is matched against the record stored under id 0.
        long id = jsonObject.getLongValue("id");
        Realm realm = getRealm();
        MySurveyQuestionOptionAnswer myOldSurveyQuestionOptionAnswer = findById(realm,MySurveyQuestionOptionAnswer.class,id);
        MySurveyQuestionOptionAnswer mySurveyQuestionOptionAnswer = null;
        if(myOldSurveyQuestionOptionAnswer == null){
            mySurveyQuestionOptionAnswer = new MySurveyQuestionOptionAnswer();
            mySurveyQuestionOptionAnswer.setId(id);
        }else{
            mySurveyQuestionOptionAnswer = realm.copyFromRealm(myOldSurveyQuestionOptionAnswer);
        }
        upDateSurveyQuestionWithJson(mySurveyQuestionOptionAnswer,jsonObject);
        closeReadRealm(realm);
        return mySurveyQuestionOptionAnswer;
    }

    private static void upDateSurveyQuestionWithJson(MySurveyQuestionOptionAnswer mySurveyQuestionOptionAnswer,JSONObject jsonObject){

        if(jsonObject.containsKey("title_id")){
            // getIntValue turns a JSON null into 0 instead of keeping the copied record's old
            // value.
            mySurveyQuestionOptionAnswer.setTitle_id(jsonObject.getIntValue("title_id"));
        }

        if(jsonObject.containsKey("all_num")){
            mySurveyQuestionOptionAnswer.setAll_num(jsonObject.getIntValue("all_num"));
        }

        if(jsonObject.containsKey("title")){
            mySurveyQuestionOptionAnswer.setTitle(jsonObject.getString("title"));
        }

        if(jsonObject.containsKey("type")){
            mySurveyQuestionOptionAnswer.setType(jsonObject.getIntValue("type"));
        }

    }

}
