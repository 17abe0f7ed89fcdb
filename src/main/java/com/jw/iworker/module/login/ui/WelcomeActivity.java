/*
 * Splash screen that waits two seconds, then routes by login state. A logged-out user goes to
 * LoginActivity. A logged-in user with no stored lock-screen password goes to HomePageActivity.
 * One with such a password goes to LockScreenEnterActivity, or to GuideLoadImageActivity when
 * mShenhuaFlag is 1 and the user is not external. The splash then finishes itself.
 */
package com.jw.iworker.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.more.ui.LockScreenEnterActivity;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.UserUtils;

public class WelcomeActivity extends FragmentActivity {

    /**
     * In milliseconds, as postDelayed expects, so 2000 gives a two-second splash.
     */
    private static final long DELAY_TIME = 2000;
    private Handler mHandler = new Handler();
    private MyRunnable mMyRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);

        if (null == mMyRunnable) {
            mMyRunnable = new MyRunnable();
            mHandler.postDelayed(mMyRunnable, DELAY_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending routing, so leaving the splash before the delay ends does not launch
        // a screen afterwards.
        mHandler.removeCallbacks(mMyRunnable);
        super.onDestroy();
    }

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            toDesActivity();
        }
    }

    private void toDesActivity() {
        Intent intent = new Intent();
        if (UserUtils.isUserLogin(this)) {
            // 判断是否存在锁屏
            if (StringUtils.isNotBlank(PreferencesUtils.getScreenPsd(getApplicationContext()))) {
                boolean isExternal = PermissionUtils.isExternal(PreferencesUtils.getUserID(this));
                if (IworkerApplication.mShenhuaFlag == 1 && !isExternal) {
                    intent.setClass(this, GuideLoadImageActivity.class);
                } else {
                    // A fresh Intent replaces the empty one and adds the "type" extra.
                    intent = new Intent(this, LockScreenEnterActivity.class);
                    intent.putExtra("type", "type");
                }

            } else {
                intent.setClass(this, HomePageActivity.class);
            }
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();

    }
}
