/*
 * Turns one custom-field JSON object into an unmanaged CustomerFields. It starts from a detached
 * copy of the stored row with the same id, or from a new object carrying that id. Only keys
 * present in the JSON are overwritten, so a partial dictionary keeps the stored values for every
 * other property.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.CustomerFields;

import io.realm.Realm;

public class CustomerFieldsHelper extends DbHelper {
    public static CustomerFields CustomerFieldSourceDictionary(JSONObject dictJson){
        // If "id" is absent or null, getLongValue gives 0, so both the lookup and a new object use
        // id 0.
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        CustomerFields mOldCustomerFilds = findById(realm,CustomerFields.class,id);
        CustomerFields mCustomerFields ;
        if (mOldCustomerFilds == null){
            mCustomerFields = new CustomerFields();
            mCustomerFields.setId(id);
        }else {
            mCustomerFields = realm.copyFromRealm(mOldCustomerFilds);
        }
        upDateCustomerFieldWithJson(mCustomerFields,dictJson);
        // Closing here leaves the returned object intact, because it is either new or a detached
        // copy.
        closeReadRealm(realm);
        return mCustomerFields;
    }

    private static void upDateCustomerFieldWithJson(CustomerFields mCustomerFields, JSONObject dictJson) {
        if (dictJson.containsKey("is_required")){
            mCustomerFields.setIs_required(dictJson.getIntValue("is_required"));
        }
        if (dictJson.containsKey("name")){
            mCustomerFields.setName(dictJson.getString("name"));
        }
        if (dictJson.containsKey("value")){
            mCustomerFields.setValue(dictJson.getString("value"));
        }
        if (dictJson.containsKey("type")){
            mCustomerFields.setType(dictJson.getIntValue("type"));
        }
        if (dictJson.containsKey("is_system")){
            mCustomerFields.setIs_system(dictJson.getIntValue("is_system"));
        }
        if (dictJson.containsKey("key")){
            mCustomerFields.setKey(dictJson.getString("key"));
        }
        if (dictJson.containsKey("options")){
            // If "options" holds a nested JSON array or object, getString stores its JSON text
            // rather than a parsed structure.
            mCustomerFields.setOptions(dictJson.getString("options"));
        }
    }
}
