// Stand-in for AMap's location SDK (com.amap.api.location): a position fix as AMapLocationClient
// reports it, an Android Location with an error code and the address found for it.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocation extends Location {

    private final int errorCode;
    private String province;
    private String city;
    private String district;
    private String address;

    AMapLocation(Location fix, RegeocodeAddress found) {
        super(fix);
        errorCode = 0;
        if (found != null) {
            province = found.getProvince();
            city = found.getCity();
            district = found.getDistrict();
            address = found.getFormatAddress();
        }
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    /** 0 when the fix is good; 12 no location permission, 13 no provider on, 15 a mock position. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
