/*
 * Shows one user's calendar items for a single day and opens a detail screen when a row is tapped.
 * initView reads the day timestamp and user id from the intent and creates the adapter. initEvent
 * finds the swipe layout, and initData needs both before it binds them together. Each onResume and
 * each pull-to-refresh calls loadDataFromNet. That method merges the server's "data" items and
 * "attend_data" location records into one list and replaces the adapter's contents with it.
 */
package com.jw.iworker.module.mySchedule.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.Helper.PostPicturesHelper;
import com.jw.iworker.db.Helper.ScheduleListHelper;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.db.model.New.ScheduleListModel;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.flow.ui.FlowDetailsActivity;
import com.jw.iworker.module.location.model.LocationOneModel;
import com.jw.iworker.module.location.ui.AttendDetailActivity;
import com.jw.iworker.module.mySchedule.adapter.ScheduleListAdapter;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.module.workplan.ui.WorkPlanDetailActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PopupWindowUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日程列表
 */
public class ScheduleListActivity extends BaseActivity {
    /**
     * Found in initEvent; it is the anchor view for the grid popup, and every network reply,
     * success or error, stops its refresh animation.
     */
    MySwipeRefreshLayout mySwipeRefreshLayout;
    ScheduleListAdapter scheduleListAdapter;
    /**
     * Millisecond timestamp of the day on screen, 0 when the caller passed no TIME_KEY extra;
     * prepareParams sends it to the server in seconds.
     */
    private long mSinceTime;
    /**
     * User whose schedule is requested, 0 when USER_ID_KEY is absent.
     */
    private long mUserId;
    public static final String TIME_KEY = "time_key";
    public static final String USER_ID_KEY = "user_id_key";


