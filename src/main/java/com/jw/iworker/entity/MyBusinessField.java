package com.jw.iworker.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Custom field of a business form (a customer form has the same members)
 */
public class MyBusinessField {

    private String key;
    private String name;
    private String is_required;
    private String options;

    /** Fills a MyBusinessField from the JSON keys named like its fields. */
    public static MyBusinessField parse(JSONObject json) {
        return JSON.toJavaObject(json, MyBusinessField.class);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_required() {
        return is_required;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
