// Stand-in for AMap's search SDK (com.amap.api.services.geocoder), which needs AMap's servers.
// Reverse geocoding answers through Android's Geocoder, on the main thread after the call returns
// (as the SDK's asynchronous answer): code 0 with the address found (null when none), 27 when the
// Geocoder fails (the SDK's network error).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            RegeocodeResult result = null;
            int code = 0;
            try {
                result = new RegeocodeResult(query, RegeocodeAddress.lookup(context,
                        query.getPoint().getLatitude(), query.getPoint().getLongitude()));
            } catch (IOException e) {
                code = 27;
            }
            if (listener != null) {
                listener.onRegeocodeSearched(result, code);
            }
        });
    }
}
