/*
 * Shows one page of work plans, reading them first from the local database and then asking the
 * server for rows newer or older than those on screen. Server rows are written to the database,
 * and the list is rebuilt from the database, so the adapter is filled from local data. The page's
 * kind and plan-type value come from the arguments set by newInstance and are read in initEvent,
 * which must run before any load because it creates the adapter that the request builders and
 * parseData use. Pull-to-refresh and load-more reach the fragment through MyRefreshInvoke.
 */
package com.jw.iworker.module.workplan.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.WorkPlanHelper;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.workplan.adapter.WorkPlanListAdapter;
import com.jw.iworker.module.workplan.ui.WorkPlanListActivity.WorkPlanType;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class WorkPlanListFragment extends BaseFragment {

    private static final String LOCAL_DATA_TRANSFORM_KEY = "local_data_transform_key";
    private static final String LOCAL_DATA_WORKPLAN_TYPE = "local_data_work_plan_type";
    private static final int WORKPLAN_DETAIL = 17;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    public WorkPlanListAdapter mWorkPlanListAdapter;
    private List<Long> mUserIds = new ArrayList<>();
    /**
     * -1 disables the per-user filter in loadDataFromLocal; any other value keeps only rows whose
     * user ID matches it.
     */
    private long mScheduleUserId = -1;
    private MyRefreshInvoke myRefreshInvoke;
    private WorkPlanType mWorkPlanType;
    private int mWorkPlanTypeValue;
    /**
     * Set after onActivityResult reloads, so the onResume that follows skips a second reload once
     * and then clears the flag.
     */
    private boolean mSkipResumeReload;

    /**
     * taskPlanTypeValue is matched against the plan_type column for non-timeline pages and sent as
     * plan_type to the server.
     */
    public static WorkPlanListFragment newInstance(WorkPlanType workPlanType,int taskPlanTypeValue) {
        WorkPlanListFragment workPlanListFragment = new WorkPlanListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOCAL_DATA_TRANSFORM_KEY, workPlanType);
        bundle.putInt(LOCAL_DATA_WORKPLAN_TYPE, taskPlanTypeValue);
        workPlanListFragment.setArguments(bundle);
        return workPlanListFragment;
    }

    @Override
    protected int getResourceId() {
        return R.layout.my_swipe_refresh_layout;
    }

    @Override
    protected void initView() {
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {
        myRefreshInvoke = new MyRefreshInvoke(WorkPlanListFragment.this);
        mMySwipeRefreshLayout.setRefreshAction(myRefreshInvoke,false);
        // Missing arguments fall back to the timeline type with value -1.
        mWorkPlanType = getArguments() != null ? (WorkPlanType)getArguments().getSerializable(LOCAL_DATA_TRANSFORM_KEY) : WorkPlanType.WORK_PLAN_TIMELINE;

        mWorkPlanTypeValue = getArguments() != null ? getArguments().getInt(LOCAL_DATA_WORKPLAN_TYPE) : -1;
        mWorkPlanListAdapter = new WorkPlanListAdapter();
        mMySwipeRefreshLayout.setAdapter(mWorkPlanListAdapter);
        mWorkPlanListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // The item's ID goes to the detail screen, and its result returns through
                // onActivityResult under WORKPLAN_DETAIL.
                MyWorkPlan myWorkPlan = (MyWorkPlan) mWorkPlanListAdapter.getDataAtPosition(position);
                Intent intent = new Intent(getActivity(), WorkPlanDetailActivity.class);
                intent.putExtra("id",myWorkPlan.getId());
                startActivityForResult(intent, WORKPLAN_DETAIL);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This shows up to 10 cached rows at once, then asks the server for newer ones.
        // Returning from a detail screen was already reloaded in onActivityResult.
        if (mSkipResumeReload) {
            mSkipResumeReload = false;
        } else {
            loadDataFromLocal(10,true);
        }
    }

    /**
     * The ID list is replaced, not extended, so the server request carries exactly this one user
     * ID, including -1 if that is what was passed.
     */
    public void setmScheduleUserId(long mScheduleUserId) {
        mUserIds.clear();
        mUserIds.add(mScheduleUserId);
        this.mScheduleUserId = mScheduleUserId;
    }

    /**
     * count limits the rows only when no user filter is set; with a filter, every matching row is
     * shown. For example, with 25 stored rows and count 10, the first 10 are shown when
     * unfiltered, and all matches are shown when filtered.
     */
    public void loadDataFromLocal(int count,boolean isRequest) {
        List<MyWorkPlan> data;
        if (mWorkPlanType == WorkPlanType.WORK_PLAN_TIMELINE) {
            data = DbHandler.findAllOrderBy(MyWorkPlan.class,"lastreply");
        } else {
            data = DbHandler.findAllWithEqual(MyWorkPlan.class, "lastreply", "plan_type", mWorkPlanTypeValue);
        }
        List<MyWorkPlan> tMyWorkPlans;
        if (mScheduleUserId != -1) {
            tMyWorkPlans = new ArrayList<>();
            for (MyWorkPlan myWorkPlan : data) {
                if (myWorkPlan.getUser().getId() == mScheduleUserId) {
                    tMyWorkPlans.add(myWorkPlan);
                }
            }
        } else {
            if (data.size() > count) {
                // subList returns a view backed by the queried list rather than a separate copy.
                tMyWorkPlans = data.subList(0, count);
            } else {
                tMyWorkPlans = data;
            }
        }
        // The adapter is null until initEvent runs; a load before that still queries the database
        // and may start a request.
        if (mWorkPlanListAdapter != null) {
            mWorkPlanListAdapter.refreshWithLocalData(tMyWorkPlans);
        }
        if (isRequest) {
            loadDataFromNet(false);
        }
    }

    private void loadDataFromNet(boolean isLoadMore) {
        switch (mWorkPlanType) {
            case WORK_PLAN_TIMELINE:
                requestTimeLine(isLoadMore);
                break;
            case WORK_PLAN_APPLICATION:
                requestApplicationWorkPlanList(isLoadMore);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (mWorkPlanListAdapter != null) {
                // The reload keeps the current row count, so the list does not shrink back to 10
                // after returning from another screen.
                loadDataFromLocal(mWorkPlanListAdapter.getItemCount(), true);
                mSkipResumeReload = true;
            } else {
                // If the views have not been set up yet, this creates the adapter and listeners
                // instead of loading.
                initEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestApplicationWorkPlanList(boolean isLoadMore) {
        NetworkLayerApi.requestApplicationWorkPlanList(prepareApplicationWorkPlan(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Both callbacks stop the refresh spinner; on error the list is left as it was and
                // only a toast is shown.
                mMySwipeRefreshLayout.disMissRefreshAnimation();
                parseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMySwipeRefreshLayout.disMissRefreshAnimation();
                ToastUtils.showNetErrorToast();
            }
        });
    }
    private void requestTimeLine(boolean isLoadMore) {
        NetworkLayerApi.requestWorkPlanTimeLine(prepareTimeLineParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mMySwipeRefreshLayout.disMissRefreshAnimation();
                parseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMySwipeRefreshLayout.disMissRefreshAnimation();
                ToastUtils.showNetErrorToast();
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        if (myRefreshInvoke != null) {
            myRefreshInvoke.refreshNew();
        }
    }

    private void parseData(JSONArray response) {
        int alreadyListedCount = 0;
        MyWorkPlan myWorkPlan;
        for (int i = 0; i < response.size(); i++) {
            myWorkPlan = WorkPlanHelper.workPlanWithDictionary(response.getJSONObject(i));
            DbHandler.add(myWorkPlan);
            // Membership is checked with the MyWorkPlan's equals method against the rows currently
            // shown.
            if (mWorkPlanListAdapter.getData().contains(myWorkPlan)) {
                alreadyListedCount ++;
            }
        }
        // The new count is the current rows plus the rows the server sent that were not already
        // shown. For example, with 10 shown and 10 returned of which 4 were already listed, 16
        // rows are loaded, with no further request.
        loadDataFromLocal(mWorkPlanListAdapter.getItemCount() + response.size() - alreadyListedCount, false);
    }

    private Map<String, Object> prepareTimeLineParams(boolean isLoadMore) {
        double time = 0;
        try {
            // A refresh uses the first row's lastreply as since_time, and load-more uses the last
            // row's as max_time. An empty list, or any failure while reading the row, leaves the
            // time at 0.
            if (mWorkPlanListAdapter.getItemCount() > 0) {
                MyWorkPlan myWorkPlan = (MyWorkPlan) mWorkPlanListAdapter.getDataAtPosition(isLoadMore ? mWorkPlanListAdapter.getItemCount() - 1 : 0);
                time = myWorkPlan.getLastreply();
            }
        } catch (Exception e) {
        }
        Map<String, Object> params = new HashMap<>();
        params.put(isLoadMore ? "max_time" : "since_time", time);
        params.put("count", 10);
        return params;
    }


    private Map<String, Object> prepareApplicationWorkPlan(boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();

        double time = 0;
        if (mWorkPlanListAdapter.getItemCount() > 0) {
            try {
                MyWorkPlan myWorkPlan = (MyWorkPlan) mWorkPlanListAdapter.getDataAtPosition(isLoadMore ? mWorkPlanListAdapter.getItemCount() - 1 : 0);
                time = myWorkPlan.getLastreply();
            } catch (Exception e) {
            }
        }
        params.put(isLoadMore ? "max_time" : "since_time", time);
        params.put("count", 10);
        String userIds = StringUtils.getUserIds(mUserIds);
        // The string from StringUtils.getUserIds has its first and last characters removed; with
        // an empty delimiter set, StringTokenizer returns the whole remaining string as a single
        // token, or no token if it is empty.
        StringTokenizer stringTokenizer = new StringTokenizer(userIds.substring(1, userIds.length() - 1), "");
        JSONArray jsonArray = new JSONArray();
        while (stringTokenizer.hasMoreElements()) {
            jsonArray.add(stringTokenizer.nextElement());
        }
        params.put("user_ids", jsonArray.toString());
        params.put("plan_type",mWorkPlanTypeValue);
        return params;
    }

    private static final class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface {
        /**
         * A soft reference lets the fragment be collected while the refresh layout still holds
         * this invoker; once it is cleared, both refresh actions do nothing.
         */
        private SoftReference<WorkPlanListFragment> mWorkPlanListFragmentSoftReference;
        public MyRefreshInvoke(WorkPlanListFragment workPlanListFragment) {
            mWorkPlanListFragmentSoftReference = new SoftReference<>(workPlanListFragment);
        }

        @Override
        public void refreshNew() {
            if (mWorkPlanListFragmentSoftReference != null) {

                WorkPlanListFragment workPlanListFragment = mWorkPlanListFragmentSoftReference.get();
                if (workPlanListFragment != null) {
                    // Pull-to-refresh asks for rows newer than the first one shown.
                    workPlanListFragment.loadDataFromNet(false);
                }
            }
        }

        @Override
        public void refreshMore() {
            if (mWorkPlanListFragmentSoftReference != null) {

                WorkPlanListFragment workPlanListFragment = mWorkPlanListFragmentSoftReference.get();
                if (workPlanListFragment != null) {
                    // Load-more asks for rows older than the last one shown.
                    workPlanListFragment.loadDataFromNet(true);
                }
            }
        }
    }
}
