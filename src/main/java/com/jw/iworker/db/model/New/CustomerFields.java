/*
 * Realm record for one custom field: a key, display name, current value and option text, plus an
 * int type and two int flags.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Custom field of a customer or business
 */
public class CustomerFields extends RealmObject {

    /**
     * Primary key: one stored row per field id, whichever contact links to it.
     */
    @PrimaryKey
    private long id;
    private String key;
    private String name;
    private String value;
    /**
     * Stored as one String, so any set of choices is encoded into this text and parsed back out by
     * callers.
     */
    private String options;
    /**
     * An int code whose meanings are not defined in this class.
     */
    private int type;
    private int is_required;
    private int is_system;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_required() {
        return is_required;
    }

    public void setIs_required(int is_required) {
        this.is_required = is_required;
    }

    /**
     * Reads the is_system flag; this getter is named is_system() rather than getIs_system().
     */
    public int is_system() {
        return is_system;
    }

    public void setIs_system(int is_system) {
        this.is_system = is_system;
    }
}
