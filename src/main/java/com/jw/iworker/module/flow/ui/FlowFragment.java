/*
 * Shows a list of flow items for one filter, always drawing what is stored in the local database.
 * Each visit first fills the adapter from the database and then asks the server for newer items;
 * pull-down asks for newer pages and pull-up for older ones. Server results are parsed into MyFlow
 * rows and saved together with a FlowReplaceModel link row tagged with this fragment's type value,
 * and then the list is rebuilt from the database. The Type argument picks which endpoint is
 * called, and the int type value picks which link rows are read. Tapping a row opens its detail
 * screen.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.FlowHelper;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.FlowReplaceModel;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.adapter.FlowAdapter;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的fragment 列表
 */
public class FlowFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores the Type and the int type value, which initEvent
     * reads back.
     */
    private static final String LOCAL_DATA_TRANSFORM_KEY = "local_data_transform_key";
    private static final String LOCAL_DATA_WORKPLAN_TYPE = "local_data_work_plan_type";

    /**
     * Decides which of the three request methods loadDataFromNet calls.
     */
    private FlowActivity.Type mType;
    /**
     * A value of 0 reads every link row; any other value reads only rows with that type. It is
     * also written into each saved link row and sent as "type" to the app endpoint.
     */
    private int mTypeValue;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    public FlowAdapter adapter;
    private long mUpdateTime = 0;

    /**
     * Use this rather than the constructor so the arguments survive fragment recreation.
     */
    public static FlowFragment newInstance(FlowActivity.Type type, int typeValue) {
        FlowFragment appFlowFragment = new FlowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LOCAL_DATA_TRANSFORM_KEY, type);
        bundle.putInt(LOCAL_DATA_WORKPLAN_TYPE, typeValue);
        appFlowFragment.setArguments(bundle);
        return appFlowFragment;
    }

    @Override
    protected int getResourceId() {
        return R.layout.flow_all_layout;
    }

    @Override
    protected void initView() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {
        // MyRefreshInvoke lets the layout hold the fragment only weakly.
        mySwipeRefreshLayout.setRefreshAction(new MyRefreshInvoke(this), false);
        // Without arguments the Type is ALL and the type value is -1, so the local read then
        // filters on type -1 rather than reading all rows.
        mType = getArguments() != null ? (FlowActivity.Type) getArguments().getSerializable(LOCAL_DATA_TRANSFORM_KEY) : FlowActivity.Type.ALL;
        mTypeValue = getArguments() != null ? getArguments().getInt(LOCAL_DATA_WORKPLAN_TYPE) : -1;
        adapter = new FlowAdapter();
        mySwipeRefreshLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // The adapter holds MyFlow items, so the cast matches what loadDataFromLocal
                // passes in. The extras carry the id, display name, app type, avatar url and user
                // name to FlowDetailsActivity.
                MyFlow flowModel = (MyFlow) adapter.getDataAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FlowDetailsActivity.class);
                intent.putExtra("postid", flowModel.getId());
                intent.putExtra("postname", FlowManager.getFlowTypeName(flowModel.getApptype(), flowModel.getWf_name()));
                intent.putExtra("apptype", flowModel.getApptype());
                intent.putExtra("user_url", flowModel.getUser().getProfile_image_url());
                intent.putExtra("name", UserManager.getName(flowModel.getUser()));
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * 从本地加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment, including coming back from the detail screen, redraws from
        // the database and then requests newer items, since isLoadMore is false.
        loadDataFromLocal(10, true);
    }

    /**
     * 从本地加载数据
     */
    public void loadDataFromLocal(int count, boolean shouldInvokeNetTask) {
        // Builds the visible list from two tables. It collects post ids from the link rows, then
        // reads every MyFlow ordered by lastreply and keeps those whose id is in that set,
        // preserving the lastreply order. If the link query returns null, the adapter is left
        // untouched.
        List<MyFlow> flowModelsList;
        List<FlowReplaceModel> flowReplaceModelLists;
        if (mTypeValue != 0) {
            flowReplaceModelLists = DbHandler.findAllWithNoSort(FlowReplaceModel.class, "type", mTypeValue);
        } else {
            flowReplaceModelLists = DbHandler.findAll(FlowReplaceModel.class);
        }

        if (flowReplaceModelLists != null) {
            List<Long> lLongList = new ArrayList<>();
            for (FlowReplaceModel flowReplaceModel : flowReplaceModelLists) {
                lLongList.add(flowReplaceModel.getPost_id());
            }
            // The result is sorted here rather than in the link query, so the list order follows
            // lastreply and not the order in which links were saved.
            flowModelsList = DbHandler.findAllOrderBy(MyFlow.class, "lastreply");
            List<MyFlow> myFlowArrayList = new ArrayList<>();
            for (MyFlow myFlow : flowModelsList) {
                if (lLongList.contains(myFlow.getId())) {
                    myFlowArrayList.add(myFlow);
                }
            }
            adapter.refreshWithLocalData(myFlowArrayList);
        }

        // The response handlers pass false here, so a reload after a download does not start
        // another request.
        if (shouldInvokeNetTask) {
            loadDataFromNet(false);
        }
    }

    /**
     * 从网络加载数据
     */
    public void loadDataFromNet(boolean isLoadMore) {
        // Any Type value other than these three sends no request.
        switch (mType) {
            case ALL:
                requestHomeTimeLine(isLoadMore);
                break;
            case UN_FINISH:
                requestUnFinshTimeLine(isLoadMore);
                break;
            case APP_POST:
                requestAppTimeLine(isLoadMore);
                break;
        }
    }

    /**
     * 请求网络
     */
    private void requestHomeTimeLine(boolean isLoadMore) {
        // The home endpoint returns a bare array of posts. Each non-null entry is parsed and
        // saved, and then the list is rebuilt from the database. An empty array or an error only
        // stops the spinner.
        NetworkLayerApi.requestHomeFlowList(prepareHomeTimeLineParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mySwipeRefreshLayout.setRefreshing(false);
                if (response != null && response.size() > 0) {
                    for (int i = 0; i < response.size(); i++) {
                        JSONObject mPostJson = response.getJSONObject(i);
                        if (mPostJson != null) {
                            MyFlow myPost = FlowHelper.singleInfoWithDictionary(mPostJson);
                            savePost(myPost);
                        }
                    }
                    // The first argument is the current adapter size plus the number of items just
                    // received; for example, 10 shown and 5 received gives 15.
                    loadDataFromLocal(adapter.getItemCount() + response.size(), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void requestUnFinshTimeLine(boolean isLoadMore) {
        // Works like the home timeline, but this endpoint returns an object with the posts under
        // "create_data". A missing key gives null, and nothing is saved.
        NetworkLayerApi.requestUnFinishFlowList(prepareHomeTimeLineParams(isLoadMore), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                mySwipeRefreshLayout.setRefreshing(false);
                if (jsonObject != null) {
                    JSONArray response = jsonObject.getJSONArray("create_data");
                    if (response != null && response.size() > 0) {
                        for (int i = 0; i < response.size(); i++) {
                            JSONObject mPostJson = response.getJSONObject(i);
                            if (mPostJson != null) {
                                MyFlow myPost = FlowHelper.singleInfoWithDictionary(mPostJson);
                                savePost(myPost);
                            }
                        }
                        loadDataFromLocal(adapter.getItemCount() + response.size(), false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void requestAppTimeLine(boolean isLoadMore) {
        // Uses prepareAppTimeLineParams, which also sends the "type" entry; the posts are read
        // from "create_data".
        NetworkLayerApi.requestAppFlowList(prepareAppTimeLineParams(isLoadMore), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mySwipeRefreshLayout.setRefreshing(false);
                if (response != null) {
                    JSONArray dataJsonAarry = response.getJSONArray("create_data");
                    if (dataJsonAarry != null && dataJsonAarry.size() > 0) {
                        for (int i = 0; i < dataJsonAarry.size(); i++) {
                            JSONObject mPostJson = dataJsonAarry.getJSONObject(i);
                            if (mPostJson != null) {
                                MyFlow myPost = FlowHelper.singleInfoWithDictionary(mPostJson);
                                savePost(myPost);
                            }
                        }
                        loadDataFromLocal(adapter.getItemCount() + response.size(), false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 保存流程及其与当前类型的关联记录
     */
    private void savePost(MyFlow myPost) {
        // The link row ties the post to this fragment's type value, which is what the filtered
        // local read in loadDataFromLocal matches on.
        FlowReplaceModel replaceModel = new FlowReplaceModel();
        replaceModel.setPost_id(myPost.getId());
        replaceModel.setType(mTypeValue);
        // The link id is the post id squared; for example, post 12 gives link id 144. Saving the
        // same post again therefore produces the same link id.
        replaceModel.setId(myPost.getId() * myPost.getId());
        DbHandler.add(replaceModel);
        DbHandler.add(myPost);
    }

    /**
     * Paging parameters ask for 10 items per page. Loading more sends max_time taken from the last
     * shown item, and refreshing sends since_time taken from the first. An empty adapter sends 0.
     * The lastreply value is turned into a long and divided by 1000 with integer division, so
     * 1500999 becomes 1500.
     */
    private Map<String, Object> prepareAppTimeLineParams(boolean isRefreshMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 10);
        long time = 0;
        if (adapter.getItemCount() > 0) {
            if (isRefreshMore) {
                // 上拉刷新更多，取最旧的时间
                time = DateUtils.mDoubletoLong(((MyFlow) adapter.getDataAtPosition(adapter.getItemCount() - 1)).getLastreply()) / 1000;
            } else {
                // 下拉刷新，取最新的时间
                time = DateUtils.mDoubletoLong(((MyFlow) adapter.getDataAtPosition(0)).getLastreply()) / 1000;
            }
        }

        // Sends the fragment's type value under "type".
        if (StringUtils.isNotBlank(String.valueOf(mTypeValue))) {
            params.put("type", mTypeValue);
        }
        if (isRefreshMore) {
            params.put("max_time", time);
        } else {
            params.put("since_time", time);
        }
        return params;
    }

    /**
     * Follows the same paging rule as prepareAppTimeLineParams, but without the "type" entry.
     */
    private Map<String, Object> prepareHomeTimeLineParams(boolean isRefreshMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 10);
        long time = 0;
        if (adapter.getItemCount() > 0) {
            if (isRefreshMore) {
                // 上拉刷新更多，取最旧的时间
                time = DateUtils.mDoubletoLong(((MyFlow) adapter.getDataAtPosition(adapter.getItemCount() - 1)).getLastreply()) / 1000;
            } else {
                // 下拉刷新，取最新的时间
                time = DateUtils.mDoubletoLong(((MyFlow) adapter.getDataAtPosition(0)).getLastreply()) / 1000;
            }
        }

        if (isRefreshMore) {
            params.put("max_time", time);
        } else {
            params.put("since_time", time);
        }
        return params;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A static nested class that holds only a weak reference, so the refresh layout does not keep
     * the fragment reachable. Once the fragment is collected, both callbacks do nothing.
     * refreshNew asks for newer items and refreshMore for older ones.
     */
    private static class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface {

        //WeakReference弱引用，持有FlowFragment，当不用时，会自动释放内存
        private WeakReference<FlowFragment> mFlowFragmentWeakReference = null;

        public MyRefreshInvoke(FlowFragment flowFragment) {
            mFlowFragmentWeakReference = new WeakReference<>(flowFragment);
        }

        @Override
        public void refreshNew() {
            if (mFlowFragmentWeakReference != null) {
                FlowFragment flowFragment = mFlowFragmentWeakReference.get();
                if (flowFragment != null) {
                    flowFragment.loadDataFromNet(false);
                }
            }
        }

        @Override
        public void refreshMore() {
            if (mFlowFragmentWeakReference != null) {
                FlowFragment flowFragment = mFlowFragmentWeakReference.get();
                if (flowFragment != null) {
                    flowFragment.loadDataFromNet(true);
                }
            }
        }
    }
}
