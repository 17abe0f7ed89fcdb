/*
 * Serializable holder for one picked location: its coordinates, province, city and area, address
 * texts, a node string, a creation time and the FileItem list sent with it. It only stores values
 * through plain getters and setters, with no checks or derived fields.
 */
package com.jw.iworker.module.location.model;

import com.jw.iworker.io.base.FileItem;

import java.io.Serializable;
import java.util.List;

/**
 * A picked location with the files sent with it
 */
public class LocationOptionModel implements Serializable {

    private long id;
    private int type;
    /**
     * Latitude and longitude stay 0.0 until set, so these fields alone cannot tell an unset
     * position from a real one at 0,0.
     */
    private double lat;
    private double lng;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Holds what setLocation stores; it is read back through getDetailAddress, since no getter
     * carries this field's name.
     */
    private String location;
    private String node;
    private long createdTime;
    /**
     * Null until setFileItem runs; the getter returns the stored list itself, so changes made
     * through it change this model.
     */
    private List<FileItem> fileItem;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The full address the location was picked with. */
    public String getDetailAddress() {
        // Reads the location field written by setLocation, not the address field.
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public List<FileItem> getFileItem() {
        return fileItem;
    }

    public void setFileItem(List<FileItem> fileItem) {
        this.fileItem = fileItem;
    }
}
