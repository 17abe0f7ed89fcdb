/*
 * One contact attribute with id, key, name, type, options and two flags, all kept as strings and
 * filled from a fastjson JSONObject by parse.
 */
package com.jw.iworker.entity;

import com.alibaba.fastjson.JSONObject;

public class MyCustomerContact {

    /**
     * "id": "de6ad4a6-ff3e-4ff6-9348-76e2d718925f",
     * "key": "mobile",
     * "name": "手机",
     * "type": "text",
     * "options": null,
     * "is_system": "1",
     * "is_required": "0"
     */

    private String id;
    private String key;
    private String name;
    private String type;
    private String options;
    /**
     * is_system and is_required hold text such as "1" or "0", as in the sample above, so callers
     * compare strings rather than booleans.
     */
    private String is_system;
    private String is_required;


    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }
    public String getIs_required() {
        return is_required;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    public void setIs_system(String is_system) {
        this.is_system = is_system;
    }
    public String getIs_system() {
        return is_system;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public String getKey() {
        return key;
    }

    public void setOptions(String options) {
        this.options = options;
    }
    public String getOptions() {
        return options;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }


    /**
     * Copies each of the seven keys only when it is present, so absent keys leave their fields
     * null, and a key present with a JSON null also gives null through getString. A null
     * jsonObject is not checked and throws NullPointerException at the first containsKey call,
     * unlike MultiUserTalkState.parse, which returns null.
     */
    public static MyCustomerContact parse(JSONObject jsonObject){
        MyCustomerContact contact = new MyCustomerContact();
        if(jsonObject.containsKey("id")){
            contact.setId(jsonObject.getString("id"));
        }
        if(jsonObject.containsKey("key")){
            contact.setKey(jsonObject.getString("key"));
        }
        if(jsonObject.containsKey("name")){
            contact.setName(jsonObject.getString("name"));
        }
        if(jsonObject.containsKey("type")){
            contact.setType(jsonObject.getString("type"));
        }
        if(jsonObject.containsKey("options")){
            contact.setOptions(jsonObject.getString("options"));
        }
        if(jsonObject.containsKey("is_system")){
            contact.setIs_system(jsonObject.getString("is_system"));
        }
        if(jsonObject.containsKey("is_required")){
            contact.setIs_required(jsonObject.getString("is_required"));
        }
        return contact;
    }

}
