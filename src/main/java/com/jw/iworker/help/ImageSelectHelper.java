package com.jw.iworker.help;

import android.app.Activity;

/**
 * Picture selection for a screen (gallery or camera). The group screen only creates it; the
 * picking itself runs through the screen's own request codes.
 */
public class ImageSelectHelper {
    public ImageSelectHelper(Activity activity) {
    }
}
