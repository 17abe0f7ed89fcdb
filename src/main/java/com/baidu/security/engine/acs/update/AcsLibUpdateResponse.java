/*
 * Holds the fields of one library update answer, filled through setters. netWorkType starts at 1
 * until it is set. requestId, diffUrl and dtVersion have no getters, and only requestId has a
 * setter, so these three are visible only through toString.
 */
package com.baidu.security.engine.acs.update;

public class AcsLibUpdateResponse {
    private String md5;
    private String requestId;
    private String name;
    private String url;
    private String diffUrl;
    private int vid;
    private int netWorkType = 1;
    private int dtVersion;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(int netWorkType) {
        this.netWorkType = netWorkType;
    }

    @Override
    public String toString() {
        // dtVersion is printed under the shorter label dtV, and the two string fields that lack
        // getters appear here as well.
        return "AcsLibUpdateResponse{" +
                "md5='" + md5 + '\'' +
                ", requestId='" + requestId + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", diffUrl='" + diffUrl + '\'' +
                ", vid=" + vid +
                ", netWorkType=" + netWorkType +
                ", dtV=" + dtVersion +
                '}';
    }
}
