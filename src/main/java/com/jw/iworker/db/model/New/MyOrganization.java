/*
 * Holds one department row as a Realm-stored object, read and written only through the
 * pass-through getters and setters below. On an object already managed by a Realm, each setter
 * writes straight to the store and must run inside an open write transaction.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Department; otherManager holds the other managers' ids joined by commas
 */
public class MyOrganization extends RealmObject {

    /**
     * Realm keeps one stored row per key value, and an id never set stays 0, so two new objects
     * left without an id collide on the same key.
     */
    @PrimaryKey
    private long id;
    /**
     * parent is a plain long, not a link, so the store does not check that any row with this id
     * exists; it reads 0 until set.
     */
    private long parent;
    private int order;
    private String name;
    private long manager_id;
    private boolean share_schedule;
    private long company_id;
    /**
     * Kept as one string rather than a list, so the store has no per-id query or link for these
     * ids; it is null until set.
     */
    private String otherManager;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getManager_id() {
        return manager_id;
    }

    public void setManager_id(long manager_id) {
        this.manager_id = manager_id;
    }

    public boolean getShare_schedule() {
        return share_schedule;
    }

    public void setShare_schedule(boolean share_schedule) {
        this.share_schedule = share_schedule;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getOtherManager() {
        return otherManager;
    }

    public void setOtherManager(String otherManager) {
        this.otherManager = otherManager;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
