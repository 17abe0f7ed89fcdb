/*
 * Turns raw touch events into click reports. A down event stores its position, and an up event at
 * exactly the same raw coordinates counts as a click. The click is resolved to a view by searching
 * the activity's window tree and is passed to the listener. The down coordinates live in the
 * instance, so both events of one gesture must reach the same tracker in order.
 */
package cn.vellador.sdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class TouchTracker {
   private float downX;
   private float downY;
   private ClickCallback listener;

   /**
    * Searches depth-first and returns the first leaf, by child index, whose window bounds contain
    * the point, edges included. A container that holds the point but has no matching child yields
    * null rather than itself.
    */
   private View findTouchedView(View root, float left, float top) {
      View vChild = null;
      int[] location = new int[2];
      root.getLocationInWindow(location);
      int width = root.getWidth();
      int height = root.getHeight();
      int minX = location[0];
      int minY = location[1];
      if ((!(left >= (float)minX) || !(left <= (float)(minX + width)) || !(top >= (float)minY) || !(top <= (float)(minY + height)) ? false: true)) {
         if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)root).getChildCount(); i++) {
               if ((vChild = this.findTouchedView(((ViewGroup)root).getChildAt(i), left, top)) != null) {
                  return vChild;
               }
            }
         } else {
            vChild = root;
         }
      } else {
         vChild = null;
      }
      return vChild;
   }

   public final void handleTouch(Activity activity, MotionEvent event) {
      if (activity != null) {
         switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            this.downX = event.getRawX();
            this.downY = event.getRawY();
            break;
         case MotionEvent.ACTION_UP:
            float upX
 = event.getRawX();
            float upY = event.getRawY();
            if (this.downX == upX && this.downY == upY && this.listener != null) {
               View decorView = activity.getWindow().getDecorView();
               View touchedView = this.findTouchedView(decorView, upX, upY);
               this.listener.onViewClick(touchedView);
            }
            break;
         default:
            break;
         }
      }
   }

   public final void setListener(ClickCallback listener) {
      this.listener = listener;
   }
}
