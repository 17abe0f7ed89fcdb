/*
 * Wraps an AMap location client to get a single successful position fix, plus a static
 * reverse-geocoding helper. getListModel stores a LocationCallBack and calls startLocation, which
 * builds the client and listener through configLocation when none exists. The listener hands the
 * first successful fix to the callback, clears it and tears the client down via stopLocation. A
 * failed fix also stops the client and reports null. The last good fix stays in lastLocation,
 * while doSearchQueryLocation uses no instance state.
 */
package org.apache.cordova.geolocation;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jw.iworker.util.ToastUtils;

public class GdLocationUtils {
    /**
     * Null until configLocation runs and again after stopLocation; startLocation relies on that
     * null to rebuild the client.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private Context activity;

    private AMapLocationListener aMapLocationListener;

    private AMapLocation lastLocation;

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * The context builds the location client and is used to reach the system LocationManager when
     * a fix fails.
     */
    public GdLocationUtils(Context activity) {
        this.activity = activity;
    }

    /**
     * Because stopLocation nulls the client, each call after a finished fix builds a fresh client
     * and listener.
     */
    public void startLocation() {
        if (mLocationClient == null) {
            configLocation();
        }
        mLocationClient.startLocation();
    }

    /**
     * The listener is unregistered before stopping and destroying so no further fixes are
     * delivered; nulling both fields makes the next startLocation reconfigure.
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(aMapLocationListener);
            mLocationClient.stopAssistantLocation();
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * One-shot: set by getListModel or setCallBack and cleared after the first result, success or
     * failure.
     */
    LocationCallBack callBack;

    /**
     * The callback has to be stored before starting, because the listener reads it on the first
     * fix.
     */
    public void getListModel(LocationCallBack callBack) {
        this.callBack = callBack;
        startLocation();
    }

    public void configLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Fixes are requested every 3000 ms, but the listener stops the client after its first
        // non-null result.
        mLocationOption.setInterval(3000);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(true);
        mLocationClient = new AMapLocationClient(activity);
        mLocationClient.setLocationOption(mLocationOption);
        aMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    // Error code 0 means success; any other code takes the failure branch.
                    if (aMapLocation.getErrorCode() == 0) {
                         lastLocation = aMapLocation;
                        callBack.callBack(aMapLocation);
                        // Cleared before stopLocation so the same callback is not called for a
                        // later fix.
                        callBack = null;
                        stopLocation();
                    } else {
                        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                        // The user is only asked to enable GPS when the GPS provider is off; null
                        // is reported either way.
                        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                            ToastUtils.showShort("请开启GPS！");
                        }
                        stopLocation();
                        callBack.callBack(null);
                        callBack = null;
                    }
                }
                if (activity == null) {
                    stopLocation();
                }
            }
        };
        mLocationClient.setLocationListener(aMapLocationListener);
    }

    public static void doSearchQueryLocation(Activity activity, LatLonPoint latLonPoint, final LatLonPointCallBack callBack) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(activity);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);//经纬点并设置范围
        geocoderSearch.getFromLocationAsyn(query);// 设置异步地理编码请求
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // Only code 0 with a non-null formatted address returns an address; a missing
                // address, code 27 (network toast) and any other code (no-data toast) fall through
                // to report null.
                if (code == 0) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        RegeocodeAddress ad = result.getRegeocodeAddress();
                        if (null != ad) {
                            callBack.getLatLonPointAddress(ad);
                            return;
                        }
                    }
                } else if (code == 27) {
                    ToastUtils.showShort("搜索失败,请检查网络连接！");
                } else {
                    ToastUtils.showShort("当前位置搜索无数据");
                }
                // Reached on every path that did not return, so each search result calls the
                // callback once.
                callBack.getLatLonPointAddress(null);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    public void setCallBack(LocationCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Destroys the client only if configLocation created it and stopLocation has not yet released
     * it.
     */
    public void onDestroy() {
        // the client is already released once stopLocation() has run
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 获取地址回调
     */
    public interface LocationCallBack {
        void callBack(AMapLocation model);
    }

    /**
     * Result of doSearchQueryLocation; receives null when no address is found.
     */
    public interface LatLonPointCallBack {
        void getLatLonPointAddress(RegeocodeAddress ad);
    }


}
