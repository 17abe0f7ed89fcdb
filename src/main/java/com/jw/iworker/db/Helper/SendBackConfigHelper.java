/*
 * Builds a detached SendBackConfig keyed by its type string, merging a JSON dictionary into the
 * stored config of that type when one exists. configWithDictionary does the lookup and copy.
 * updateConfigWithDictJson then fills is_must_check, builds the user list through UserHelper, and
 * builds the base config list through SendBackBaseConfigHelper, which does its own lookup by name
 * for each entry.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.SendBackBaseConfig;
import com.jw.iworker.db.model.New.SendBackConfig;

import io.realm.Realm;
import io.realm.RealmList;

public class SendBackConfigHelper extends DbHelper {

    public static SendBackConfig configWithDictionary(JSONObject dictJson) {
        String type = dictJson.getString("type");
        Realm realm = getRealm();
        SendBackConfig mOldSendBackConfig = findByElement(realm, SendBackConfig.class, "type", type);
        SendBackConfig mSendBackConfig;
        if (mOldSendBackConfig == null) {
            mSendBackConfig = new SendBackConfig();
            mSendBackConfig.setType(type);
        } else {
            mSendBackConfig = realm.copyFromRealm(mOldSendBackConfig);
        }
        updateConfigWithDictJson(mSendBackConfig, dictJson);
        closeReadRealm(realm);
        return mSendBackConfig;
    }

    private static void updateConfigWithDictJson(SendBackConfig mSendBackConfig, JSONObject dictJson) {
        // is_must_check is read with getInteger, which yields an Integer object rather than a
        // defaulted int.
        if(dictJson.containsKey("is_must_check")){
            mSendBackConfig.setIs_must_check(dictJson.getInteger("is_must_check"));
        }
        if(dictJson.containsKey("users")){
            JSONArray userArray = dictJson.getJSONArray("users");
            // An empty or null users array leaves the previous list untouched, and null elements
            // are skipped, so [null, {...}] yields a one-user list.
            if(userArray != null && userArray.size() > 0){
                RealmList<MyUser> userList = new RealmList<>();
                for (int i = 0; i < userArray.size(); i++) {
                    JSONObject userObject = userArray.getJSONObject(i);
                    if (userObject != null) {
                        MyUser myUser = UserHelper.userWithDictionary(userObject);
                        userList.add(myUser);
                    }
                }
                mSendBackConfig.setUsers(userList);
            }
        }
        if(dictJson.containsKey("back_base_config")){
            JSONArray backBaseConfig = dictJson.getJSONArray("back_base_config");
            // Unlike users, an empty back_base_config array does set an empty list, clearing any
            // earlier entries; each entry's own lookup by name runs before this config's realm is
            // closed.
            if(backBaseConfig != null ){
                RealmList<SendBackBaseConfig> realmList = new RealmList<>();
                for (int i = 0; i < backBaseConfig.size(); i++) {
                    SendBackBaseConfig sendBackConfig = SendBackBaseConfigHelper.backBaseConfigWithDictionary(backBaseConfig.getJSONObject(i));
                    realmList.add(sendBackConfig);
                }
                mSendBackConfig.setBack_base_config(realmList);
            }
        }
    }
}
