package com.jw.iworker.widget.logWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A framework ImageView under the name layouts use for views whose clicks the behaviour log
 * records (the log reads the click from the touch dispatch).
 */
public class LogImageView extends ImageView {

    public LogImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
