package com.jw.iworker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the home page's bottom bar: an icon above its name. The host sets the pressed or
 * normal icon and text colour as the selected tab changes.
 */
public class HomePageTabLayout extends LinearLayout {
    private ImageView mIconIv;
    private TextView mNameTv;

    public HomePageTabLayout(Context context) {
        this(context, null);
    }

    public HomePageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIconIv = new ImageView(context);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mIconIv, new LayoutParams(iconSize, iconSize));
        mNameTv = new TextView(context);
        mNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNameTv.setGravity(Gravity.CENTER);
        addView(mNameTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextViewText(String text) {
        mNameTv.setText(text);
    }

    public void setViewColorAndBackground(int iconRes, int textColor) {
        mIconIv.setImageResource(iconRes);
        mNameTv.setTextColor(textColor);
    }
}
