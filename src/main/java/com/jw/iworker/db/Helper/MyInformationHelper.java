/*
 * Converts a home-screen message summary from JSON into a detached MyInformation. Unlike the
 * id-keyed helpers, it looks records up by their "type" string, so each type has one record. The
 * stored record is copied out or a new one is made, present keys then overwrite fields, and
 * "link_ids" is rebuilt as a list of MessageGroupNumber entries.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MessageGroupNumber;
import com.jw.iworker.db.model.New.MyInformation;

import io.realm.Realm;
import io.realm.RealmList;

public class MyInformationHelper extends DbHelper {

    public static MyInformation homeMessageWithDictionary(JSONObject dictJson) {
        String homeType = dictJson.getString("type");

        Realm realm = getRealm();
        MyInformation myOldInformation = findByElement(realm, MyInformation.class, "type", homeType);

        MyInformation myInformation;
        if(myOldInformation == null) {
            myInformation = new MyInformation();
            myInformation.setType(homeType);
        } else {
            // The unmanaged copy can be edited without a transaction and remains valid after the
            // realm is closed.
            myInformation = realm.copyFromRealm(myOldInformation);
        }

        updateHomeWithDict(myInformation,dictJson);

        closeReadRealm(realm);

        return myInformation;

    }

    private static void updateHomeWithDict(MyInformation homeModel,JSONObject homeJson){

        if (homeJson.containsKey("number")){
            // getInteger and getDouble return boxed values that are null for a JSON null, unlike
            // the getXxxValue calls, which give 0.
            homeModel.setNumber(homeJson.getInteger("number"));
        }
        if (homeJson.containsKey("message")){
            homeModel.setMessage(homeJson.getString("message"));
        }
        if (homeJson.containsKey("date")){
            homeModel.setDate(homeJson.getDouble("date"));
        }
        if (homeJson.containsKey("company_id")){
            homeModel.setCompany_id(homeJson.getLongValue("company_id"));
        }
        if (homeJson.containsKey("user_id")){
            homeModel.setUser_id(homeJson.getString("user_id"));
        }
        if (homeJson.containsKey("link_ids")){
            JSONArray jsonArray = homeJson.getJSONArray("link_ids");
            if (jsonArray!=null){
                // The list is replaced as a whole, not merged: a stored list of three entries and
                // a JSON array of one leave one entry, and an empty array leaves an empty list.
                RealmList<MessageGroupNumber> realmList = new RealmList<MessageGroupNumber>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MessageGroupNumber messageGroupNumber = new MessageGroupNumber();
                    messageGroupNumber.setLink_id(jsonObject.getString("link_id"));
                    // An element without "number" gets 0 here.
                    messageGroupNumber.setNumber(jsonObject.getIntValue("number"));
                    realmList.add(messageGroupNumber);
                }
                homeModel.setLink_ids(realmList);
            }

        }
        if (homeJson.containsKey("ext_url")){
            homeModel.setExt_url(homeJson.getString("ext_url"));
        }

    }
}
