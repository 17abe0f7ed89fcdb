// Stand-in for AMap's location SDK (com.amap.api.location), which needs AMap's servers and its
// own location engine. The client reports the position Android's LocationManager gives: the last
// known fix of the enabled providers at once, then their updates (one fix only with
// setOnceLocation). The address comes from Android's Geocoder when setNeedAddress asks for it.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::deliver;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        stopLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);
        if (providers.isEmpty()) {
            fail(13);
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                    last = fix;
                }
            }
            started = true;
            if (last != null) {
                final Location fix = last;
                handler.post(() -> deliver(fix));
            }
            if (last == null || !option.onceLocation) {
                for (String provider : providers) {
                    manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            fail(12);
        }
    }

    public void stopLocation() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    /** Stops the assistant (WebView) positioning, which this stand-in never starts. */
    public void stopAssistantLocation() {
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void fail(final int errorCode) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(LocationManager.GPS_PROVIDER, errorCode));
            }
        });
    }

    private void deliver(Location fix) {
        if (!started || listener == null) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        if (!option.mockEnable && fix.isFromMockProvider()) {
            listener.onLocationChanged(new AMapLocation(fix.getProvider(), 15));
            return;
        }
        RegeocodeAddress found = null;
        if (option.needAddress) {
            try {
                found = RegeocodeAddress.lookup(context, fix.getLatitude(), fix.getLongitude());
            } catch (IOException e) {
                found = null;
            }
        }
        listener.onLocationChanged(new AMapLocation(fix, found));
    }
}
