/*
 * Builds a small horizontal, centred badge from a text label and optional leading icons on a fixed
 * background. setText and setTextWithImageRes each clear the children and rebuild them. The label
 * is one TextView created lazily and reused across calls, while icons are new ImageViews on every
 * call. setTextWithImageRes also shows or hides the whole badge depending on what it was given,
 * and detaching drops the cached label and empties the icon list.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostTypeView extends LinearLayout {
    private Context mContext;
    private TextView mTypeTextView;
    private int padding;
    private List<ImageView> imageViews = null;
    private ImageView imageView;

    public PostTypeView(Context context) {
        this(context, null);
    }

    public PostTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        // One padding value, read once, sets the label's sides and the icons' gaps.
        padding = context.getResources().getDimensionPixelOffset(R.dimen.activity_two);
        setBackgroundResource(R.drawable.icon_jw_status_icon_bg);
        setGravity(Gravity.CENTER);
    }


    /**
     * Leaves visibility unchanged, and a null text leaves the badge with no children.
     */
    public void setText(String text) {
        removeAllViews();
        if (text != null) {
            mTypeTextView = createTextView(text);
            mTypeTextView.setPadding(padding, 0, padding, 0);
            addView(mTypeTextView);
        }
    }

    /**
     * The label is built only on first use, with 12sp text and the status colour; later calls only
     * change its text.
     */
    private TextView createTextView(String text) {
        if (mTypeTextView == null) {
            mTypeTextView = new TextView(mContext);
            mTypeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTypeTextView.setPadding(padding, 0, padding, 0);
            mTypeTextView.setTextColor(mContext.getResources().getColor(R.color.status_type_text_color));
        }
        mTypeTextView.setText(text);
        return mTypeTextView;
    }


    /**
     * Four cases: text with icons puts the icons before the label; text alone shows just the
     * label; icons alone show just the icons; blank text with no icons hides the badge with GONE.
     * A non-null but empty array with text behaves like text alone.
     */
    public void setTextWithImageRes(String text, @DrawableRes int... imageResId) {

        removeAllViews();
        if (StringUtils.isNotBlank(text) && imageResId != null) {
            if (imageResId.length > 0) {
                for (int i = 0; i < imageResId.length; i++) {
                    addView(createImageView(imageResId[i], i, imageResId.length));
                }
            }
            addView(createTextView(text));
            setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotBlank(text)) {
            addView(createTextView(text));
            setVisibility(View.VISIBLE);
        } else {
            if (imageResId != null && imageResId.length != 0) {
                if (imageResId.length > 0) {
                    for (int i = 0; i < imageResId.length; i++) {
                        addView(createImageView(imageResId[i], i, imageResId.length));
                    }
                }
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every icon gets left padding, and the last one, where i == length - 1, also gets right
     * padding to space it from the label; with three icons, indices 0 and 1 get left only and
     * index 2 gets both.
     */
    private ImageView createImageView(int resId, int i, int length) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }
        imageView = new ImageView(mContext);
        if (i == length - 1) {
            imageView.setPadding(padding, 0, padding, 0);
        } else {
            imageView.setPadding(padding, 0, 0, 0);
        }
        imageView.setImageResource(resId);
        // imageViews keeps every icon created and grows across calls until detach clears it.
        imageViews.add(imageView);
        return imageView;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTypeTextView != null) {
            // Dropping the reference makes the next createTextView build a fresh label.
            mTypeTextView = null;
        }
        if (imageViews != null) {
            imageViews.clear();
        }
    }

}
