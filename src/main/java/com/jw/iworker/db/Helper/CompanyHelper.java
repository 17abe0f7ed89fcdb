/*
 * Maps a JSON dictionary onto a MyCompany keyed by its long id. It starts from a detached copy of
 * the stored company or from a new object, and then sets only the fields whose keys are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyCompany;

import io.realm.Realm;

public class CompanyHelper extends DbHelper {
     public static MyCompany companyWithDictionary(JSONObject dictJson) {
         // userID holds the JSON id, which becomes the company's primary key; a missing id gives
         // 0.
         long userID = dictJson.getLongValue("id");
         Realm realm = getRealm();
         MyCompany myOldCompany = findById(realm, MyCompany.class, userID);
         MyCompany myCompany;
         if (myOldCompany == null) {
             myCompany = new MyCompany();
             myCompany.setId(userID);
         } else {
             myCompany = realm.copyFromRealm(myOldCompany);
         }
         updateCompanyWithDict(myCompany, dictJson);
         closeReadRealm(realm);
         return myCompany;
     }

     /**
      * Overwrites only present keys. The flags and points use getBoolean and getInteger, which
      * return boxed values, so a present key holding null passes null to the setter rather than
      * false or 0.
      */
     private static void updateCompanyWithDict(MyCompany companyModel, JSONObject dictJson) {
         if (dictJson.containsKey("name")){
             companyModel.setName(dictJson.getString("name"));
         }
         if (dictJson.containsKey("description")){
             companyModel.setDescription(dictJson.getString("description"));
         }
         if (dictJson.containsKey("avatar")){
             companyModel.setAvatar(dictJson.getString("avatar"));
         }
         if (dictJson.containsKey("is_creator")){
             companyModel.setIs_creator(dictJson.getBoolean("is_creator"));
         }
         if (dictJson.containsKey("is_default")){
             companyModel.setIs_default(dictJson.getBoolean("is_default"));
         }
         if (dictJson.containsKey("is_vip")){
             companyModel.setIs_vip(dictJson.getBoolean("is_vip"));
         }
         if (dictJson.containsKey("points")){
             companyModel.setPoints(dictJson.getInteger("points"));
         }
         // number uses getIntValue, so a present key with null sets 0.
         if (dictJson.containsKey("number")) {
             companyModel.setNumber(dictJson.getIntValue("number"));
         }

     }


}
