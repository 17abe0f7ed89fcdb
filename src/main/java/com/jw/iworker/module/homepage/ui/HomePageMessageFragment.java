/*
 * Every change to the list goes through loadFromLocal. That method reads the stored MyInformation
 * rows, keeps the listed message types, and hands them to HomeMessageAdapter. It also pushes the
 * unread total to the hosting activity. Three paths trigger it: initData and onResume read the
 * database directly, the swipe buttons write to it first, and ServiceManager calls onRedRefresh
 * after storing server data. initView must run before initEvent, because initEvent sets the action
 * callback on the adapter that initView creates.
 */
package com.jw.iworker.module.homepage.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyInformation;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.chat.ui.ChatGroupActivity;
import com.jw.iworker.module.dynamicState.ui.StatusActivity;
import com.jw.iworker.module.flow.ui.FlowActivity;
import com.jw.iworker.module.globeNetwork.SocketRedChangeListener;
import com.jw.iworker.module.homepage.HomeMessageType;
import com.jw.iworker.module.homepage.listener.OnMessageItemAction;
import com.jw.iworker.module.invite.ui.InviteActivity;
import com.jw.iworker.module.notification.MyNotificationActivity;
import com.jw.iworker.module.platform.ui.PlatformActivity;
import com.jw.iworker.module.task.ui.TaskListActivity;
import com.jw.iworker.module.taskFlow.ui.TaskFlowListActivity;
import com.jw.iworker.module.workplan.ui.WorkPlanListActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PopupWindowUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page's message tab: one row per module (the MyInformation rows ServiceManager stores
 * from the server) with its latest message, time and unread count; pinned rows first. A tap opens
 * the module's screen; a swipe offers top / cancel top / delete. The rows reload whenever
 * ServiceManager reports new home messages, and the unread total goes to the home tab bar.
 */
public class HomePageMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SocketRedChangeListener {
    /**
     * Maps each message type to its row heading. A type missing here shows its raw type string
     * instead.
     */
    private static final Map<String, String> TITLES = new HashMap<>();
    /**
     * Maps each message type to the activity a tap opens. A type missing here makes the tap do
     * nothing.
     */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();

