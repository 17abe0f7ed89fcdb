// Stand-in for Huawei push's PushEventReceiver (com.huawei.android.pushagent.api), the base of the
// app's receiver: it turns the push service's broadcasts into the callbacks (REGISTRATION: onToken,
// RECEIVE: onPushMsg, CLICK: onEvent with NOTIFICATION_OPENED).
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

import java.nio.charset.StandardCharsets;

public abstract class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (PushManager.ACTION_REGISTRATION.equals(intent.getAction())) {
            byte[] token = extras.getByteArray(PushManager.EXTRA_TOKEN);
            onToken(context, token == null ? null : new String(token, StandardCharsets.UTF_8), extras);
        } else if (PushManager.ACTION_RECEIVE.equals(intent.getAction())) {
            onPushMsg(context, extras.getByteArray(PushManager.EXTRA_MSG), extras);
        } else if (PushManager.ACTION_CLICK.equals(intent.getAction())) {
            // Every click is reported as NOTIFICATION_OPENED; the Huawei SDK also has a
            // button-click event, NOTIFICATION_CLICK_BTN, which this stub never sends.
            onEvent(context, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
