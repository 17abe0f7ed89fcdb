package com.jw.iworker.widget;

import android.content.Context;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round image with a border: the served CircleImageView under the name the flow screens use.
 */
public class CircleImageViews extends CircleImageView {

    public CircleImageViews(Context context) {
        super(context);
    }
}
