/*
 * Records one since_time value per company, keyed by company_id. Because the key is unique, an
 * update-style save for a company replaces its earlier time instead of adding a row.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 部门架构更新时间
 */
public class OrgChange extends RealmObject {

    @PrimaryKey
    private long company_id;

    /**
     * Stored as a double with no unit conversion here, so the value read back is the one written.
     */
    private double since_time;

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public double getSince_time() {
        return since_time;
    }

    public void setSince_time(double since_time) {
        this.since_time = since_time;
    }
}
