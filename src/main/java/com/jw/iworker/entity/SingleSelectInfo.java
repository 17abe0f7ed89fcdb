package com.jw.iworker.entity;

/**
 * A picked user, department or group shown as a chip. Unlike the wheel entry of the same name
 * (util.wheel.SingleSelectInfo, whose int id the wheels read) it keeps a user's long id.
 */
public class SingleSelectInfo {

    private long id;
    private String name;
    private int type;

    /** Entries of one type and id share a key. */
    public String getViewKey() {
        return type + "_" + id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
