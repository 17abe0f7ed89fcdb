/*
 * Plain holder for one entry of the application page. It keeps an id, title and type, a
 * third-party app's id, URL and logo, a local drawable resource id, a version string, a download
 * URL, and two ints, num and order. No method here checks or derives a value, so each getter
 * returns exactly what its setter last stored.
 */
package com.jw.iworker.entity;

/**
 * An application shown on the application page
 */
public class ApplicationModel {

    /**
     * Stays 0 until set, as do type, drawableResId, num and order, because none of them is given a
     * value at construction.
     */
    private int appId;
    private boolean visiable;
    private String title;
    private int type;
    private String thirdAppId;
    private String thirdAppUrl;
    private String thirdAppLogo;
    /**
     * Holds an Android resource id as an int for a local icon; thirdAppLogo, by contrast, is held
     * as a String.
     */
    private int drawableResId;
    /**
     * Held as a String, so this class makes no numeric comparison of versions.
     */
    private String app_version;
    private String down_mix_app_url;
    private int num;
    /**
     * Stored only; nothing in this class sorts by it or keeps it unique among entries.
     */
    private int order;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setVisiable(boolean visiable) {
        this.visiable = visiable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public String getThirdAppUrl() {
        return thirdAppUrl;
    }

    public void setThirdAppUrl(String thirdAppUrl) {
        this.thirdAppUrl = thirdAppUrl;
    }

    public String getThirdAppLogo() {
        return thirdAppLogo;
    }

    public void setThirdAppLogo(String thirdAppLogo) {
        this.thirdAppLogo = thirdAppLogo;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDown_mix_app_url() {
        return down_mix_app_url;
    }

    public void setDown_mix_app_url(String down_mix_app_url) {
        this.down_mix_app_url = down_mix_app_url;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
