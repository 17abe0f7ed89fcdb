/*
 * Handles Huawei push callbacks. A new token is saved under "key.iworker.channel.id" and reported
 * to the server when no binding exists yet. Payload bytes are decoded as UTF-8 and passed to the
 * shared notification path. A notification event opens the home page or the company list,
 * depending on whether its company matches the current one.
 */
package com.jw.iworker.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.commons.NotificationProcess;
import com.jw.iworker.entity.PushMessage;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.MyCompanyListActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PushServiceUtil;
import com.jw.iworker.util.StringUtils;

public class HuaWeiPushServiceReceiver extends PushEventReceiver{


    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // A blank token is ignored and leaves any stored channel id as it was; the "set" report is
        // skipped when PushServiceUtil already reports a server binding.
        if (StringUtils.isNotBlank(token)) {
            PreferencesUtils.put(IworkerApplication.getContext(), "key.iworker.channel.id", token);
            if(!PushServiceUtil.isBindServer()){
                PushServiceUtil.sendDeviceChannelInfo(IworkerApplication.getContext(), "set");
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            PushMessage pushMessage = PushMessage.build(content);
            NotificationProcess.startPush(pushMessage);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        // A missing company_id reads as 0, and the stored id also defaults to 0, so with neither
        // set the home page opens; a message for company 5 while company 3 is current opens the
        // company list.
        long msgCompanyId = extras.getLong("company_id");
        long curCompanyId = (Long) PreferencesUtils.get(IworkerApplication.getContext(), "iworker.company_id", 0L);
        Intent intent = new Intent();
        if (curCompanyId == msgCompanyId) {
            intent.setClass(context, HomePageActivity.class);
        } else {
            intent.setClass(context, MyCompanyListActivity.class);
        }
        // NEW_TASK is needed because the activity is started from a receiver context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
        super.onEvent(context, event, extras);
    }

}
