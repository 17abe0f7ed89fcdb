/*
 * Shows a selectable, swipe-to-refresh list of chat groups that is fed from the local database and
 * synced from the server. initData first shows up to 10 stored groups, then asks the server with
 * since_time. Pull-to-refresh repeats that request, and letting the scroll settle on the last row
 * asks again with max_time. Each fetched group is written to the database and the list is rebuilt
 * from it. Tapping a row loads that group's detail and passes its members and link id to the
 * hosting activity, which must implement OnAddHeadImageViewListener.
 */
package com.jw.iworker.module.chat.ui;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.chat.listener.OnAddHeadImageViewListener;
import com.jw.iworker.module.chat.ui.adapter.MultCallHistoryAdapter;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页 历史页面
 */

public class MultCallHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private MultCallHistoryAdapter mMultCallHistoryAdapter;


    /**
     * Set to the hosting activity in onAttach and cleared in onDetach, so it is null while the
     * fragment is detached; the detail callback checks for null before using it.
     */
    private OnAddHeadImageViewListener mOnAddHeadImageViewListener;

    @Override
    protected int getResourceId() {
        return R.layout.act_mult_call_history_layout;
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initEvent() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner scales in from the top edge down to 24dp converted to pixels for the
        // screen density, e.g. 72px at density 3.0.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mMultCallHistoryAdapter = new MultCallHistoryAdapter();
        mRecyclerView.setAdapter(mMultCallHistoryAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个条目的positon
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    //当拉动到底部时，没有刷新中，获取更多数据
                    if (lastVisibleItemPosition + 1 == mMultCallHistoryAdapter.getItemCount()&& !mSwipeRefreshLayout.isRefreshing()) {
                        // Positions are zero-based, so with 20 rows a last visible index of 19
                        // plus one equals the count; the refreshing check stops this path from
                        // starting a second fetch while one is running.
                        loadChatGroupFromServer(true);
                    }
                }
            }
        });

        // 设置条目的点击事件
        mMultCallHistoryAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // The row's group is captured as final so the network callbacks can read its link
                // id later.
                final MyMessageGroup lChatGroupListModel = (MyMessageGroup) mMultCallHistoryAdapter.getDataAtPosition(position);
                // The row is marked selected before the request returns, and it stays marked if
                // the request fails.
                mMultCallHistoryAdapter.setSelectItemPosition(position);

                // A progress dialog covers the detail request; both the success and the error
                // callback dismiss it.
                final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(getActivity(), R.string.is_lb_doAction, null);

                // Request body: the tapped group's link id plus the current company id from
                // preferences.
                Map<String, Object> params = new HashMap<String, Object>() {
                    {
                        put("link_id", lChatGroupListModel.getLink_id());
                        put("company_id", PreferencesUtils.getCompanyID(getActivity().getApplicationContext()));
                    }
                };
                NetworkLayerApi.requestChatGroupDetail(params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                if (lMaterialDialog != null) {
                                    lMaterialDialog.dismiss();
                                }
                                // The response is parsed into a group model; only its user list
                                // goes on, paired with the tapped row's link id rather than the
                                // response's.
                                MyMessageGroup myMessageGroup = PrivateHelper.messageGroupWithDictionary(response);
                                if (mOnAddHeadImageViewListener != null) {
                                    mOnAddHeadImageViewListener.addHeadImageView(myMessageGroup.getGroup_users(), lChatGroupListModel.getLink_id());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (lMaterialDialog != null) {
                                    lMaterialDialog.dismiss();
                                }
                                ToastUtils.showNetErrorToast();
                            }
                        }
                );
            }
        });
    }

    @Override
    protected void initData() {
        // The cached list appears at once, capped at 10 rows, before the since_time request is
        // sent.
        loadLocalData(10);
        loadChatGroupFromServer(false);
    }

    /**
     * isLoadMore picks the anchor: true sends the last row's date as max_time, false sends the
     * first row's date as since_time. With an empty list both modes send 0.
     */
    private void loadChatGroupFromServer(boolean isLoadMore) {
        // The spinner is shown for every fetch, load-more included, and both callbacks clear it.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        double dbSince_Time = 0;
        if (mMultCallHistoryAdapter.getItemCount() != 0) {
            if (isLoadMore) {
                MyMessageGroup lastModel = (MyMessageGroup) mMultCallHistoryAdapter.getData().get(mMultCallHistoryAdapter.getData().size() - 1);
                dbSince_Time = lastModel.getDate();
            } else {
                MyMessageGroup firstModel = (MyMessageGroup) mMultCallHistoryAdapter.getData().get(0);
                dbSince_Time = firstModel.getDate();
            }
        }

        NetworkLayerApi.requestChatGroupList(prepareParams(dbSince_Time, isLoadMore),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        for (int index = 0; index < response.size(); index++) {
                            MyMessageGroup model = PrivateHelper.messageGroupWithDictionary(response.getJSONObject(index));
                            DbHandler.add(model);
                            // The list is rebuilt from the database after each stored group. On
                            // the first pass, 5 new groups with 10 rows shown give a cap of 15;
                            // later passes use the count as it has grown.
                            loadLocalData(response.size() + mMultCallHistoryAdapter.getItemCount());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showNetErrorToast();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Reads all stored groups ordered by the date column and shows the first size of them; a size
     * at or above the stored count shows them all.
     */
    private void loadLocalData(int size) {
        List<MyMessageGroup> chatGroupListModels = DbHandler.findAllOrderBy(MyMessageGroup.class, "date");
        mMultCallHistoryAdapter.refreshWithLocalData(chatGroupListModels.size() > size ? chatGroupListModels.subList(0, size) : chatGroupListModels);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement the listener.
        mOnAddHeadImageViewListener = (OnAddHeadImageViewListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnAddHeadImageViewListener = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches in since_time mode, anchored on the first row's date.
        loadChatGroupFromServer(false);
    }


    /**
     * Builds the list request: the company id plus exactly one time key, max_time when loading
     * more and since_time otherwise.
     */
    private Map<String, Object> prepareParams(double time, boolean isLoadMore) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("company_id", PreferencesUtils.getCompanyID(getActivity().getApplicationContext()));
        if (isLoadMore) {
            paramMap.put("max_time", time);
        } else {
            paramMap.put("since_time", time);
        }
        return paramMap;
    }
}
