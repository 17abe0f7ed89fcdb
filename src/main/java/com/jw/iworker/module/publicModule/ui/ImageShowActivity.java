/*
 * Full-screen pager for image URLs passed in the "url" extra, opening at the "position" extra.
 * initEvent builds one ScaleImageView per URL up front. MyAdapter adds and removes those same
 * views while Glide fills them. Page changes update mCurrentPosition and the "n/total" label. The
 * download button saves the current URL on a new thread through ImageUtils.saveImage, with
 * MyHandler on the main looper available to show where the file went.
 */
package com.jw.iworker.module.publicModule.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.ScaleImageView;

public class ImageShowActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private ScaleImageView imageView;
    /**
     * One view per URL, indexed like bigUrls. The adapter reuses these instead of creating a view
     * for each page.
     */
    private ScaleImageView[] mImageViews;
    private String[] bigUrls;
    private int position;
    private MyHandler mMyHandler;
    private TextView mPageTextView;
    /**
     * Written by the page listener and read by the page label and the download thread. The thread
     * reads it at the moment it runs.
     */
    private int mCurrentPosition = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.image_show_act;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpage);
    }

    @Override
    protected void initEvent() {
        // Bound to the main looper so its messages are handled on the main thread, while saveImage
        // itself is called from a worker thread.
        mMyHandler = new MyHandler(getMainLooper());
        bigUrls = this.getIntent().getStringArrayExtra("url");
        position = this.getIntent().getIntExtra("position", 0);
        mCurrentPosition = position;
        mPageTextView = (TextView) findViewById(R.id.page);
        // The label is set before the pager is built so the starting page shows at once. For
        // example, position 2 of 5 URLs gives "3/5".
        mPageTextView.setText(getPageString());

        mImageViews = new ScaleImageView[bigUrls.length];
        for (int i = 0; i < mImageViews.length; i++) {
            imageView = new ScaleImageView(this);
            // Each view shows the default drawable until Glide replaces it.
            imageView.setImageResource(R.drawable.image_show_default);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            mImageViews[i] = imageView;
        }
        viewPager.setAdapter(new MyAdapter());
        // A limit of count minus one keeps every page attached, so the prebuilt views stay in
        // place while swiping. With 5 URLs the limit is 4.
        viewPager.setOffscreenPageLimit(mImageViews.length-1);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                Logger.v("position[%d]",mCurrentPosition);
                mPageTextView.setText(getPageString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TextView download = (TextView) findViewById(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception from saving ends in the failure toast.
                            ImageUtils.saveImage(bigUrls[mCurrentPosition], mMyHandler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("保存失败,请检查SD是否被挂载");
                        }
                    }
                }).start();
            }
        });
    }
    /**
     * Converts the zero-based index to one-based. A missing URL array yields an empty label.
     */
    private String getPageString(){
        if(bigUrls!=null){
            return (mCurrentPosition+1)+"/"+bigUrls.length;
        }
        return "";
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the array slots so the activity no longer holds the views. The array itself stays
        // allocated.
        if (mImageViews != null) {
            for (int i = 0; i < mImageViews.length; i++) {
                mImageViews[i] = null;
            }
        }
    }

    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ImageShowActivity.this.bigUrls.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Removes the same prebuilt view that instantiateItem added for this position.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The modulo keeps the index inside the view array. Because getCount equals
            // bigUrls.length, each position maps to itself.
            imageView = mImageViews[position % mImageViews.length];
            final String url = bigUrls[position % mImageViews.length];
            String _url = url;
            // Local URLs lose their first six characters before loading, so Glide receives what
            // follows "file:/".
            if(url.startsWith("file://")) {
                _url = url.substring(6);
            }
            Glide.with(ImageShowActivity.this).load(_url).asBitmap().into(imageView);
            ((ViewPager) container).addView(imageView);
            // Returning the view itself lets isViewFromObject match pages by identity.
            return mImageViews[position % mImageViews.length];
        }
    }
    private static class MyHandler extends Handler {
        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to String and inserted as the folder name between the fixed prefix
            // and suffix.
            StringBuilder path = new StringBuilder("图片已保存在");
            path.append((String)msg.obj).append("文件夹");
            ToastUtils.showShort(path);
        }
    }
}
