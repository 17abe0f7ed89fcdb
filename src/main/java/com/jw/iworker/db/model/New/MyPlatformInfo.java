/*
 * Holds one platform summary row as a Realm-stored object keyed by a long id; each getter returns
 * its field as stored and each setter replaces it.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Platform
 */
public class MyPlatformInfo extends RealmObject {

    /**
     * Only one stored row may exist per id value, and an id left unset is 0.
     */
    @PrimaryKey
    private long id;
    private String title;
    private String message;
    private String avatar;
    /**
     * Kept as a double, so fractional parts survive and whole values are exact up to 2^53.
     */
    private double date;
    /**
     * number is a bare int with no bounds check, reading 0 until set.
     */
    private int number;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
