/*
 * Realm-stored record of one hybrid resource: id, company id, name, url, local path and version
 * string, each reachable through a plain getter and setter pair.
 */
package com.jw.iworker.hybridApp.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Version of a downloaded hybrid app resource
 */
public class WebResourceVersionParam extends RealmObject {

    /**
     * Realm's primary key: no two stored rows share an id.
     */
    @PrimaryKey
    private String id;
    /**
     * A primitive, so a row whose company was never set reads as 0, not null.
     */
    private long company_id;
    private String name;
    private String url;
    private String path;
    /**
     * Kept as a String, so versions compare as text unless parsed elsewhere.
     */
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
