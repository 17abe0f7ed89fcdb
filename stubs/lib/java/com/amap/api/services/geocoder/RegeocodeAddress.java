// Stand-in for AMap's search SDK (com.amap.api.services.geocoder), which needs AMap's servers:
// an address as Android's Geocoder gives it (province = admin area, city = locality or sub-admin
// area, district = sub-locality, the address lines joined as the formatted address).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

public class RegeocodeAddress {

    private static Context sGeocoderContext;
    private static Geocoder sGeocoder;

    final Address address;

    public RegeocodeAddress(Address address) {
        this.address = address;
    }

    /**
     * The one Android Geocoder all AMap searches of this application ask (a test gives it its
     * answers through Robolectric's shadow).
     */
    public static synchronized Geocoder geocoder(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sGeocoder == null || sGeocoderContext != application) {
            sGeocoderContext = application;
            sGeocoder = new Geocoder(application);
        }
        return sGeocoder;
    }

    /** The address Android's Geocoder finds at the point, or null when it finds none. */
    public static RegeocodeAddress lookup(Context context, double latitude, double longitude) throws IOException {
        List<Address> found = geocoder(context).getFromLocation(latitude, longitude, 1);
        return found == null || found.isEmpty() ? null : new RegeocodeAddress(found.get(0));
    }

    public String getFormatAddress() {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.append(i > 0 ? " " : "").append(address.getAddressLine(i));
        }
        return lines.length() > 0 ? lines.toString() : address.getFeatureName();
    }

    public String getProvince() {
        return address.getAdminArea();
    }

    public String getCity() {
        return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
    }

    public String getDistrict() {
        return address.getSubLocality();
    }
}
