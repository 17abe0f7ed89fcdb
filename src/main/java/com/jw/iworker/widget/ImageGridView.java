/*
 * Shows a set of image URLs as square thumbnails in a horizontal grid, three columns unless
 * changed, and opens ImageShowActivity at the tapped image. Size and gaps are read only when each
 * thumbnail is created, so setWidth must come before addImages. Each thumbnail is built by
 * createImageView, which loads the picture with Glide and attaches the click handler; the kept
 * view list feeds getViewHeight and is cleared on detach.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 传入图片集合（gridview），生成控件(类似微信，朋友圈）
 */
public class ImageGridView extends GridLayout {

    private List<ImageView> imageViews;
    private Context context;
    private int defaultColumbCount = 3;
    /**
     * Side length in pixels of every thumbnail; stays -1 only until init replaces it.
     */
    private int width = -1;
    private int span = 20;//列之间间隔
    private int bottomMargin = 2;
    /**
     * Full-size URLs handed to ImageShowActivity, indexed by each view's tag.
     */
    private String[] bigUrls;
    public ImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ImageGridView(Context context) {
        this(context, null);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setColumnCount(defaultColumbCount);
        width = BaseActivity.sScreenWidth / 3 - context.getResources().getDimensionPixelOffset(R.dimen.list_two_lines_height) + context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 2;
    }

    public void setWidth(int pWidth) {
        this.width = pWidth;
    }

    /**
     * Sets size, right-hand gap and bottom gap together; views already added keep their old
     * values.
     */
    public void setWidth(int pWidth, int pSapn, int pBottomMargin) {
        this.width = pWidth;
        this.span = pSapn;
        this.bottomMargin = pBottomMargin;
    }

    public void setDefaultColumbCount(int defaultColumbCount) {
        this.defaultColumbCount = defaultColumbCount;
        setColumnCount(this.defaultColumbCount);
    }

    public int getViewHeight() {
        if (imageViews == null) {
            return 0;
        }
        // Rows are count/3+1, so 4 images give 2 rows and a height of 2*width plus twice the
        // horizontal margin dimension; span and bottomMargin are not counted.
        return width * (imageViews.size() / 3 + 1) + getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 2;
    }

    public void addImages(String[] pUrls,String[] pBigUrls) {
        if (pUrls == null || pUrls.length == 0) {
            return;
        }
        // Without separate big URLs, the thumbnail URLs are also the ones shown full size.
        bigUrls = pBigUrls == null ?pUrls:pBigUrls;
        imageViews = new ArrayList<>();
        for (int i = 0; i < pUrls.length; i++) {
            ImageView imageView = createImageView(pUrls[i]);
            imageViews.add(imageView);
            if (imageView != null) {
                // The tag holds the index into pUrls, so when a null entry is skipped the later
                // images still open at their own position in bigUrls.
                imageView.setTag(i);
                addView(imageView);
            }
        }
    }

    private ImageView createImageView(String pUrl) {
        if (pUrl == null) {
            return null;
        }
        ImageView imageView = new ImageView(context);
        imageView.setClickable(true);
        imageView.setEnabled(true);
        LayoutParams params = new LayoutParams();
        params.width = width;
        params.height = width;
        params.rightMargin = span;
        params.bottomMargin = bottomMargin;
        imageView.setLayoutParams(params);
        Glide.with(IworkerApplication.getContext())
                .load(pUrl)
                .centerCrop()
                .placeholder(R.mipmap.icon_jw_chatting_picture_default)
                .crossFade()
                .into(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageShowActivity.class);
                intent.putExtra("url", bigUrls);
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("position", (int) v.getTag());
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (imageViews != null) {
            // The list becomes empty rather than null, so getViewHeight afterwards returns one
            // row's height instead of 0.
            imageViews.clear();
        }
    }
}
