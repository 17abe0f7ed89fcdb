/*
 * Lets the user pick a location on an AMap map and, when started for a result, returns it with a
 * screenshot of the map. The starting point is either the lat, lng and address passed in the
 * intent or a single high-accuracy location fix; either way it becomes mCurrentAttendInfo and
 * locationOptionModel and the first entry of attends. showDetailMap centres the camera, redraws
 * the one marker and starts a nearby POI search; onPoiSearched then appends 30-item pages to
 * attends, the list behind the adapter. When the user pans the map, a reverse geocode rebuilds the
 * current point and restarts the search, while a list tap sets mAttend so the camera move it
 * causes is ignored.
 */
package com.jw.iworker.module.location.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.geocoder.Geocoder;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.model.LocationOptionModel;
import com.jw.iworker.module.location.ui.adapter.LocationAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 签到地图
 */
public class CustomerLocationActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private static final int MAX_ADDR = 3;
    //地图
    private MapView mapView;
    /**
     * Obtained from mapView in init; it stays null if mapView is null, and showDetailMap and
     * addAttendMarker check for that.
     */
    private AMap aMap;
    /**
     * The single marker at the current point; aMap.clear() in showDetailMap removes the previous
     * one before a new one is added.
     */
    private Marker attendMarker;
    // 缩放
    private GeocodeSearch geocoderSearch;
    private Geocoder geocoder;
    /**
     * Zoom level used by every camera move in showDetailMap.
     */
    private float zoomNum = 18;
    private UiSettings mUiSettings;
    //定位信息
    private LocationOptionModel locationOptionModel;
    /**
     * The point the marker and reverse geocoding follow; list taps change locationOptionModel but
     * never this field, and doSearchQuery does nothing while it is null.
     */
    private LocationOptionModel mCurrentAttendInfo;
    /**
     * Backs the list adapter: the current point first, then appended POI pages; its size also
     * gates paging in the scroll listener.
     */
    private List<LocationOptionModel> attends = new ArrayList<>();
    // 纬度
    private double lat;
    // 经度
    private double lng;
    /**
     * Address passed in the intent; used together with lat and lng only when it is not blank and
     * both coordinates are non-zero.
     */
    private String address;
    //搜索分页页码
    private int addrIndex = 0;
    //控制信息
    private AtomicBoolean mAttend = new AtomicBoolean(false);
    //搜索
    private boolean isSearch;
    /**
     * A new PoiSearch and query are built by each doSearchQuery call; onPoiSearched keeps a result
     * only if its query equals the latest one, so replies to older queries are dropped.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private List<PoiItem> poiItems;
    /**
     * Holds only the most recent page of converted POIs; it is cleared and refilled for each page
     * and then appended to attends.
     */
    private List<LocationOptionModel> mPoiItemLoactionData = new ArrayList<LocationOptionModel>();
    //view
    private LocationAdapter mLocationAdapter;
    /**
     * Tapping this layout reloads: it clears the list and requests a new location fix.
     */
    private LinearLayout mRefreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    private ImageView mProgressIv;
    private ImageView mCamaraIv;
    private ImageView mAttenNoteIv;
    private Animation myAnimation_Rotate;
    private RecyclerView mLocationListRv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText mSearchEt;
    private ImageButton mSearchBtn;
    private ImageView mClearReIv;

    /**
     * Replaced with a string resource when the intent carries a right_name extra; only the
     * presence of that extra is checked.
     */
    private String mRightName = "签到";
    private String mTitleName = "签到地图";
    /**
     * Set from the boolean type extra; only when true does the right button take a screenshot and
     * return a result.
     */
    private boolean shouleResultBack = false;//截图,区分两种逻辑

    // 声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    // 声明定位回调监听器
    public AMapLocationListener mLocationListener = null;
    //声明定位参数
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before its map is used; the later
        // lifecycle methods forward the same way.
        mapView.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("type")) {
            shouleResultBack = getIntent().getBooleanExtra("type", false);
        }
        if (getIntent() != null && getIntent().hasExtra("title_name")) {
            mTitleName = getIntent().getStringExtra("title_name");
        }
        if (getIntent() != null && getIntent().hasExtra("right_name")) {
            mRightName = getResources().getString(R.string.is_sure);
        }

        // All three extras must be present; otherwise lat, lng and address keep their defaults and
        // setUpMap falls back to a location fix.
        if (getIntent() != null && getIntent().hasExtra("lat") && getIntent().hasExtra("lng")
                && getIntent().hasExtra("address")) {
            address = getIntent().getStringExtra("address");
            try {
                lat = getIntent().getDoubleExtra("lat", 0);
                lng = getIntent().getDoubleExtra("lng", 0);
            } catch (NumberFormatException e) {
            }
        }

        // Runs after the extras are read so the title and right-button text reflect them, then
        // init sets up the map and picks the starting point.
        setTitle();
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The client only exists after declareAttendServe has run, and stopping it on pause ends
        // any pending location request.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Creates the client and listener once and reuses them on later calls; each fix goes to
     * dealWithLocation, and configAttendParamtes starts the request.
     */
    private void declareAttendServe() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(IworkerApplication.getContext());
        }
        if (this.mLocationListener == null) {
            this.mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    dealWithLocation(aMapLocation);
                }
            };
        }
        this.mLocationClient.setLocationListener(mLocationListener);
        configAttendParamtes();
    }

    /**
     * 处理定位结果
     *
     * @param aMapLocation
     */
    private void dealWithLocation(AMapLocation aMapLocation) {
        // A null location is ignored; a non-zero error code only stops the spinner, so the list
        // stays empty until the user taps reload.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                this.attend(aMapLocation);
            } else {
                //定位失败，停止加载动画
                stopLocationProgressView();
            }
        }
    }

    /**
     * 配置签到初始参数
     */
    private void configAttendParamtes() {
        // The options are built once; setOnceLocation(true) means each startLocation call delivers
        // one fix, which is why reload calls startLocation again.
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //返回地址信息
            mLocationOption.setNeedAddress(true);
            mLocationOption.setOnceLocation(true);
            //强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //不允许模拟位置
            mLocationOption.setMockEnable(false);
        }
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
        // The spinner runs until dealWithLocation or attend stops it.
        startLocationProgressView();
    }

    private void init() {
        if (mapView != null) {
            aMap = mapView.getMap();
            // The listener is registered here so the reverse geocode started by getAddress reports
            // to onRegeocodeSearched.
            geocoderSearch = new GeocodeSearch(this);
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setLogoPosition(2);
            aMap.setOnCameraChangeListener(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        setUpMap();
    }


    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationType(1);
        aMap.setMyLocationEnabled(true);
        // For example, an intent with address "X", lat 0 and lng 121 fails the lat != 0 test and
        // triggers a location fix instead. This branch uses mLocationAdapter, so the adapter from
        // initView must already exist.
        if (StringUtils.isNotBlank(address) && lat != 0 && lng != 0) {
            locationOptionModel = new LocationOptionModel();
            locationOptionModel.setLocation(address);
            locationOptionModel.setLat(lat);
            locationOptionModel.setLng(lng);
            locationOptionModel.setAddress("[位置]");
            if (!attends.contains(locationOptionModel)) {
                attends.add(locationOptionModel);
            }
            mCurrentAttendInfo = locationOptionModel;
            mLocationAdapter.setSelectData(mCurrentAttendInfo);
            mLocationAdapter.refresh(attends);
            mLocationAdapter.notifyDataSetChanged();
            // Passing true also starts the first nearby POI search around the passed-in point.
            showDetailMap(locationOptionModel, true);
        } else {
            // Without a network no location is requested and the user has to tap reload later.
            if (NetworkUtil.isNetworkConnected(getBaseContext())) {
                declareAttendServe();
            } else {
                ToastUtils.showNetErrorToast();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_create_myloactio_layout;
    }

    @Override
    protected void initView() {
        this.mRefreshLayout = (LinearLayout) findViewById(R.id.map_loading_layout);
        this.mProgressIv = (ImageView) findViewById(R.id.map_loading_progress_iv);
        this.mCamaraIv = (ImageView) findViewById(R.id.camara_photo_iv);
        this.mCamaraIv.setVisibility(View.GONE);
        this.mAttenNoteIv = (ImageView) findViewById(R.id.atten_note_iv);
        this.mAttenNoteIv.setVisibility(View.GONE);
        this.myAnimation_Rotate = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_rotate_self);
        this.mLocationListRv = (RecyclerView) findViewById(R.id.recyclerview);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        this.mSearchEt = (EditText) findViewById(R.id.search_et);
        this.mClearReIv = (ImageView) findViewById(R.id.search_text_clear_iv);
        this.mSearchBtn = (ImageButton) findViewById(R.id.search_btn);

        this.mLocationAdapter = new LocationAdapter(getBaseContext());
        this.mLinearLayoutManager = new LinearLayoutManager(getBaseContext());
        mLocationListRv.setLayoutManager(mLinearLayoutManager);
        mLocationListRv.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        mLocationListRv.setAdapter(mLocationAdapter);
        setTitle();
    }

    private void setTitle() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(mRightName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside result mode the button does nothing; in result mode a point must have
                // been chosen before the screenshot is taken.
                if (shouleResultBack) {
                    if (locationOptionModel == null) {
                        ToastUtils.showShort(getResources().getString(R.string.is_has_no_get_location));
                    } else {
                        getMapScreenShot();
                    }
                }
            }
        });
        setText(mTitleName);
    }

    @Override
    protected void initEvent() {
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideInputManager(CustomerLocationActivity.this);
                String searchStr = mSearchEt.getText().toString();
                if (StringUtils.isNotBlank(searchStr)) {
                    // A new keyword search always starts at page 0, and isSearch makes paging
                    // reuse the keyword and makes onPoiSearched report an empty result.
                    addrIndex = 0;
                    isSearch = true;
                    doSearchQuery(searchStr);
                }
            }
        });
        mLocationAdapter.setOnItemClickListener(mRecyclerItemClic);
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload resets paging, leaves keyword mode and clears the one-shot camera flag
                // before asking for a fresh fix.
                if (NetworkUtil.isNetworkConnected(getBaseContext())) {
                    addrIndex = 0;
                    isSearch = false;
                    mSearchEt.setText("");
                    attends.clear();
                    mAttend.set(false);
                    mLocationAdapter.refresh(attends);
                    startLocationProgressView();
                    if (mLocationClient != null) {
                        mLocationClient.startLocation();
                    } else {
                        // With no client yet, setUpMap runs again, which again prefers valid
                        // intent coordinates over a location fix.
                        setUpMap();
                    }
                } else {
                    ToastUtils.showNetErrorToast();
                }
            }
        });

        mLocationListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pages only once the list holds at least one full page of 30 entries, scrolling
                // has stopped on the last item and no page is already loading. For example, 31
                // items with the last one visible raises addrIndex from 0 to 1 and loads the next
                // page.
                if (attends.size() >= 30 && newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastVisibleItemPosition() + 1
                        == mLocationAdapter.getItemCount() && !swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    addrIndex++;
                    if (isSearch) {
                        String keySearch = mSearchEt.getText().toString();
                        // Paging keeps the current mode: the keyword in the box while searching,
                        // otherwise the category-only search with an empty keyword.
                        doSearchQuery(keySearch);
                    } else {
                        doSearchQuery("");
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mClearReIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving keyword mode clears the list and reloads page 0 of nearby POIs; since
                // attends is emptied, the current-point entry is not shown again.
                if (isSearch) {
                    mPoiItemLoactionData.clear();
                    attends.clear();
                    mLocationAdapter.refresh(attends);
                    addrIndex = 0;
                    doSearchQuery("");
                    isSearch = false;
                }
                mSearchEt.setText("");
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void startLocationProgressView() {
        if (mProgressIv != null) {
            mProgressIv.startAnimation(myAnimation_Rotate);
        }
        if (myAnimation_Rotate != null) {
            myAnimation_Rotate.startNow();
        }
    }

    /**
     * Converts a successful fix into the current point and makes it both the selection and the
     * search centre. The duplicate check uses the model's equals; either way the spinner stops and
     * the map recentres, which starts a POI search.
     */
    private void attend(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LocationOptionModel mOption = new LocationOptionModel();
            locationOptionModel = mOption;
            mOption.setLat(aMapLocation.getLatitude());
            mOption.setLng(aMapLocation.getLongitude());
            mOption.setProvince(aMapLocation.getProvince());
            mOption.setCity(aMapLocation.getCity());
            mOption.setArea(aMapLocation.getDistrict());
            StringBuffer sb = new StringBuffer();
            sb.append(aMapLocation.getAddress());
            String addrStr = sb.toString();
            mOption.setAddress("[位置]");
            mOption.setLocation(addrStr);
            mOption.setCreatedTime(System.currentTimeMillis());
            mCurrentAttendInfo = mOption;
            if (!attends.contains(mOption)) {
                attends.add(mOption);
                mLocationAdapter.refresh(attends);
                mLocationAdapter.notifyDataSetChanged();
                setSelectLocationInfo();
            }
            stopLocationProgressView();
            showDetailMap(mOption, true);
        }
    }

    private void stopLocationProgressView() {
        if (mProgressIv != null) {
            mProgressIv.clearAnimation();
        }
        if (myAnimation_Rotate != null) {
            myAnimation_Rotate.cancel();
        }
    }

    private void setSelectLocationInfo() {
        mLocationAdapter.setSelectData(mCurrentAttendInfo);
        mLocationAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every overlay, moves the camera to attendInfo and draws the marker at
     * mCurrentAttendInfo, which may differ from attendInfo after a list tap. isRefresh starts a
     * search with an empty keyword at the current addrIndex.
     */
    private void showDetailMap(LocationOptionModel attendInfo, boolean isRefresh) {
        if (aMap != null) {
            LatLng pos = new LatLng(attendInfo.getLat(), attendInfo.getLng());
            aMap.clear();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, zoomNum));
            attendMarker = addAttendMarker();
            if (attendMarker != null && isRefresh) {
                doSearchQuery("");
            }
        }
    }

    /**
     * The anchor (0.5, 0.5) centres the icon on the point. The title is the model's address label
     * and the snippet is its shortened detail address; null is returned when there is no current
     * point, which also skips the search in showDetailMap.
     */
    private Marker addAttendMarker() {
        Marker mCurrentGpsMarker;
        if (mCurrentAttendInfo != null && aMap != null) {
            MarkerOptions markerOpt = new MarkerOptions();
            markerOpt.anchor(0.5f, 0.5f);
            markerOpt.position(new LatLng(mCurrentAttendInfo.getLat(), mCurrentAttendInfo.getLng()));
            markerOpt.title(mCurrentAttendInfo.getAddress());
            String location = mCurrentAttendInfo.getDetailAddress();
            markerOpt.snippet(StringUtils.locationSpliteLen(location));
            markerOpt.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_jw_attend_location_red_logo));
            mCurrentGpsMarker = aMap.addMarker(markerOpt);
            return mCurrentGpsMarker;
        }
        return null;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Ends the pull-to-refresh spinner that paging turned on, whatever the result code.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (rCode == 0) {
            if (result.getQuery().equals(query)) {
                // 是否是同一条
                poiResult = result;
                // 取得poiitem数据
                poiItems = poiResult.getPois();

                // An empty page leaves the list as it is and shows a toast only in keyword mode.
                if (CollectionUtils.isNotEmpty(poiItems)) {
                    // With text in the search box the first page replaces the list. With an empty box,
                    // pages are appended after the entries already shown.
                    if (addrIndex == 0 && StringUtils.isNotBlank(mSearchEt.getText().toString())) {
                        attends.clear();
                        ToastUtils.showShort("搜索成功");
                    }

                    if (mPoiItemLoactionData != null) {
                        mPoiItemLoactionData.clear();
                    }
                    for (PoiItem mPoiItem : poiItems) {
                        LocationOptionModel mLocationOptionModel = this.onPointChangAttend(mPoiItem);
                        if (mLocationOptionModel != null) {
                            mPoiItemLoactionData.add(mLocationOptionModel);
                        }
                    }
                    // Each page is appended, so after two pages attends holds the earlier entries
                    // plus up to 60 POIs.
                    attends.addAll(mPoiItemLoactionData);
                    if (attends != null && mLocationAdapter != null) {
                        mLocationAdapter.refresh(attends);
                        // 刷新数据
                    } else {
                        ToastUtils.showShort("无结果");
                    }
                } else if (isSearch) {
                    ToastUtils.showShort("搜索无数据");
                }
            }
        } else if (rCode == 27) {
            ToastUtils.showShort("搜索失败,请检查网络连接！");
        } else if (rCode == 32) {
            ToastUtils.showShort("key验证无效！");
        }


    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Reverse geocodes within a 200 m radius using AMap's own coordinate type; the reply arrives
     * in onRegeocodeSearched.
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The flag is set by a list tap, and this consumes it so the camera move from that tap
        // does not replace the current point.
        if (mAttend.get()) {
            mAttend.set(false);
        } else {
            // Only a move that ends away from the current point's exact coordinates counts as a
            // pan; moves from showDetailMap onto the current point end there and are ignored.
            if (mCurrentAttendInfo != null && cameraPosition != null && (cameraPosition.target.latitude != mCurrentAttendInfo.getLat() || cameraPosition.target.longitude != mCurrentAttendInfo.getLng())) {
                // The list is emptied at once; the reverse geocode reply refills it.
                attends.clear();
                mLocationAdapter.refresh(attends);
                //重置经纬度查询和搜索
                getAddress(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
                LocationOptionModel locationOptionModel = new LocationOptionModel();
                locationOptionModel.setLat(cameraPosition.target.latitude);
                locationOptionModel.setLng(cameraPosition.target.longitude);
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Non-zero codes and blank addresses are ignored. mCurrentAttendInfo is non-null here
        // because getAddress is only called when it is set.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String mCity = result.getRegeocodeAddress().getCity();
                String mProvince = result.getRegeocodeAddress().getProvince();
                String mCityArea = result.getRegeocodeAddress().getDistrict();
                String mDiscriptionAddress = result.getRegeocodeAddress().getFormatAddress();
                if (StringUtils.isNotBlank(mDiscriptionAddress)) {
                    // Updates the existing current-point object in place with the queried
                    // coordinates and address, then resets the list to that single entry and the
                    // page to 0 before showDetailMap recentres and searches.
                    mCurrentAttendInfo.setLat(result.getRegeocodeQuery().getPoint().getLatitude());
                    mCurrentAttendInfo.setLng(result.getRegeocodeQuery().getPoint().getLongitude());
                    mCurrentAttendInfo.setAddress("[位置]");
                    mCurrentAttendInfo.setCity(mCity);
                    mCurrentAttendInfo.setArea(mCityArea);
                    mCurrentAttendInfo.setProvince(mProvince);
                    mCurrentAttendInfo.setLocation(mDiscriptionAddress);
                    locationOptionModel = mCurrentAttendInfo;
                    attends.clear();
                    mPoiItemLoactionData.clear();
                    addrIndex = 0;
                    attends.add(locationOptionModel);
                    showDetailMap(mCurrentAttendInfo, true);
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Uses only the first match and applies the same reset as the reverse geocode when its
        // formatted address is not blank; codes 27 and others show different toasts.
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                String mCity = address.getCity();
                String mProvince = address.getProvince();
                String mCityArea = address.getDistrict();
                String mDiscriptionAddress = address.getFormatAddress();
                if (StringUtils.isNotBlank(mDiscriptionAddress)) {
                    mCurrentAttendInfo.setLat(address.getLatLonPoint().getLatitude());
                    mCurrentAttendInfo.setLng(address.getLatLonPoint().getLongitude());
                    mCurrentAttendInfo.setAddress("[位置]");
                    mCurrentAttendInfo.setCity(mCity);
                    mCurrentAttendInfo.setArea(mCityArea);
                    mCurrentAttendInfo.setProvince(mProvince);
                    mCurrentAttendInfo.setLocation(mDiscriptionAddress);
                    locationOptionModel = mCurrentAttendInfo;
                    attends.clear();
                    mPoiItemLoactionData.clear();
                    addrIndex = 0;
                    attends.add(locationOptionModel);
                    showDetailMap(mCurrentAttendInfo, true);
                }
                // Runs a nearby search even when the first match had a blank address, so the POIs
                // are centred on the previous point.
                doSearchQuery("");
            } else {
                ToastUtils.showShort("没有结果!");
            }
        } else if (rCode == 27) {
            ToastUtils.showShort("网络异常!");
        } else {
            ToastUtils.showShort("搜索异常!");
        }
    }

    /**
     * A blank keyword lists nearby places of the given categories only. Results come back in
     * onPoiSearched with page size 30 and page number addrIndex.
     */
    protected void doSearchQuery(String searchStr) {
        if (mCurrentAttendInfo != null) {
            //模糊搜索
            query = new PoiSearch.Query(searchStr, "楼宇|商务写字楼|住宅区|住宅小区|学校|公园", "");
            query.setPageSize(30);// 设置每页最多返回多少条poiitem
            query.setPageNum(addrIndex);// 设置查询页码
            query.setLimitDiscount(false);
            query.setLimitGroupbuy(false);
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The 1000 m circle is centred on locationOptionModel, not mCurrentAttendInfo, so
            // after a list tap the next pages are searched around the tapped entry.
            PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(locationOptionModel.getLat(), locationOptionModel.getLng()), 1000, false);
            poiSearch.setBound(bound);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Maps a POI into a list entry: the title becomes the address label and the snippet the
     * location text, while province, city and area are copied from the search centre. A null POI
     * gives an empty model.
     */
    private LocationOptionModel onPointChangAttend(PoiItem mPoiItem) {
        LocationOptionModel mLocationOptionModel = new LocationOptionModel();
        if (mPoiItem != null) {
            mLocationOptionModel.setAddress(mPoiItem.getTitle());
            mLocationOptionModel.setLat(mPoiItem.getLatLonPoint().getLatitude());
            mLocationOptionModel.setLng(mPoiItem.getLatLonPoint().getLongitude());
            mLocationOptionModel.setProvince(locationOptionModel.getProvince());
            mLocationOptionModel.setCity(locationOptionModel.getCity());
            mLocationOptionModel.setArea(locationOptionModel.getArea());
            mLocationOptionModel.setLocation(mPoiItem.getSnippet());
        }
        return mLocationOptionModel;
    }

    /**
     * An out-of-range position keeps the previous selection but still recentres on it; no search
     * is started because isRefresh is false.
     */
    private RecyclerItemClick mRecyclerItemClic = new RecyclerItemClick() {
        @Override
        public void onItemClick(int position) {
            if (!CollectionUtils.isEmpty(attends)) {
                if (position >= 0 && position < attends.size()) {
                    locationOptionModel = attends.get(position);
                }
                showDetailMap(locationOptionModel, false);
                // Set after showDetailMap so that onCameraChangeFinish skips the camera move this
                // tap caused.
                mAttend.set(true);
                mLocationAdapter.setSelectData(locationOptionModel);
                mLocationAdapter.notifyDataSetChanged();
            }
        }
    };

    public void getMapScreenShot() {
        // The screenshot arrives asynchronously; saving it and returning the result happen in the
        // callback.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                getScreenFIle(bitmap);
            }
        });
    }

    /**
     * Saves the bitmap as a PNG in a screen folder under the image directory, then returns the
     * selected point and the file to the caller and closes.
     */
    private void getScreenFIle(Bitmap bitmap) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            String mScreenUrl = FileUtils.BASE_DISK_IMAGE_DIR + File.separator + "screen";
            File file = new File(mScreenUrl);
            // Only the direct parent and the folder itself are created, one level each, so a
            // deeper missing path would make FileOutputStream fail.
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdir();
                file.mkdir();
            }
            // The name uses the time to the second, so a second shot within the same second writes
            // to the same file.
            File childFile = new File(mScreenUrl, sdf.format(new Date()) + ".png");
            FileOutputStream fos = new FileOutputStream(childFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            FileItem fileItem = new FileItem();
            fileItem.setUrl(childFile.getAbsolutePath());
            if ("iWorker".equals(childFile.getName())) {
                fileItem.setId(Integer.MAX_VALUE);
            }
            fileItem.setName(childFile.getName());
            fileItem.setIsFileType(0);
            fileItem.setLastUpdateTime(childFile.lastModified());
            fileItem.setFileSize(childFile.length());
            Intent lIntent = new Intent();
            // status carries the address label: "[位置]" for the current point or the POI title for
            // a tapped entry.
            lIntent.putExtra("address", locationOptionModel.getDetailAddress());
            lIntent.putExtra("lat", locationOptionModel.getLat());
            lIntent.putExtra("lng", locationOptionModel.getLng());
            lIntent.putExtra("status", locationOptionModel.getAddress());
            if (fileItem != null) {
                lIntent.putExtra("file", fileItem);
            }
            setResult(RESULT_OK, lIntent);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
