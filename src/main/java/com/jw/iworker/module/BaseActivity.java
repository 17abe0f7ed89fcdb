/*
 * Base for the app's screens. onCreate inflates the subclass layout, runs initView, initEvent and
 * initData in that order, pushes the activity onto ActivityStack, and registers a receiver for
 * screen on, screen off and token-expired broadcasts. It then binds a device id if a user is
 * logged in, and caches the screen size. Turning the screen off while the app is in front sends
 * the user home and marks the activity inactive. The next onResume may then open a lock screen,
 * based on the time onStop stored when the app left the foreground. The title-bar helpers look up
 * fixed view ids, so the subclass layout must contain them.
 */
package com.jw.iworker.module;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vellador.sdk.CrashManager;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bridalix.drisk.IjiamiJNIClass;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.ActivityStack;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.MySingletonQueue;
import com.jw.iworker.module.homepage.ui.myselfModule.LoginOutHelper;
import com.jw.iworker.module.login.ui.GuideLoadImageActivity;
import com.jw.iworker.module.more.ui.LockScreenEnterActivity;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PushServiceUtil;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.UserUtils;
import com.jw.iworker.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Screen size in pixels, copied from the shared metrics on each onCreate; 0 until the first
     * activity is created.
     */
    public static int sScreenWidth = 0;
    public static int sScreenHeight = 0;

    /**
     * Class of the most recently created activity; assigned in onCreate and not cleared in this
     * class.
     */
    public static Class<? extends BaseActivity> mCurrentFragmentActivity = null;
    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    private OffLineReceiver receiver;


    public  String takePhotoLastPath;//拍照返回的路径
    /**
     * Set false by toBackGround after a screen-off; onResume then tries the lock screen once and
     * sets it back to true.
     */
    private boolean isActivityActive = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that the subclass can find its views.
        setContentView(getLayoutResId());


        mCurrentFragmentActivity = getClass();
        initView();
        initEvent();
        initData();

        // The stack entry is added after the init hooks, so an exception in them leaves the
        // activity off the stack.
        ActivityStack.getActivityStack().addActivity(this);


        registerScreenOffAndOffReceiver();
        checkBackGroundService();

        initDisplayMetrics();

    }

    /**
     * Measured once per process: later activities reuse this first measurement instead of querying
     * the display again.
     */
    private static DisplayMetrics displayMetrics;
    private void initDisplayMetrics() {
        if(displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        sScreenWidth = displayMetrics.widthPixels;
        sScreenHeight = displayMetrics.heightPixels;
    }

    /**
     * The null guard keeps the receiver from being registered twice; onDestroy unregisters it.
     */
    private void registerScreenOffAndOffReceiver() {
        if (receiver == null) {
            receiver = new OffLineReceiver();
            IntentFilter screenStatusIF = new IntentFilter();
            screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
            screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
            screenStatusIF.addAction(Constants.RECEIVER_ACTION_TOKEN_EXPIRED);
            registerReceiver(receiver, screenStatusIF);
        }
    }

    class OffLineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception, such as one from a null action or an empty task list, is caught and
            // printed here instead of escaping onReceive.
            try {

                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    PreferencesUtils.setIsScreenOn(context, true);

                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    // Acts only while the app is still in front, which is the case where the phone
                    // is locked over the app.
                    if (!Utils.isApplicationBroughtToBackground(getApplicationContext())) {
                        toBackGround();
                        PreferencesUtils.setIsScreenOn(context, false);
                    }
                } else if (action.equals(Constants.RECEIVER_ACTION_TOKEN_EXPIRED)) {
                    // Every live BaseActivity gets this broadcast, but only the one whose class
                    // matches the top activity of the top task logs out, and only when
                    // getOtherUserIsLogin is false. This keeps the passive logout to at most one
                    // run per broadcast.
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                    ComponentName cn = runningTaskInfos.get(0).topActivity;
                    String msg = intent.getStringExtra("msg");
                    if (BaseActivity.this.getClass().getName().equals(cn.getClassName())&&!PreferencesUtils.getOtherUserIsLogin(BaseActivity.this)) {
                        LoginOutHelper.loginoutPassive(BaseActivity.this, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once after a screen-off; the flag is reset, so later resumes skip this until the
        // next screen-off.
        if(!isActivityActive){
            startLockScreenActivity();
            isActivityActive=true;
        }
        // CrashManager gets the lifecycle and touch callbacks only when isShenhua is true.
        if (IworkerApplication.getInstance().isShenhua()) {
            CrashManager.onResume(this);
        }
        // Called on every resume, so push binding is retried until PushServiceUtil reports it
        // bound.
        sendDeviceToken();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (IworkerApplication.getInstance().isShenhua()) {
            CrashManager.onPause(this);
            IjiamiJNIClass.onPause(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
// CrashManager

        if (IworkerApplication.getInstance().isShenhua()) {
            CrashManager.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The leave time is recorded only when no process of this package is in the foreground.
        // Moving between the app's own activities keeps it foreground, so the stored time, which
        // startLockScreenActivity compares against, stays unchanged.
        if (!checkAppIsOnForeGround(IworkerApplication.getContext())) {
            PreferencesUtils.setAppRunFrontDesk(IworkerApplication.getContext(), false);
            PreferencesUtils.setGesturesPassword(IworkerApplication.getContext(),System.currentTimeMillis());
        }
        // Hands this activity to the shared request queue's cancelRequest each time it stops.
        MySingletonQueue.getRequestQueue(getApplicationContext()).cancelRequest(this);

        System.gc();
    }

    /**
     * Has three gates in order: a screen password must be saved, the token must not be expired,
     * and more than 60000 ms must have passed since the time stored in onStop. For example,
     * stopping at t=0 and resuming at 61000 ms opens a screen, while resuming at 30000 ms does
     * nothing.
     */
    public void startLockScreenActivity(){
        String psd=PreferencesUtils.getScreenPsd(IworkerApplication.getInstance().getApplicationContext());//首先判断是否设置了密码
        if(StringUtils.isBlank(psd)){
            return ;
        }
        boolean tokenExpired=PreferencesUtils.getTokenIsExpired(IworkerApplication.getInstance().getApplicationContext());
        if(tokenExpired){
            return;
        }
        long lastTime =System.currentTimeMillis()-PreferencesUtils.getGesturesPassword(IworkerApplication.getContext());
        if(lastTime >1000 * 60){
            Intent intent_psd = new Intent();
            intent_psd.putExtra("type","type");
            boolean isExternal  =  PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()));
            // mShenhuaFlag 1 with a non-external user opens GuideLoadImageActivity; any other case
            // opens LockScreenEnterActivity.
            if(IworkerApplication.mShenhuaFlag == 1 && !isExternal){
                intent_psd.setClass(this, GuideLoadImageActivity.class);
            }else{
                intent_psd.setClass(this, LockScreenEnterActivity.class);
            }
            this.startActivity(intent_psd);
        }

    }

    /**
     * super is not called, so this two-argument variant saves nothing; the one-argument
     * onSaveInstanceState is not overridden here.
     */
    @SuppressLint("NewApi")
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        //禁止activity自动保存
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, which always assigns receiver before this can
        // run.
        unregisterReceiver(receiver);
        super.onDestroy();
    }




    /**
     * Caps the title at 12 characters; the variant with a click listener caps it at 10 and adds a
     * down arrow.
     */
    public void setText(String value) {
        ((TextView) findViewById(R.id.title_tv)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        ((TextView) findViewById(R.id.title_tv)).setText(value);
    }

    public void setText(String value, View.OnClickListener clickListener) {
        ((TextView) findViewById(R.id.title_tv)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        ((TextView) findViewById(R.id.title_tv)).setText(value);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to the
        // drawable's minimum size.
        Drawable drawableRight = getResources().getDrawable(R.mipmap.icon_jw_arrowdown_nor);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        ((TextView) findViewById(R.id.title_tv)).setCompoundDrawables(null, null, drawableRight, null);
        ((TextView) findViewById(R.id.title_tv)).setCompoundDrawablePadding(
                getResources().getDimensionPixelOffset(R.dimen.user_image_back_big_padding));
        findViewById(R.id.title_tv).setOnClickListener(clickListener);
    }

    public void setText(int res) {
        setText(getResources().getString(res));
    }

    /**
     * Shows left_text_tv even when both arguments are null; null text keeps the current text and a
     * null listener keeps any existing one.
     */
    public void setLeftText(String leftText, View.OnClickListener onClickListener) {
        findViewById(R.id.left_text_tv).setVisibility(View.VISIBLE);
        if (leftText != null) {
            ((TextView) findViewById(R.id.left_text_tv)).setText(leftText);
        }
        if (onClickListener != null) {
            findViewById(R.id.left_text_tv).setOnClickListener(onClickListener);
        }
    }

    public void setLeftText(int textRes, View.OnClickListener onClickListener) {
        setLeftText(getResources().getString(textRes), onClickListener);
    }

    /**
     * Shows the back icon, and tapping its container calls onBackPressed.
     */
    public void setLeftDefault() {
        setLeftImageRes(R.drawable.iworker_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setLeftImagesGone() {
        findViewById(R.id.left_iv).setVisibility(View.GONE);
    }

    public void setRightImageGone(boolean isGone) {
        if (isGone)
            findViewById(R.id.right_iv).setVisibility(View.GONE);
        else
            findViewById(R.id.right_iv).setVisibility(View.VISIBLE);
    }

    public void setRightTextGone(boolean isGone) {
        if (isGone)
            findViewById(R.id.right_text_tv).setVisibility(View.GONE);
        else
            findViewById(R.id.right_text_tv).setVisibility(View.VISIBLE);
    }

    /**
     * The listener goes on the parent of left_iv, so the whole container is tappable;
     * setRightImageRes puts it on the image itself.
     */
    public void setLeftImageRes(int resId, View.OnClickListener onClickListener) {
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(resId);
        if (onClickListener != null) {
            ((ViewGroup)findViewById(R.id.left_iv).getParent()).setOnClickListener(onClickListener);
        }
    }

    public void setRightText(String rightText, View.OnClickListener onClickListener) {
        findViewById(R.id.right_text_tv).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.right_text_tv)).setText(rightText);
        if (onClickListener != null) {
            findViewById(R.id.right_text_tv).setOnClickListener(onClickListener);
        }
    }

    public void setRightStaging(View.OnClickListener onClickListener) {
        findViewById(R.id.right_staging_tv).setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            findViewById(R.id.right_staging_tv).setOnClickListener(onClickListener);
        }
    }

    public void setRightText(int rightTextRes, View.OnClickListener onClickListener) {
        setRightText(getResources().getString(rightTextRes), onClickListener);
    }

    /**
     * Changes only the text; visibility is left as it was.
     */
    public void setRightText(String text) {
        ((TextView) findViewById(R.id.right_text_tv)).setText("");
        ((TextView) findViewById(R.id.right_text_tv)).setText(text);
    }

    public void setRightImageRes(int resId, View.OnClickListener onClickListener) {
        findViewById(R.id.right_iv).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.right_iv)).setImageResource(resId);
        if (onClickListener != null) {
            findViewById(R.id.right_iv).setOnClickListener(onClickListener);
        }
    }

    /**
     * Empty hooks for subclasses to override when another screen pushes new data.
     */
    public void refresh() {

    }

    public void refresh(Object data){

    }

    /**
     * Starts the launcher in a new task, which moves the app to the back; the flag lets the next
     * onResume offer the lock screen.
     */
    private void toBackGround(){
        isActivityActive=false;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * A saved token marks a logged-in user; the device id is sent with action "set" only if none
     * has been stored yet.
     */
    private void checkBackGroundService() {
        if (UserUtils.isUserLogin(getApplicationContext())) {//本地已经保存了token，说明用户是已经登录过的
            String mDeviceId = PreferencesUtils.getDeviceId(getApplicationContext());
            if (StringUtils.isBlank(mDeviceId)) {//判断是否绑定过ID
                updateDeviceToken(Utils.getDeviceId(this), "set");
            }
        }
    }

    /**
     * On success with a non-blank id, stores the id and marks the user logged in, so
     * checkBackGroundService skips later calls. Errors are ignored, so the next onCreate tries
     * again.
     */
    private void updateDeviceToken(final String device_id, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", type);
        params.put("device_token", device_id);
        NetworkLayerApi.updateDeviceToken(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (StringUtils.isNotBlank(device_id)) {
                    PreferencesUtils.setDeviceId(getApplicationContext(), device_id);
                    PreferencesUtils.setUserIsLogin(getApplicationContext(), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Looks for a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list gives false, and processes with other names are
     * skipped.
     */
    public static boolean checkAppIsOnForeGround(Context context) {
        boolean isOnForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return isOnForeground;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isOnForeground = true;
                break;
            }
        }
        return isOnForeground;
    }

    private void sendDeviceToken() {
        // Sends the push channel info only for a logged-in user and only while the push service is
        // not yet bound.
        if (UserUtils.isUserLogin(getApplicationContext()) && !PushServiceUtil.isBindServer()) {
            PushServiceUtil.sendDeviceChannelInfo(this, "set");
        }
    }
}
