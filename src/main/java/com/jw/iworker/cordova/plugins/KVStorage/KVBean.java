/*
 * Plain holder for one stored key-value record, with a getter and setter for each column and no
 * logic of its own.
 */
package com.jw.iworker.cordova.plugins.KVStorage;

/**
 * One row of the kv table: a value stored under a key for one company and app.
 */
public class KVBean {

    private int id;
    private String companyId;
    private String appId;
    private String key;
    /**
     * The value is always a String, so callers turn other types into text before storing and parse
     * them back after reading.
     */
    private String val;
    /**
     * Kept as text, not a number or date type, so its format is whatever the writer put in.
     */
    private String modifiedTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
