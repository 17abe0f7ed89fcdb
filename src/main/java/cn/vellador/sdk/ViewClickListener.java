package cn.vellador.sdk;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

final class ViewClickListener
  implements ClickCallback
{
  final EventRecorder owner;

  ViewClickListener(EventRecorder paramEventRecorder)
  {
    this.owner = paramEventRecorder;
  }

  @Override
  public final void onViewClick(View paramView)
  {
    if (paramView != null) {
      this.owner.resetLog();
      try {
        this.owner.logBuilder.setTime(System.currentTimeMillis()).setTag(this.owner.getPageName()).setEvent("click").setType("tab").setViewId(this.owner.currentActivity.getResources().getResourceEntryName(paramView.getId())).setViewType(paramView.getClass().getName()).appendTo(this.owner.logBuffer);
        this.owner.getLogRecords().add(this.owner.logBuffer.toString());

      }
      catch (Resources.NotFoundException localNotFoundException)
      {
        localNotFoundException.printStackTrace();
        return;
      } finally {
        Log.d(EventRecorder.logTag, "" + this.owner.logBuffer.toString());
      }
    }
  }
}
