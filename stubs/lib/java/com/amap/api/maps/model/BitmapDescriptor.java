// Stand-in for AMap's map SDK (com.amap.api.maps.model): a marker's icon, kept as its resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
