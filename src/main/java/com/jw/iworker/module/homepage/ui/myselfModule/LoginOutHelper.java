/*
 * Logs the user out, either by choice or after a notice with tips, by stopping push and services,
 * clearing notifications and pending requests, and deleting local files, the database and
 * preferences; it then opens the login screen. Both entry points end in clear. Its cleanup runs in
 * a try block and its final steps run in finally, so the preference wipe, the activity stack reset
 * and the jump to login happen even if an earlier step throws.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.commons.ActivityStack;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.MySingletonQueue;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.service.FileWatchService;
import com.jw.iworker.util.Configuration;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.PushServiceUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginOutHelper {


    /**
     * 主动登出
     * @param activity
     */
    public static void loginoutActive(final FragmentActivity activity){
        Map<String, Object> param = new HashMap<String, Object>();
        String deviceId = PreferencesUtils.getDeviceId(activity);
        param.put("action", "clear");
        param.put("device_token", deviceId);
        // The exit request is built while the token and server address are still stored, then
        // local state is cleared. Its response is ignored, so logout never waits on the network.
        NetworkLayerApi.exit(param, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object o) {}
        });
        clear(activity);
        // The push channel is told to clear after clear has already wiped preferences and started
        // the login screen.
        PushServiceUtil.sendDeviceChannelInfo(activity, "clear");
    }

    /**
     * 被动登出
     * @param activity
     */
    public static void loginoutPassive(final Activity activity , String tips){
        // This flag is set before the dialog is shown. All cleanup waits until the user presses
        // the dialog's positive button.
        PreferencesUtils.setOtherUserIsLogin(activity, true);
        PromptManager.logoutWithTip(activity, tips, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog materialDialog) {
                materialDialog.dismiss();
                PreferencesUtils.setIsShowingDialog(activity, true);
                LoginOutHelper.clear(activity);
            }
        });
    }

    /**
     *公用login out
     * @param activity
     */

    public static void clear(Activity activity){
        try {

            PushServiceUtil.stopPushService(activity);
            NotificationManager manager = (NotificationManager) activity.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            if (IworkerApplication.getInstance().mServiceManager != null) {
                IworkerApplication.getInstance().mServiceManager.stopService();
            }
            MySingletonQueue.getRequestQueue(activity).cancelAll();
            // Resets the data URL to the configured "iworker.ip" value, so later requests use the
            // configured default.
            IworkerApplication.mGetDataUrl = Configuration.getInstance(activity).getString("iworker.ip");
            FileUtils.deleteIworkerFile();
            DbHandler.closeReadRealm();
            DbHandler.delete();
        }catch (Exception e){
            // Failures are only printed; the finally block still runs.
            e.printStackTrace();

        }finally {
            FileWatchService.stop(activity.getApplicationContext());
            PreferencesUtils.clear(activity);
            ActivityStack.getActivityStack().clear();
            jumpToOauth(activity);
        }
    }

    private static void jumpToOauth(Activity activity){
        // Written after PreferencesUtils.clear has run in clear, so this flag survives the wipe.
        PreferencesUtils.setIsFirstInterApp(activity.getApplicationContext(), false);
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        // Finishes the calling activity after starting login, so pressing back does not return to
        // it.
        activity.finish();
    }

}
