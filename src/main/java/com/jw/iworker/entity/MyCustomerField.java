package com.jw.iworker.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Custom field of a customer form; it has the members of a business form's field.
 */
public class MyCustomerField extends MyBusinessField {

    /** Fills a MyCustomerField from the JSON keys named like its fields. */
    public static MyCustomerField parse(JSONObject json) {
        return JSON.toJavaObject(json, MyCustomerField.class);
    }
}
