/*
 * Handles deep-link URIs with the iworkershenhua scheme, then finishes straight away without
 * showing any layout. For the host "goto" it routes by path; any other host shows a toast, and
 * URIs with other schemes are ignored. The path "/home" opens the login screen for a logged-out
 * user. For a logged-in user it opens HomePageActivity if that activity is already the base of a
 * running task, and WelcomeActivity otherwise.
 */
package com.jw.iworker.commons;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.module.login.ui.WelcomeActivity;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.UserUtils;

import java.util.List;

public class ShenhuaIntentParseActivity extends Activity {
    private static final String TAG = ShenhuaIntentParseActivity.class.getSimpleName();
    private static final String SHENHUA_SCHEME = "iworkershenhua";
    private static final String SHENHUA_ACTION_GOTO = "goto";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            Uri uri = getIntent().getData();
            if(uri != null){
                String url = uri.toString();
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                Log.e(TAG, url);
                if(SHENHUA_SCHEME.equalsIgnoreCase(scheme)){
                    if(SHENHUA_ACTION_GOTO.equalsIgnoreCase(host)){
                        gotoAction(path);
                    }else{
                        ToastUtils.showLong("未匹配到Action");
                    }
                }
            }
        }
        // Reached on every path, so this activity never stays in the back stack after it forwards
        // the link.
        finish();
    }

    private void gotoAction(String path) {
        if(TextUtils.isEmpty(path)){
            ToastUtils.showShort("未匹配到路径");
        }else{
            // Only "/home" is handled. Any other non-empty path does nothing and shows no message.
            if("/home".equalsIgnoreCase(path)){
                Intent intent = new Intent();
                if(UserUtils.isUserLogin(this)){
                    boolean isExistsHomeActivity = isExistsActivity(HomePageActivity.class);
                    // A logged-in user whose home page is not the base of a running task goes
                    // through WelcomeActivity instead.
                    intent.setClass(this, isExistsHomeActivity ? HomePageActivity.class : WelcomeActivity.class);
                }else{
                    intent.setClass(this, LoginActivity.class);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 判断指定的Activity是否存在
     */
    private boolean isExistsActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // A null result means no activity is declared for this class, and the method returns
        // false.
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the ten most recent tasks are checked. On Android 5.0 and later,
            // getRunningTasks returns only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // Only each task's base activity is compared, so a HomePageActivity sitting above
                // a different base activity is not counted.
                if (taskInfo.baseActivity.equals(cmpName)) {// 说明它已经启动了
                    flag = true;
                    break;// 跳出循环
                }
            }
        }
        return flag;
    }
}
