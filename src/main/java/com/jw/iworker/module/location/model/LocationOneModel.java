/*
 * Holds the data for one sign-in location as plain fields with a getter and setter for each, and
 * does no checking or conversion. Being Serializable lets the whole object be written out and read
 * back as one value.
 */
package com.jw.iworker.module.location.model;

import java.io.Serializable;

/**
 * One sign-in location as shown on the map
 */
public class LocationOneModel implements Serializable {

    /**
     * Every field is a primitive or a String, both serializable, so Java serialization needs no
     * extra handling here. No serialVersionUID is declared, so the runtime derives one from the
     * class shape; adding or removing a field changes it.
     */
    private long id;
    /**
     * Kept as a double and stored exactly as given. Nothing here converts units.
     */
    private double date;
    private String address;
    private long address_id;
    /**
     * Unset coordinates stay at 0.0, the Java default for a double field.
     */
    private double lat;
    private double lng;
    private String node;
    private long post_comment_id;
    private long task_post_id;
    private long userId;
    private String userName;
    /**
     * The accessors keep the m prefix in their names, getmCustomerId and getmCustomerName, so
     * callers must use those spellings.
     */
    private long mCustomerId;
    private String mCustomerName;
    /**
     * The three picture fields are independent strings. Nothing in this class derives one from
     * another.
     */
    private String original_pic;
    private String bmiddle_pic;
    private String thumbnail_pic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getAddress_id() {
        return address_id;
    }

    public void setAddress_id(long address_id) {
        this.address_id = address_id;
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

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public long getPost_comment_id() {
        return post_comment_id;
    }

    public void setPost_comment_id(long post_comment_id) {
        this.post_comment_id = post_comment_id;
    }

    public long getTask_post_id() {
        return task_post_id;
    }

    public void setTask_post_id(long task_post_id) {
        this.task_post_id = task_post_id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getmCustomerId() {
        return mCustomerId;
    }

    public void setmCustomerId(long mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getmCustomerName() {
        return mCustomerName;
    }

    public void setmCustomerName(String mCustomerName) {
        this.mCustomerName = mCustomerName;
    }

    public String getOriginal_pic() {
        return original_pic;
    }

    public void setOriginal_pic(String original_pic) {
        this.original_pic = original_pic;
    }

    public String getBmiddle_pic() {
        return bmiddle_pic;
    }

    public void setBmiddle_pic(String bmiddle_pic) {
        this.bmiddle_pic = bmiddle_pic;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public void setThumbnail_pic(String thumbnail_pic) {
        this.thumbnail_pic = thumbnail_pic;
    }
}
