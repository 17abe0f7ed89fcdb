package com.jw.iworker.widget.logWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A framework Button under the name layouts use for views whose clicks the behaviour log
 * records (the log reads the click from the touch dispatch).
 */
public class LogButton extends Button {

    public LogButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
