/*
 * Shows the notification list from the local database and uses the server only to fill that
 * database. Each server reply is parsed and stored, and then loadDataFromLocal re-reads the table
 * and caps it to a row count. The first load and pull-to-refresh request items newer than the
 * first shown row. Scrolling to the last row requests items older than the last one, using the
 * adapter's current contents as the cursor. A tap opens a screen chosen by the row's link_module.
 */
package com.jw.iworker.module.notification;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.NotificationHelper;
import com.jw.iworker.db.model.New.MyNotification;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.ui.CreateMyLocationActivity;
import com.jw.iworker.module.more.ui.ChangePasswordActivity;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.module.workplan.ui.CreateWorkPlanActivity;
import com.jw.iworker.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *     消息通知列表
 */
public class MyNotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * List of notifications; scroll state here triggers load-more.
     */
    private RecyclerView mRecyclerView;



    /**
     * Holds the rows currently shown; makeParams reads its first and last rows as paging cursors.
     */
    private MyNotificationAdapter mSystemNotificationAdapter;

    /**
     * Kept so the scroll listener can ask for the last visible position.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * Pull-to-refresh control; its refreshing flag also blocks load-more while a refresh is
     * running.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    protected int getLayoutResId() {
        return R.layout.system_noti_layout;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.sys_notify_string));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

    }

    @Override
    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Places the spinner's end position 24dp below the top, converted to pixels for the
        // current screen density.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                                getResources().getDisplayMetrics()));

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSystemNotificationAdapter = new MyNotificationAdapter(this);
        mRecyclerView.setAdapter(mSystemNotificationAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        mSystemNotificationAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // link_module selects the target screen, and the three work plan values also pass
                // themselves as the "type" extra. Unknown or null values do nothing because each
                // check calls equals on the constant.
                MyNotification systemNotificationModel = (MyNotification) mSystemNotificationAdapter.getDataAtPosition(position);
                Intent intent = new Intent();
                if(MyNotificationUtil.MODIFY_ALERT_TO_ATTEND.equals(systemNotificationModel.getLink_module())){
                    intent.setClass(MyNotificationActivity.this, CreateMyLocationActivity.class);
                    startActivity(intent);
                }else if(MyNotificationUtil.MODIFY_ALERT_TO_DAY_WORKPLAN.equals(systemNotificationModel.getLink_module())){
                    intent.putExtra("type",MyNotificationUtil.MODIFY_ALERT_TO_DAY_WORKPLAN);
                    intent.setClass(MyNotificationActivity.this, CreateWorkPlanActivity.class);
                    startActivity(intent);
                }else if(MyNotificationUtil.MODIFY_ALERT_TO_WEEK_WORKPLAN.equals(systemNotificationModel.getLink_module())){
                    intent.putExtra("type",MyNotificationUtil.MODIFY_ALERT_TO_WEEK_WORKPLAN);
                    intent.setClass(MyNotificationActivity.this, CreateWorkPlanActivity.class);
                    startActivity(intent);
                }else if(MyNotificationUtil.MODIFY_ALERT_TO_MONTH_WORKPLAN.equals(systemNotificationModel.getLink_module())){
                    intent.putExtra("type",MyNotificationUtil.MODIFY_ALERT_TO_MONTH_WORKPLAN);
                    intent.setClass(MyNotificationActivity.this, CreateWorkPlanActivity.class);
                    startActivity(intent);
                }else if(MyNotificationUtil.MODIFY_PASSWORD.equals(systemNotificationModel.getLink_module())){
                    intent.setClass(MyNotificationActivity.this, ChangePasswordActivity.class);
                    startActivity(intent);
                }else if(MyNotificationUtil.MODIFY_POST.equals(systemNotificationModel.getLink_module())){
                    // Post notifications open the task detail with the post id and the sender's
                    // avatar URL.
                    Intent intent1 = new Intent();
                    intent1.setClass(MyNotificationActivity.this,TaskDetailActivity.class);
                    intent1.putExtra("user_url",systemNotificationModel.getSender().getProfile_image_url());
                    intent1.putExtra("id",systemNotificationModel.getPost_id());
                   startActivity(intent1);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more runs only when scrolling stops with the last row visible, no refresh
                // is in progress and the list is not empty. For example, with 10 rows the last
                // visible index 9 plus 1 equals the count 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager.findLastVisibleItemPosition() + 1 == mSystemNotificationAdapter.getItemCount() &&
                        !mSwipeRefreshLayout.isRefreshing() && mSystemNotificationAdapter.getItemCount()!=0) {
                    loadDataFromServer(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The server request is asynchronous, so the local read right after it shows up to 10
        // cached rows before any reply arrives.
        loadDataFromServer(false);
        loadDataFromLocal(10);
    }



    /**
     * isLoadMore chooses the cursor in makeParams. Both paths store the results and then re-read
     * the database with a larger limit.
     */
    private void loadDataFromServer(final boolean isLoadMore){
        NetworkLayerApi.requestNotificationList(makeParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Stops the spinner whether or not the reply contains rows.
                mSwipeRefreshLayout.setRefreshing(false);
                if(response!= null){
                    for (int i = 0; i < response.size(); i++) {
                        MyNotification myNotification =  NotificationHelper.notificationWithDictionary(response.getJSONObject(i));
                        // Each item is saved to the database instead of being added to the
                        // adapter, so the database stays the single source the list is read from.
                        DbHandler.add(myNotification);
                    }
                    // The new limit is the current row count plus the items received; for example,
                    // 10 shown and 10 received gives 20.
                    loadDataFromLocal(mSystemNotificationAdapter.getItemCount() + response.size());
                }
            }
        });
    }

    private void loadDataFromLocal(int count){
        // Reads every stored notification ordered by "date". makeParams treats row 0 of this order
        // as the newest and the last row as the oldest.
        List<MyNotification> myNotifications = DbHandler.findAllOrderBy(MyNotification.class, "date");
        // Keeps only the first count rows; when the table has no more than count rows, all of them
        // are shown.
        if(myNotifications.size() > count){
            notifydataChanged(myNotifications.subList(0, count));
        }else {
            notifydataChanged(myNotifications);
        }
    }


    private Map<String,Object> makeParams(boolean isLoadMore){
        Map<String,Object> params = new HashMap<>();
        // Page size requested from the server.
        params.put("count", 10);
        if(isLoadMore ){
            if(mSystemNotificationAdapter.getData().size()>0) {
                // The oldest shown row's date string is parsed as a double, converted with
                // DateUtils.mDoubletoLong and divided by 1000 as a long, which drops the last
                // three digits.
                params.put("max_time", DateUtils.mDoubletoLong( Double.parseDouble(((MyNotification) mSystemNotificationAdapter.getDataAtPosition(mSystemNotificationAdapter.getItemCount()-1)).getDate()))/1000L);
            }
        }else {
            if(mSystemNotificationAdapter.getData().size()>0) {
                // The newest shown row is the cursor for newer items, converted the same way as
                // max_time.
                params.put("since_time", DateUtils.mDoubletoLong( Double.parseDouble(((MyNotification) mSystemNotificationAdapter.getDataAtPosition(0)).getDate()))/1000L);
            }else {
                // With nothing shown yet, since_time 0 is sent as the lower bound.
                params.put("since_time",0);
            }

        }
        return params;

    }

    private void notifydataChanged(List<MyNotification> systemNotificationModels){
        mSystemNotificationAdapter.refreshWithLocalData(systemNotificationModels);
    }


    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        finish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh makes the same newer-items request as the first load.
        loadDataFromServer(false);
    }
}
