// Stand-in for AMap's search SDK (com.amap.api.services.geocoder): a reverse geocoding request.
// Android's Geocoder takes no radius or coordinate system, so only the point is used.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
