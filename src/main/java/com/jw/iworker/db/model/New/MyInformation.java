/*
 * Realm record for one message list row, keyed by a type string, with a count, message text, a
 * date, owner ids, linked group counters, an external url and a top flag.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Message list entry of one type
 */
public class MyInformation extends RealmObject {

    /**
     * Primary key; company_id and user_id are not part of it, so two users' rows with the same
     * type cannot both be stored.
     */
    @PrimaryKey
    private String type;
    private int number;
    private String message;
    /**
     * A double, so it can carry fractions of its unit.
     */
    private double date;
    private long company_id;
    private String user_id;
    /**
     * To-many link to MessageGroupNumber rows.
     */
    private RealmList<MessageGroupNumber> link_ids;
    private String ext_url;
    private boolean is_top;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public RealmList<MessageGroupNumber> getLink_ids() {
        return link_ids;
    }

    public void setLink_ids(RealmList<MessageGroupNumber> link_ids) {
        this.link_ids = link_ids;
    }

    public String getExt_url() {
        return ext_url;
    }

    public void setExt_url(String ext_url) {
        this.ext_url = ext_url;
    }

    /**
     * Reads the is_top flag; this getter is named is_top() rather than getIs_top().
     */
    public boolean is_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }
}
