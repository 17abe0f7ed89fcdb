/*
 * Converts a grading dictionary into a detached MyTaskGrade, reusing the stored record with the
 * same id when present. The grader and the graded user are built through UserHelper. Point and
 * desc are copied as strings when their keys exist.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.entity.MyTaskGrade;

import io.realm.Realm;

public class MyTaskGradeHelper extends DbHelper {
    public static MyTaskGrade gradeWithDictionary(JSONObject dictJson){
        Realm realm = MySurveyQuestHelper.getRealm();
        // An absent "id" becomes 0 through getLongValue, and that value is used both for the
        // lookup and for a new object.
        long lid = dictJson.getLongValue("id");
        MyTaskGrade myOldTaskGrade = findById(realm,MyTaskGrade.class,lid);
        MyTaskGrade myTaskGrade = null;
        if(myOldTaskGrade == null){
            myTaskGrade = new MyTaskGrade();
            myTaskGrade.setId(lid);
        }else{
            myTaskGrade = realm.copyFromRealm(myOldTaskGrade);
        }
        upDataWithDictionary(myTaskGrade,dictJson);
        closeReadRealm(realm);
        return myTaskGrade;
    }
    private static void upDataWithDictionary(MyTaskGrade myTaskGrade,JSONObject dictJson){
        if(dictJson.containsKey("point")){
            myTaskGrade.setPoint(dictJson.getString("point"));
        }
        // A JSON null for "user" or "eva_user" leaves the copied user unchanged rather than
        // clearing it.
        if(dictJson.containsKey("user")){
            JSONObject user = dictJson.getJSONObject("user");
            if (user!=null){
                myTaskGrade.setUser(UserHelper.userWithDictionary(user));
            }
        }
        if(dictJson.containsKey("eva_user")){
            JSONObject eva_user = dictJson.getJSONObject("eva_user");
            if (eva_user!=null){
                myTaskGrade.setEva_user(UserHelper.userWithDictionary(eva_user));
            }
        }
        if(dictJson.containsKey("desc")){
            myTaskGrade.setDesc(dictJson.getString("desc"));
        }
    }
}
