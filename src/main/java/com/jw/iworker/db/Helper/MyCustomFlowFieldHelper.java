/*
 * Maps a custom workflow field from JSON onto a detached MyCustomFlowField keyed by "id". An
 * existing stored record is copied out of the realm, or a new one is made, and then each present
 * key overwrites the matching field. Every scalar value is kept as text through getString,
 * including numeric ones such as "order" or "scale". Nested "customer" and "project" objects are
 * converted through CustomerHelper and ProjectHelper.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyCustomFlowField;

import io.realm.Realm;

public class MyCustomFlowFieldHelper extends DbHelper{

    public static MyCustomFlowField CustomFlowFieldWithDictionary(JSONObject dictJson) {
        // A missing "id" reads as 0 here, so that input lands on the record with id 0.
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyCustomFlowField myOldCustomFlowField = findById(realm,MyCustomFlowField.class, id);

        MyCustomFlowField myCustomFlowField;
        if (myOldCustomFlowField == null) {
            myCustomFlowField = new MyCustomFlowField();
            myCustomFlowField.setId(id);
        }else {
            // The copy is unmanaged, so the update below needs no write transaction and survives
            // closing the realm.
            myCustomFlowField = realm.copyFromRealm(myOldCustomFlowField);
        }

        updateCustomFlowWithDicJson(myCustomFlowField, dictJson);
        closeReadRealm(realm);
        return myCustomFlowField;
    }


    /**
     * The parameter receives the detached copy built above, not the stored record, so changes here
     * do not touch the database.
     */
    private static void updateCustomFlowWithDicJson( MyCustomFlowField myOldCustomFlowField,JSONObject dictJson) {

        if (dictJson.containsKey("workflow_id")) {
            // getString turns a number into its text, e.g. 12 becomes "12"; a key present with a
            // JSON null sets the field to null instead of keeping it.
            myOldCustomFlowField.setWorkflow_id(dictJson.getString("workflow_id"));
        }
        if (dictJson.containsKey("field_id")) {
            myOldCustomFlowField.setField_id(dictJson.getString("field_id"));
        }
        if (dictJson.containsKey("field_name")) {
            myOldCustomFlowField.setField_name(dictJson.getString("field_name"));
        }
        if (dictJson.containsKey("field_type")) {
            myOldCustomFlowField.setField_type(dictJson.getString("field_type"));
        }
        if (dictJson.containsKey("scale")) {
            myOldCustomFlowField.setScale(dictJson.getString("scale"));
        }
        if (dictJson.containsKey("field_length")) {
            myOldCustomFlowField.setField_length(dictJson.getString("field_length"));
        }
        if (dictJson.containsKey("field_value")) {
            myOldCustomFlowField.setField_value(dictJson.getString("field_value"));
        }
        if (dictJson.containsKey("level")) {
            myOldCustomFlowField.setLevel(dictJson.getString("level"));
        }
        if (dictJson.containsKey("company_id")) {
            myOldCustomFlowField.setCompany_id(dictJson.getString("company_id"));
        }
        if (dictJson.containsKey("is_disable")) {
            myOldCustomFlowField.setIs_disable(dictJson.getString("is_disable"));
        }
        if (dictJson.containsKey("order")) {
            myOldCustomFlowField.setOrder(dictJson.getString("order"));
        }
        if (dictJson.containsKey("is_required")) {
            myOldCustomFlowField.setIs_required(dictJson.getString("is_required"));
        }
        if (dictJson.containsKey("option_value")) {
            myOldCustomFlowField.setOption_value(dictJson.getString("option_value"));
        }

        if (dictJson.containsKey("customer")) {
            JSONObject mCustomerJson = dictJson.getJSONObject("customer");
            // A JSON null "customer" is skipped, so the previous customer stays attached.
            if (mCustomerJson != null) {
                myOldCustomFlowField.setCustomer(CustomerHelper.customerWithDictionary(mCustomerJson));
            }
        }

        if (dictJson.containsKey("project")) {
            JSONObject  mProjectJson = dictJson.getJSONObject("project");
            // The project is rebuilt through ProjectHelper only when a non-null object is given,
            // in the same way as the customer above.
            if (mProjectJson != null) {
                myOldCustomFlowField.setProject(ProjectHelper.projectWithDictionary(mProjectJson));
            }
        }


    }
}
