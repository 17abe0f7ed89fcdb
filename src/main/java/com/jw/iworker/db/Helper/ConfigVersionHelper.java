/*
 * Merges a JSON config-version dictionary into the ConfigVersion stored for a company, matched on
 * company_id rather than on an id field. Only since_time is updated from the JSON.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.ConfigVersion;

import io.realm.Realm;

public class ConfigVersionHelper extends DbHelper {


    public static ConfigVersion configVersionWithDictionary(JSONObject dictJson) {
        // company_id is read as an int and widened to long, so a missing key looks up company 0.
        long company_id = dictJson.getIntValue("company_id");
        Realm realm = getRealm();
        // findByKey matches on the company_id field; a null result leads to a new object with only
        // company_id set.
        ConfigVersion myOldConfigVersion = findByKey(realm, ConfigVersion.class, "company_id", company_id);
        ConfigVersion myConfigVersion;
        if (myOldConfigVersion == null) {
            myConfigVersion = new ConfigVersion();
            myConfigVersion.setCompany_id(company_id);
        } else {
            myConfigVersion = realm.copyFromRealm(myOldConfigVersion);
        }
        updateConfigVersionWithDict(myConfigVersion, dictJson);
        closeReadRealm(realm);
        return myConfigVersion;
    }

    /**
     * since_time is overwritten only when present; a present null gives 0.0.
     */
    private static void updateConfigVersionWithDict(ConfigVersion myConfigVersion, JSONObject dictJson) {
        if (dictJson.containsKey("since_time")) {
            myConfigVersion.setSince_time(dictJson.getDoubleValue("since_time"));
        }
    }
}
