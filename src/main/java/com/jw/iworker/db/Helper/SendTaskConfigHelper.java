/*
 * Builds a SendTaskConfig from a JSON dictionary keyed by a string id. If a stored row with that
 * id exists, a detached copy of it is the starting point, so fields the JSON omits keep their
 * stored values. The is_show and must_input flags are then laid over it. The returned object is
 * not tied to the Realm and is not written back here.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.SendTaskConfig;

import io.realm.Realm;

/**
 * SendTaskConfig Helper
 */
public class SendTaskConfigHelper extends DbHelper{

    public static SendTaskConfig sendTaskConfigWithDictionary(JSONObject dictJson){
        String id = dictJson.getString("id");
        Realm realm = getRealm();
        SendTaskConfig mOldSendTaskConfig = findByElement(realm,SendTaskConfig.class,"id",id);
        SendTaskConfig sendTaskConfig = null;
        if(mOldSendTaskConfig == null){
            sendTaskConfig = new SendTaskConfig();
            sendTaskConfig.setId(id);
        }else{
            // copyFromRealm gives an unmanaged copy, so the setters below run without a write
            // transaction and the object stays usable after closeReadRealm.
            sendTaskConfig = realm.copyFromRealm(mOldSendTaskConfig);
        }
        updateSendTaskConfigWithDictJson(sendTaskConfig,dictJson);
        closeReadRealm(realm);
        return sendTaskConfig;
    }

    private static void updateSendTaskConfigWithDictJson(SendTaskConfig sendTaskConfig,JSONObject dictJson){
        // Only keys that are present are applied; a present key whose value is JSON null becomes
        // false through getBooleanValue.
        if(dictJson.containsKey("is_show")){
            sendTaskConfig.setIs_show(dictJson.getBooleanValue("is_show"));
        }
        if(dictJson.containsKey("must_input")){
            sendTaskConfig.setMust_input(dictJson.getBooleanValue("must_input"));
        }
    }

}
