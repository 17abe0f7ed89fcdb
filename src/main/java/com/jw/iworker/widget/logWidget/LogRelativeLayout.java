package com.jw.iworker.widget.logWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A framework RelativeLayout under the name layouts use for views whose clicks the behaviour log
 * records (the log reads the click from the touch dispatch).
 */
public class LogRelativeLayout extends RelativeLayout {

    public LogRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
