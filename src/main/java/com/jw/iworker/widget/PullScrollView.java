package com.jw.iworker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view that holds a form above the number keyboard (NumberKeyBoardHelper resizes it).
 */
public class PullScrollView extends ScrollView {

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
