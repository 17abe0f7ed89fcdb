/*
 * Holds the wheel's position as the current index plus a pixel drag offset. onTouchEvent adds drag
 * distance to the offset, turn converts whole rows of it into index changes, and onDraw paints the
 * rows around the index, shifted by the offset. Row height follows the text size, so setTextSize
 * also changes the measured height. setAdapter resets both index and offset.
 */
package com.jw.iworker.util.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the adapter's items in a column of five rows, the current one in the middle row
 * (with the label after it). Dragging turns the wheel; on release it settles on the nearest item
 * and tells the scrolling listeners. A cyclic wheel wraps round, otherwise it stops at the ends.
 */
public class JW_WheelView extends View {
    /**
     * Rows that fit in the measured height; onDraw paints one more above and one more below, so
     * rows can slide into view.
     */
    private static final int VISIBLE_ITEMS = 5;

    private JW_WheelAdapter mAdapter;
    private boolean mCyclic;
    private String mLabel = "";
    private int mCurrentItem;
    /**
     * Drag in pixels not yet turned into whole rows. During a drag it stays under one row height,
     * and it is zeroed on release.
     */
    private float mScrollOffset;
    private float mLastY;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JW_WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // A 16sp default, scaled by the user's font size setting.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(JW_WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
        invalidate();
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** An index outside the items wraps on a cyclic wheel and is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            // E.g. -1 on 10 items: -1 % 10 is -1, and adding 10 gives 9, the last item.
            index = ((index % count) + count) % count;
        }
        mCurrentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        // Each row is twice the text size; e.g. 48 px text gives 96 px rows and a 480 px tall
        // wheel.
        return mPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall unless the parent's spec forces another height; the width is left to the
        // parent.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Counts the whole rows dragged; e.g. an offset of 130 with 96 px rows gives 1
                // step and leaves 34. Dragging down gives a positive offset and moves to a lower
                // index, hence -steps.
                int steps = (int) (mScrollOffset / itemHeight());
                if (steps != 0) {
                    mScrollOffset -= steps * itemHeight();
                    turn(-steps);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row: an offset of 50 with 96 px rows rounds to 1 and moves
                // back one item, while 40 rounds to 0.
                turn(-Math.round(mScrollOffset / itemHeight()));
                mScrollOffset = 0;
                invalidate();
                // Listeners hear of every release, even when the item did not change.
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void turn(int by) {
        int count = itemCount();
        int next = mCurrentItem + by;
        if (mCyclic) {
            next = ((next % count) + count) % count;
        } else if (next < 0 || next >= count) {
            // At an end of a non-cyclic wheel, the index is clamped and the leftover offset is
            // dropped, so the edge row does not drift past its place.
            next = Math.max(0, Math.min(count - 1, next));
            mScrollOffset = 0;
        }
        mCurrentItem = next;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        // The offset shifts every row, so during a drag the rows follow the finger.
        float centerY = getHeight() / 2f + mScrollOffset;
        // i runs from -3 to 3: the five visible rows plus one partly visible row on each side.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Centres the text in its row: ascent is negative, so subtracting half of ascent plus
            // descent moves the baseline down to the row's middle.
            float baseline = centerY + i * itemHeight - (mPaint.ascent() + mPaint.descent()) / 2;
            // Only the middle row carries the label.
            canvas.drawText(i == 0 ? text + mLabel : text, getWidth() / 2f, baseline, mPaint);
        }
    }
}
