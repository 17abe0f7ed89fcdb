package com.jw.iworker.module.chat.info;

import com.jw.iworker.io.base.FileItem;

/**
 * 当收到定位信息时的model
 */
public class LocationInfo {
    private String address;
    private String lat;
    private String lng;
    private String status;
    private FileItem mAttendImage;

    /**
     * Values are stored exactly as given. Latitude and longitude stay strings and nothing is
     * parsed or checked.
     */
    public LocationInfo(String pAddress,String pLat,String pLng,String pStatus,FileItem fileItem){
        address = pAddress;
        lat = pLat;
        lng = pLng;
        status = pStatus;
        mAttendImage = fileItem;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String pAddress) {
        address = pAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String pLat) {
        lat = pLat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String pLng) {
        lng = pLng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String pStatus) {
        status = pStatus;
    }


    public FileItem getmAttendImage() {
        return mAttendImage;
    }

    public void setmAttendImage(FileItem mAttendImage) {
        this.mAttendImage = mAttendImage;
    }
}
