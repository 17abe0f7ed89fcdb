// Stand-in for AMap's location SDK (com.amap.api.location): the options AMapLocationClient reads.
// Mode, Wi-Fi scan and GPS-first choose among AMap's own engines and have no meaning here.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean needAddress;
    long interval = 2000;
    boolean mockEnable;
    boolean onceLocation;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setGpsFirst(boolean gpsFirst) {
    }
}
