/*
 * Stores a work-plan configuration as a Realm row keyed by id. It holds three booleans named
 * show_customer, show_project and show_business, plus a templates string. Nothing here checks or
 * combines these values; each getter returns exactly what was last set.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SendWorkPlanConfig extends RealmObject {

    /**
     * Primary key: one stored configuration per id, replaced as a whole by an update-style save.
     */
    @PrimaryKey
    private long id;
    private boolean show_customer;
    private boolean show_project;
    private boolean show_business;
    /**
     * Kept as one opaque string; this class does not split or parse it.
     */
    private String templates;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public boolean isShow_business() {
        return show_business;
    }

    public void setShow_business(boolean show_business) {
        this.show_business = show_business;
    }

    public boolean isShow_customer() {
        return show_customer;
    }

    public void setShow_customer(boolean show_customer) {
        this.show_customer = show_customer;
    }

    public boolean isShow_project() {
        return show_project;
    }

    public void setShow_project(boolean show_project) {
        this.show_project = show_project;
    }

    public String getTemplates() {
        return templates;
    }

    public void setTemplates(String templates) {
        this.templates = templates;
    }
}
