/*
 * Receives the view that was clicked; ViewClickListener implements it to log the click.
 */
package cn.vellador.sdk;

import android.view.View;

public abstract interface ClickCallback
{
  public abstract void onViewClick(View view);
}