    static {
        // Both maps use the same nine keys. A new type needs an entry in each, or it will show its
        // raw name and open no screen.
        TITLES.put(HomeMessageType.MessageType.S_TYPE_CHAT, "私信");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_SYSTEM, "系统通知");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_FLOW, "审批");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_TASK, "任务");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_INVITE, "邀请");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_STATUS, "工作圈");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_JOURNAL, "日志");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_PLATFORM, "公众平台");
        TITLES.put(HomeMessageType.MessageType.S_TYPE_TASKFLOW, "任务流");
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_CHAT, ChatGroupActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_SYSTEM, MyNotificationActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_FLOW, FlowActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_TASK, TaskListActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_INVITE, InviteActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_STATUS, StatusActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_JOURNAL, WorkPlanListActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_PLATFORM, PlatformActivity.class);
        SCREENS.put(HomeMessageType.MessageType.S_TYPE_TASKFLOW, TaskFlowListActivity.class);
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private HomeMessageAdapter mAdapter;
    /**
     * Kept in one field so onRedRefresh can remove the exact delayed stop that onRefresh posted. A
     * new Runnable for each post could not be cancelled.
     */
    private final Runnable mStopRefreshing = new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    public static HomePageMessageFragment newInstance() {
        return new HomePageMessageFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.home_message_layout;
    }

    @Override
    protected void initView() {
        // loadFromLocal and the refresh callbacks rely on these views and on mAdapter being set
        // here first.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HomeMessageAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The "+" offers what the home page writes (a message, a task, a conference call...).
        setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtils.showHomePageGridView(PopupWindowUtils.WRITE_ALL_TYPE, (BaseActivity) getActivity(), mView);
            }
        });
        // The adapter calls these from a row's swipe buttons. Each one writes to the database and
        // then reloads the whole list, so the order and the unread total follow the change.
        mAdapter.mOnMessageItemAction = new OnMessageItemAction() {
            @Override
            public void top(MyInformation object) {
                setTop(object, true);
            }

            @Override
            public void cancleTop(MyInformation object) {
                setTop(object, false);
            }

            @Override
            public void delete(MyInformation object) {
                // Deletes by the row's type, the same key used for titles and screens, then
                // rebuilds the list from what remains stored.
                DbHandler.delete(MyInformation.class, "type", object.getType());
                loadFromLocal();
            }
        };
    }

    @Override
    protected void initData() {
        // Runs before the first load, so any default rows ServiceManager stores are already there
        // to read.
        IworkerApplication.getInstance().mServiceManager.createDefaultHomeMessageModel();
        loadFromLocal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed only in onDestroy, so updates still arrive while
        // the fragment is paused.
        IworkerApplication.getInstance().mServiceManager.registerHomeRedListener(this);
        // mAdapter is null until initView has run. In that case initData does the first load
        // instead.
        if (mAdapter != null) {
            loadFromLocal();
        }
    }

    @Override
    public void onDestroy() {
        IworkerApplication.getInstance().mServiceManager.unRegisterHomeRedListener(this);
        super.onDestroy();
    }

    /**
     * Asks the server for the home messages again; the rows reload when they are stored.
     */
    public void forceRefresh() {
        // The immediate local load shows the stored rows while the request is in flight. The
        // reload with server data comes later, through onRedRefresh.
        IworkerApplication.getInstance().mServiceManager.loadHomeFromServer();
        loadFromLocal();
    }

    @Override
    public void onRefresh() {
        // The pull gesture itself started the spinner. This method only starts the request and the
        // fallback stop.
        IworkerApplication.getInstance().mServiceManager.loadHomeFromServer();
        // No answer (no network) leaves nothing to report, so the spinner stops on its own.
        mSwipeRefreshLayout.postDelayed(mStopRefreshing, 10000);
    }

    /**
     * ServiceManager may call this off the main thread, hence runOnUiThread. A null activity means
     * the fragment is detached, and there is nothing to update.
     */
    @Override
    public void onRedRefresh() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null until initView has run. Skipping here avoids touching views that do not
                // exist yet.
                if (mSwipeRefreshLayout != null) {
                    // Cancels the fallback stop. Example: data arrives at 3 s and the user pulls
                    // again at 5 s. Without this removal, the first runnable would stop the second
                    // spinner at 10 s.
                    mSwipeRefreshLayout.removeCallbacks(mStopRefreshing);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadFromLocal();
                }
            }
        });
    }

    /**
     * Realm only accepts writes to its objects inside a transaction, so the flag change sits
     * between begin and commit. copyToRealmOrUpdate then writes the changed object back before the
     * list reloads.
     */
    private void setTop(MyInformation information, boolean isTop) {
        Realm realm = DbHandler.getRealm();
        realm.beginTransaction();
        information.setIs_top(isTop);
        realm.copyToRealmOrUpdate(information);
        realm.commitTransaction();
        loadFromLocal();
    }

    /**
     * Shows the stored rows of the message types, pinned first then newest, and reports their
     * unread total (with whether another company has unread messages) to the home page.
     */
    private void loadFromLocal() {
        // Example: stored rows of listed types with counts 2, 0 and 5, plus one unlisted type with
        // 4. This gives three visible rows and an unread total of 7. The unlisted row is neither
        // shown nor counted.
        List<MyInformation> rows = new ArrayList<>();
        int unread = 0;
        for (Object o : DbHandler.findAllOrderBy(MyInformation.class, "date", "is_top")) {
            MyInformation information = (MyInformation) o;
            if (HomeMessageType.MessageTypeList.contains(information.getType())) {
                rows.add(information);
                unread += information.getNumber();
            }
        }
        // The adapter takes this new list as it is and redraws every row.
        mAdapter.notifyDataChange(rows);
        // Only HomePageActivity shows the badge. Under any other host the computed total is
        // dropped.
        if (getActivity() instanceof HomePageActivity) {
            ((HomePageActivity) getActivity()).refreshUnReadMessageFlag(unread, IworkerApplication.getOtherCompanyHasUnread());
        }
    }

    private void navigationToModule(MyInformation information) {
        // A type without a screen, or a detached fragment, turns the tap into a no-op.
        Class<?> screen = SCREENS.get(information.getType());
        if (screen == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), screen);
        // The task list is given a filter so that it opens on all tasks.
        if (screen == TaskListActivity.class) {
            intent.putExtra(TaskListActivity.REQUEST_TYPE_KEY, TaskListActivity.TaskType.TASK_ALL_TASK_FLAG);
        }
        startActivity(intent);
    }

    /**
     * Holds the rows from the last loadFromLocal. mOnMessageItemAction is set by initEvent before
     * any row can be tapped.
     */
    private class HomeMessageAdapter extends RecyclerSwipeAdapter<HomeMessageViewHolder> {
        private List<MyInformation> mRows = new ArrayList<>();
        private OnMessageItemAction mOnMessageItemAction;

        void notifyDataChange(List<MyInformation> rows) {
            mRows = rows;
            notifyDataSetChanged();
        }

        @Override
        public HomeMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeMessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_group_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final HomeMessageViewHolder holder, int position) {
            final MyInformation information = mRows.get(position);
            // The button names the opposite action: a pinned row offers cancel top, and an
            // unpinned row offers top.
            holder.mTopView.setText(information.is_top() ? R.string.is_cancle_top : R.string.is_top_flag);
            holder.mBackGround.setBackgroundColor(getResources().getColor(information.is_top() ? R.color.top_color : R.color.white));
            holder.mLogoView.setImageResource(R.mipmap.icon_jw_group_default_logo);
            String title = TITLES.get(information.getType());
            holder.mTitleView.setText(title != null ? title : information.getType());
            holder.mSubTitleView.setText(information.getMessage());
            // The stored date is in seconds and is cast to long before multiplying by 1000L into
            // milliseconds. In int arithmetic, 1500000000 × 1000 would overflow. A date of zero or
            // less shows no time.
            holder.mTimeView.setText(information.getDate() > 0 ? DateUtils.getMessageFormatDate((long) information.getDate() * 1000L) : "");
            // The badge is hidden at zero. Its text is still set, so a recycled holder never keeps
            // an old count.
            holder.mCountView.setVisibility(information.getNumber() > 0 ? View.VISIBLE : View.GONE);
            holder.mCountView.setText("" + information.getNumber());
            // Listeners are rebound on every bind because holders are recycled. Each listener
            // captures this position's row.
            holder.mTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (information.is_top()) {
                        mOnMessageItemAction.cancleTop(information);
                    } else {
                        mOnMessageItemAction.top(information);
                    }
                }
            });
            holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnMessageItemAction.delete(information);
                }
            });
            // While the swipe menu is open, the first tap only closes it. Only a tap on a closed
            // row opens the module.
            holder.mSwipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mSwipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                        navigationToModule(information);
                    } else {
                        holder.mSwipeLayout.close();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        /**
         * The swipe library uses this id to find the SwipeLayout inside each row.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }
    }

    private static class HomeMessageViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout mSwipeLayout;
        RelativeLayout mBackGround;
        ImageView mLogoView;
        TextView mTitleView, mSubTitleView, mTimeView, mCountView, mTopView, mDeleteView;

        HomeMessageViewHolder(View itemView) {
            super(itemView);
            mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            mBackGround = (RelativeLayout) itemView.findViewById(R.id.backgound);
            mLogoView = (ImageView) itemView.findViewById(R.id.home_message_logo);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mSubTitleView = (TextView) itemView.findViewById(R.id.subtitle);
            mTimeView = (TextView) itemView.findViewById(R.id.time);
            mCountView = (TextView) itemView.findViewById(R.id.count_tv);
            mTopView = (TextView) itemView.findViewById(R.id.top);
            mDeleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
