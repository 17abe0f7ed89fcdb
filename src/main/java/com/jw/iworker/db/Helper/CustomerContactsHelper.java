/*
 * Builds an unmanaged CustomerContacts from one JSON contact. It first looks for a stored contact
 * with the same id. If one exists it starts from a detached copy of it; otherwise it starts from a
 * new object with that id. It then overwrites only the keys present in the JSON, and each entry of
 * a nested "fields" array goes through CustomerFieldsHelper, which works the same way. The
 * database is only read here, and storing the result is up to the caller.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.CustomerContacts;

import io.realm.Realm;
import io.realm.RealmList;

public class CustomerContactsHelper extends DbHelper {
    public static CustomerContacts contactsWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        CustomerContacts mOldCustomerContacts = findById(realm, CustomerContacts.class, id);
        CustomerContacts customerContacts;
        if (mOldCustomerContacts == null) {
            customerContacts = new CustomerContacts();
            customerContacts.setId(id);
        } else {
            // copyFromRealm detaches the object, so it stays usable after the Realm is closed
            // below and can be edited outside a write transaction.
            customerContacts = realm.copyFromRealm(mOldCustomerContacts);
        }
        updateContactsWithDictionary(customerContacts, dictJson);
        closeReadRealm(realm);
        return customerContacts;

    }

    private static void updateContactsWithDictionary(CustomerContacts customerContacts, JSONObject dictJson) {
        // containsKey is also true for a key whose value is null, so a null value clears the
        // string fields, and "is_main" becomes 0 through getIntValue.
        if (dictJson.containsKey("position")){
            customerContacts.setPosition(dictJson.getString("position"));
        }
        if (dictJson.containsKey("name")){
            customerContacts.setName(dictJson.getString("name"));
        }
        if (dictJson.containsKey("phone")){
            customerContacts.setPhone(dictJson.getString("phone"));
        }
        if (dictJson.containsKey("email")){
            customerContacts.setEmail(dictJson.getString("email"));
        }
        if (dictJson.containsKey("is_main")){
            customerContacts.setIs_main(dictJson.getIntValue("is_main"));
        }
        if (dictJson.containsKey("fields")){
            JSONArray jsonArray = dictJson.getJSONArray("fields");
            // An absent, null or empty "fields" array keeps whatever fields the stored copy
            // already had, so this path cannot clear the list.
            if (jsonArray != null && jsonArray.size()>0) {
                RealmList realmList = new RealmList();
                for (int i = 0; i < jsonArray.size(); i++) {
                    realmList.add(CustomerFieldsHelper.CustomerFieldSourceDictionary(jsonArray.getJSONObject(i)));
                }
                customerContacts.setFields(realmList);
            }
        }
    }

}
