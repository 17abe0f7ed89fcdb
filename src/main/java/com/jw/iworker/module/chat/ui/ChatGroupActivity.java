/*
 * Shows the user's chat conversations as a swipeable list that is read from the local database and
 * kept in step with the server. On resume it first shows the stored MyMessageGroup rows and then
 * asks the server for newer groups. Pull-to-refresh and socket chat events repeat that request,
 * and reaching the bottom of the list asks for older groups. Server rows are written to the
 * database and the list is re-read from it, so the adapter only ever gets data through
 * loadChatGroupFromLocal. That method also fills mDataSouceSortByDate, whose first and last dates
 * bound each server request, so it must run before loadChatGroupFromServer. The new-chat button
 * opens a user picker, and the ids it returns are sent to create a chat.
 */
package com.jw.iworker.module.chat.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClickListener;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.listener.OnChatMessageItemAction;
import com.jw.iworker.module.chat.ui.adapter.ChatGroupListAdapter;
import com.jw.iworker.module.globeNetwork.SocketChatChangeListener;
import com.jw.iworker.module.globeNetwork.SocketRedChangeListener;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets socket chat and red-dot callbacks so outside events can reload the list. The chat listener
 * is registered in initData, the red-dot listener on each resume, and both are removed in
 * onDestroy.
 */
public class ChatGroupActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SocketChatChangeListener, SocketRedChangeListener {

