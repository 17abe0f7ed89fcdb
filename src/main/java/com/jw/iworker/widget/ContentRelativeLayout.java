/*
 * A RelativeLayout that inflates widget_content_relative_layout and shows a left label, an
 * optional left icon, a right value text with hint and an optional trailing arrow. The constructor
 * configures these from the contentLayout XML attributes, and public setters and getters change or
 * read them afterwards. A color of 0 counts as "not set" everywhere, so the inflated layout's own
 * colors stay in place.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.R;

public class ContentRelativeLayout extends RelativeLayout{
    TextView tvLeft;
    TextView tvRight;
    ImageView ivLeft;
    /**
     * Only setLeftRedTvVisible changes this view's visibility. The required flag read in init does
     * not use it and appends an inline red asterisk to the left text instead.
     */
    TextView mLeftRedTv;//红色*。表示是否是必选填的。

    public ContentRelativeLayout(Context context) {
        this(context,null);
    }

    public ContentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ContentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        // Passing this with attachToRoot true makes the inflated views children of this layout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_content_relative_layout, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.contentLayout);

        // Attributes are read by their position in the contentLayout styleable array, so these
        // indices must follow the order in which that styleable declares its attributes.
        CharSequence textLeft = typedArray.getText(2);
        CharSequence textRight = typedArray.getText(3);
        CharSequence hintRight = typedArray.getText(5);
        // A default of 0 means "unset": the color setters skip 0. A fully transparent color, which
        // is also 0, is therefore ignored too.
        int leftColor = typedArray.getColor(4, 0);
        int rightColor = typedArray.getColor(7, 0);
        int rightHintColor = typedArray.getColor(6, 0);
        // The arrow stays visible unless the attribute is explicitly false.
        boolean showArrow = typedArray.getBoolean(8, true);
        boolean isRequire = typedArray.getBoolean(9,false);
        tvLeft = (TextView) findViewById(R.id.tv_leftTextView);
        tvRight = (TextView) findViewById(R.id.tv_rightTextView);
        ivLeft = (ImageView) findViewById(R.id.iv_leftImageView);
        mLeftRedTv = (TextView) findViewById(R.id.required_textview);
        setShowArrow(showArrow);
        if (textLeft != null) {
            // A required label is flattened to a String, which drops any styling, and then gets a
            // red asterisk through HTML.
            if(isRequire){
                setLeftTextViewTextIsRequire(textLeft.toString());
            }else {
                tvLeft.setText(textLeft);
            }
        }
        setLeftTextColor(leftColor);
        if (textRight != null) {
            tvRight.setText(textRight);
        }
        setRightTextColor(rightColor);
        if (rightColor != 0) {
            tvRight.setTextColor(rightColor);
        }
        if (rightHintColor != 0) {
            tvRight.setHintTextColor(rightHintColor);
        }
        if (hintRight != null) {
            tvRight.setHint(hintRight);
        }
        // The icon is made visible only when a drawable is given. Otherwise it keeps the
        // visibility set in the layout.
        Drawable drawable = typedArray.getDrawable(0);
        if (drawable != null) {
            ivLeft.setImageDrawable(drawable);
            ivLeft.setVisibility(View.VISIBLE);
        }
        // Recycle comes after the last read, because a TypedArray must not be used once it is
        // recycled.
        typedArray.recycle();
    }
    public void setLeftImageResource(int resId){
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(VISIBLE);
    }

    public void setLeftRedTvVisible(boolean isVisible) {
        if (isVisible) {
            mLeftRedTv.setVisibility(View.VISIBLE);
        } else {
            mLeftRedTv.setVisibility(View.GONE);
        }
    }

    public void setLeftTextViewText(String text){
        tvLeft.setText(text);
    }
    public void setLeftTextViewTextIsRequire(String text){
        // The text is not escaped, so any "<" or "&" in it is parsed as markup. For example,
        // "Name" renders as Name followed by a red *.
        tvLeft.setText(Html.fromHtml(text+"<font color='red'>*</font>"));
    }
    public void setRightTextViewText(String text){
        tvRight.setText(text);
    }

    public void setShowArrow(boolean showArrow){
        // This can only remove the drawables. Passing true does not bring back an arrow that was
        // removed, so call setRightImageView to show one again.
        if (!showArrow) {
            tvRight.setCompoundDrawables(null,null,null,null);
        }
    }

    public void setLeftTextColor(int leftColor){

        if (leftColor != 0) {
            tvLeft.setTextColor(leftColor);
        }
    }

    public void setRightTextColor(int rightColor){

        if (rightColor != 0) {
            tvRight.setTextColor(rightColor);
        }
    }


    public String getText(){
        // Returns the right-hand value, not its hint, so it is "" while only a hint is showing.
        return tvRight.getText().toString();
    }
    public String getLeftText(){
        return tvLeft.getText().toString();
    }
    public void setRightImageView(int resource){
        Drawable lDrawable = getResources().getDrawable(resource);
        if (lDrawable != null) {
            // setCompoundDrawables draws a drawable at its own bounds, so without setBounds it
            // would have no size. The call replaces all four drawables and places this one at the
            // end.
            lDrawable.setBounds(0, 0, lDrawable.getIntrinsicWidth(), lDrawable.getIntrinsicHeight());
            tvRight.setCompoundDrawables(null, null, lDrawable, null);
        }
    }
}
