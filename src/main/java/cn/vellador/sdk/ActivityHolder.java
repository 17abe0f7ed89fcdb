package cn.vellador.sdk;

import android.app.Activity;

/**
 * The activity in front, kept by the EventRecorder that records steps and crashes against it.
 */
final class ActivityHolder {

    static Activity getActivity() {
        return EventRecorder.getInstance().getCurrentActivity();
    }

    static void setActivity(Activity activity) {
        EventRecorder.getInstance().setCurrentActivity(activity);
    }
}
