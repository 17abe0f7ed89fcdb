/*
 * Produces an unmanaged CustomerType from a JSON dictionary. It reuses a detached copy of the
 * stored row with the same id, or a new object with that id, then applies "type" and "name" only
 * when those keys are present.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.CustomerType;

import io.realm.Realm;

public class CustomerTypeHelper extends DbHelper {
    public static CustomerType customerTypeWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        CustomerType mOldCustomerType = findById(realm, CustomerType.class, id);
        CustomerType mCustomerType;
        if (mOldCustomerType == null) {
            mCustomerType = new CustomerType();
            mCustomerType.setId(id);
        } else {
            // The detached copy keeps every stored property that the JSON leaves out, and it can
            // be changed after the Realm is closed.
            mCustomerType = realm.copyFromRealm(mOldCustomerType);
        }
        updateCustomerTypeWithDictJson(mCustomerType, dictJson);
        closeReadRealm(realm);
        return mCustomerType;

    }


    private static void updateCustomerTypeWithDictJson(CustomerType mCustomerType, JSONObject dictJson) {
        if (dictJson.containsKey("type")) {
            mCustomerType.setType(dictJson.getString("type"));
        }
        if (dictJson.containsKey("name")) {
            mCustomerType.setName(dictJson.getString("name"));
        }
    }

}
