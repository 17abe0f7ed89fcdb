/*
 * Builds a BaseConfigKeys object from a JSON dictionary, reusing a detached copy of the stored row
 * with the same company_version when one exists. Only config_keys is then copied in before the
 * Realm is released.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.BaseConfigKeys;

import io.realm.Realm;

import java.io.Serializable;

public class BaseConfigKeysHelper extends DbHelper implements Serializable {
    public static BaseConfigKeys baseConfigKeysWithDictionary(JSONObject dictJson){

        // getLongValue yields 0 when company_version is missing, so all such dictionaries match a
        // stored row keyed 0.
        long company_version = dictJson.getLongValue("company_version");

        Realm realm = getRealm();
        BaseConfigKeys myOldBaseConfigKeys = findByKey(realm, BaseConfigKeys.class, "company_version", company_version);
        BaseConfigKeys myBaseConfigKeys;
        if (myOldBaseConfigKeys == null) {
            myBaseConfigKeys = new BaseConfigKeys();
            myBaseConfigKeys.setCompany_version(company_version);
        } else {
            myBaseConfigKeys = realm.copyFromRealm(myOldBaseConfigKeys);
        }

        updateBaseConfigKeysWithDict(myBaseConfigKeys, dictJson);
        closeReadRealm(realm);
        return myBaseConfigKeys;
    }

    private static void updateBaseConfigKeysWithDict(BaseConfigKeys myBaseConfigKeys, JSONObject dictJson){
        // Without this key, a reused row keeps its old config_keys and a new one leaves it unset.
        if (dictJson.containsKey("config_keys")){
            myBaseConfigKeys.setConfig_keys(dictJson.getString("config_keys"));
        }
    }
}
