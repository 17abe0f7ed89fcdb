/*
 * Provides a labelled form row that inflates widget_custome_flow_layout into itself and keeps
 * references to three children: a left label, a right value or hint, and a required marker. init
 * runs from the constructor chain, so the setters can be used right after construction. Each
 * public method forwards straight to one of those children.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.R;

public class CustomerFlowLayout extends RelativeLayout {

    private TextView mLeftView;
    private TextView mLeftRedTv;
    private TextView mRightView;
    public CustomerFlowLayout(Context context) {
        this(context, null);
    }

    public CustomerFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing attachToRoot as true makes the inflated children part of this RelativeLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_custome_flow_layout,this,true);
        mLeftView = (TextView) findViewById(R.id.tv_leftTextView);
        mRightView = (TextView) findViewById(R.id.tv_rightTextView);
        mLeftRedTv = (TextView) findViewById(R.id.required_textview);
    }

    public void setLeftText(String pLeftText) {
        mLeftView.setText(pLeftText);
    }

    public void setLeftTextBold() {
        mLeftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setRightTextHint(String pRightTextHint) {
        mRightView.setHint(pRightTextHint);
    }

    public void setRightText(String pRightText){
        mRightView.setText(pRightText);
    }

    public void setRightTextColor(int pRightTextColor){
        mRightView.setTextColor(pRightTextColor);
    }

    public void setRightHintTextColor(int pRightTextColor){
        mRightView.setHintTextColor(pRightTextColor);
    }

    /**
     * Reads the right view's current text. It returns an empty string rather than null when no
     * text was set, because TextView text defaults to empty.
     */
    public String getRightText(){
        return mRightView.getText().toString();
    }

    /**
     * GONE removes the marker's space from the layout rather than only hiding it.
     */
    public void setLeftRedTvVisible(boolean isVisible){
        if(isVisible){
            mLeftRedTv.setVisibility(View.VISIBLE);
        }else{
            mLeftRedTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only false has an effect: it strips all compound drawables from the right view. Passing true
     * does not restore them.
     */
    public void setArrowViewVisibility(boolean pArrowViewVisibility) {
        if (!pArrowViewVisibility) {
            mRightView.setCompoundDrawables(null,null,null,null);
        }

    }
}
