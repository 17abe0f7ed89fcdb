// Stand-in for AMap's map SDK (com.amap.api.maps.model): makes a marker's icon.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
