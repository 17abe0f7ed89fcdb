// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk), the base of the app's
// receiver: it turns the push service's broadcasts into the callbacks. RECEIVE_MESSAGE carries a
// command result (register: onCommandResult then onReceiveRegisterResult) or a message (clicked
// when it was shown as a notification, else pass-through); MESSAGE_ARRIVED a shown notification.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.KEY_COMMAND);
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(MiPushClient.KEY_MESSAGE);
        if (command != null) {
            onCommandResult(context, command);
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
        } else if (message != null && MiPushClient.ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (message != null && message.isNotified()) {
            onNotificationMessageClicked(context, message);
        } else if (message != null) {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
