/*
 * Immutable WGS-84 latitude and longitude pair, both fixed at construction, latitude first, with
 * no range check.
 */
package com.jw.iworker.util;

/**
 * A WGS-84 position (latitude, longitude in degrees).
 */
public class Gps {
    private final double wgLat;
    private final double wgLon;

    public Gps(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }
}
