/*
 * Shows the progressbar_small frame animation as the view background and lets callers start and
 * stop it.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jw.iworker.R;

public class JWImageProgress extends ImageView {

    private AnimationDrawable ad;

    public JWImageProgress(Context context) {
        super(context);
    }

    public JWImageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the animated background.
        setBackgroundResource(R.drawable.progressbar_small);
        ad = (AnimationDrawable) getBackground();
    }

    public void startAnimationDrawable() {
        if (ad == null) {
            ad = (AnimationDrawable) getBackground();
        }
        //开始动画
        ad.start();
    }

    public void stopAnimationDrawable() {
        if (ad != null) {
            if (ad.isRunning()) {
                ad.stop();
                // Clearing the reference makes the next start read the background again; an
                // animation that is not running keeps its reference.
                ad = null;
            }
        }
    }
}
