/*
 * Shows the work-circle feed. Rows on screen always come from the local database, and the network
 * only fills that database. On each resume up to 10 stored posts are shown and newer posts are
 * requested; scrolling to the end requests older ones. Each reply is written through DbHandler,
 * and the list is then reloaded from storage with a larger count. prepareParams reads the
 * adapter's first or last row to build the time window. Tapping a row opens a detail screen for a
 * result, and an OK result triggers a reload.
 */
package com.jw.iworker.module.dynamicState.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClickListener;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyPostHelper;
import com.jw.iworker.db.manager.StatusManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.dynamicState.ui.adapter.StatusAdapter;
import com.jw.iworker.module.flow.ui.FlowDetailsActivity;
import com.jw.iworker.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作圈Activity
 */
public class StatusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private StatusAdapter statusAdapter;
    private JSONObject mJSONObject;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MyPost mStatusModel;
    private List<MyPost> lStatusModels;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_status_layout;
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
    }

    @Override
    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts at offset 0 and ends 24dp down, converted to pixels for the screen
        // density.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                .getDisplayMetrics()));
        setText(R.string.is_trender);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent create_intent = new Intent(StatusActivity.this, CreateNewMessageActivity.class);
                startActivityForResult(create_intent, 0);

            }
        });
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        statusAdapter = new StatusAdapter();
        mRecyclerView.setAdapter(statusAdapter);
        /**
         * 设置滚动更新监听
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Older posts load only when scrolling has stopped, the last row is visible, no
                // refresh is running and the list is not empty. With 10 rows, a last visible index
                // of 9 gives 9 + 1 == 10 and triggers the request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        mLayoutManager.findLastVisibleItemPosition() + 1 == statusAdapter
                                .getItemCount() && !mSwipeRefreshLayout.isRefreshing() && statusAdapter
                        .getItemCount() != 0) {
                    loadDataFromNet(true);
                }
            }
        });
        /**
         * 注册条目点击事件监听
         */
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, MotionEvent event) {
                        if (position >= 0 && position <= statusAdapter.getData().size()) {
                            MyPost myPost = (MyPost) statusAdapter.getDataAtPosition(position);
                            Intent intent = new Intent();
                            // The extras postid, postname, apptype, name and user_url are the keys
                            // StatusDetailsActivity reads back in its initEvent.
                            intent.putExtra("postid", myPost.getId());
                            intent.putExtra("postname", StatusManager.getStatusTypeName(myPost));
                            intent.putExtra("apptype", myPost.getApptype());
                            intent.putExtra("name", UserManager.getName(myPost.getUser()));
                            intent.putExtra("user_url", myPost.getUser().getProfile_image_url());
                            // Posts whose apptype is 6 open FlowDetailsActivity and all others
                            // open StatusDetailsActivity. Both use request code 0, which
                            // onActivityResult checks.
                            if (myPost.getApptype() == 6) {
                                intent.setClass(StatusActivity.this, FlowDetailsActivity.class);
                            } else {
                                intent.setClass(StatusActivity.this, StatusDetailsActivity.class);
                            }
                            startActivityForResult(intent, 0);
                        }
                    }
                }));
    }

    @Override
    protected void initData() {
        // Shows the refresh spinner before the first load; only the success or error callbacks of
        // loadDataFromNet turn it off.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a detail screen, so the first 10 stored
        // rows are redrawn and newer posts are requested each time.
        loadDataFromLocal(10, true);
    }

    /**
     * 从本地加载工作圈数据
     */
    private void loadDataFromLocal(int count, boolean shouldLoadNetTask) {
        // Asks DbHandler for count MyPost rows keyed on created_at, and the adapter's data is
        // replaced with them rather than appended to.
        List<MyPost> models = DbHandler.findTopElements(MyPost.class, "created_at", count);
        statusAdapter.refreshWithLocalData(models);
        if (shouldLoadNetTask) {
            // Passing false requests posts newer than the first row. The network callback reloads
            // with shouldLoadNetTask false, so the cycle stops after one request.
            loadDataFromNet(false);
        }
    }

    /**
     * 开始网络请求
     */
    private void loadDataFromNet(final boolean isRefreshMore) {
        Map<String, Object> params = prepareParams(isRefreshMore);
        NetworkLayerApi.requestStatusList(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response != null && response.size() > 0) {
                    for (int i = 0; i < response.size(); i++) {
                        JSONObject mPostJson = response.getJSONObject(i);
                        if (mPostJson != null) {
                            MyPost mPost = MyPostHelper.postWithDictionary(mPostJson);
                            DbHandler.add(mPost);

                        }
                    }
                    // Grows the local window by the number of posts received. With 10 rows shown
                    // and 10 received, 20 rows are reloaded, so an older page appears below the
                    // current ones.
                    loadDataFromLocal(statusAdapter.getItemCount() + response.size(), false);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds count 10 plus one time bound: max_time from the last row for older posts, or
     * since_time from the first row for newer posts. Both are 0 when the adapter is empty.
     */
    private Map<String, Object> prepareParams(boolean isRefreshMore) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 10);
        long time = 0;
        if (statusAdapter.getItemCount() > 0) {
            if (isRefreshMore) {
                // The converted lastreply value is divided by 1000 with long division, so
                // 1,500,000,000,999 becomes 1,500,000,000.
                time = DateUtils.mDoubletoLong(
                        ((MyPost) statusAdapter.getDataAtPosition(statusAdapter.getItemCount() - 1)).getLastreply()) / 1000;
            } else {
                time = DateUtils.mDoubletoLong(((MyPost) statusAdapter.getDataAtPosition(0))
                        .getLastreply()) / 1000;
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
    public void onRefresh() {
        // Pull-to-refresh only asks for newer posts; older ones come from the scroll listener.
        loadDataFromNet(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only for request code 0 with RESULT_OK and a non-null Intent; the back
        // path of StatusDetailsActivity returns such an Intent.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // Reloads as many rows as are shown now, so the current depth of the list is kept,
            // then asks the network for newer posts.
            loadDataFromLocal(statusAdapter.getItemCount(), true);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
