// Stand-in for AMap's search SDK (com.amap.api.services.geocoder): a place found from an address
// (forward geocoding), an Android Address with its point.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress extends RegeocodeAddress {

    public GeocodeAddress(Address address) {
        super(address);
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(address.getLatitude(), address.getLongitude());
    }
}
