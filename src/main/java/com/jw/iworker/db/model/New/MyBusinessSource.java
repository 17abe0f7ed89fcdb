/*
 * Realm record for one business source option; its fields match MyBusinessPhase except that the id
 * is a long.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Business source option
 */
public class MyBusinessSource extends RealmObject {

    /**
     * Primary key, so there is one row per id across all companies.
     */
    @PrimaryKey
    private long id;
    /**
     * Sits beside the key rather than in it, so a query for one company's sources must filter on
     * it.
     */
    private long company_id;
    /**
     * Text, not a typed value, so callers parse it as needed.
     */
    private String default_value;
    private int grade;
    private int is_used;
    private String name;
    private int state;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getIs_used() {
        return is_used;
    }

    public void setIs_used(int is_used) {
        this.is_used = is_used;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
