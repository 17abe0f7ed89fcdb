// Stand-in for AMap's map SDK (com.amap.api.maps.model): a marker the map keeps.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void showInfoWindow() {
        infoWindowShown = options.title != null || options.snippet != null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }
}
