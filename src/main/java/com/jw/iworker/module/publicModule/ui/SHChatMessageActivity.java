/*
 * A list of the user's chat groups, shown from the local Realm store and kept in step with the
 * server. The screen always reads from the database. Server pages are written into the database
 * first, and then the list is reloaded from it with a larger count. mDataSouceSortByDate supplies
 * the time cursors. Its first entry's date drives refreshes (since_time), and its last entry's
 * date drives loading older pages (max_time) when the list is scrolled to its end. Socket
 * callbacks, pull-to-refresh and each onResume trigger reloads. Tapping a row opens the chat, and
 * a swiped row offers delete, pin and unpin. Users who are not logged in are sent to the login
 * screen.
 */
package com.jw.iworker.module.publicModule.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import com.jw.iworker.module.chat.ui.ChatDetailsActivity;
import com.jw.iworker.module.chat.ui.adapter.ChatGroupListAdapter;
import com.jw.iworker.module.globeNetwork.SocketChatChangeListener;
import com.jw.iworker.module.globeNetwork.SocketRedChangeListener;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.UserUtils;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SHChatMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SocketChatChangeListener, SocketRedChangeListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ChatGroupListAdapter mChatGroupListAdapter;
    private TextView creaeChatGroup;
    /**
     * Text received through Intent.EXTRA_TEXT. It is forwarded as "link_message" to the
     * chat-creation and chat-detail screens.
     */
    private String pushStr;
    /**
     * Matched in onActivityResult to read the user ids picked for a new chat.
     */
    public static final int CREATE_CHAT_REQUEST_CODE = 1;
    /**
     * The groups from findTopElements ordered by "date" and limited to the current count.
     * loadChatGroupFromServer takes index 0 as the refresh cursor and the last index as the
     * load-more cursor.
     */
    private List<MyMessageGroup> mDataSouceSortByDate;

    @Override
    protected int getLayoutResId() {
        return R.layout.sh_chat_group_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a logged-in user, the login screen is opened and this activity is finished.
        if (!UserUtils.isUserLogin(getApplicationContext())) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initView() {
        creaeChatGroup = (TextView) findViewById(R.id.create_chat_group);
        setText(getString(R.string.is_MyprivateMessage));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

    }

    @Override
    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner is offset 24dp, converted to pixels for the current screen density.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mChatGroupListAdapter = new ChatGroupListAdapter();
        mRecyclerView.setAdapter(mChatGroupListAdapter);
        creaeChatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createChatGroup = new Intent();
                createChatGroup.setClass(SHChatMessageActivity.this, SelectChatUserActivity.class);
                createChatGroup.putExtra("link_message", pushStr);
                startActivity(createChatGroup);
                // This list is closed once the user picker opens, so going back from the picker
                // does not return here.
                SHChatMessageActivity.this.finish();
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
                int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
                // Loads older groups once scrolling stops on the last row. For example, with 10
                // rows a last visible position of 9 gives 9 + 1 == 10. Nothing is loaded while a
                // pull-to-refresh is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem + 1 == mChatGroupListAdapter.getItemCount()) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                    } else {
                        loadChatGroupFromServer(true);
                    }
                }
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event) {
                // Each row is a SwipeLayout. A closed row opens the chat on any tap. On an open
                // row, only taps at or left of the computed x boundary open the chat, and taps
                // beyond it reach the revealed action buttons.
                SwipeLayout swipeLayout = (SwipeLayout) view;
                if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                    navigationToModule(position);
                } else {
                    float x = event.getX();
                    int itemWidth = findViewById(R.id.action_layout).getLeft() - findViewById(R.id.action_layout).getWidth();
                    if (x <= itemWidth) {
                        navigationToModule(position);
                    }
                }
            }
        }));
        mChatGroupListAdapter.setOnMessageItemAction(new OnChatMessageItemAction() {
            @Override
            public void delete(MyMessageGroup chatGroupListModel) {
                Map<String, Object> aMap = new HashMap<>();
                aMap.put("link_id", chatGroupListModel.getLink_id());
                aMap.put("company_id", PreferencesUtils.getCompanyID(getApplicationContext()));

                // The server delete comes first. Only in its success listener is the local row
                // removed and the list reloaded with one fewer item. If the call fails, the row
                // stays in the database.
                NetworkLayerApi.removeChatMessage(
                        SHChatMessageActivity.this,
                        true,
                        aMap,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                DbHandler.delete(MyMessageGroup.class, "link_id", chatGroupListModel.getLink_id());
                                //重新刷新
                                loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount() - 1);
                            }
                        }
                );
            }

            @Override
            public void top(MyMessageGroup chatGroupListModel) {
                // The pin flag is written inside a Realm transaction, and copyToRealmOrUpdate
                // stores the changed object. The list is then reloaded with the same count, so the
                // row moves to the position given by the is_top ordering.
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                chatGroupListModel.setIs_top(true);
                realm.copyToRealmOrUpdate(chatGroupListModel);
                realm.commitTransaction();
                loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount());
            }

            @Override
            public void cancleTop(MyMessageGroup chatGroupListModel) {
                // Same steps as top, with is_top cleared, so the row goes back to its date
                // position.
                Realm realm = DbHandler.getRealm();
                realm.beginTransaction();
                chatGroupListModel.setIs_top(false);
                realm.copyToRealmOrUpdate(chatGroupListModel);
                realm.commitTransaction();
                loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount());
            }
        });
    }

    private void navigationToModule(final int position) {
        MyMessageGroup lChatGroupListModel = mChatGroupListAdapter.getDataAtPosition(position);
        // Nothing happens when the adapter has no item at the tapped position.
        if (lChatGroupListModel != null) {
            Intent lIntent = new Intent(this, ChatDetailsActivity.class);
            lIntent.putExtra("link_id", lChatGroupListModel.getLink_id());
            // A null or empty title falls back to the fixed group-chat label.
            lIntent.putExtra("link_name", lChatGroupListModel.getTitle() == null || lChatGroupListModel.getTitle().equals("") ? "群聊" : lChatGroupListModel.getTitle());
            lIntent.putExtra("link_mult", lChatGroupListModel.is_multi_prv());
            lIntent.putExtra("link_message", pushStr);
            startActivity(lIntent);
            // The list is closed when a chat opens, so onResume reloads it from scratch the next
            // time it is shown.
            finish();
        }
    }

    @Override
    protected void initData() {
        // The chat listener is registered here and in onResume is the home red-dot listener. Both
        // are removed only in onDestroy.
        IworkerApplication.getInstance().mServiceManager.registerChatListener(this);
        pushStr = getIntent().getStringExtra(Intent.EXTRA_TEXT);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IworkerApplication.getInstance().mServiceManager.registerHomeRedListener(this);
        // The first resume shows up to 10 stored groups. Later resumes keep the current row count.
        // After that, the server is asked for groups newer than the first cursor.
        loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount() == 0 ? 10 : mChatGroupListAdapter.getItemCount());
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

    private void loadChatGroupFromLocal(int count) {
        // The groups are sorted by "date" and "is_top" and trimmed to count. For example, 25
        // stored groups with a count of 10 show the first 10. The cursor list is rebuilt with the
        // same count so both stay the same length.
        List<MyMessageGroup> lLinkedObjects = DbHandler.findAllOrderBy(MyMessageGroup.class, "date", "is_top");
        mChatGroupListAdapter.notifyDataChange(lLinkedObjects.size() > count ? lLinkedObjects.subList(0, count) : lLinkedObjects);
        mDataSouceSortByDate = DbHandler.findTopElements(MyMessageGroup.class, "date",count);
    }

    private void loadChatGroupFromServer(boolean isLoadMore) {
        // Any exception while picking a cursor or sending the request is caught and ignored, so
        // the list simply stays as it is.
        try {
            // With no stored groups the cursor stays 0, which sends since_time 0 or max_time 0.
            double dbSince_Time = 0;
            if (mDataSouceSortByDate.size() != 0) {
                if (isLoadMore) {
                    dbSince_Time = (mDataSouceSortByDate.get(mDataSouceSortByDate.size() - 1).getDate());
                } else {
                    dbSince_Time = (mDataSouceSortByDate.get(0).getDate());
                }
            }
            NetworkLayerApi.requestChatGroupList(
                    prepareParams(dbSince_Time, isLoadMore),
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // Each returned group is converted and saved before the reload. The
                            // count then grows by the page size so the new rows fit. For example,
                            // 10 shown rows plus 10 returned rows reload 20.
                            for (int size = 0; size < response.size(); size++) {
                                MyMessageGroup modelObject = PrivateHelper.messageGroupWithDictionary(response.getJSONObject(size));
                                DbHandler.add(modelObject);
                            }
                            loadChatGroupFromLocal(response.size() + mChatGroupListAdapter.getItemCount());
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtils.showNetErrorToast();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for CREATE_CHAT_REQUEST_CODE with data is used. Its extra holds the
        // picked user ids for the new chat.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CREATE_CHAT_REQUEST_CODE:
                    if (data != null) {
                        List<Long> users_id = (List<Long>) data.getSerializableExtra("extra.param.obj.key");
                        createChatMessage(users_id);
                    }
                    break;
            }

        }
    }

    private void createChatMessage(List<Long> users_id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        // The company id and the picked users are sent to create the chat. This screen does
        // nothing with the result afterwards.
        params.put("user_ids", StringUtils.getUserIds(users_id));
        NetworkLayerApi.createChatMessage(
                SHChatMessageActivity.this,
                params
        );
    }


    @Override
    public void onRefresh() {
        loadChatGroupFromServer(false);
    }

    @Override
    public void onChatRefresh(MyMessage cmm) {
        // The reload is posted to the UI thread because it touches the refresh widget and the
        // adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadChatGroupFromServer(false);
            }
        });

    }

    @Override
    public void onRedRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A red-dot change only re-reads the local store at the current size, without
                // asking the server.
                loadChatGroupFromLocal(mChatGroupListAdapter.getItemCount());
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 准备网络请求数据
     */
    private Map<String, Object> prepareParams(double lastChatGroupTime, boolean isLoadMore) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("company_id", PreferencesUtils.getCompanyID(getApplicationContext()));
        // Each server page asks for at most 10 groups.
        paramMap.put("count", 10);
        // Loading more sends max_time to get older groups. A refresh sends since_time to get newer
        // ones. The stored date is converted with mDoubletoLong and divided by 1000, so
        // 1500000000000 becomes 1500000000.
        if (isLoadMore) {
            paramMap.put("max_time", DateUtils.mDoubletoLong(lastChatGroupTime) / 1000L);
        } else {
            paramMap.put("since_time", DateUtils.mDoubletoLong(lastChatGroupTime) / 1000L);
        }
        return paramMap;
    }

}
