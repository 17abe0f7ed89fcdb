/*
 * Locates the device once, marks the fix on an AMap map and lists it together with nearby entries
 * from the server and POI search results. The user picks an entry, can add one photo and a note,
 * and then either returns the pick to the caller or uploads it. Intent extras choose the mode, the
 * result format and the labels. locationOptionModel holds the current pick. mLocationOptionList
 * backs the adapter, and currentPage, isSearch and query drive paging. Each fix runs
 * onLocationChanged, then spliceLocationModel, then addLocationMarkerWithQuery, which starts
 * doSearchQuery, and then getMySelfAddress; both results arrive asynchronously and add to the same
 * list.
 */
package com.jw.iworker.module.location.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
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
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyTaskFlowHelper;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.io.parse.AttendCompanyParse;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.model.LocationOptionModel;
import com.jw.iworker.module.location.ui.adapter.LocationAdapter;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 创建我的定位
 */
public class CreateMyLocationActivity extends BaseActivity implements
        AMapLocationListener, PoiSearch.OnPoiSearchListener  {
    /**
     * Read into isToList, which is consulted only after a successful NORMAL upload in
     * sendsCreateLocation.
     */
    public static final String ATTEND_STATE = "attend_state";// 签到完成后是否直接返回结果，true 直接返回，false 打开定位列表
    /**
     * The extra holds a RequestType enum as a Serializable; without it mRequestType stays NORMAL.
     */
    public static final String REQUEST_TYPE = "request_type";
    public static final String POST_ID = "request_post_id";
    /**
     * The extra holds a ResultDataTpe. It decides whether the confirm button returns loose extras
     * or the whole model under RESULT_DATA.
     */
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_DATA = "result_data";
    /**
     * onActivityResult handles this code only when tmpPath has been set by getPicFromCapture.
     */
    public static final int requestcode_takePhoto = 10001;// 调用系统相机返回码
    /**
     * Request code for the EditInformationActivity note editor; its result is read from the
     * "extra.param.obj.key" extra.
     */
    public static final int ATTEN_NOTE_KEY = 209; // 签到备注Code
    public static final int REQUEST_CODE = 12576;
    private static final int MAX_ADDR = 3;

    private ImageView mProgressIv; // 定位的旋转图标
    private Animation myAnimation_Rotate; // 旋转动画
    private LinearLayout mRefreshLayout;
    /**
     * lat, lng and address are filled in onCreate only when all three extras are present. If lng
     * fails to parse, a lat already parsed stays set and lng keeps 0.
     */
    private double lng;
    private double lat;
    private String address;
    /**
     * Path of the empty file created before launching the camera; onActivityResult reads the photo
     * back from it.
     */
    private String tmpPath;
    private String mAttenNodeStr; // 签到备注
    private RecyclerView mLocationListRv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView mCamaraIv;
    private ImageView mAttenNoteIv; // 签到备注
    private PoiSearch.Query query;
    private EditText mSearchEt; // 搜索框
    private ImageView mClearReIv;
    private ImageButton mSearchBtn;
    private PoiSearch poiSearch; // poi搜索
    private PoiResult poiResult; // poi返回的结果
    private List<PoiItem> poiItems;// poi数据
    /**
     * True while the list shows keyword results; the scroll pager and the clear button use it to
     * pick the keyword for the next query.
     */
    private boolean isSearch;
    private String taskId;
    private int addrIndex = 0;


    // 地图相关属性
    private MapView mapView;
    private AMap mMap;
    private UiSettings mUiSettings;
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Replaced on every addLocationMarkerWithQuery call, because mMap.clear() removes the previous
     * marker first.
     */
    private Marker attendMarker; // 当前坐标的点

    private LocationAdapter mLocationAdapter;
    /**
     * The current pick. It is the centre and city of every POI search and the source of region
     * fields in onPointChangAttend. It is null until the first fix, and setMapRefresh sets it back
     * to null; every submit path checks for null.
     */
    private LocationOptionModel locationOptionModel; // 选中的签到数据
    private LocationOptionModel mSelectLocationData;
    private LinearLayoutManager mLinearLayoutManager;

    // Geocoder 地址解析
    private Geocoder geocoder;

    /**
     * Backing list of the adapter. It mixes the current-position entry, server entries and POI
     * pages, and is cleared before each relocation.
     */
    private List<LocationOptionModel> mLocationOptionList = new ArrayList<LocationOptionModel>(); //列表显示签到数据
    /**
     * Scratch list reused for each page of POI results: cleared, filled, then appended to
     * mLocationOptionList.
     */
    private List<LocationOptionModel> mPoiItemLoactionData = new ArrayList<LocationOptionModel>(); //Poi搜索的数据

    /**
     * Holds at most the latest photo, because onActivityResult replaces the list instead of
     * appending to it.
     */
    private List<FileItem> lPhotoItems = new ArrayList<FileItem>(); // 附件内容

    /**
     * Set from the "type" extra. When true, the confirm button returns a result instead of
     * uploading.
     */
    private boolean shouleResultBack = false; // 是否需要返回数据，true，需要

    /**
     * Zero-based page passed to PoiSearch.Query. New searches and relocations reset it to 0, and
     * the scroll listener increments it.
     */
    private int currentPage = 0;
    private AtomicBoolean mAttend = new AtomicBoolean(false);
    private boolean isToList = false; // 签到后是否直接返回结果 true 直接返回

    private String mTitleName = "签到地图";
    private String mRightName = "签到";
    private Boolean mClossPhone = false;
    /**
     * Time of the last fix or list pick. sendsCreateLocation treats a pick older than 480000 ms as
     * stale.
     */
    private long onLoactionTime = System.currentTimeMillis();

    /**
     * Radius in metres for both the server query and the POI search bound. onCreate overrides it
     * from the first MyBaseAll row; 0 is replaced by 1000 only for the server request.
     */
    private int mAttendDistance = 1000; //默认1000米

    /**
     * DATA returns address, lat, lng and status extras; MODEL returns the whole
     * LocationOptionModel under RESULT_DATA.
     */
    public enum ResultDataTpe {
        MODEL,  //原始返回的数据
        DATA   // 重新组合的数据
    }

    /**
     * When no result is returned, NORMAL uploads through sendsCreateLocation and TASK_FLOW through
     * taskFlowAttend.
     */
    public enum RequestType {
        NORMAL,  //原始签到
        TASK_FLOW   // 待办事务
    }

    private ResultDataTpe mResultDataTpe = ResultDataTpe.DATA;
    private RequestType mRequestType = RequestType.NORMAL; // 默认，原始签到

    // 定位需要的声明
    public AMapLocationClient mLocationClient = null;//定位发起端
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;//定位参数

    /**
     * From POST_ID. A TASK_FLOW submit requires it to be non-zero, and prepareParams sends it only
     * when it is positive.
     */
    private long mPostId;

    /**
     * Reads the radius, binds the MapView, reads the intent extras, then configures the map and
     * location client and requests the first fix. mapView.onCreate must run before configMap calls
     * getMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取签到最远签到距离
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        // Only the first row is used; an empty table keeps the 1000 m default.
        if (myBaseAlls.size() > 0){
            MyBaseAll myBaseAll = myBaseAlls.get(0);
            if (myBaseAll != null){
                mAttendDistance = myBaseAll.getAttend_distance();
            }
        }
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        if(getIntent() != null){
            if (getIntent().hasExtra("type")) {
                shouleResultBack = getIntent().getBooleanExtra("type", false);
            }
            if (getIntent().hasExtra(RESULT_TYPE)){ // 返回数据类型
                mResultDataTpe = (ResultDataTpe) getIntent().getSerializableExtra(RESULT_TYPE);
            }
            if (getIntent().hasExtra(REQUEST_TYPE)){
                mRequestType = (RequestType)getIntent().getSerializableExtra(REQUEST_TYPE);
            }
            if (getIntent().hasExtra(POST_ID)){
               mPostId = getIntent().getLongExtra(POST_ID,0L);
            }
            if (getIntent().hasExtra(ATTEND_STATE)){ // 签到完成后是否直接返回结果
                 isToList = getIntent().getBooleanExtra(ATTEND_STATE,false);
            }
            if (getIntent().hasExtra("title_name")) {
                mTitleName = getIntent().getStringExtra("title_name");
            }
            // Only the presence of this extra matters; the label always comes from
            // R.string.is_sure.
            if (getIntent().hasExtra("right_name")){
                mRightName = getResources().getString(R.string.is_sure);
            }
            if (getIntent().hasExtra("closs_phone")) {
                mClossPhone = getIntent().getBooleanExtra("closs_phone",false);
            }
            if(getIntent().hasExtra("taskId")){
                taskId = getIntent().getStringExtra("taskId");
            }
            // All three extras are needed, and lat and lng arrive as strings, for example "30.5"
            // parsed to 30.5.
            if (getIntent().hasExtra("lng") && getIntent().hasExtra("lat") && getIntent().hasExtra("address")) {
                address = getIntent().getStringExtra("address");
                try {
                    lat = Double.parseDouble(getIntent().getStringExtra("lat"));
                    lng = Double.parseDouble(getIntent().getStringExtra("lng"));
                } catch (NumberFormatException e) {
                }
            }
        }

        // Map first, then client, then the request; startLocation relies on the client that
        // configLocation builds.
        configMap(); // 初始化地图
        configLocation(); // 初始化定位
        startLocation(); //开始定位
    }

    /**
     * 刷新
     */
    private void setMapRefresh(){
        // Resets paging, search, list and selection, then relocates. Setting query to null makes
        // any POI result still in flight fail the equality check in onPoiSearched, so it is
        // dropped. Called when sendsCreateLocation finds the pick stale.
        currentPage = 0;
        isSearch = false;
        mSearchEt.setText("");
        mAttend.set(false);
        startLocationProgressView();
        mLocationOptionList.clear();
        mLocationAdapter.refreshAfterClear(mLocationOptionList);
        locationOptionModel = null;
        query = null;
        ToastUtils.showShort("定位存放时间太久刷新一次");
        startLocation();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.act_create_myloactio_layout;
    }

    @Override
    protected void initView() {

        // Binds the views and builds the adapter and layout manager. mLocationAdapter must exist
        // before any location or search callback refreshes it.
        mRefreshLayout = (LinearLayout) findViewById(R.id.map_loading_layout);
        mProgressIv = (ImageView) findViewById(R.id.map_loading_progress_iv);
        mCamaraIv = (ImageView) findViewById(R.id.camara_photo_iv);
        mAttenNoteIv = (ImageView) findViewById(R.id.atten_note_iv);
        myAnimation_Rotate = AnimationUtils.loadAnimation(getBaseContext(), R.anim.anim_rotate_self);
        mLocationListRv = (RecyclerView) findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_widget);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mClearReIv = (ImageView) findViewById(R.id.search_text_clear_iv);
        mSearchBtn =(ImageButton) findViewById(R.id.search_btn);
        mLocationAdapter = new LocationAdapter(getBaseContext());
        mLinearLayoutManager = new LinearLayoutManager(getBaseContext());
        mLocationListRv.setLayoutManager(mLinearLayoutManager);
        mLocationListRv.setAdapter(mLocationAdapter);
        setTitle();
    }

    @Override
    protected void initEvent() {
        // Blank input is ignored; a non-blank keyword starts again at page 0 in search mode.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.hideInputManager(CreateMyLocationActivity.this);
                String searchStr = mSearchEt.getText().toString();
                if (StringUtils.isNotBlank(searchStr)){
                    currentPage = 0;
                    isSearch = true;
                    doSearchQuery(searchStr);
                }
            }
        });
        mLocationAdapter.setOnItemClickListener(mRecyclerItemClic);
        mClearReIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode this wipes the list, including the current-position entry, and
                // reloads nearby POIs with an empty keyword; the keyword field is cleared in
                // either case.
                if (isSearch) {
                    mPoiItemLoactionData.clear();
                    currentPage = 0;
                    mLocationOptionList.clear();
                    mLocationAdapter.refreshAfterClear(mLocationOptionList);
                    doSearchQuery("");
                    isSearch = false;
                }
                mSearchEt.setText("");
            }
        });

        // Relocates like setMapRefresh but keeps the current selection and query, and shows no
        // toast.
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 0;
                isSearch = false;
                mSearchEt.setText("");
                mAttend.set(false);
                startLocationProgressView();
                mLocationOptionList.clear();
                mLocationAdapter.refreshAfterClear(mLocationOptionList);
                startLocation();
            }
        });
        mCamaraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicFromCapture(); // 照相
            }
        });
        // Pull-to-refresh only cancels the spinner; the same spinner serves as the indicator for
        // loading more pages.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false); // 直接返回
            }
        });
        // 滚动监听
        mLocationListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging starts only once the list holds 30 or more items. For example, with 40
                // items the list is idle and the last visible index is 39, so 39 + 1 == 40
                // requests the next page. The isRefreshing check blocks a second request until
                // onPoiSearched clears the spinner.
                if (mLocationOptionList.size() >= 30) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mLinearLayoutManager.findLastVisibleItemPosition() + 1 == mLocationAdapter.getItemCount() && !swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(true);
                        currentPage++;
                        if (isSearch) {
                            String keySearch = mSearchEt.getText().toString();
                            doSearchQuery(keySearch);
                        } else {
                            doSearchQuery("");
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Opens the note editor with the existing note, if any, and a 30-character limit.
        mAttenNoteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent = new Intent();
                intent.putExtra("title","签到备注");
                if (StringUtils.isNotBlank(mAttenNodeStr)) {
                    intent.putExtra("value",mAttenNodeStr);
                }
                intent.putExtra("input_text_length",30);
                intent.setClass(CreateMyLocationActivity.this, EditInformationActivity.class);
                startActivityForResult(intent,ATTEN_NOTE_KEY);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 配置定位地图
     */
    private void configMap(){
        // Starts the camera at a fixed point with zoom 1, tilt 30, over 1000 ms; the real fix
        // moves it later. The built-in my-location layer is enabled but its button is hidden.
        mMap = mapView.getMap();
        mUiSettings = mMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setLogoPosition(0);
        final CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90403, 116.407525), 1, 30, 0);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mMap.setMyLocationEnabled(true);
    }

    /**
     * Sets up a one-shot, high-accuracy request that includes an address, refuses mock positions
     * and does not put GPS first. Results arrive in this activity's onLocationChanged, at most one
     * per startLocation call because of setOnceLocation.
     */
    private void configLocation(){
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();

//设置定位模式为Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
// 设置是否只定位一次
        mLocationOption.setOnceLocation(true);
// 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
// 设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setGpsFirst(false); // 关闭GPS优先
//初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
//设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
// 设置定位监听
        mLocationClient.setLocationListener(this);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Rebuilds the client if needed and spins the indicator until onLocationChanged stops it.
        if (mLocationClient == null){
            configLocation();
        }
        startLocationProgressView();// 开启progress转圈
        mLocationClient.startLocation();
    }

    /**
     * 定位回调
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The animation stops first, whatever the outcome. Only error code 0 with a non-null
        // address builds an entry; a null location, a non-zero code or a missing address stops the
        // client and shows a toast.
        stopLocationProgressView(); // 停止加载动画
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (aMapLocation.getAddress() == null){
                    mLocationClient.stopLocation();
                    ToastUtils.showShort("获取地址数据失败,请再打开wifi和GPS后重试.");
                }else{
                    // Restarts the staleness timer so a fresh fix can be submitted for the next
                    // 480000 ms.
                    onLoactionTime = System.currentTimeMillis();
                    spliceLocationModel(aMapLocation); // 组装当前坐标
                    // Passing true makes the marker step also start the first POI page around this
                    // fix.
                    addLocationMarkerWithQuery(locationOptionModel, true); // 地图添加坐标
                    getMySelfAddress(locationOptionModel.getLng(),locationOptionModel.getLat()); // 获取附近公司和客户地址
                }
            }else {
                mLocationClient.stopLocation();
                ToastUtils.showShort("定位失败,请再打开wifi和GPS后重试.");
            }
        }else {
            mLocationClient.stopLocation();
            ToastUtils.showShort("定位失败,请再打开wifi和GPS后重试.");
        }
    }

    /**
     * 组装当前坐标的地址
     * @param location
     */
    private void spliceLocationModel(AMapLocation location){
        // The new model becomes the selection with type 4 and a fixed placeholder name, and the
        // full address goes into location. It is appended, not prepended, so callers clear the
        // list before relocating.
        locationOptionModel = new LocationOptionModel();

        locationOptionModel.setLat(location.getLatitude());
        locationOptionModel.setLng(location.getLongitude());
        locationOptionModel.setProvince(location.getProvince());
        locationOptionModel.setCity(location.getCity());
        locationOptionModel.setArea(location.getDistrict());
        locationOptionModel.setAddress("[位置]");
        locationOptionModel.setLocation(location.getAddress());
        locationOptionModel.setCreatedTime(System.currentTimeMillis());
        locationOptionModel.setType(4);
        mLocationOptionList.add(locationOptionModel);
        mLocationAdapter.refreshAfterClear(mLocationOptionList);
        mLocationAdapter.setSelectData(locationOptionModel);
        // Reattaching the adapter rebinds the RecyclerView to the refreshed list.
        mLocationListRv.setAdapter(mLocationAdapter);
    }

    /**
     * 在地图上标记坐标并移动镜头
     */
    private void addLocationMarkerWithQuery(LocationOptionModel locationOptionModel,boolean isRefresh) {
        // clear() leaves only the new marker on the map, and the camera moves to zoom 17, tilt 30,
        // over 1000 ms. The POI search runs only when a marker was created and isRefresh is true;
        // list taps pass false so the list stays as it is.
        if (mMap != null){
            final LatLng pos;
            pos = new LatLng(locationOptionModel.getLat(), locationOptionModel.getLng());
            mMap.clear();
            attendMarker = addAttendMarker(locationOptionModel);// 添加地图标记
            CameraPosition cameraPosition = new CameraPosition(pos, 17, 30, 0);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
            if (attendMarker != null){
                attendMarker.showInfoWindow();
                if (isRefresh){
                    doSearchQuery("");
                }
            }
        }
    }

    /**
     * Returns null when the model or map is null. The marker is anchored at its centre, titled
     * with the entry name, and its snippet is the detail address shortened by
     * StringUtils.locationSpliteLen.
     */
    private Marker addAttendMarker(LocationOptionModel locationOptionModel) {
        Marker localMarker = null;
        if (locationOptionModel != null) {
            if (mMap != null) {
                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.anchor(0.5F, 0.5F);
                markerOpt.position(new LatLng(locationOptionModel.getLat(), locationOptionModel.getLng()));
                markerOpt.title(locationOptionModel.getAddress());
                String location = locationOptionModel.getDetailAddress();
                markerOpt.snippet(StringUtils.locationSpliteLen(location));
                markerOpt.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_jw_attend_time));
                localMarker = mMap.addMarker(markerOpt); // 添加marker
            }
        }
        return localMarker;
    }

    /**
     * 获取附近的公司和客户地址
     * @param lng
     * @param lat
     */
    private void getMySelfAddress(double lng, double lat) {
        // Skipped silently without a network. A radius of 0 is sent as 1000, the parsed entries
        // are merged into the list, and errors are ignored.
        if (NetworkUtil.isNetworkConnected(getBaseContext())){
            NetworkLayerApi.requestLocationCompanyAndCustomer(prepareGetCompanyParamter(lng, lat, mAttendDistance == 0 ? 1000 : mAttendDistance),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            AttendCompanyParse attendCompanyParse = new AttendCompanyParse();
                            List<AttendCompanyParse.CompanyAndCustomerModel> mAttendList = attendCompanyParse.parseCompanyAndCustomer(response);
                            addComPanyData(mAttendList); // 添加
                            mLocationAdapter.refreshAfterClear(mLocationOptionList);
                            mLocationListRv.setAdapter(mLocationAdapter); // 刷新数据
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
        }
    }

    /**
     * Converts server entries into list models. Type 3 entries are inserted at index 0 and the
     * rest are appended. For example, [pos] with server [A(type 1), B(type 3)] becomes [B, pos,
     * A]. An empty list adds nothing.
     */
    private void addComPanyData(List<AttendCompanyParse.CompanyAndCustomerModel> mAttendList){
        if (CollectionUtils.isNotEmpty(mAttendList)){
            for (int j = 0; j < mAttendList.size(); j++) {
                AttendCompanyParse.CompanyAndCustomerModel mLocationModle = mAttendList.get(j);
                LocationOptionModel mAttendInfo = new LocationOptionModel();
                mAttendInfo.setId(mLocationModle.getId());
                mAttendInfo.setLat(mLocationModle.getLat());
                mAttendInfo.setLng(mLocationModle.getLng());
                mAttendInfo.setAddress(mLocationModle.getName());
                mAttendInfo.setLocation(mLocationModle.getAddress());
                mAttendInfo.setType(mLocationModle.getType()); // 类型
                if (mLocationModle.getType() == 3){
                    mLocationOptionList.add(0,mAttendInfo);
                }else{
                    mLocationOptionList.add(mAttendInfo);
                }
            }
        }
    }

    /**
     * Does nothing until a selection exists. It filters the keyword by a fixed category list
     * within the selection's city, 40 per page at currentPage, bounded by a circle of
     * mAttendDistance metres around the selection. The query field is replaced on each call, and
     * onPoiSearched applies only results for that latest query.
     */
    private void doSearchQuery(String searchStr) {
        if (locationOptionModel != null) {
            query = new PoiSearch.Query(searchStr, "楼宇|商务写字楼|住宅区|住宅小区|学校|公园|酒店|商城|商场|研究生院", locationOptionModel.getCity());
            query.setPageSize(40);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查询页码
            query.setLimitDiscount(false);// 不只返回有优惠的POI
            query.setLimitGroupbuy(false);// 不只返回有团购的POI
            poiSearch = new PoiSearch(CreateMyLocationActivity.this, query);
            poiSearch.setOnPoiSearchListener(CreateMyLocationActivity.this);
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationOptionModel.getLat(), locationOptionModel.getLng()),mAttendDistance));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * POI搜索回调
     * @param result
     * @param rCode
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The spinner is cleared for every outcome, including stale results and errors.
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false); // 直接返回
        }
        if (rCode == 0) {
            // Results from an earlier query, or arriving after a refresh nulled query, are
            // ignored.
            if (result.getQuery().equals(query)) {
                poiResult = result;
                poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                if (CollectionUtils.isNotEmpty(poiItems)) {
                    // The first page of a keyword search replaces the list. Later pages, and
                    // empty-keyword results, are appended after the existing entries.
                    if (currentPage == 0 && StringUtils.isNotBlank(mSearchEt.getText().toString())) {
                        mLocationOptionList.clear();
                        ToastUtils.showShort("搜索成功");
                    }
                    if (mPoiItemLoactionData != null) {
                        mPoiItemLoactionData.clear();
                    }
                    for (PoiItem mPoiItem : poiItems) {
                        LocationOptionModel mLocationOptionModel = onPointChangAttend(mPoiItem);
                        if (mLocationOptionModel != null) {
                            mPoiItemLoactionData.add(mLocationOptionModel);
                        }
                    }
                    // The converted page is appended as one batch and the adapter is then
                    // refreshed from the whole list.
                    mLocationOptionList.addAll(mPoiItemLoactionData);
                    if (mLocationOptionList != null && mLocationAdapter != null) {
                        mLocationAdapter.refreshAfterClear(mLocationOptionList);
                    } else {
                        ToastUtils.showShort("无结果");
                    }
                } else {
                    // An empty page shows a toast only in keyword mode; the nearby load stays
                    // silent.
                    if (isSearch) {
                        ToastUtils.showShort("搜索无数据");
                    }
                }
            }
        } else if (rCode == 27) {
            // Only two non-zero codes show a message; any other code leaves the list unchanged
            // without notice.
            ToastUtils.showShort("搜索失败,请检查网络连接！");
        } else if (rCode == 32) {
            ToastUtils.showShort("key验证无效！");
        }
    }

    /**
     * Poi搜索点转为定位点
     * @param mPoiItem
     * @return
     */
    private LocationOptionModel onPointChangAttend(PoiItem mPoiItem) {
        // Never returns null; a null item gives an empty model. Name, coordinates and snippet come
        // from the POI, while province, city and area are copied from the current selection. The
        // type is left unset, so prepareParamter adds no id for these entries.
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
     * 开始加载框
     */
    private void startLocationProgressView() {
        // Both steps are null-guarded, so this is harmless if called before initView.
        if (mProgressIv != null) {
            mProgressIv.startAnimation(myAnimation_Rotate);
        }
        if (myAnimation_Rotate != null) {
            myAnimation_Rotate.startNow();
        }
    }

    /**
     * 停止加载框
     */
    private void stopLocationProgressView() {
        // Clears the view's animation and cancels the shared Animation so a later
        // startLocationProgressView restarts it.
        if (mProgressIv != null) {
            mProgressIv.clearAnimation();
        }
        if (myAnimation_Rotate != null) {
            myAnimation_Rotate.cancel();
        }
    }

    /**
     * 调用系统相机拍照
     */
    private void getPicFromCapture() {
        // Requires external storage. It creates the empty output file first so the camera writes
        // to a known path, and keeps that path in tmpPath for onActivityResult.
        if (!FileUtils.checkSDCardExist()){
            ToastUtils.showShort("没有SD卡");
            return;
        }
        try{
            File mImageOutPut = new File(FileUtils.BASE_DISK_IMAGE_DIR, ImageUtils.getPhotoFileName());
            tmpPath = mImageOutPut.getPath();
            if (!mImageOutPut.exists()) {
                mImageOutPut.getParentFile().mkdirs();
                mImageOutPut.createNewFile();
            }

            // Only camera apps flagged FLAG_SYSTEM are kept, and the last one found is targeted
            // with setPackage. If there are none nothing is launched, and any exception ends the
            // attempt without a message.
            Intent camerasIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            final PackageManager packageManager = getPackageManager();
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(camerasIntent, 0);
            List<ApplicationInfo> mAppList= new ArrayList<>();
            // 只保留系统自带的相机应用
            for (ResolveInfo info : listCam) {
                ApplicationInfo ai = packageManager.getApplicationInfo(info.activityInfo.packageName, 0);
                if (ai != null) {
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        mAppList.add(ai);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(mAppList)){
                Intent intent = ImageUtils.getPicFromCapture(CreateMyLocationActivity.this, mImageOutPut);
                intent.setPackage(mAppList.get(mAppList.size()-1).packageName);
                startActivityForResult(intent, requestcode_takePhoto);
            }
        }catch (Exception e){

        }
    }

    // 列表项点击监听
    private RecyclerItemClick mRecyclerItemClic = new RecyclerItemClick() {
        // A tap makes that row the selection, restarts the staleness timer and moves the marker
        // without a new POI search, so the list keeps its contents.
        @Override
        public void onItemClick(int position) {
            if(!CollectionUtils.isEmpty(mLocationOptionList)) {
                onLoactionTime = System.currentTimeMillis();
                locationOptionModel = mLocationOptionList.get(position);
                mLocationAdapter.setSelectData(locationOptionModel);
                mLocationAdapter.notifyDataSetChanged();
                addLocationMarkerWithQuery(locationOptionModel, false);
            }
        }
    };


    /**
     * The back button finishes. The right button either returns the selection, when
     * shouleResultBack is set, or uploads it according to mRequestType. mClossPhone hides both the
     * photo and note buttons.
     */
    private void setTitle(){
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(mRightName, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shouleResultBack){
                    Intent lIntent = new Intent();
                    // DATA with no selection adds nothing here and falls through to the null check
                    // below, which shows a toast.
                    if (mResultDataTpe == ResultDataTpe.DATA && locationOptionModel != null){
                        lIntent.putExtra("address", locationOptionModel.getDetailAddress());
                        lIntent.putExtra("lat", locationOptionModel.getLat());
                        lIntent.putExtra("lng", locationOptionModel.getLng());
                        lIntent.putExtra("status", locationOptionModel.getAddress());
                    }else if (mResultDataTpe == ResultDataTpe.MODEL){
                        // MODEL with no selection returns early. It still resets onLoactionTime,
                        // as the other no-selection path in sendsCreateLocation does.
                        if (locationOptionModel == null){
                            ToastUtils.showShort(getResources().getString(R.string.is_has_no_get_location));
                            onLoactionTime = System.currentTimeMillis();
                            return;
                        }else {
                            if (lPhotoItems != null) {
                                locationOptionModel.setFileItem(lPhotoItems);
                            }
                            lIntent.putExtra(RESULT_DATA, locationOptionModel);
                        }
                    }
                    if (locationOptionModel == null) {
                        ToastUtils.showShort(getResources().getString(R.string.is_has_no_get_location));
                    } else {
                        setResult(RESULT_OK, lIntent);
                        finish();
                    }
                }else {
                    if (mRequestType == RequestType.NORMAL) {
                        sendsCreateLocation();
                    }else if (mRequestType == RequestType.TASK_FLOW) {
                        // Without a non-zero post id or a selection, a TASK_FLOW press does
                        // nothing.
                        if (mPostId != 0L && locationOptionModel != null){
                            if (lPhotoItems != null) {
                                locationOptionModel.setFileItem(lPhotoItems);
                            }
                            taskFlowAttend();
                        }
                    }
                }
            }
        });
        setText(mTitleName);
        if (mClossPhone){
            mCamaraIv.setVisibility(View.GONE);
            mAttenNoteIv.setVisibility(View.GONE);
        }else {
            mCamaraIv.setVisibility(View.VISIBLE);
            mAttenNoteIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新签到
     */
    private void taskFlowAttend(){
      // Shows a blocking progress dialog and posts the params with the photos. A non-null response
      // is converted to MyTaskFlow, stored in the database, and the activity finishes with
      // RESULT_OK. On error the dialog only closes and the screen stays.
      final  MaterialDialog lMaterialDialog =PromptManager.showIndeterminateProgressDialog(CreateMyLocationActivity.this, getString(R.string.is_check_data));
        NetworkLayerApi.taskFlowAttend(prepareParams(), lPhotoItems, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null){
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    DbHandler.add(myTaskFlow);
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    /**
     * Builds the TASK_FLOW upload and needs a non-null selection, which the caller checks. The
     * address is the name and detail joined by a comma. Type 1 sends its id as attend_customer_id,
     * type 3 as attend_address_id, and other types send no id.
     */
    private Map<String, Object> prepareParams (){
        Map<String, Object> params = new HashMap<>();
        params.put("attend_lng",locationOptionModel.getLng());
        params.put("attend_lat",locationOptionModel.getLat());
        params.put("attend_address",locationOptionModel.getAddress() + "," + locationOptionModel.getDetailAddress());
        if (mPostId > 0){
            params.put("post_id",mPostId);
        }
        if (locationOptionModel.getType() == 1){
            params.put("attend_customer_id",locationOptionModel.getId());
        }else if (locationOptionModel.getType() == 3) {
            params.put("attend_address_id", locationOptionModel.getId());
        }
        return params;
    }

    /**
     * 上传数据
     */
    private void sendsCreateLocation() {
        // Needs a network and a selection, and attaches the photo and note to the model before
        // upload. If the pick is older than 480000 ms, for example picked at T and pressed at T +
        // 540000, the screen relocates instead of uploading, and the user must press again after
        // the new fix.
        if (NetworkUtil.isNetworkConnected(getBaseContext())) {
            if (locationOptionModel == null){
                ToastUtils.showShort(getResources().getString(R.string.is_has_no_get_location));
                onLoactionTime = System.currentTimeMillis();
            }else {
                if (lPhotoItems != null) {
                    locationOptionModel.setFileItem(lPhotoItems);
                }
                locationOptionModel.setNode(mAttenNodeStr);
                long mCuttertime = System.currentTimeMillis();
                if (mCuttertime - onLoactionTime > 480000) {
                    onLoactionTime = System.currentTimeMillis();
                    setMapRefresh();
                }else {
                // Cancelling the dialog only dismisses it; the callbacks below still close it when
                // the request ends.
                final MaterialDialog mMaterialDialog = PromptManager.showIndeterminateProgressDialog(
                        this,
                        R.string.is_create_location,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                NetworkLayerApi.requestLoaction(prepareParamter(locationOptionModel), locationOptionModel.getFileItem(),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                PromptManager.dismissDialog(mMaterialDialog);
                                ToastUtils.showShort("提交定位成功");
                                // With isToList or a non-blank taskId the caller gets RESULT_OK;
                                // otherwise LocationListActivity opens. Either way this screen
                                // finishes.
                                if (isToList || StringUtils.isNotBlank(taskId)){
                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    Intent intent = new Intent(CreateMyLocationActivity.this, LocationListActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                ToastUtils.showShort("提交定位失败");
                                PromptManager.dismissDialog(mMaterialDialog);
                            }
                        });
                }
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.is_noNetWork));
        }
    }


    /**
     * 组装参数
     *
     * @param locationOptionModel
     * @return
     */
    private Map<String, Object> prepareParamter(LocationOptionModel locationOptionModel) {
        // A null name or detail becomes an empty string before joining, so name "A" with a null
        // detail gives "A,". remarks is added only when non-blank and task_post_id only when
        // taskId is non-null. Type 1 sends customer_id and type 3 sends address_id.
        Map<String, Object> parameterList = new HashMap<String, Object>();
        parameterList.put("lng", locationOptionModel.getLng());
        parameterList.put("lat", locationOptionModel.getLat());
        String address = locationOptionModel.getAddress();
        if (address == null){
            address = "";
        }
        String dataAddress = locationOptionModel.getDetailAddress();
        if (dataAddress == null){
            dataAddress = "";
        }
        parameterList.put("address", address+ ","+dataAddress);
        if (StringUtils.isNotBlank(locationOptionModel.getNode())){
            parameterList.put("remarks",locationOptionModel.getNode());
        }
        if (taskId != null){
            parameterList.put("task_post_id",taskId);
        }
        if (locationOptionModel.getType() == 1) {
            parameterList.put("customer_id", locationOptionModel.getId());
        }else if (locationOptionModel.getType() == 3){
            parameterList.put("address_id", locationOptionModel.getId());
        }
        return parameterList;
    }

    /**
     * 组装查询公司的参数
     *
     * @return
     */
    private Map<String, Object> prepareGetCompanyParamter(double lng, double lat,int distance) {
        // Query for nearby server entries: the fix coordinates and the radius in metres already
        // adjusted by the caller.
        Map<String, Object> parameterList = new HashMap<String, Object>();
        parameterList.put("lng", lng);
        parameterList.put("lat", lat);
        parameterList.put("distance",distance);
        return parameterList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a camera result, the photo is rotated by ImageUtils.getBigMapRotation when that is
        // above 0, encoded to bytes, and given a file Uri as its thumbnail. It then replaces
        // lPhotoItems and is shown in the camera button. The note is handled separately below.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestcode_takePhoto &&  StringUtils.isNotBlank(tmpPath)) {
                File tmpFile = new File(tmpPath);
                Bitmap mbitmap = null;
                int degree = ImageUtils.getBigMapRotation(tmpPath);
                if (degree > 0){ // 旋转角度
                    mbitmap = ImageUtils.rotateBitmapByDegree(ImageUtils.getSuitableBitmap(tmpPath),degree);
                }else {
                    mbitmap = ImageUtils.getSuitableBitmap(tmpPath); // 原图
                }
                FileItem mFileItem = new FileItem(ImageUtils.bitmap2Bytes(mbitmap));
                Uri uri = Uri.fromFile(tmpFile);
                mFileItem.setThumbnailsUrl(uri.toString());
                mFileItem.setmFilePath(tmpPath);
                mFileItem.setType("image");
                mFileItem.setTypeUpdate(0);
                if (tmpFile != null && tmpFile.isFile()){
                    Glide.with(getBaseContext()).load(tmpFile).asBitmap().centerCrop().into(mCamaraIv);
                    lPhotoItems = new ArrayList<>();
                    lPhotoItems.add(mFileItem);
                }
            }
        }
        // The note is read whenever the returned data has extras, whatever the result code; a
        // blank note restores the plain note icon.
        if (data != null) {
            if (data.getExtras() != null) {
                switch (requestCode) {
                    case ATTEN_NOTE_KEY:
                        mAttenNodeStr = data.getStringExtra("extra.param.obj.key");
                        if (StringUtils.isNotBlank(mAttenNodeStr)){
                            mAttenNoteIv.setBackgroundResource(R.drawable.action_atten_has_note_select);
                        }else{
                            mAttenNoteIv.setBackgroundResource(R.drawable.action_atten_note_select);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it, here and in onPause,
        // onDestroy and onSaveInstanceState.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any pending fix so no location callback arrives while the screen is paused.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();// 停止定位
        }
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
