package com.jw.iworker.widget.logWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A framework TextView under the name layouts use for views whose clicks the behaviour log
 * records (the log reads the click from the touch dispatch).
 */
public class LogTextView extends TextView {

    public LogTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
