/*
 * Wraps a vertical RecyclerView inside a SwipeRefreshLayout, both inflated from one layout, and
 * turns two gestures into calls on a caller-supplied RefreshInterface. Pulling down calls
 * refreshNew, and a scroll coming to rest with the last row shown calls refreshMore. The spinner
 * also acts as the flag that stops a second load-more while one is pending, until
 * notifyDataSetChanged or disMissRefreshAnimation hides it. setAdapter must run before any scroll
 * settles, since the scroll listener reads the adapter's count. Detaching from the window drops
 * the action and the pull listener.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.DividerItemDecoration;

import java.util.List;

public class MySwipeRefreshLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager manager;
    private RefreshInterface refreshAction;
    private BaseRecyclerViewAdapter adapter;


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.recyclerView = mRecyclerView;
    }

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Inflating into this attaches the layout's views as children, so the findViewById calls
        // below search that layout and both ids must exist in it.
        inflate(context, R.layout.recycleview, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // listener is a field initialiser, which Java runs before the constructor body calls init,
        // so it is already non-null here.
        swipeRefreshLayout.setOnRefreshListener(listener);
        // The spinner scales in and comes to rest 24dp below the top; applyDimension converts that
        // to pixels, for example 48 at a density of 2.
        swipeRefreshLayout.setProgressViewOffset(true, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())
        );

        recyclerView.addOnScrollListener(sOnScrollListener);
    }

    RecyclerView.OnScrollListener sOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Runs when a drag or fling settles; with 20 rows and row 19 the last visible, 19 + 1
            // == 20, so the end has been reached.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && manager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                //状态改变的时候，判断是否最后一个item显示域出来
                if (!swipeRefreshLayout.isRefreshing()) {
                    // A list of one row or none never asks for more.
                    if (adapter.getItemCount() > 1) {
                        refreshData(true);
                    }
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * For load-more the spinner is set before refreshMore runs, so a second idle event sees
     * isRefreshing and does nothing until the spinner is cleared. A pull calls refreshNew directly
     * because SwipeRefreshLayout has already shown its own spinner. With no action attached
     * nothing happens.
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
     * Reports true when no action is attached, so callers treat the view as busy and do not start
     * a load.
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
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void smoothScrollToPosition(int point) {
        // Indices outside the adapter's data are ignored; an adapter must already be set.
        if (point < 0 || point >= adapter.getData().size()) {
            return;
        }
        recyclerView.smoothScrollToPosition(point);
    }

    /**
     * The spinner stops first, so an empty or null page still ends the loading state. more true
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

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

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
        refreshAction = pRefreshAction;
        // The listener is rebuilt when removeRefreshAction has cleared it, so an action can be
        // attached again after a detach.
        if (listener == null) {
            listener = new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData(false);
                }
            };
        }
        swipeRefreshLayout.setOnRefreshListener(listener);
        // With pIsDoRefresh the spinner is shown and refreshNew runs at once, as if the user had
        // pulled.
        if (pIsDoRefresh) {
            swipeRefreshLayout.setRefreshing(true);
            listener.onRefresh();
        }
    }

    /**
     * Clears the action and the listener and unhooks the listener from SwipeRefreshLayout, so
     * later pulls call nothing until setRefreshAction runs again.
     */
    public void removeRefreshAction() {
        refreshAction = null;
        listener = null;
        swipeRefreshLayout.setOnRefreshListener(null);
    }
}
