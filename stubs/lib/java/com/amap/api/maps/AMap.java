// Stand-in for AMap's map SDK (com.amap.api.maps), whose renderer needs native libraries and
// AMap's tile servers. The map keeps its camera position and markers: a camera move reports
// onCameraChange at once and onCameraChangeFinish on the main thread after the call returns, as
// the renderer does when the move is drawn; a screenshot is the map view drawn into a bitmap.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean myLocationEnabled;

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers the map shows. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        final CameraPosition position = update.position;
        camera = position;
        final OnCameraChangeListener listener = cameraListener;
        if (listener != null) {
            listener.onCameraChange(position);
        }
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onCameraChangeFinish(position);
            }
            if (callback != null) {
                callback.onFinish();
            }
        }, durationMs);
        view.invalidate();
    }

    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        handler.post(() -> listener.onMapScreenShot(bitmap));
    }
}
