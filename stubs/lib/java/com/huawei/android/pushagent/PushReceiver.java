// Stand-in for Huawei push's PushReceiver (com.huawei.android.pushagent): only its Event type is
// used, the kind of event PushEventReceiver.onEvent reports.
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event {
        NOTIFICATION_OPENED
    }
}
