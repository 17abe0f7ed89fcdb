/*
 * Lets the user drag and pinch-zoom an image by editing the ImageView's matrix from touch events.
 * A first finger snapshots the current image matrix as the baseline and starts a drag; a second
 * finger snapshots again, records the finger spread and midpoint, and switches to scaling. Each
 * move builds a candidate matrix from that baseline, and mActionMatrix takes it only when canDrag
 * or canScale accepts it, so a rejected move leaves the last accepted matrix on screen.
 * setImageBitmap fits and centres the bitmap to the screen size held by BaseActivity and records
 * that fit scale as the level dragging must exceed.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import com.jw.iworker.module.BaseActivity;

/**
 * 展示大图可以拖动的view
 */
public class ScaleImageView extends ImageView {
    /**
     * Last accepted matrix, applied at the end of every touch event.
     */
    private Matrix mActionMatrix = new Matrix();
    /**
     * Baseline captured when a drag or pinch starts; each move is applied to it afresh instead of
     * accumulating.
     */
    private Matrix mCurrentStatesMatrix = new Matrix();
    private enum ActionStates {
        SCALE, DRAG, NONE
    }
    private ActionStates mCurrentActionStates = ActionStates.NONE;
    /**
     * Pivot for pinch scaling: the midpoint between the two fingers, set when the second finger
     * goes down.
     */
    private PointF mPositionPoint = new PointF();
    private float mSingleTouchXPosition;
    private float mSingleTouchYPosition;
    /**
     * Scale limits are absolute matrix scales, not relative to the fitted size.
     */
    private float mMinScalePercent = 0.6f;
    private float mMaxScalePercent = 2.4f;
    /**
     * Replaced by the fit scale in center; dragging needs a scale above it.
     */
    private float mDefaultScalePercent = 1.0f;
    private float mDistanceBetwwenTowFingers;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        center();
    }

    @Override
    public void setImageResource(int resId) {
        // Only the bitmap path calls center, so an image set here keeps the current matrix.
        super.setImageResource(resId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            // Passing false leaves the parent free to intercept the gesture.
            viewParent.requestDisallowInterceptTouchEvent(false);
        }

        // Masking strips the pointer index so secondary finger events match ACTION_POINTER_DOWN
        // and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                mCurrentActionStates = ActionStates.DRAG;
                mCurrentStatesMatrix.set(getImageMatrix());
                mActionMatrix.set(getImageMatrix());
                mSingleTouchXPosition = event.getX();
                mSingleTouchYPosition = event.getY();

                break;

            // A second finger restarts from the current matrix, so the pinch ratio below is
            // measured from this moment.
            case MotionEvent.ACTION_POINTER_DOWN:
                mActionMatrix.set(getImageMatrix());
                mCurrentActionStates = ActionStates.SCALE;
                mCurrentStatesMatrix.set(getImageMatrix());

                mDistanceBetwwenTowFingers = getDistanceBetweenTwoFingers(event);
                getMiddlePositionBetweenTwoFingers(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mCurrentActionStates == ActionStates.DRAG) {

                    // Offsets run from the down point and are applied to the baseline; with down
                    // at (100, 200) and the finger at (130, 180) the candidate is shifted by (30,
                    // -20).
                    float mTranslateX = event.getX() - mSingleTouchXPosition;
                    float mTranslateY = event.getY() - mSingleTouchYPosition;
                    Matrix matrix = new Matrix();
                    matrix.set(mCurrentStatesMatrix);
                    matrix.postTranslate(mTranslateX, mTranslateY);
                    boolean canMove = canDrag(matrix);

                    // Dragging also needs the candidate's scale strictly above the fit scale, so
                    // an image at its fitted size cannot be moved.
                    if(canMove && mDefaultScalePercent < getScale(matrix)) {
                        canMove = true;
                    } else {
                        canMove = false;
                    }

                    if (canMove) {
                        mActionMatrix.set(mCurrentStatesMatrix);
                        mActionMatrix.postTranslate(mTranslateX, mTranslateY);
                    }

                } else if (mCurrentActionStates == ActionStates.SCALE) {

                    final float lEndDistanceBetweenTwoFingers = getDistanceBetweenTwoFingers(event);

                    // Pinches closed to 10 pixels or less are ignored.
                    if (lEndDistanceBetweenTwoFingers > 10f) {
                        // Ratio of current spread to starting spread: fingers going from 200 to
                        // 300 pixels apart give 1.5, applied around mPositionPoint.
                        final float lScalePercent = lEndDistanceBetweenTwoFingers / mDistanceBetwwenTowFingers;
                        Matrix matrix = new Matrix();
                        matrix.set(mCurrentStatesMatrix);
                        matrix.postScale(lScalePercent, lScalePercent, mPositionPoint.x, mPositionPoint.y);
                        // From a baseline scale of 1.0, a ratio of 2.0 gives 2.0 and is accepted,
                        // while 2.5 passes the 2.4 limit and is rejected, keeping the previous
                        // scale.
                        boolean canScale = canScale(matrix);

                        if(canScale) {
                            mActionMatrix.set(mCurrentStatesMatrix);
                            mActionMatrix.postScale(lScalePercent, lScalePercent, mPositionPoint.x, mPositionPoint.y);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_CANCEL:
                mCurrentActionStates = ActionStates.NONE;
                break;

            // Lifting one of two fingers ends the gesture; later moves are ignored until a new
            // first finger goes down.
            case MotionEvent.ACTION_POINTER_UP:
                mCurrentActionStates = ActionStates.NONE;
                break;

        }

        // Applied on every event, down included, so the view always shows mActionMatrix even when
        // nothing changed.
        setImageMatrix(mActionMatrix);

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 是不是可以移动
     * @param matrix
     * @return
     */
    private boolean canDrag(Matrix matrix) {
        float mY = getTranslate(matrix, Matrix.MTRANS_Y);
        float mX = getTranslate(matrix, Matrix.MTRANS_X);
        // The translation must stay strictly within half the screen each way; on a 1080-pixel-wide
        // screen x must lie between -540 and 540.
        int width = BaseActivity.sScreenWidth / 2;
        int height = BaseActivity.sScreenHeight / 2;
        return mX < width && mX > -width && mY < height && mY > -height;
    }

    /**
     * 看是不是OK缩放
     * @param matrix
     * @return
     */
    private boolean canScale(Matrix matrix) {
        final float lScalePercent = getScale(matrix);
        // Both bounds are exclusive, so exactly 0.6 or 2.4 is rejected.
        if(lScalePercent > mMinScalePercent && lScalePercent <mMaxScalePercent) {
            return true;
        }

        return false;
    }

    public float getScale(Matrix matrix) {
        // Length of the first column, sqrt(scaleX² + skewY²); for a plain scale of 2 this gives
        // sqrt(4 + 0) = 2.
        return (float) Math.sqrt((float) Math.pow(getValue(matrix, Matrix.MSCALE_X), 2) + (float) Math.pow(getValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public float getTranslate(Matrix matrix, int action) {
        return getValue(matrix, action);
    }

    private float getValue(Matrix matrix, int whichValue) {
        // A new nine-value array on every call, indexed by the Matrix constants.
        float[] mMatrixValues = new float[9];
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    /**
     * Reads pointer indices 0 and 1, so at least two fingers must be down.
     */
    private float getDistanceBetweenTwoFingers(final MotionEvent pMotionEvent) {
        final float lDistanceX = pMotionEvent.getX(1) - pMotionEvent.getX(0);
        final float lDistanceY = pMotionEvent.getY(1) - pMotionEvent.getY(0);
        return (float) Math.sqrt(lDistanceX * lDistanceX + lDistanceY * lDistanceY);
    }

    private void getMiddlePositionBetweenTwoFingers(final MotionEvent pMotionEvent) {
        final float lMiddlePositionX = pMotionEvent.getX(1) + pMotionEvent.getX(0);
        final float lMiddlePositionY = pMotionEvent.getY(1) + pMotionEvent.getY(0);
        mPositionPoint.set(lMiddlePositionX / 2, lMiddlePositionY / 2);
    }

    @SuppressWarnings("unused")
    private int getScaleImageWidth() {
        Drawable lDrawable = getDrawable();
        return lDrawable == null ? 0 : lDrawable.getIntrinsicWidth();
    }

    protected void center() {

        Drawable lDrawable = getDrawable();
        if (lDrawable != null) {

            Matrix lMatrix = new Matrix();

            int width = lDrawable.getIntrinsicWidth();
            int height = lDrawable.getIntrinsicHeight();
            // The fit scale is the smaller of the two screen-to-image ratios: a 540x480 image on a
            // 1080x1920 screen gives 2.0 and 4.0, so 2.0.
            final float mWithScale = (float) BaseActivity.sScreenWidth / width;
            final float mHeightScale = (float) BaseActivity.sScreenHeight / height;
            float lScale;
            if (mWithScale>mHeightScale){
                lScale = mHeightScale;
            }else {
                lScale = mWithScale;
            }
            // The pinch pivot is reset to the screen centre.
            mPositionPoint.set((float) BaseActivity.sScreenWidth / 2, (float) BaseActivity.sScreenHeight / 2);
            mActionMatrix.set(lMatrix);
            lMatrix.postScale(lScale, lScale);

            // Taken before translation, so it is the pure fit scale that dragging must exceed.
            mDefaultScalePercent = getScale(lMatrix);
            // Leftover space is split evenly: in the example above the image becomes 1080x960,
            // leaving 0 and 960, so it is shifted by (0, 480).
            int xTranslate = BaseActivity.sScreenWidth - (int) (width * lScale);
            int yTranslate = BaseActivity.sScreenHeight - (int) (height * lScale);
            lMatrix.postTranslate(xTranslate / 2, yTranslate / 2);
            setImageMatrix(lMatrix);
        }
    }

}
