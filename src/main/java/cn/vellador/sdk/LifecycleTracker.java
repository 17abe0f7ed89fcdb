package cn.vellador.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;

/**
 * Static helpers that forward touches and page resume or pause events to the shared EventRecorder.
 */
final class LifecycleTracker {
   public static final String TAG = LifecycleTracker.class.getSimpleName();

   /**
    * Null events are dropped here, so the recorder never receives one.
    */
   public static void recordTouch(MotionEvent event) {
      if (event != null) {
         EventRecorder.getInstance().recordTouch(event);
      }
   }

   /**
    * The resumed activity becomes the one the recorder holds. Arguments that are not an Activity
    * are ignored.
    */
   public static void resumeActivity(Object activity) {
      if (activity != null) {
         if (activity instanceof Activity) {
            ActivityHolder.getActivity();
            ActivityHolder.setActivity((Activity)activity);
            EventRecorder.getInstance().configure(false);
            EventRecorder.getInstance().recordPage("resume");
         }
      }
   }

   /**
    * A null or empty name is ignored. Unlike pauseActivity, this path does not need a held
    * activity.
    */
   public static void resumeNamed(String className) {
      if (!TextUtils.isEmpty(className)) {
         EventRecorder.getInstance().configure(true, className);
         EventRecorder.getInstance().recordPage("resume");
      }
   }

   public static void pauseActivity(Object activity) {
      if (ActivityHolder.getActivity() != null) {
         if (activity instanceof Activity) {
            EventRecorder.getInstance().configure(false);
            EventRecorder.getInstance().recordPage("pause");
         }
      }
   }

   public static void pauseNamed(String className) {
      if (!TextUtils.isEmpty(className)) {
         EventRecorder.getInstance().configure(true, className);
         EventRecorder.getInstance().recordPage("pause");
      }
   }
}
