/*
 * A horizontal bar of bottom tabs, each built from a string resource paired with an icon resource.
 * Every tab is created from the same pressed-colour resource, and tabs are laid out with equal
 * widths.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jw.iworker.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomePageFunctionView extends LinearLayout {

    /**
     * LinkedHashMap keeps insertion order, so tabs appear left to right in this put order.
     */
    private Map<Integer,Integer> functionMap = new LinkedHashMap<Integer,Integer> () {{
        put(R.string.is_text_home,R.mipmap.iworker_message_press);
        put(R.string.is_company_contacts,R.mipmap.iworker_contact_normal);
        put(R.string.is_application,R.mipmap.iworker_app_normal);
        put(R.string.is_my_platform,R.mipmap.iworker_my_normal);
    }};


    public HomePageFunctionView(Context context) {
        this(context,null,0);
    }

    public HomePageFunctionView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HomePageFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        initView(context);
    }

    private void initView(Context context) {
        for(Map.Entry<Integer,Integer> mapIterator : functionMap.entrySet()){
            HomePageTabLayout homePageTabLayout = new HomePageTabLayout(getContext());
            // Zero width with weight 1 splits the bar evenly; with four entries each tab gets a
            // quarter of the width.
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            homePageTabLayout.setLayoutParams(params);
            homePageTabLayout.setTextViewText(getResources().getString(mapIterator.getKey()));
            homePageTabLayout.setViewColorAndBackground(mapIterator.getValue(), getResources().getColor(R.color.home_bottom_press_color));
            addView(homePageTabLayout);
        }
    }
}
