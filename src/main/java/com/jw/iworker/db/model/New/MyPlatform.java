/*
 * Holds one platform article as a Realm-stored object keyed by an int, with its text, cover, size
 * and a date kept as a double. Getters and setters pass values through unchanged, and on a managed
 * object each setter needs an open write transaction.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Article of a platform
 */
public class MyPlatform extends RealmObject {

    /**
     * The key is an int, unlike the long key of MyPlatformInfo, so it tops out at 2147483647; an
     * unset key reads 0.
     */
    @PrimaryKey
    private int id;
    /**
     * platformId is a plain long, not a link to another stored object, so the store does not check
     * that a matching row exists.
     */
    private long platformId;
    private int type;
    private String title;
    private String sumary;
    private String cover_url;
    /**
     * filesize is text, not a number, so it cannot be summed or sorted numerically without parsing
     * first.
     */
    private String filesize;
    private String content;
    private String document;
    /**
     * A double keeps fractional values, and whole numbers stay exact up to 2^53.
     */
    private double date;
    /**
     * deleted is an int rather than a boolean, so it can hold values other than 0 and 1; it reads
     * 0 when never set.
     */
    private int deleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSumary() {
        return sumary;
    }

    public void setSumary(String sumary) {
        this.sumary = sumary;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }
}
