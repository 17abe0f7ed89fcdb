/*
 * Realm record for one expense line that also implements Serializable, so it can be written with
 * Java serialization.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * One line of an expense claim
 */
public class MyExpenseDetail extends RealmObject implements Serializable {

    /**
     * Primary key: one row per long id.
     */
    @PrimaryKey
    private long id;
    /**
     * afr_id, entry_id and post_id are ids held as Strings, unlike the long primary key.
     */
    private String afr_id;
    /**
     * A String, so totals need parsing first; joining "12.5" and "7" as text gives "12.57".
     */
    private String amount;
    /**
     * begin_date and end_date are Strings, so ordering them compares text, not time.
     */
    private String begin_date;
    private String end_date;
    private String company_id;
    private String entry_id;
    private String post_id;
    private String remark;
    private String usage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAfr_id() {
        return afr_id;
    }

    public void setAfr_id(String afr_id) {
        this.afr_id = afr_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public void setEntry_id(String entry_id) {
        this.entry_id = entry_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }
}
