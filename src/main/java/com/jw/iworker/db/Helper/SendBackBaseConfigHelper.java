/*
 * Builds a detached SendBackBaseConfig keyed by its name rather than a numeric id. The stored
 * config whose name field matches is copied when found; otherwise a new one takes the name.
 * is_show and must_input are then applied when their keys are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.SendBackBaseConfig;

import io.realm.Realm;

public class SendBackBaseConfigHelper extends DbHelper {

    public static SendBackBaseConfig backBaseConfigWithDictionary(JSONObject dictJson) {
        // A missing name key gives a null name, which is then used for both the lookup and a new
        // config.
        String  name = dictJson.getString("name");
        Realm realm = getRealm();
        SendBackBaseConfig mOldBackBaseConfig = findByElement(realm, SendBackBaseConfig.class, "name", name);
        SendBackBaseConfig mSendBackBaseConfig;
        if (mOldBackBaseConfig == null) {
            mSendBackBaseConfig = new SendBackBaseConfig();
            mSendBackBaseConfig.setName(name);
        } else {
            mSendBackBaseConfig = realm.copyFromRealm(mOldBackBaseConfig);
        }
        updateBackBaseWithDictJson(mSendBackBaseConfig, dictJson);
        closeReadRealm(realm);
        return mSendBackBaseConfig;
    }

    private static void updateBackBaseWithDictJson(SendBackBaseConfig sendBackBaseConfig, JSONObject dictJson) {
        if(dictJson.containsKey("is_show")){
            sendBackBaseConfig.setIs_show(dictJson.getBoolean("is_show"));
        }
        if(dictJson.containsKey("must_input")){
            sendBackBaseConfig.setMust_input(dictJson.getBoolean("must_input"));
        }
    }
}
