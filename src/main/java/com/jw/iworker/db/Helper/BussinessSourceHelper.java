/*
 * Converts a JSON dictionary into a MyBusinessSource keyed by its long id. It reuses the stored
 * record through a detached copy when one exists, or starts a new one. It then overwrites only the
 * fields whose keys appear in the JSON, and BusinessHelper calls it for a business's
 * business_source.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyBusinessSource;

import io.realm.Realm;

public class BussinessSourceHelper extends DbHelper {


    /**
     * Returns an unmanaged source object that is not saved by this method. A missing id reads as 0
     * through getLongValue.
     */
    public static MyBusinessSource businessSourceWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyBusinessSource myOldBusinessSource = findById(realm, MyBusinessSource.class, id);
        MyBusinessSource myBusinessSource;
        if (myOldBusinessSource == null) {
            myBusinessSource = new MyBusinessSource();
            myBusinessSource.setId(id);
        } else {
            // copyFromRealm detaches the object, so it can be edited and returned after the realm
            // is closed.
            myBusinessSource = realm.copyFromRealm(myOldBusinessSource);
        }
        updateBusinessSourceWithDictJson(myBusinessSource, dictJson);
        closeReadRealm(realm);
        return myBusinessSource;

    }

    /**
     * The keys match the phase helpers, with company_id read as a long. A key present with JSON
     * null sets 0 or null rather than being skipped.
     */
    private static void updateBusinessSourceWithDictJson(MyBusinessSource myBussinessSource, JSONObject dictJson) {
        if (dictJson.containsKey("name")) {
            myBussinessSource.setName(dictJson.getString("name"));
        }
        if (dictJson.containsKey("grade")) {
            myBussinessSource.setGrade(dictJson.getIntValue("grade"));
        }
        if (dictJson.containsKey("state")) {
            myBussinessSource.setState(dictJson.getIntValue("state"));
        }
        if (dictJson.containsKey("company_id")) {
            myBussinessSource.setCompany_id(dictJson.getLongValue("company_id"));
        }
        if (dictJson.containsKey("type")) {
            myBussinessSource.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("default_value")) {
            myBussinessSource.setDefault_value(dictJson.getString("default_value"));
        }
        if (dictJson.containsKey("is_used")) {
            myBussinessSource.setIs_used(dictJson.getIntValue("is_used"));
        }


    }
}
