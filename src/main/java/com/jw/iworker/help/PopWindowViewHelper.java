/*
 * Static helpers that create, show and dismiss popup windows and dim the activity window behind
 * them. getPopAndStyle and getPopWrapContent(Activity, View) swap their content into one shared
 * static PopupWindow and attach a dismiss listener that restores full alpha, so only one such
 * popup is in use at a time. getPopWrapContent(View) instead builds a separate popup on each call.
 * showPopGridView wraps content in a ViewFlipper kept in a static field and shows it dimmed. The
 * methods named HasAlpha lower the window alpha to SHOW_POP_ALPHA when showing and restore
 * DISMISS_POP_ALPHA when dismissing.
 */
package com.jw.iworker.help;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.jw.iworker.R;
import com.jw.iworker.util.ViewUtils;

public class PopWindowViewHelper {

    /**
     * Set only by showPopGridView, with a new flipper on each call; the instance methods that use
     * it need that call first.
     */
    private static ViewFlipper mViewFlipper;

    /**
     * Shared popup used by getPopAndStyle, getPopWrapContent(Activity, View) and
     * dissmissPopHasAlpha(Activity); setting new content replaces whatever it showed before.
     */
    private static PopupWindow mPopWindow = new PopupWindow();
    public static final float SHOW_POP_ALPHA = 0.5f;
    public static final float DISMISS_POP_ALPHA = 1.0f;


    /**
     * Private, so no instance can be created outside this class; callers use the static methods.
     */
    private PopWindowViewHelper(Context mContext) {
    }


    /**
     * Flip interval in milliseconds, so 600000 is ten minutes.
     */
    private static final int ANIM_DURING_TIME = 600000;

    /**
     * Makes the given view the flipper's only child, then replaces the shared popup with a new one
     * around the flipper, at full width and content height.
     */
    public PopupWindow getPowKeyPadPopWindow(View keyPadview) {
        mViewFlipper.removeAllViews();
        mViewFlipper.addView(keyPadview);
        mPopWindow = new PopupWindow(mViewFlipper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addPopWindowAttribute();
        return mPopWindow;

    }


    public void dissmissDialog(PopupWindow mPopWindow) {
        if (mPopWindow != null) {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }

        }
    }

    public void isShowPopWindow(PopupWindow mPopWindow, View viewLayout, int gravity, int x, int y) {
        if (mPopWindow != null) {

            mPopWindow.showAtLocation(viewLayout, gravity, x, y);
            // Starts the flipper's timed switching after the popup is shown.
            mViewFlipper.startFlipping();
        }
    }

    public void addPopWindowAttribute() {
        mPopWindow.setAnimationStyle(R.style.menu_animation);
        mPopWindow.setFocusable(true);
        // Lets the popup work alongside the soft keyboard and resize its window when the keyboard
        // appears.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // On older Android releases, a focusable popup needs a non-null background before outside
        // touches and back can dismiss it; the empty bitmap draws nothing.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.update();
    }


    public static PopupWindow getPopAndStyle(Activity activity, View contentView) {
        mPopWindow.setContentView(contentView);
        // Full-screen layout, unlike getPopWrapContent, which keeps the content's height.
        mPopWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return setPopupWindowAttribute(activity, mPopWindow);
    }

    public static PopupWindow getPopWrapContent(Activity activity, View contentView) {
        mPopWindow.setContentView(contentView);
        mPopWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return setPopupWindowAttribute(activity, mPopWindow);
    }

    public static PopupWindow getPopWrapContent(View contentView) {
        // Builds a fresh popup on each call, with no dismiss listener and no dimming;
        // NumberKeyBoardHelper adds its own listener.
        PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.menu_animation);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        return mPopupWindow;
    }


    public static void showPop(PopupWindow mPopupWindow, View view) {
        if (mPopupWindow != null) {

            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public static void dissmissPopHasAlpha(Activity mActivity,PopupWindow mPopupWindow){
        ViewUtils.dissmissPopWindow(mPopupWindow);
        ViewUtils.setLayoutAlpha(mActivity, DISMISS_POP_ALPHA);
    }


    /**
     * Applies focus, animation and background, then installs a listener that restores full alpha
     * when the popup closes.
     */
    public static PopupWindow setPopupWindowAttribute(final Activity activity, PopupWindow mPopupWindow) {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.menu_animation);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Calls the Activity-only overload, which acts on the shared mPopWindow rather
                // than on the popup passed in.
                dissmissPopHasAlpha(activity);
            }
        });
        return mPopupWindow;
    }

    /**
     * Dims first, then loads contentView into the shared popup and shows it at the bottom of the
     * window that holds showView; the listener set by getPopWrapContent restores the alpha.
     */
    public static void showPopHasAlpha(Activity mActivity, View contentView, View showView) {
        setLayoutAlpha(mActivity, SHOW_POP_ALPHA);
        getPopWrapContent(mActivity,contentView).showAtLocation(showView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A new flipper with in and out animations wraps the content as its only child and is shown
     * through the shared popup.
     */
    public static void showPopGridView(Activity activity, View contentView, View showView) {
        mViewFlipper = new ViewFlipper(activity);
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.menu_in));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.menu_out));
        mViewFlipper.setFlipInterval(ANIM_DURING_TIME);
        mViewFlipper.removeAllViews();
        mViewFlipper.addView(contentView);
        PopWindowViewHelper.showPopHasAlpha(activity, mViewFlipper,showView);
    }


    public static void showPopTopHasAlpha(Activity mActivity, PopupWindow mPopupWindow, View view){
        if (mPopupWindow != null) {
            setLayoutAlpha(mActivity, SHOW_POP_ALPHA);
            // Top-anchored counterpart of showPopHasAlpha; no dismiss listener is set here, so
            // restoring alpha is up to the caller.
            mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        }

    }
    public static void dissmissPopHasAlpha(Activity mActivity) {
        // Acts on the shared popup, not on a popup built by getPopWrapContent(View).
        dissmissPopWindow(mPopWindow);
        setLayoutAlpha(mActivity, DISMISS_POP_ALPHA);
    }

    public static void dissmissPop(PopupWindow mPopupWindow) {
        dissmissPopWindow(mPopupWindow);
    }

    public static void dissmissPopWindow(PopupWindow pop) {
        // Null and already hidden popups are skipped, so repeated calls do nothing extra.
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }

        }
    }


    public static void showPopHasAlpha(Activity mActivity, PopupWindow mPopupWindow, View view) {
        if (mPopupWindow != null) {
            // Takes the alpha through ViewUtils instead of this class's setLayoutAlpha.
            ViewUtils.setLayoutAlpha(mActivity, SHOW_POP_ALPHA );
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 改变背景透明度
     *
     * @param bgAlpha
     */
    public static void setLayoutAlpha(Activity activity, float bgAlpha) {
        // A null activity is ignored. Alpha and dimAmount get the same value: 0.5 makes the whole
        // activity window half transparent with a half-strength dim, and 1.0 returns the alpha to
        // opaque.
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            lp.dimAmount = bgAlpha;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

    }


    /**
     * 设置透明度
     *
     * @param activity
     */
    public static void setBlurBehind(Activity activity, View showView) {
        // showView must have a background; setAlpha(100) out of 255 makes it about 39% opaque.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        showView.getBackground().setAlpha(100);
    }

    public static void setLayoutDim(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        //设置窗口亮度
        float bright = 0.5f;
        // Only the dim strength changes; the window alpha stays as it was.
        lp.dimAmount = bright;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }
}