    //RecyclerView
    private RecyclerView mRecyclerView;
    //Adapter
    private ChatGroupListAdapter mChatGroupListAdapter;
    //布局
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Date-ordered slice of stored groups, the same size as the shown list, set by
     * loadChatGroupFromLocal. Its first entry's date becomes since_time for refreshes and its last
     * entry's date becomes max_time for load-more.
     */
    private List<MyMessageGroup> mDataSouceSortByDate;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Ties the user-picker result back to onActivityResult.
     */
    public static final int CREATE_CHAT_REQUEST_CODE = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_group_layout;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.is_MyprivateMessage));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the user picker. For an external user the picker also gets the stored
        // outside-company link as the ids it may show, plus the flag and layout extras that go
        // with that restriction.
        setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lIntent = new Intent(ChatGroupActivity.this, SelectDGOUserActivity.class);
                long user_id = PreferencesUtils.getUserID(getApplicationContext());
                boolean lExternal = PermissionUtils.isExternal(user_id);
                if (lExternal) {
                    String userIdCanView = PreferencesUtils.getOutCompanyLink(ChatGroupActivity.this.getBaseContext());
                    lIntent.putExtra("user_id_can_view", userIdCanView);
                    lIntent.putExtra("user_id_can_view_boolean", true);
                    lIntent.putExtra("select_holder_layout", 2);
                }
                startActivityForResult(lIntent, CREATE_CHAT_REQUEST_CODE);
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    protected void initEvent() {

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The refresh spinner comes to rest 24dp from the top; the value is converted to pixels
        // for this screen's density.
        mSwipeRefreshLayout.setProgressViewOffset(true,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24 ,getResources().getDisplayMetrics()));

        mLinearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        //Adapter
        mChatGroupListAdapter = new ChatGroupListAdapter();
        mRecyclerView.setAdapter(mChatGroupListAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动到了底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLinearLayoutManager.findLastVisibleItemPosition() + 1 == mChatGroupListAdapter.getItemCount()
                        && !mSwipeRefreshLayout.isRefreshing()) {
                    // Runs when scrolling stops with the last adapter row visible. It is skipped
                    // while the refresh spinner is showing, so a load-more is not started during a
                    // pull-to-refresh.
                    loadChatGroupFromServer(true);
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this.getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event) {
                // Rows are SwipeLayouts. A closed row opens the conversation. An open row does so
                // only when the touch x is at or left of action_layout's left edge minus its
                // width. Example: left 600 and width 200 give a cutoff of 400, so a tap at x=350
                // opens the chat and a tap at x=450 does not.
                SwipeLayout viewGroup = (SwipeLayout) view;
                if (viewGroup.getOpenStatus() == SwipeLayout.Status.Close) {
                    navigationToModule(position);
                } else {
                    float dx = event.getX();
                    int i = findViewById(R.id.action_layout).getLeft() - findViewById(R.id.action_layout).getWidth();
                    if (dx <= i) {
                        navigationToModule(position);
                    }
                }
            }
        }));
        mChatGroupListAdapter.setOnMessageItemAction(new OnChatMessageItemAction() {
            @Override
            public void delete(final MyMessageGroup chatGroupListModel) {
                Map<String, Object> params = new HashMap<>();
                params.put("link_id", chatGroupListModel.getLink_id());
                params.put("company_id", PreferencesUtils.getCompanyID(getApplicationContext()));
                NetworkLayerApi.removeChatMessage(ChatGroupActivity.this, true, params, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        DbHandler.delete(MyMessageGroup.class, "link_id", chatGroupListModel.getLink_id());
                        // Reloads one row fewer than is shown now; with 10 rows shown, 9 are read
                        // back.
                        loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount() - 1);
                    }
                });
            }

            @Override
            public void top(final MyMessageGroup chatGroupListModel) {
                // Sets the pinned flag inside a Realm transaction, writes the group back, and then
                // re-reads the same number of rows so the change shows in the list.
                Realm realm   = DbHandler.getRealm();
                realm.beginTransaction();
                chatGroupListModel.setIs_top(true);
                realm.copyToRealmOrUpdate(chatGroupListModel);
                realm.commitTransaction();
                loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount());
            }

            @Override
            public void cancleTop(final MyMessageGroup chatGroupListModel) {
                // Mirror of top: clears the pinned flag in a transaction and reloads at the
                // current size.
                Realm realm   = DbHandler.getRealm();
                realm.beginTransaction();
                chatGroupListModel.setIs_top(false);
                realm.copyToRealmOrUpdate(chatGroupListModel);
                realm.commitTransaction();
                loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount());

            }
        });
    }

    @Override
    protected void initData() {
        // Registered once per activity instance and removed in onDestroy.
        IworkerApplication.getInstance().mServiceManager.registerChatListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the adapter is empty, so 10 cached groups are shown; later resumes
        // keep the current row count. The local load runs before the server call because it sets
        // mDataSouceSortByDate.
        IworkerApplication.getInstance().mServiceManager.registerHomeRedListener(this);
        //本地获取
        loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount()==0?10:mChatGroupListAdapter.getItemCount());
        //网络获取
        loadChatGroupFromServer(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        IworkerApplication.getInstance().mServiceManager.unRegisterChatListener(this);
        IworkerApplication.getInstance().mServiceManager.unRegisterHomeRedListener(this);
        super.onDestroy();
    }

    /**
     * 跳转到单聊或者群聊详情
     *
     * @param position
     */
    private void navigationToModule(int position) {
        // Does nothing when the adapter returns null for the position.
        MyMessageGroup lChatGroupListModel = mChatGroupListAdapter.getDataAtPosition(position);
        if (lChatGroupListModel == null) {
            return;
        }
        Intent lIntent = new Intent(this, ChatDetailsActivity.class);
        lIntent.putExtra("link_id", lChatGroupListModel.getLink_id());
        // A null or empty title falls back to the fixed label "群聊" (group chat).
        lIntent.putExtra("link_name", lChatGroupListModel.getTitle()!=null && !lChatGroupListModel.getTitle().equals("")?lChatGroupListModel.getTitle():"群聊");
        lIntent.putExtra("link_mult",lChatGroupListModel.is_multi_prv());
        startActivity(lIntent);
    }


    /**
     * Reads every stored group, shows at most count of them, and separately loads the top count by
     * date into mDataSouceSortByDate. Example: with 25 stored and count 10, rows 0 to 9 are shown;
     * with 6 stored, all 6 are shown. count must not be negative, because subList(0, count)
     * rejects it.
     */
    private void loadChatGroupFromLocal(int count) {
        List<MyMessageGroup> chatGroups = DbHandler.findAllOrderBy(MyMessageGroup.class, "date","is_top");
        mChatGroupListAdapter.notifyDataChange(chatGroups.size() > count ? chatGroups.subList(0, count) : chatGroups);
        mDataSouceSortByDate = DbHandler.findTopElements(MyMessageGroup.class, "date", count);
    }

    /**
     * Load-more sends the last cached date as max_time, a refresh sends the first cached date as
     * since_time, and an empty cache sends 0. Exceptions thrown while building or sending the
     * request are caught and ignored.
     */
    private void loadChatGroupFromServer(boolean isLoadMore) {
        try {
            double dbSince_Time = 0;
            //如果没有可以加载的最后一个元素直接从服务器获取
            if (mDataSouceSortByDate.size() != 0) {
                if (isLoadMore) {
                    dbSince_Time = mDataSouceSortByDate.get(mDataSouceSortByDate.size() - 1).getDate();
                } else {
                    dbSince_Time = mDataSouceSortByDate.get(0).getDate();
                }
            }
            NetworkLayerApi.requestChatGroupList(prepareParams(dbSince_Time, isLoadMore), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // The spinner is stopped for both refresh and load-more replies.
                    mSwipeRefreshLayout.setRefreshing(false);
                    for (int i = 0; i < response.size(); i++) {
                        MyMessageGroup myMessageGroup = PrivateHelper.messageGroupWithDictionary(response.getJSONObject(i));
                        // Each parsed group is stored. The list is then rebuilt from the database,
                        // not from these objects.
                        DbHandler.add(myMessageGroup);
                    }
                    // Grows the shown list by the number received: 10 shown and 4 received
                    // re-reads 14 rows.
                    loadChatGroupFromLocal(response.size() + mChatGroupListAdapter.getItemCount());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only a toast is shown and the spinner stopped; the list keeps its
                    // current rows.
                    ToastUtils.showNetErrorToast();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the picker started with CREATE_CHAT_REQUEST_CODE.
        // The chosen user ids arrive as a serialized List<Long> under "extra.param.obj.key".
        if (resultCode != RESULT_OK) return;
        if (requestCode != CREATE_CHAT_REQUEST_CODE) return;
        if (data != null) {
        List<Long> targetUsers = (List<Long>) data.getSerializableExtra("extra.param.obj.key");
        createChatMessage(targetUsers);
        }
    }

    /**
     * 创建一个群聊
     *
     * @param users
     */
    private void createChatMessage(List<Long> users) {
        // Sends the company id and the chosen ids, joined by StringUtils.getUserIds, to the
        // create-chat call. No response is handled in this method.
        Map<String, Object> params = new HashMap<>();
        params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        params.put("user_ids", StringUtils.getUserIds(users));
        NetworkLayerApi.createChatMessage(this, params);
    }


    @Override
    public void onRefresh() {
        loadChatGroupFromServer(false);
    }

    @Override
    public void onChatRefresh(MyMessage cmm) {
        // The reload touches views and the adapter, so it is posted to the UI thread. A new chat
        // message triggers a fetch of newer groups from the server.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadChatGroupFromServer(false);
            }
        });

    }

    @Override
    public void onRedRefresh() {
        // A red-dot change only re-reads the database at the current list size, with no network
        // request.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount());
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * prepare params
     *
     * @param time
     * @param isLoadMore
     * @return
     */
    private Map<String, Object> prepareParams(double time, boolean isLoadMore) {
        // Always asks for 10 groups. The time is turned into a long by DateUtils.mDoubletoLong and
        // then divided by 1000 using integer division, so a long of 1500000123456 is sent as
        // 1500000123.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("company_id", PreferencesUtils.getCompanyID(getApplicationContext()));
        paramMap.put("count", 10);
        if (isLoadMore) {
            paramMap.put("max_time", DateUtils.mDoubletoLong(time) / 1000);
        } else {
            paramMap.put("since_time", DateUtils.mDoubletoLong(time) / 1000);
        }
        return paramMap;
    }

}
