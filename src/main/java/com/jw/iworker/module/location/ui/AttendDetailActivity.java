/*
 * Shows one location record on an AMap map as a single marker with an info window, and adds
 * title-bar actions that depend on what the record links to. onCreate creates the MapView, gets
 * the map and then runs init. init reads the intent extras, draws the marker through showDetailMap
 * and addAttendMarker, sets the title and an optional right-hand button, and loads an optional
 * photo thumbnail. Extras read in init also decide how addAttendMarker builds the marker text. The
 * lifecycle overrides pass each event on to the MapView.
 */
package com.jw.iworker.module.location.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.model.LocationOneModel;
import com.jw.iworker.module.publicModule.ui.ImageShowActivity;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.Gps;
import com.jw.iworker.util.LocationUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.Arrays;

/**
 * Description:签到地图详细显示界面
 */
public class AttendDetailActivity extends BaseActivity {
    /**
     * Intent extra key; a true value hides the related-task button.
     */
    public static String SHOW_RIGHT_VIEW = "show_right_view";
    /**
     * Intent extra key; for a record linked to a task, a true value gives the task-address title
     * and marker text.
     */
    public static String IS_TASK_ADDRESS = "is_task_address";
    private boolean isNoShowRight = false;
    private boolean isTaskAddress = false;

    private LocationOneModel mLocationOneModel;
    private ImageView mCamaraIv;
    private MapView mapView;

    /**
     * Read from the "extra.param.type.key" extra, which gives 0 when absent. Any value above 0
     * other than 2 leaves the time line out of the marker snippet.
     */
    private int mViewType;
    /**
     * When true, the marker title names the customer and the snippet holds only the address and
     * the note.
     */
    private boolean isCustomerLocation;

    /**
     * Read from the "location_type" extra; only 1 adds the external-map button.
     */
    private int mLocationType = 0;

