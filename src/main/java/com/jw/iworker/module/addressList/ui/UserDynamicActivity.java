/*
 * Shows one user's activity feed, taken from the mUserId extra, in a swipe-refresh list with
 * paging. Pull-to-refresh requests the newest 10 items (since_time 0) and replaces the list.
 * Loading more asks for 10 items older than the last row's lastreply time and appends them.
 * Tapping an item opens a status, task or work plan detail screen, chosen by its apptype; other
 * types do nothing.
 */
package com.jw.iworker.module.addressList.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.addressList.adapter.UserDynamicAdapter;
import com.jw.iworker.module.dynamicState.ui.StatusDetailsActivity;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.module.workplan.ui.WorkPlanDetailActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDynamicActivity extends BaseActivity {
    UserDynamicAdapter adapter;
    MySwipeRefreshLayout swipeRefreshLayout;
    long userid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_dynamic;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, which shows a toast and closes the screen.
        userid=getIntent().getLongExtra("mUserId",0);
        if(userid==0){
            ToastUtils.showShort("数据有问题");
            finish();
        }else {
            setLeftDefault();
            setText("个人动态");
            swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            adapter=new UserDynamicAdapter();
            swipeRefreshLayout.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerItemClick() {
                @Override
                public void onItemClick(int position) {
                    MyFlow flowModel = (MyFlow) adapter.getDataAtPosition(position);
                    int apptype = flowModel.getApptype();
                    // Only apptypes 1 (status), 2 (task) and 10 (work plan) open a screen; any
                    // other value ignores the tap.
                    switch (apptype) {
                        case 1:
                            Intent intentSTATUS = new Intent();
                            intentSTATUS.setClass(UserDynamicActivity.this, StatusDetailsActivity.class);
                            intentSTATUS.putExtra("postid", flowModel.getId());
                            intentSTATUS.putExtra("postname", "消息");
                            intentSTATUS.putExtra("apptype", flowModel.getApptype());
                            String name = UserManager.getName(flowModel.getUser());
                            // The display name may carry appended font markup, so only the text
                            // before "<font" is passed; for example, "Lee<font ...>" becomes
                            // "Lee".
                            if (name.contains("<font")) {
                                intentSTATUS.putExtra("name", name.substring(0, name.indexOf("<font")));
                            } else {
                                intentSTATUS.putExtra("name", name);
                            }
                            startActivity(intentSTATUS);
                            break;
                        case 2:
                            Intent intent = new Intent();
                            intent.setClass(UserDynamicActivity.this, TaskDetailActivity.class);
                            intent.putExtra("id", flowModel.getId());
                            // The task detail is opened for a result with request code 161, while
                            // the other two are plain starts.
                            startActivityForResult(intent, 161);
                            break;
                        case 10:// 工作计划
                            Intent workPlanIntent = new Intent(UserDynamicActivity.this, WorkPlanDetailActivity.class);
                            workPlanIntent.putExtra("id", flowModel.getId());
                            startActivity(workPlanIntent);
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // One listener serves both directions: refreshNew replaces the data and refreshMore pages
        // backward.
        swipeRefreshLayout.setRefreshAction(new MySwipeRefreshLayout.RefreshInterface() {
            @Override
            public void refreshNew() {
                Map<String,Object> mParamter = new HashMap<>();
                mParamter.put("user_id",userid);
                mParamter.put("count",10);
                // since_time 0 asks for the latest items with no lower time bound.
                mParamter.put("since_time",0);
                NetworkLayerApi.requestUserDynamicUrl(mParamter, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An empty or null response keeps the current list, but the refresh
                        // animation is still dismissed below.
                        if(response != null && response.size()>0){
                            List<MyFlow> flowList = new ArrayList<MyFlow>();
                            for(int i=0;i<response.size();i++){
                                JSONObject flowObject = response.getJSONObject(i);
                                if(flowObject != null) {
                                    MyFlow myFlow = FlowHelper.singleInfoWithDictionary(flowObject);
                                    flowList.add(myFlow);
                                }
                            }
                            // The adapter's data is cleared first, so the fresh page replaces the
                            // list instead of being added to it.
                            if(CollectionUtils.isNotEmpty(swipeRefreshLayout.getAdapter().getData())){
                                swipeRefreshLayout.getAdapter().getData().clear();
                            }
                            // false passes the new page as a replacement, in contrast to the true
                            // used when paging.
                            swipeRefreshLayout.notifyDataSetChanged(flowList, false);
                        }
                        swipeRefreshLayout.disMissRefreshAnimation();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        swipeRefreshLayout.disMissRefreshAnimation();
                    }
                });
            }

            @Override
            public void refreshMore() {
                // The last row is the paging cursor: its lastreply is converted with mDoubletoLong
                // and divided by 1000; for example, a converted 1,500,000 is sent as max_time
                // 1500.
                MyFlow flowModel =(MyFlow) adapter.getDataAtPosition(adapter.getItemCount() - 1);
                Map<String,Object> mParamter = new HashMap<>();
                mParamter.put("user_id",userid);
                mParamter.put("count",10);
                mParamter.put("max_time", DateUtils.mDoubletoLong(flowModel.getLastreply()) / 1000);
                NetworkLayerApi.requestUserDynamicUrl(mParamter, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An empty page appends nothing, which leaves the list as the end of the
                        // feed.
                        if(response != null && response.size() > 0) {
                            if(response != null && response.size()>0){
                                List<MyFlow> flowList = new ArrayList<MyFlow>();
                                for(int i=0;i<response.size();i++){
                                    JSONObject flowObject = response.getJSONObject(i);
                                    if(flowObject != null) {
                                        MyFlow myFlow = FlowHelper.singleInfoWithDictionary(flowObject);
                                        flowList.add(myFlow);
                                    }
                                }
                                // true appends the older items after the rows already shown.
                                swipeRefreshLayout.notifyDataSetChanged(flowList, true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
            }
        },true);
    }
}
