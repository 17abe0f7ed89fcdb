/*
 * Holds the settings parsed from one policy reply. PolicyService fills it through the setters, and
 * toString is the only way its values are read.
 */
package com.baidu.security.e.policy;

public class SecurityPolicyResponse {
    /**
     * Raw sfb text, kept as a string even when it is not a number; it stays null when the reply
     * had no sfb.
     */
    private String feedBack;
    private String scanFilePath;
    private int avScanMode;
    private int avScanFilter;
    private int acsScanType;
    private int cloudScanType;
    private String netWorkType;
    private int userDefined;
    private int scanRegion;


    public void setScanRegion(int scanRegion) {
        this.scanRegion = scanRegion;
    }


    public void setFeedBack(String sfb) {
        feedBack = sfb;
    }

    public void setScanFilePath(String scanFilePath) {
        this.scanFilePath = scanFilePath;
    }

    public void setAvScanMode(int avScanMode) {
        this.avScanMode = avScanMode;
    }

    public void setAvScanFilter(int avscanFilter) {
        this.avScanFilter = avscanFilter;
    }

    public void setAcsScanType(int acsScanType) {
        this.acsScanType = acsScanType;
    }

    public void setCloudScanType(int cloudScanType) {
        this.cloudScanType = cloudScanType;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public void setUserDefined(int cc) {
        this.userDefined = cc;
    }

    /**
     * The labels follow the reply keys, so feedBack prints as sfb and userDefined as cc. Four of
     * the six int fields are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "SecurityPolicyResponse{"
                + "sfb='" + feedBack + '\''
                + ", scanFilePath='" + scanFilePath + '\''
                + ", avScanMode=" + avScanMode
                + ", avscanFilter=" + avScanFilter
                + ", acsScanType='" + acsScanType + '\''
                + ", cloudScanType='" + cloudScanType + '\''
                + ", netWorkType='" + netWorkType + '\''
                + ", cc='" + userDefined + '\''
                + ", scanRegion='" + scanRegion + '\''
                + '}';
    }
}
