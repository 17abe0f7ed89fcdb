/*
 * Plain mutable holder of seven string fields describing an app entry (package name, path, version
 * code, signature digest, type and subtype among them). Each field has a getter and setter with no
 * validation, so any field may be null.
 */
package com.baidu.security.engine.cloud.model;

public class AppInfo {
    private String magicMd5;
    private String appPackName;
    private String path;
    /**
     * Kept as a String even though it holds a version code, so no parsing happens here and any
     * text is accepted.
     */
    private String apkVersionCode;
    private String sigSHA1;
    private String type;
    private String subType;

    public String getMagicMd5() {
        return magicMd5;
    }

    public void setMagicMd5(String magicMd5) {
        this.magicMd5 = magicMd5;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getApkVersionCode() {
        return apkVersionCode;
    }

    public void setApkVersionCode(String apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public String getSigSHA1() {
        return sigSHA1;
    }

    public void setSigSHA1(String sigSHA1) {
        this.sigSHA1 = sigSHA1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Debug text: every field is single-quoted except apkVersionCode, and null fields print as the
     * word null through string concatenation.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "magicMd5='" + magicMd5 + '\'' +
                ", appPackName='" + appPackName + '\'' +
                ", path='" + path + '\'' +
                ", apkVersionCode=" + apkVersionCode +
                ", sigSHA1='" + sigSHA1 + '\'' +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                '}';
    }
}
