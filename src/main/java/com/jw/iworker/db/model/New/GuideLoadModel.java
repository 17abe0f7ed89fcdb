/*
 * Realm record for one set of guide images, holding a last_time value, local paths, source urls
 * and a status.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Start-up guide images of one company
 */
public class GuideLoadModel extends RealmObject {

    /**
     * Primary key, so each id has at most one row and a new fetch for the same id replaces the old
     * one.
     */
    @PrimaryKey
    private long id;
    private long last_time;
    /**
     * paths and urls are each a single String, so several images must be joined into and split out
     * of one text value.
     */
    private String paths;
    private String urls;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
