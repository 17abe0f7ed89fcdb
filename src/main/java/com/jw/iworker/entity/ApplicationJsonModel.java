/*
 * Realm record keyed by companyId, so a Realm holds at most one cached row per company.
 */
package com.jw.iworker.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 应用数据缓存
 */
public class ApplicationJsonModel extends RealmObject{

    @PrimaryKey
    private long companyId;
    /**
     * The four app fields are each one raw string with no parsing here; readers must decode them
     * themselves, and a null field means that value was never set.
     */
    private String oa_apps;
    private String erp_apps;
    private String third_apps;
    private String hybrid_apps;

    public String getHybrid_apps() {
        return hybrid_apps;
    }

    public void setHybrid_apps(String hybrid_apps) {
        this.hybrid_apps = hybrid_apps;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getOa_apps() {
        return oa_apps;
    }

    public void setOa_apps(String oa_apps) {
        this.oa_apps = oa_apps;
    }

    public String getErp_apps() {
        return erp_apps;
    }

    public void setErp_apps(String erp_apps) {
        this.erp_apps = erp_apps;
    }

    public String getThird_apps() {
        return third_apps;
    }

    public void setThird_apps(String third_apps) {
        this.third_apps = third_apps;
    }
}