    public AMap mMap;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_location_view_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.attend_MapView);
        // The MapView gets onCreate before getMap is called. The map must exist before init runs,
        // because showDetailMap does nothing while mMap is null.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (mMap == null) {
            mMap = mapView.getMap();
        }
        init();
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCamaraIv = (ImageView) findViewById(R.id.camara_photo_iv);

    }

    @Override
    protected void initEvent() {
        mCamaraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until init has loaded a record. After that it opens the full-size
                // picture in the image viewer as a one-element URL list starting at index 0.
                if (null != mLocationOneModel) {
                    String mUrlString = mLocationOneModel.getOriginal_pic();
                    String[] urls = new String[1];
                    urls[0] = mUrlString;
                    Intent intent = new Intent(AttendDetailActivity.this, ImageShowActivity.class);
                    intent.putExtra("url", urls);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void init() {
        // Any exception here, such as an intent with no extras at all, is only printed, and the
        // screen stays open with whatever had been set up to that point.
        try {
            if (getIntent().hasExtra(SHOW_RIGHT_VIEW)) {
                isNoShowRight = getIntent().getBooleanExtra(SHOW_RIGHT_VIEW, false);
            }
            if (getIntent().hasExtra(IS_TASK_ADDRESS)) {
                isTaskAddress = getIntent().getBooleanExtra(IS_TASK_ADDRESS, false);
            }
            mLocationOneModel = (LocationOneModel) getIntent().getExtras().get("data");
            mViewType = getIntent().getExtras().getInt("extra.param.type.key");
            isCustomerLocation = getIntent().getExtras().getBoolean("extra.param.type1.key");
            // Without a record there is nothing to show, so the activity closes.
            if (mLocationOneModel != null) {
                showDetailMap(mLocationOneModel);
                // Title order: a linked task gives the task-address or check-in title; otherwise a
                // linked customer gives the customer-address title; otherwise the check-in title
                // is used. A "title" extra later overrides all of these.
                if(mLocationOneModel.getTask_post_id() > 0){
                    if (!isNoShowRight) {
                        setRightText("关联任务", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(AttendDetailActivity.this, TaskDetailActivity.class);
                                it.putExtra("id", mLocationOneModel.getTask_post_id());
                                // Opens the linked task's detail screen with request code 193.
                                startActivityForResult(it, 193);
                            }
                        });
                    }
                    if(isTaskAddress){
                        setText("任务地址");
                    }else{
                        setText("签到地图");
                    }
                }else if(mLocationOneModel.getmCustomerId() > 0){
                    setText("客户地址");
                }else{
                    setText("签到地图");
                }
                // The photo button becomes visible only when the record has a thumbnail URL.
                if (StringUtils.isNotBlank(mLocationOneModel.getThumbnail_pic())) {
                    mCamaraIv.setVisibility(View.VISIBLE);
                    Glide.with(IworkerApplication.getContext())
                            .load(mLocationOneModel.getThumbnail_pic())
                            .centerCrop()
                            .placeholder(R.mipmap.icon_jw_chatting_picture_default)
                            .crossFade().into(mCamaraIv);
                }

                if (getIntent().hasExtra("title")) {
                    //显示标题自定义
                    setText(getIntent().getStringExtra("title"));
                }
                if (getIntent().hasExtra("location_type")) {
                    mLocationType = getIntent().getIntExtra("location_type", 0);
                    if (mLocationType == 1) {
                        //显示跳转右键
                        setRightText("位置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    LocationUtils locationUtils = LocationUtils.getInstence();
                                    // 如果不能够跳转应该弹出提示
                                    Gps gps = locationUtils.gcj_To_Gps84(mLocationOneModel.getLat(), mLocationOneModel.getLng());// 转换坐标
                                    String geoStr = "geo:" + gps.getWgLat() + "," + gps.getWgLon();
                                    Uri uri = Uri.parse(geoStr);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                } catch (Exception e) {
                                    ToastUtils.showShort(getBaseContext().getResources().getString(R.string.not_map_can_navigation));
                                }
                            }
                        });
                    }
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();// 此方法必须重写
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();// 此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);// 此方法必须重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();// 此方法必须重写
    }

    private Marker attendMarker;

    //详情界面
    private void showDetailMap(LocationOneModel mAttendInfo) {
        // Clears earlier markers and adds the single marker. It then animates the camera over 1000
        // ms to zoom 17, with a 30 degree tilt and bearing 0, and opens the info window so the
        // details show without a tap.
        if (mAttendInfo == null || mMap == null) {
            return;
        }
        mMap.clear();
        LatLng pos = new LatLng(mAttendInfo.getLat(),
                mAttendInfo.getLng());
        attendMarker = addAttendMarker(mAttendInfo);
        CameraPosition position = new CameraPosition(pos, 17, 30, 0);
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000, null);
        attendMarker.showInfoWindow();
    }

    // 加入标记
    private Marker addAttendMarker(LocationOneModel mAttendInfo) {
        MarkerOptions markerOpt = new MarkerOptions();
        // Anchors the icon's centre on the coordinates.
        markerOpt.anchor(0.5f, 0.5f);
        markerOpt.position(new LatLng(mAttendInfo.getLat(),
                mAttendInfo.getLng()));// 纬度，经度
        // Pieces returned by StringUtils.split are joined with a newline plus five spaces, so
        // continuation lines are indented under the label; the note, when present, is handled the
        // same way.
        String addr = "地点: " + StringUtils.join(Arrays.asList(StringUtils.split(mAttendInfo.getAddress(), 20)), "\n     ");
        if (StringUtils.isNotBlank(mAttendInfo.getNode())) {
            addr += ("\n备注: " + StringUtils.join(Arrays.asList(StringUtils.split(mAttendInfo.getNode(), 20)), "\n     "));
        }
        // Customer mode: the title shows the customer name and the snippet holds only the address
        // and note.
        if (isCustomerLocation) {
            markerOpt.title("客户：" + mAttendInfo.getmCustomerName());
            markerOpt.snippet(addr);
        } else {
            // Other records get the user's check-in title only when a user id is set. The snippet
            // is an optional customer line, then a time line, then the address. For example,
            // mViewType 1 omits the time line, while 0 or 2 includes it.
            if (mAttendInfo.getUserId() > 0) {
                markerOpt.title(mAttendInfo.getUserName() + "的签到:");
            }
            String customer = "";
            if (StringUtils.isNotBlank(mAttendInfo.getmCustomerName())) {
                customer = "客户：" + mAttendInfo.getmCustomerName() + "\n";
            }
            if (mViewType > 0 && mViewType != 2) {
                markerOpt.snippet(customer + addr);
            } else {
                String time = ("时间: " + DateUtils.format(mAttendInfo.getDate(),
                        "yyyy-MM-dd HH:mm:ss") + "\n");
                markerOpt.snippet(customer  + time + addr);
            }
        }
        // This runs last, so for a task record opened with the task-address flag, this title and
        // the address-only snippet replace whatever the branches above set.
        if (mAttendInfo.getTask_post_id() > 0 && isTaskAddress) {
            markerOpt.title("任务地址");
            markerOpt.snippet(addr);
        }
        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_jw_attend_time));
        return mMap.addMarker(markerOpt);
    }

}
