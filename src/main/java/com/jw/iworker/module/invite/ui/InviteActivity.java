/*
 * Lists the invitations the user has received, pages them from the server into the local Realm
 * database, and lets the user accept or decline pending ones. Each server response is saved with
 * DbHandler.addAll, then loadDataFromLocal reloads the first N stored rows ordered by date. N
 * grows by the number of items received, so the adapter always shows database rows.
 * Pull-to-refresh sends since_time from the first row, and reaching the bottom sends max_time from
 * the last row. The title's right button depends on mNewUrlFlag, the invite permission and
 * mShenhuaFlag, and opens either InviteTableActivity or InviteShenhuaActivity.
 */
package com.jw.iworker.module.invite.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.InviteHelper;
import com.jw.iworker.db.model.New.MyInvite;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.invite.ui.adapter.InviteAdapter;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请 Activity
 */
public class InviteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private InviteAdapter mInviteAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once in initEvent; it decides whether the external-invite button is shown.
     */
    private boolean isCanInviteOutside;

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
    }

    @Override
    protected void initEvent() {
        isCanInviteOutside = PermissionUtils.canInviteExternal();
        setText(R.string.is_invite);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When mNewUrlFlag is not 1, the button needs invite permission. When it is 1, the button
        // is shown only if mShenhuaFlag is 1 and external invites are allowed. Otherwise there is
        // no right button.
        if (IworkerApplication.mNewUrlFlag != 1) {
            if (PermissionUtils.hasInvitePermission()) {
                setRightText(R.string.is_invite, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toInvite();

                    }
                });
            }
        } else {
            if (IworkerApplication.mShenhuaFlag == 1 && isCanInviteOutside){
                setRightText("邀请外部成员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InviteActivity.this,InviteShenhuaActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(InviteActivity.this);
        // The indicator starts at 0 and ends 24dp lower, converted to pixels for the screen
        // density; for example, at density 3.0 this is 72 pixels.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mInviteAdapter = new InviteAdapter();
        mRecyclerView.setAdapter(mInviteAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load-more runs only when scrolling has stopped, the last adapter row is
                // visible, no refresh is running and the list is not empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (mLayoutManager.findLastVisibleItemPosition() + 1 == mInviteAdapter.getItemCount()) && !mSwipeRefreshLayout.isRefreshing() && mInviteAdapter.getItemCount() != 0) {
                    // 在滑到底部时需要处理的代码

                    loadDataFromServer(true);
                }
            }
        });
        mInviteAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(final int position) {
                final MyInvite inviteModel = (MyInvite) mInviteAdapter.getDataAtPosition(position);
                // Rows that fail canInvite ignore taps, so only pending invitations open the
                // accept/decline dialog.
                if (canInvite(inviteModel)) {
                    PromptManager.showIsAcceptInvite(InviteActivity.this, inviteModel.getCompanyName(), new OnDialogClickInvoke() {
                        @Override
                        public void onPositiveInvoke() {
                            toPostIsInvited(true, inviteModel.getInviteId(), position);
                        }

                        @Override
                        public void onNegativeInvoke() {
                            toPostIsInvited(false, inviteModel.getInviteId(), position);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Shows up to 10 stored rows at once, then asks the server for updates from the first
        // row's date.
        loadDataFromLocal(10);
        loadDataFromServer(false);
    }

    private void loadDataFromServer(final boolean isLoadMore) {
        NetworkLayerApi.requestInviteList(makeParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A null or empty response only stops the indicator.
                if (response != null && response.size() > 0) {
                    MyInvite myInvite;
                    List<MyInvite> myInviteList = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        myInvite = InviteHelper.inviteWithDictionary(response.getJSONObject(i));
                        myInviteList.add(myInvite);
                    }
                    DbHandler.addAll(myInviteList);
                    // For example, with 10 rows shown and 10 received, the first 20 stored rows
                    // are reloaded.
                    loadDataFromLocal(mInviteAdapter.getItemCount() + response.size());// 此处按服务器返回数据多少进行本地数据加载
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
     * Returns true only if the invite has a company id, a company name, a sender, and an invite
     * state of 0.
     */
    private boolean canInvite(MyInvite myInvite) {
        if (myInvite == null || myInvite.getCompanyId() == 0 || myInvite.getCompanyName() == null || myInvite.getSender() == null || myInvite.getInviteState() != 0) {
            return false;
        } else
            return true;
    }

    /**
     * 加载本地数据，实例化组装数据模型
     *
     * @param count 当前页数据条数
     */
    private void loadDataFromLocal(int count) {
        // For example, with 25 stored rows and a count of 10, rows 0 to 9 are shown; if the count
        // is larger than the number stored, all rows are shown.
        List<MyInvite> myNotifications = DbHandler.findAllOrderBy(MyInvite.class, "date");
        mInviteAdapter.refreshWithLocalData(myNotifications.size() > count ? myNotifications.subList(0, count) : myNotifications);
    }

    private Map<String, Object> makeParams(boolean isLoadMore) {
        double time;
        Map<String, Object> params = new HashMap<>();
        // The page size of 10 matches the initial local load.
        params.put("count", 10);
        if (isLoadMore) {
            if (mInviteAdapter.getData().size() > 0) {
                // Loading more sends the last row's date as max_time; with no rows, only count is
                // sent.
                time = ((MyInvite) mInviteAdapter.getDataAtPosition(mInviteAdapter.getItemCount() - 1)).getDate();
                params.put("max_time", time);
            }
        } else {
            if (mInviteAdapter.getData().size() > 0) {
                time = ((MyInvite) mInviteAdapter.getDataAtPosition(0)).getDate();
                // A refresh sends the first row's date as since_time, or 0 when nothing is shown
                // yet.
                params.put("since_time", time);
            } else {
                params.put("since_time", 0);
            }
        }
        return params;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_invite_layout;
    }

    private void toPostIsInvited(boolean isAgree, final long inviteId, int position) {
        // An anonymous HashMap subclass holding the single invite_id entry.
        Map<String, Object> params = new HashMap() {
            {
                put("invite_id", inviteId);
            }
        };
        // isAgree is passed to acceptInvite along with the invite id.
        NetworkLayerApi.acceptInvite(this, isAgree, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // The success toast shows for any non-null response, even one without the keys
                    // checked below.
                    ToastUtils.showShort(getResources().getString(R.string.is_send_issue_success));
                    if (response.containsKey("invite_id") && response.containsKey("state")) {
                        long invite_id = response.getLongValue("invite_id");
                        // The stored row is found by inviteId. Its state is changed inside a Realm
                        // transaction, because Realm requires writes to managed objects to happen
                        // in one. The current row count is then reloaded to redraw.
                        MyInvite invite = DbHandler.findById(MyInvite.class, "inviteId", invite_id);
                        if (invite != null) {
                            int state = response.getIntValue("state");
                            Realm realm = DbHandler.getRealm();
                            realm.beginTransaction();
                            invite.setInviteState(state);
                            realm.commitTransaction();
                            loadDataFromLocal(mInviteAdapter.getItemCount());
                        }
                    }
                }
            }
        });
    }

    /**
     * 邀请同事加入公司
     */
    private void toInvite() {
        Intent it = new Intent();
        // Both permission flags are passed as extras to InviteTableActivity.
        it.putExtra("out",PermissionUtils.canInviteExternal());
        it.putExtra("invite",PermissionUtils.hasInvitePermission());
        it.setClass(this, InviteTableActivity.class);
        startActivity(it);
    }

    @Override
    public void onRefresh() {
        // A pull runs the same server request as the initial load, not a local reload.
        loadDataFromServer(false);
    }
}
