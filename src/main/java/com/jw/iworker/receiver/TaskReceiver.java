/*
 * Lets one component signal another: a sender broadcasts getIntent(), and a receiver registered
 * through registerTaskReceiver calls its listener's onTaskResultBack without reading anything from
 * the intent. Each registerTaskReceiver call needs a matching unRegisterTaskReceiver on the same
 * context.
 */
package com.jw.iworker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class TaskReceiver extends BroadcastReceiver {

    private static final String ACTION = "TASK_RECEIVER";
    public TaskReceiver(OnTaskResultBackListener onTaskResultBackListener) {
        this.mOnTaskResultBackListener = onTaskResultBackListener;
    }

    private OnTaskResultBackListener mOnTaskResultBackListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener the broadcast is received but nothing happens.
        if (mOnTaskResultBackListener != null) {
            mOnTaskResultBackListener.onTaskResultBack();
        }
    }

    public void registerTaskReceiver(Context context) {
        context.registerReceiver(this, getIntentFilter());
    }

    public void unRegisterTaskReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        return intentFilter;
    }

    public static Intent getIntent() {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        return intent;
    }

    public interface OnTaskResultBackListener{
        void onTaskResultBack();
    }
}
