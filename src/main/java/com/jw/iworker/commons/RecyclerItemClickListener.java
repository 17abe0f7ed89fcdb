/*
 * Turns a single tap on a RecyclerView row into a callback with the row view, its adapter position
 * and the event. The listener watches touch events while they are intercepted but never takes them
 * over.
 */
package com.jw.iworker.commons;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a RecyclerView row: the row's view, its position and the tap itself.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MotionEvent event);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returning true makes onTouchEvent true only for the event that ends a
        // single tap, not for scrolls or long presses.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // A null child means the touch missed every row, and no callback is made.
        View child = view.findChildViewUnder(event.getX(), event.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(event)) {
            // The position can be RecyclerView.NO_POSITION (-1) while the layout is changing.
            listener.onItemClick(child, view.getChildAdapterPosition(child), event);
        }
        // Returning false leaves the event with the RecyclerView, so scrolling and the row's own
        // touch handling still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
