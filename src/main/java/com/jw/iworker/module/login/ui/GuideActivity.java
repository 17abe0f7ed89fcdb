/*
 * Shows a series of intro pages in a ViewFlipper and leads to the home screen. Touches the
 * activity receives go to a GestureDetector, and onFling is the only callback with logic. A
 * leftward fling pages forward, and on the last page it opens the home screen instead. A rightward
 * fling pages back unless the first page is shown. Tapping guide_iv also opens the home screen,
 * initData clears the first-enter preference, and the back key is ignored.
 */
package com.jw.iworker.module.login.ui;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.util.PreferencesUtils;

/**
 * 介绍页面
 */
public class GuideActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    //外层容器
    private ViewFlipper mViewFlipper;
    private GestureDetector detector;

    @Override
    protected int getLayoutResId() {
        return R.layout.guide_main;
    }

    @Override
    protected void initView() {
        mViewFlipper = (ViewFlipper) findViewById(R.id.guidePages);
        // The activity itself is passed as the listener, so the callbacks below receive the
        // detected gestures.
        detector = new GestureDetector(this);
    }

    @Override
    public void initEvent() {
        ImageView guide_iv = (ImageView) findViewById(R.id.guide_iv);
        guide_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigationToHome();
            }
        });
    }

    @Override
    protected void initData() {
        PreferencesUtils.setFirstEnterDocments(getApplicationContext(), false);
    }

    //进入首页
    public void navigationToHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomePageActivity.class);
        startActivity(intent);
        // Finishing keeps the intro out of the back stack once the home screen opens.
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean change = false;
        // More than 120 px of horizontal travel decides the direction: a start at x 500 ending at
        // x 300 gives 200 and pages forward, the reverse gives -200 and pages back, and a 100 px
        // swipe does neither and returns false.
        if (e1.getX() - e2.getX() > 120) {
            // 向左翻页
            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.anim_flipper_left_in));//出现
            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.anim_flipper_left_out));//消失
            change = true;
            if (mViewFlipper.getDisplayedChild() != mViewFlipper.getChildCount() - 1) {
                mViewFlipper.showNext();
            } else {
                //跳转首页
                navigationToHome();
            }
        } else if (e1.getX() - e2.getX() < -120) {
            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.anim_flipper_right_in));
            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.anim_flipper_right_out));
            change = true;
            // On the first page a right fling still sets the animations and returns true, but the
            // page stays the same.
            if (mViewFlipper.getDisplayedChild() != 0) {
                mViewFlipper.showPrevious();
            }
        }
        return change;
    }

    /**
     * Empty body with no call to super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pages and the detector when the activity is destroyed.
        if (mViewFlipper != null) {
            mViewFlipper.removeAllViews();
            mViewFlipper = null;
        }
        detector = null;
    }

}