    @Override
    protected void initView() {
        // Both extras must be read before initData formats the title and before the first request
        // in onResume.
        mSinceTime = getIntent().getLongExtra(TIME_KEY, 0);
        mUserId = getIntent().getLongExtra(USER_ID_KEY, 0);
        scheduleListAdapter = new ScheduleListAdapter();
        scheduleListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // The cast holds because notifyDataChanged is the only source of adapter data here
                // and it passes ScheduleListModel lists.
                ScheduleListModel model = (ScheduleListModel) scheduleListAdapter.getDataAtPosition(position);
                // The route is chosen by apptype: 2 opens task detail, 10 opens work plan detail,
                // 1000 opens the location detail, and 7 opens the flow detail. Any other value
                // does nothing.
                if (model.getApptype() == 2) {
                    Intent intent = new Intent(ScheduleListActivity.this, TaskDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    startActivity(intent);
                } else if (model.getApptype() == 10) {
                    Intent intent = new Intent(ScheduleListActivity.this, WorkPlanDetailActivity.class);
                    intent.putExtra("id", model.getId());
                    startActivity(intent);
                } else if (model.getApptype() == 1000) {
                    //我的位置详情
                    Intent intent = new Intent(ScheduleListActivity.this, AttendDetailActivity.class);
                    // Copies the fields that loadDataFromNet filled for attend_data rows into the
                    // model the location screen expects under the "data" extra.
                    LocationOneModel mLocationOneModel = new LocationOneModel();
                    mLocationOneModel.setId(model.getId());
                    mLocationOneModel.setAddress(model.getText());
                    mLocationOneModel.setLat(model.getLat());
                    mLocationOneModel.setLng(model.getLng());
                    mLocationOneModel.setDate(model.getCreated_at());

                    // Rows built from attend_data never get a user in loadDataFromNet, so the user
                    // fields stay unset for them.
                    if(model.getUser()!= null){
                        mLocationOneModel.setUserId(model.getUser().getId());
                        mLocationOneModel.setUserName(model.getUser().getName());
                    }
                    if(model.getPicture()!= null){
                        mLocationOneModel.setOriginal_pic(model.getPicture().getOriginal_pic());
                        mLocationOneModel.setThumbnail_pic(model.getPicture().getThumbnail_pic());
                    }

                    // task_post_id is 0 when the server omitted it, because getIntValue yields 0
                    // for a missing key. Only a positive id is copied, and only then is
                    // SHOW_RIGHT_VIEW set to false.
                    if (model.getTask_post_id() > 0) {
                        mLocationOneModel.setTask_post_id(model.getTask_post_id());
                        intent.putExtra(AttendDetailActivity.SHOW_RIGHT_VIEW, false);
                    }
                    intent.putExtra("data", mLocationOneModel);
                    startActivity(intent);
                } else if (model.getApptype() == 7) {
                    // The post name is the fixed string "请假", and the sender's screen name goes in
                    // "name".
                    Intent intent = new Intent();
                    intent.setClass(ScheduleListActivity.this, FlowDetailsActivity.class);
                    intent.putExtra("postid", model.getId());
                    intent.putExtra("postname", "请假");
                    intent.putExtra("apptype", model.getApptype());
                    intent.putExtra("name", model.getUser().getScreen_name());
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    protected void initEvent() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initData() {
        // The title uses the "yyyy-M-d" pattern, so month and day are not zero-padded.
        setText(DateUtils.format(mSinceTime, "yyyy-M-d"));
        setLeftDefault();
        setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the day into application-wide state before the popup opens, so screens
                // reached from it can read the day without an intent extra.
                IworkerApplication.getInstance().setSinceTime(mSinceTime);
                // Today's date picks grid variant 2 and any other day picks variant 5; isSameDay
                // compares mSinceTime with the current clock time.
                if (DateUtils.isSameDay(mSinceTime, Calendar.getInstance().getTimeInMillis())) {
                    PopupWindowUtils.showHomePageGridView(2, ScheduleListActivity.this, mySwipeRefreshLayout);
                } else {
                    PopupWindowUtils.showHomePageGridView(5, ScheduleListActivity.this, mySwipeRefreshLayout);
                }
            }
        });

        // Needs the adapter created in initView; if initView had not run, a null adapter would be
        // bound here.
        mySwipeRefreshLayout.setAdapter(scheduleListAdapter);
        // The handler gets this activity through a WeakReference, and pull-to-refresh reaches
        // loadDataFromNet through it.
        mySwipeRefreshLayout.setRefreshAction(new MyRefreshInvoke(this), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list current again after the user comes back from a
        // detail screen.
        loadDataFromNet();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_message;
    }


    private class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface {

        private WeakReference<ScheduleListActivity> mScheduleListActivityWeakReference = null;

        public MyRefreshInvoke(ScheduleListActivity scheduleListActivity) {
            mScheduleListActivityWeakReference = new WeakReference<>(scheduleListActivity);
        }

        @Override
        public void refreshNew() {
            // Does nothing once the referenced activity has been cleared.
            if (mScheduleListActivityWeakReference != null) {
                ScheduleListActivity scheduleListActivity = mScheduleListActivityWeakReference.get();
                if (scheduleListActivity != null) {
                    scheduleListActivity.loadDataFromNet();
                }
            }
        }

        /**
         * Left empty: one request returns the whole day, so there is no further page to fetch.
         */
        @Override
        public void refreshMore() {

        }
    }

    /**
     * Fetches the day's items and rebuilds the whole list. Nothing is appended, so a repeated call
     * replaces the rows instead of duplicating them.
     */
    private void loadDataFromNet() {
        NetworkLayerApi.requestCalendarList(prepareParams(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The animation is dismissed before parsing, so it stops even when the response is
                // null.
                mySwipeRefreshLayout.disMissRefreshAnimation();
                if (response != null) {
                    JSONArray dataJson = response.getJSONArray("data");
                    List<ScheduleListModel> scheduleListModels = new ArrayList<>();
                    // Items under "data" are converted by ScheduleListHelper and keep the apptype
                    // it assigns.
                    for (int i = 0; i < dataJson.size(); i++) {
                        ScheduleListModel scheduleListModel = ScheduleListHelper.singleInfoWithDictionary(dataJson.getJSONObject(i));
                        scheduleListModels.add(scheduleListModel);
                    }

                    //兼容处理获取位置列表数据
                    JSONArray attendJsonArray = response.getJSONArray("attend_data");

                    // Location records are built by hand and tagged apptype 1000, which routes a
                    // tap on them to AttendDetailActivity.
                    for (int i = 0; i < attendJsonArray.size(); i++) {
                        JSONObject o = (JSONObject) attendJsonArray.get(i);
                        final ScheduleListModel scheduleListModel = new ScheduleListModel();
                        scheduleListModel.setApptype(1000);
                        // The date arrives as a string and is stored as a double. A missing or
                        // non-numeric value leaves created_at unset.
                        String date = o.getString("date");
                        if (date != null) {
                            try {
                                scheduleListModel.setCreated_at(Double.parseDouble(date));
                            } catch (NumberFormatException e) {
                            }
                        }
                        // fastjson's get*Value methods return 0 for missing keys, so absent id,
                        // lat, lng or task_post_id become 0.
                        scheduleListModel.setId(o.getLongValue("id"));
                        scheduleListModel.setText(o.getString("address"));
                        scheduleListModel.setLat(o.getDoubleValue("lat"));
                        scheduleListModel.setLng(o.getDoubleValue("lng"));
                        scheduleListModel.setTask_post_id(o.getIntValue("task_post_id"));
                        // The picture is parsed only when the key exists; otherwise it stays null,
                        // which the click handler checks for.
                        if (o.containsKey("picture")) {
                            JSONObject pictureJson = o.getJSONObject("picture");
                            PostPicture picturesModel = PostPicturesHelper.postPicturesWithDictionary(pictureJson);
                            scheduleListModel.setPicture(picturesModel);
                        }
                        scheduleListModels.add(scheduleListModel);
                    }

                    // The final order is all "data" items first, then all location records, each
                    // group in server order.
                    notifyDataChanged(scheduleListModels);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mySwipeRefreshLayout.disMissRefreshAnimation();
            }
        });
    }

    private Map<String, Object> prepareParams() {
        Map<String, Object> params = new HashMap<>();
        // The day goes as whole seconds in string form; for example, 1500000000000 ms becomes
        // "1500000000". The user id is sent as a long.
        params.put("date", String.valueOf(mSinceTime / 1000));
        params.put("user_id", mUserId);

        return params;
    }

    private void notifyDataChanged(List<ScheduleListModel> scheduleListModel) {
        // Replaces the adapter's rows with this list.
        scheduleListAdapter.refreshWithLocalData(scheduleListModel);
    }
}
