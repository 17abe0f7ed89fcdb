package com.jw.iworker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A framework ListView under the name layouts use for views whose clicks the behaviour log
 * records (the log reads the click from the touch dispatch).
 */
public class LogListView extends ListView {

    public LogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
