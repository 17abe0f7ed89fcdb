/*
 * Handles Xiaomi push callbacks. Pass-through content goes to the shared notification path. A
 * tapped notification opens the home page or the company list by comparing company ids, and an
 * arriving notification sets the launcher badge. Command results are cached in fields, and a
 * successful registration also reports the device channel to the server with "set". The command
 * fields change only when the result code is 0.
 */
package com.jw.iworker.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.badge.BadgeException;
import com.jw.iworker.badge.BadgeHelper;
import com.jw.iworker.badge.impl.XiaomiBadger;
import com.jw.iworker.commons.NotificationProcess;
import com.jw.iworker.entity.PushMessage;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.MyCompanyListActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PushServiceUtil;
import com.jw.iworker.util.StringUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiPushServiceReceiver extends PushMessageReceiver{

    private String mRegId;

    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private String mUserAccount;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;


    /*
     * 透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Stored before parsing, so the field holds the last pass-through content even when
        // building the PushMessage fails.
        mMessage = message.getContent();
        try {
            PushMessage pushMessage = PushMessage.build( mMessage);
            NotificationProcess.startPush(pushMessage);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*
     * 点击了通知
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The extras map holds string values, so the company id is compared as text against the
        // stored long turned into a string.
        String msgCompanyId = message.getExtra().get("company_id");
        long curCompanyId = (Long) PreferencesUtils.get(IworkerApplication.getInstance(), "iworker.company_id", 0L);
        Intent intent = new Intent();

        // Blank or matching ids open the home page: with stored id 42, either "42" or a missing id
        // goes home, while "17" goes to the company list.
        if (String.valueOf(curCompanyId).equals(msgCompanyId) || StringUtils.isBlank(msgCompanyId)) {
            intent.setClass(context, HomePageActivity.class);
        } else {
            intent.setClass(context, MyCompanyListActivity.class);
        }
        // NEW_TASK is needed when starting from a receiver context; unlike the Huawei receiver's
        // onEvent, no task-reset flag is added here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
     * 接收到通知，在这里处理badge角标
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // A missing or non-numeric badge makes parseInt throw NumberFormatException, which is
        // caught before any badge call, so the count stays as it was; "5" sets it to 5.
        String badge = message.getExtra().get("badge");
        try {
            int num = Integer.parseInt(badge);
            // On Xiaomi devices the count is set through the push message itself, and on other
            // makers through BadgeHelper; a BadgeException from either call is only printed.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                XiaomiBadger.setBadgeNum(context,message,num);
            }else {
                BadgeHelper.applyCount(context,num);
            }
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        } catch (BadgeException e) {
            e.printStackTrace();
        }
    }


    /*
     * 命令回调结果
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // These are the first two command arguments, or null when the list is absent or too short.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Each branch writes its field only when the result code is 0; any other code keeps
            // the previous value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time uses both arguments, the first as the start and the second as the
                // end of the window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Here a successful registration also reports the channel to the server, without
                // the binding check that the Huawei receiver's onToken makes.
                mRegId = cmdArg1;
                PushServiceUtil.sendDeviceChannelInfo(IworkerApplication.getContext(), "set");
            }
        }
    }
}
