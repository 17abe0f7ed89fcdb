/*
 * Shows a group's posts in a swipe-refresh list that is always filled from the local database.
 * Every network reply is parsed, saved locally, and then the list is reread from storage. onResume
 * shows up to ten cached posts and then fetches newer ones. Pull-to-refresh asks for posts since
 * the first item's time, and load-more asks for posts before the last item's time. MyRefreshInvoke
 * forwards the swipe callbacks to the fragment through a weak reference.
 */
package com.jw.iworker.module.groupModule.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyPostHelper;
import com.jw.iworker.db.manager.StatusManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.dynamicState.ui.StatusDetailsActivity;
import com.jw.iworker.module.dynamicState.ui.adapter.StatusAdapter;
import com.jw.iworker.module.task.ui.TaskDetailActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDynamicFragment extends BaseFragment {


    /**
     * Read from the "groupId" argument in onCreate; used as the local filter and as the request's
     * group_id.
     */
    private long mGroupId;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;

    /**
     * Created in initView, because initEvent sets its click listener and hands it to the refresh
     * layout.
     */
    private StatusAdapter statusAdapter;


    public static GroupDynamicFragment newInstance(long groupId) {
        GroupDynamicFragment groupDynamicFragment = new GroupDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        groupDynamicFragment.setArguments(bundle);
        return groupDynamicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getLong("groupId");
        }
    }


    @Override
    protected int getResourceId() {
        return R.layout.flow_all_layout;
    }

    @Override
    protected void initView() {
        statusAdapter = new StatusAdapter();
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

    }

    @Override
    protected void initEvent() {
        statusAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                MyPost myPost = (MyPost) statusAdapter.getDataAtPosition(position);
                // Apptype 2 opens TaskDetailActivity with request code 161. Any other value opens
                // StatusDetailsActivity with 193, along with the type name and author name.
                if (myPost.getApptype() == 2) {
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("extra.param.type.key", myPost.getId());
                    intent.putExtra("user_url", myPost.getUser().getProfile_image_url());
                    startActivityForResult(intent, 161);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StatusDetailsActivity.class);
                    intent.putExtra("postid", myPost.getId());
                    intent.putExtra("postname", StatusManager.getStatusTypeName(myPost));
                    intent.putExtra("apptype", myPost.getApptype());
                    intent.putExtra("name", UserManager.getName(myPost.getUser()));
                    startActivityForResult(intent, 193);
                }
            }
        });
        mMySwipeRefreshLayout.setAdapter(statusAdapter);
        // The callback object holds only a weak reference to this fragment. The false flag is
        // passed as given.
        mMySwipeRefreshLayout.setRefreshAction(new MyRefreshInvoke(this), false);
    }

    /**
     * Empty because loading starts in onResume, which runs again after returning from a detail
     * screen.
     */
    @Override
    protected void initData() {

    }

    private void loadDataFromLocal(int count, boolean refreshTask) {
        List<MyPost> statusPosts = DbHandler.findAllWithEqual(MyPost.class, "lastreply", "groupid", mGroupId);
        // Trims the stored list to count items. With 25 stored posts and a count of 10, the first
        // 10 are shown. The refreshTask flag then starts a fetch of newer posts.
        statusAdapter.refreshWithLocalData(statusPosts.size() > count ? statusPosts.subList(0, count) : statusPosts);
        if(refreshTask) {
            loadDataFromNet(false);
        }
    }

    private void loadDataFromNet(final boolean isLoadMore) {
        NetworkLayerApi.requestGroupDynamicList(prepareParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The refresh animation stops on both success and error.
                mMySwipeRefreshLayout.disMissRefreshAnimation();
                if (response != null) {
                    for (int i = 0; i < response.size(); i++) {
                        final MyPost post = MyPostHelper.postWithDictionary(response.getJSONObject(i));
                        // Each post is stored rather than added to the adapter directly. The list
                        // below is rebuilt from the database.
                        DbHandler.add(post);
                    }
                }
                // Widens the window by the number of posts received. With 10 shown and 10
                // returned, up to 20 stored posts are shown. Passing false stops this from
                // starting another fetch.
                loadDataFromLocal((response != null ? response.size() : 0) + statusAdapter.getItemCount(), false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMySwipeRefreshLayout.disMissRefreshAnimation();
            }
        });

    }

    private Map<String, Object> prepareParams(boolean isLoadMore) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("count", 10);
        params.put("group_id", mGroupId);
        // Stays 0 when the list is empty, so the first request sends a time of 0.
        long lastTime = 0;
        if (statusAdapter.getItemCount() != 0) {
            if (isLoadMore) {
                // Load-more takes the last shown item's lastreply and divides it by 1000. A plain
                // refresh uses the first item's instead.
                lastTime = DateUtils.mDoubletoLong(((MyPost) statusAdapter.getDataAtPosition(statusAdapter.getItemCount() - 1)).getLastreply()) / 1000;
            } else {
                lastTime = DateUtils.mDoubletoLong(((MyPost) statusAdapter.getDataAtPosition(0)).getLastreply()) / 1000;
            }
        }
        // The same value is sent as max_time for older posts or as since_time for newer ones.
        if(isLoadMore){
            params.put("max_time",lastTime);
        }else{
            params.put("since_time", lastTime);
        }
        return params;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows up to 10 cached posts, then fetches newer ones from the server.
        loadDataFromLocal(10,true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Static, so it holds no hidden reference to the fragment. Once the fragment is collected,
     * both callbacks do nothing.
     */
    private static class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface {
        private WeakReference<GroupDynamicFragment> mGroupDynamicFragmentWeakReference;

        private MyRefreshInvoke(GroupDynamicFragment groupDynamicFragment) {
            mGroupDynamicFragmentWeakReference = new WeakReference<>(groupDynamicFragment);
        }

        @Override
        public void refreshNew() {
            if (mGroupDynamicFragmentWeakReference != null) {
                GroupDynamicFragment groupDynamicFragment = mGroupDynamicFragmentWeakReference.get();
                if (groupDynamicFragment != null) {
                    groupDynamicFragment.loadDataFromNet(false);
                }
            }
        }

        @Override
        public void refreshMore() {
            if (mGroupDynamicFragmentWeakReference != null) {
                GroupDynamicFragment groupDynamicFragment = mGroupDynamicFragmentWeakReference.get();
                if (groupDynamicFragment != null) {
                    // Load-more path; prepareParams then sends max_time based on the last shown
                    // post.
                    groupDynamicFragment.loadDataFromNet(true);
                }
            }
        }
    }



}
