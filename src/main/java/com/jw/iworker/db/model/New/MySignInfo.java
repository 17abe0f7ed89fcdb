/*
 * Holds one sign-in record as a Realm-stored object that mixes plain values with links to other
 * stored objects. The plain values are coordinates, address text, a double date and several long
 * ids; the links point to the user, task, customer and picture rows. On a managed object a link
 * getter returns the linked row, or null when no link is set. Setting a link replaces only the
 * reference, and the linked row's own fields stay where they are.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Attendance sign-in record
 */
public class MySignInfo extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * user links to a MyUser row, so edits made to that user show through every sign-in that links
     * it.
     */
    private MyUser user;
    /**
     * lat and lng are separate doubles with no range check; an unset position reads as 0,0, which
     * is itself a valid coordinate, not a missing marker.
     */
    private double lat;
    private double lng;
    private String address;
    private String company_name;
    private String remarks;
    private double date;
    /**
     * These long ids are plain numbers, not links, so the store does not check that any matching
     * row exists, and each reads 0 until set.
     */
    private long task_post_id;
    private long post_comment_id;
    private long address_id;
    private long company_id;
    private MyTask task;
    private MyCustomer customer;
    /**
     * picture links to a PostPicture row, whose key is an int while the keys in this class are
     * long.
     */
    private PostPicture picture;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public long getTask_post_id() {
        return task_post_id;
    }

    public void setTask_post_id(long task_post_id) {
        this.task_post_id = task_post_id;
    }

    public long getPost_comment_id() {
        return post_comment_id;
    }

    public void setPost_comment_id(long post_comment_id) {
        this.post_comment_id = post_comment_id;
    }

    public long getAddress_id() {
        return address_id;
    }

    public void setAddress_id(long address_id) {
        this.address_id = address_id;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public MyTask getTask() {
        return task;
    }

    public void setTask(MyTask task) {
        this.task = task;
    }

    public MyCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MyCustomer customer) {
        this.customer = customer;
    }

    public PostPicture getPicture() {
        return picture;
    }

    public void setPicture(PostPicture picture) {
        this.picture = picture;
    }
}
