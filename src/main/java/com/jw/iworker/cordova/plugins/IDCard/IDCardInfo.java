/*
 * Serializable holder for the device fields decoded from one frame, plus a timestamp that the
 * plugin sets just before replying.
 */
package com.jw.iworker.cordova.plugins.IDCard;

import java.io.Serializable;

public class IDCardInfo implements Serializable {

    private String devNo;
    private String devId;
    private String devName;
    private String devStatus;
    private String devDistrictInfo;
    /**
     * Seconds since the Unix epoch once the plugin sets it; 0 until then.
     */
    private long time;

    /**
     * The string getters return "" in place of null, so JSON built from them never carries null;
     * toString reads the fields directly and prints null instead.
     */
    public String getDevNo() {
        return devNo != null ? devNo : "";
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public String getDevId() {
        return devId != null ? devId : "";
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevName() {
        return devName != null ? devName : "";
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevStatus() {
        return devStatus != null ? devStatus : "";
    }

    public void setDevStatus(String devStatus) {
        this.devStatus = devStatus;
    }

    public String getDevDistrictInfo() {
        return devDistrictInfo != null ? devDistrictInfo : "";
    }

    public void setDevDistrictInfo(String devDistrictInfo) {
        this.devDistrictInfo = devDistrictInfo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "IDCardInfo{" +
                "devNo='" + devNo + '\'' +
                ", devId='" + devId + '\'' +
                ", devName='" + devName + '\'' +
                ", devStatus='" + devStatus + '\'' +
                ", devDistrictInfo='" + devDistrictInfo + '\'' +
                '}';
    }
}
