/*
 * Logs a click as an event "click" of type "tab", with the page name, the view's resource entry
 * name and the view class, and appends the line to EventRecorder's step list.
 */
package cn.vellador.sdk;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

final class ViewClickListener
  implements ClickCallback
{
  final EventRecorder owner;

  ViewClickListener(EventRecorder owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onViewClick(View view)
  {
    if (view != null) {
      this.owner.resetLog();
      try {
        // If the view's id has no resource entry (for example a view without an id),
        // NotFoundException skips the add; the finally block still logs whatever the buffer holds.
        this.owner.logBuilder.setTime(System.currentTimeMillis()).setTag(this.owner.getPageName()).setEvent("click").setType("tab").setViewId(this.owner.currentActivity.getResources().getResourceEntryName(view.getId())).setViewType(view.getClass().getName()).appendTo(this.owner.logBuffer);
        this.owner.getLogRecords().add(this.owner.logBuffer.toString());

      }
      catch (Resources.NotFoundException e)
      {
        e.printStackTrace();
        return;
      } finally {
        Log.d(EventRecorder.logTag, "" + this.owner.logBuffer.toString());
      }
    }
  }
}
