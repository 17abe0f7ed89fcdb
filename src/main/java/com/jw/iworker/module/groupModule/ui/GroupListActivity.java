/*
 * Shows the signed-in user's groups, reading them from the local database first and then
 * refreshing them from the server. Each onResume draws the stored rows and starts a network
 * request; a successful reply is saved row by row under the current user id and the stored rows
 * are read again, so the list is always drawn from the database and never straight from the reply.
 * Pull-to-refresh goes through a static callback that holds only a weak reference to the activity,
 * and tapping a row opens the group detail screen.
 */
package com.jw.iworker.module.groupModule.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.GroupHelper;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.groupModule.adapter.GroupListAdapter;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupListActivity extends BaseActivity {

    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private GroupListAdapter groupListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_message;
    }

    @Override
    protected void initView() {
        groupListAdapter = new GroupListAdapter();
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {
        setText(R.string.is_group_title);
        setLeftDefault();


        // The create-group button is added only for users that PermissionUtils does not mark as
        // external, so external users get no right-hand title action.
        if (!PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))){
            setRightImageRes(R.drawable.ttitle_create_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(GroupListActivity.this, CreateGroupActivity.class);
                    startActivityForResult(intent, 3072);
                }
            });

        }


        groupListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                MyGroup groupModel = (MyGroup) groupListAdapter.getDataAtPosition(position);

                Intent intent = new Intent(GroupListActivity.this,GroupDetailActivity.class);
                intent.putExtra("extra.param.type.key", groupModel.getId());
                intent.putExtra("name",groupModel.getName());
                // Coming back from the detail screen runs onResume, which rebuilds the list from
                // the database and the server after the detail screen closes.
                startActivityForResult(intent,161);

            }
        });
        mySwipeRefreshLayout.setAdapter(groupListAdapter);
        mySwipeRefreshLayout.setRefreshAction(new MyRefreshInvoke(this),false);

    }

    @Override
    protected void initData() {
    }



    /**
     * Draws only the rows whose user_id equals the current user, so groups saved by another
     * account on the same device stay hidden. With isLoadData true it then asks the server. The
     * network callback passes false, which stops the local read and the network request from
     * starting each other forever.
     */
    private void loadDataFromLocal(boolean isLoadData){
        long user_id = PreferencesUtils.getUserID(IworkerApplication.getContext());
        List<MyGroup> list = DbHandler.findAllWithEqual(MyGroup.class,"user_id",user_id);
        groupListAdapter.refreshWithLocalData(list);
        if (isLoadData){
            loadDataFromNet();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        loadDataFromLocal(true);
    }

    private void loadDataFromNet(){
        Map<String,Object> param = new HashMap<>();
        param.put("user_id", PreferencesUtils.getUserID(getApplicationContext()));
        NetworkLayerApi.requestGroupList(param, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The spinner is dismissed on both success and error, so a failed request never
                // leaves the refresh animation running.
                mySwipeRefreshLayout.disMissRefreshAnimation();
                long user_id = PreferencesUtils.getUserID(IworkerApplication.getContext());
                for (int i = 0;i<response.size();i++){
                    JSONObject jsonObject = response.getJSONObject(i);
                    MyGroup myGroup = GroupHelper.groupWithDictionary(jsonObject);
                    // Each group is stamped with the current user id so that the user_id filter in
                    // loadDataFromLocal finds it.
                    myGroup.setUser_id(user_id);
                    // Entries whose parsed id is 0 are skipped and never stored.
                    if(myGroup.getId()!=0){
                        DbHandler.add(myGroup);
                    }

                }
                loadDataFromLocal(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mySwipeRefreshLayout.disMissRefreshAnimation();
            }
        });
    }



    /**
     * Static and weakly referenced so the refresh layout, which keeps this callback, does not hold
     * the activity in memory; once the activity has been collected, both methods do nothing.
     */
    private static class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface{
        private WeakReference<GroupListActivity> mGroupListActivityWeakReference;

        private MyRefreshInvoke(GroupListActivity pGroupListActivity) {
            mGroupListActivityWeakReference = new WeakReference<GroupListActivity>(pGroupListActivity);
        }

        /**
         * A pull to refresh reruns only the network request; the list updates through that
         * request's success callback.
         */
        @Override
        public void refreshNew() {
            if (mGroupListActivityWeakReference != null){
                GroupListActivity groupListActivity = mGroupListActivityWeakReference.get();
                if (groupListActivity != null){
                    groupListActivity.loadDataFromNet();
                }
            }
        }

        @Override
        public void refreshMore() {
            if (mGroupListActivityWeakReference != null){
                GroupListActivity groupListActivity= mGroupListActivityWeakReference.get();
                if (groupListActivity != null){
                    groupListActivity.mySwipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }


}
