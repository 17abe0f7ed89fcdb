// Stand-in for AMap's map SDK (com.amap.api.maps.model): what a marker shows and where.
package com.amap.api.maps.model;

public class MarkerOptions {

    float anchorU = 0.5f;
    float anchorV = 1f;
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
