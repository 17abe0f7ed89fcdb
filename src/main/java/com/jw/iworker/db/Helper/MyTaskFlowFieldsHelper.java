/*
 * Maps one task-flow custom-field dictionary onto a new MyTaskFlowCustomerFields without
 * consulting the Realm. Scalar keys are copied when present. Linked customer, business and project
 * objects are built by their own helpers and attached only when the helper returns non-null.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyTaskFlowCustomerFields;

public class MyTaskFlowFieldsHelper extends DbHelper {

    /**
     * No stored record is looked up, so every call starts from a blank object. Absent keys,
     * including "id", stay at the object's defaults.
     */
    public static MyTaskFlowCustomerFields taskFlowFieldsWithDictionary(JSONObject dictJson) {
        MyTaskFlowCustomerFields myTaskCustomerFields = new MyTaskFlowCustomerFields();
        updateCustomerWithDictJson(myTaskCustomerFields, dictJson);
        return myTaskCustomerFields;
    }

    /**
     * Present keys only. Fields read with getInteger receive null for a JSON null, whereas
     * is_required and input_enable use getIntValue and receive 0.
     */
    private static void updateCustomerWithDictJson(MyTaskFlowCustomerFields myTaskCustomerFields, JSONObject dictJson) {
        if (dictJson.containsKey("id")) {
            myTaskCustomerFields.setId(dictJson.getLongValue("id"));
        }
        if (dictJson.containsKey("field_id")) {
            myTaskCustomerFields.setField_id(dictJson.getLongValue("field_id"));
        }
        if (dictJson.containsKey("scale")) {
            myTaskCustomerFields.setScale(dictJson.getInteger("scale"));
        }
        if (dictJson.containsKey("is_required")) {
            myTaskCustomerFields.setIs_required(dictJson.getIntValue("is_required"));
        }
        if (dictJson.containsKey("visible_scope")) {
            myTaskCustomerFields.setVisible_scope(dictJson.getString("visible_scope"));
        }
        if (dictJson.containsKey("order")) {
            myTaskCustomerFields.setOrder(dictJson.getInteger("order"));
        }
        if (dictJson.containsKey("description")) {
            myTaskCustomerFields.setDescription(dictJson.getString("description"));
        }
        if (dictJson.containsKey("name")) {
            myTaskCustomerFields.setName(dictJson.getString("name"));
        }

        if (dictJson.containsKey("option_value")) {
            myTaskCustomerFields.setOption_value(dictJson.getString("option_value"));
        }
        if (dictJson.containsKey("value")) {
            myTaskCustomerFields.setValue(dictJson.getString("value"));
        }
        // The nested object is passed to CustomerHelper as read. A null result keeps the field
        // unset instead of clearing it; business and project below follow the same rule.
        if (dictJson.containsKey("customer")) {
            MyCustomer myCustomer = CustomerHelper.customerWithDictionary(dictJson.getJSONObject("customer"));
            if (myCustomer != null) {
                myTaskCustomerFields.setCustomer(myCustomer);
            }
        }
        if (dictJson.containsKey("business")) {
            MyBusiness myBusiness = BusinessHelper.businessWithDictionary(dictJson.getJSONObject("business"));
            if (myBusiness != null) {
                myTaskCustomerFields.setBusiness(myBusiness);
            }
        }
        if (dictJson.containsKey("project")) {
            MyProject myProject = ProjectHelper.projectWithDictionary(dictJson.getJSONObject("project"));
            if (myProject != null) {
                myTaskCustomerFields.setProject(myProject);
            }
        }
        if (dictJson.containsKey("length")) {
            myTaskCustomerFields.setLength(dictJson.getInteger("length"));
        }
        if (dictJson.containsKey("type")) {
            myTaskCustomerFields.setType(dictJson.getInteger("type"));
        }
        if (dictJson.containsKey("date_type")) {
            myTaskCustomerFields.setDate_type(dictJson.getInteger("date_type"));
        }
        if (dictJson.containsKey("input_scope")) {
            myTaskCustomerFields.setInput_scope(dictJson.getString("input_scope"));
        }
        if (dictJson.containsKey("input_enable")) {
            myTaskCustomerFields.setInput_enable(dictJson.getIntValue("input_enable"));
        }
        if (dictJson.containsKey("size")) {
            myTaskCustomerFields.setSize(dictJson.getInteger("size"));
        }
    }
}
