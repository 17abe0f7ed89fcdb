/*
 * Shows a vertical RecyclerView in a SwipeRefreshLayout, driven by a MyOrgNewAdapter, with a
 * second layout inflated on top that supplies a header view. Pulling down calls refreshNew on the
 * attached RefreshInterface, and a scroll coming to rest with the last row visible calls
 * refreshMore. The spinner doubles as the flag that blocks a second load-more until
 * notifyDataSetChanged or disMissRefreshAnimation hides it. setAdapter must run before the list
 * scrolls, since the scroll listener reads the adapter's count. Detaching from the window clears
 * the action and the listener, and the nested HeaderAdapter interface declares the calls a
 * header-aware adapter provides.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.module.addressList.adapter.MyOrgNewAdapter;

import java.util.List;

public class OrgSwipeRefreshLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager manager;
    private RefreshInterface refreshAction;
    private MyOrgNewAdapter adapter;

    private View mHeaderView; // header View
    private int mHeaderViewWidth; // header view宽度
    private int mHeaderViewHeight; // header view高度

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.recyclerView = mRecyclerView;
    }

    public OrgSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public OrgSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrgSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.recycleview, this);
        // group_head is inflated as a later child of this FrameLayout, so it is drawn above the
        // list; mHeaderView is looked up from it below.
        inflate(context, R.layout.group_head, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        mHeaderView = findViewById(R.id.group_head);
        // listener already holds the instance from its field initialiser, which runs before the
        // constructor body calls init.
        swipeRefreshLayout.setOnRefreshListener(listener);
        swipeRefreshLayout.setProgressViewOffset(true, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())
        );
        //创建onScrollListener检测事件
        recyclerView.addOnScrollListener(sOnScrollListener);
    }

    /**
     * Returns early when there is no header, no adapter or no rows; otherwise it copies the size
     * of the first attached child into the header size fields.
     */
    public void configureHeaderView(final int groupPosition, final int childPosition) {

        if (mHeaderView == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        // manager.getChildAt(0) is the first row currently laid out on screen, not row 0 of the
        // data.
        mHeaderViewWidth = manager.getChildAt(0).getWidth();
        mHeaderViewHeight = manager.getChildAt(0).getHeight();

    }

    RecyclerView.OnScrollListener sOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // With 15 rows and row 14 the last visible, 14 + 1 == 15 and the end has been reached;
            // any smaller last index does nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                //状态改变的时候，判断是否最后一个item显示域出来
                if (!swipeRefreshLayout.isRefreshing()) {
                    // One row or an empty list never triggers a load-more.
                    if (adapter.getItemCount() > 1) {
                        refreshData(true);
                    }
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    };

    /**
     * For load-more the spinner is set before refreshMore runs, so repeated idle events while it
     * spins are ignored. A pull calls refreshNew directly because SwipeRefreshLayout already shows
     * its spinner. With no action attached nothing is called.
     */
    private void refreshData(boolean isMore) {
        if (refreshAction != null) {
            if (isMore) {
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                    refreshAction.refreshMore();
                }
            } else {
                refreshAction.refreshNew();
            }
        }
    }

    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData(false);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeRefreshAction();
    }

    /**
     * Returns true when no action is attached, so callers treat the view as busy and start no
     * load.
     */
    public boolean isRefreshing() {
        if (refreshAction == null) {
            return true;
        }
        return swipeRefreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }


    public void disMissRefreshAnimation() {
        // Checking first avoids resetting a spinner that is already hidden.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void smoothScrollToPosition(int point) {
        // Out-of-range indices are ignored; the adapter must be set before this is called.
        if (point < 0 || point >= adapter.getData().size()) {
            return;
        }
        recyclerView.smoothScrollToPosition(point);
    }

    /**
     * The spinner stops first, so a null or empty page still ends the loading state. more true
     * appends through refreshMore and false replaces through refresh; more must not be null
     * because it is unboxed.
     */
    public void notifyDataSetChanged(List pItems, Boolean more) {
        disMissRefreshAnimation();
        if (adapter == null || pItems == null || pItems.size() == 0) {
            return;
        }
        if (more) {
            adapter.refreshMore(pItems);
            return;
        }
        adapter.refresh(pItems);
    }

    public void setAdapter(MyOrgNewAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returned as its base type; the object is still the MyOrgNewAdapter passed to setAdapter.
     */
    public BaseRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public interface RefreshInterface {
        public void refreshMore();

        public void refreshNew();
    }

    /**
     * 设置刷新方法
     *
     * @param pRefreshAction
     * @param pIsDoRefresh   是否进入自身进行一次刷新
     */
    public void setRefreshAction(RefreshInterface pRefreshAction, boolean pIsDoRefresh) {
        // Only stores the action; pulls reach it through the listener registered in init.
        refreshAction = pRefreshAction;
        // pIsDoRefresh shows the spinner and runs refreshNew straight away through the listener
        // field.
        if (pIsDoRefresh) {
            swipeRefreshLayout.setRefreshing(true);
            listener.onRefresh();
        }
    }

    /**
     * Clears the action and the listener and unregisters from SwipeRefreshLayout, so later pulls
     * call nothing.
     */
    public void removeRefreshAction() {
        refreshAction = null;
        listener = null;
        swipeRefreshLayout.setOnRefreshListener(null);
    }

    /**
     * Contract for an adapter behind a pinned group header: a header state looked up by group and
     * child position, filling the header view for a position, and a stored click status per group,
     * alongside three PINNED_HEADER constants.
     */
    public interface HeaderAdapter {
        public static int PINNED_HEADER_GONE = 0;
        public static int PINNED_HEADER_VISIBLE = 1;
        public static int PINNED_HEADER_PUSHED_UP = 2;

        public int getHeaderState(int mGroupPosition, int mChildPosition);

        public void configureHeader(View header, int position);

        public void setGroupClickStatus(int mGroupPosition, int mStatus);

        public int getGroupClickStatus(int mGroupPosition);
    }
}
