/*
 * In-memory holder for one element of an option group; unlike BaseOption it does not extend
 * RealmObject, so it is never stored as a Realm row and has no primary key.
 */
package com.jw.iworker.db.model.New;

/**
 * One element of a base option
 */
public class BaseOptionElements {

    private long id;
    private int company_id;
    /**
     * is_used is a plain int rather than a boolean, and nothing here limits its values, so callers
     * decide which numbers mean on or off.
     */
    private int is_used;
    private String default_value;
    private String name;
    private int state;
    /**
     * grade is an int with no range check; any ordering by it is up to callers.
     */
    private int grade;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public int getIs_used() {
        return is_used;
    }

    public void setIs_used(int is_used) {
        this.is_used = is_used;
    }

    public String getDefault_value() {
        return default_value;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
