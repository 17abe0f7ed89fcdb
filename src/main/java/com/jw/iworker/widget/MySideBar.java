/*
 * Shows a fixed column of the 26 letters plus # and turns the vertical touch position into one of
 * them. onTouchEvent maps the finger's y to an index, keeps it in mChoose and calls the listener
 * only when the index changes; onDraw highlights mChoose. Lifting or cancelling clears the
 * highlight without any callback.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a contact list: touching or sliding over a letter reports it once per
 * change, and the letter under the finger is highlighted until it is lifted.
 */
public class MySideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * Without an exact size the bar is two rows wide and one row per letter tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each letter gets 1.6 times the text size: with 22px text a row is 35, so the bar asks
        // for 70 wide and 945 tall, which resolveSize caps or replaces according to the parent's
        // spec.
        int row = (int) (mPaint.getTextSize() * 1.6f);
        setMeasuredDimension(resolveSize(row * 2, widthMeasureSpec), resolveSize(row * LETTERS.length, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.GRAY);
            // The baseline sits three quarters of the way down each slot, so the letter's body
            // fills the slot above it.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            invalidate();
            return true;
        }
        if (getHeight() <= 0) {
            return true;
        }
        // Example: height 540 and y 100 give 100/540*27 = 5, which is "F"; the clamp makes sliding
        // above or below the bar report A or #.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // mChoose is -1 when a touch starts, so the first letter touched is always reported, while
        // further moves over the same letter are not.
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
