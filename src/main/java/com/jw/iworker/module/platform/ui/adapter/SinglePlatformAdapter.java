/*
 * Binds one platform's stored messages to rows that show a cover image, title, summary and
 * formatted time. Rows are read from the base adapter's mData by position, both while binding and
 * when SinglePlatformActivity looks up the tapped message through getDataWithPosition. Unlike
 * PlatformAdapter, it is built with the hosting activity and has no count badge.
 */
package com.jw.iworker.module.platform.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyPlatform;
import com.jw.iworker.util.DateUtils;

public class SinglePlatformAdapter extends BaseRecyclerViewAdapter<MyPlatform> {

    public SinglePlatformAdapter(FragmentActivity fragmentActivity) {
        // SinglePlatformActivity passes itself here, so the base adapter gets the hosting
        // activity.
        super(fragmentActivity);
    }

    @Override
    protected int getViewResId() {
        return R.layout.single_platform_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View root) {
        return new PlatformViewHolder(root);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        PlatformViewHolder platformViewHolder = (PlatformViewHolder) holder;
        MyPlatform platformModel = mData.get(position);


        // The cover is centre-cropped and loaded through the application context, with no
        // placeholder while it loads.
        Glide.with(IworkerApplication.getContext()).load(platformModel.getCover_url()).centerCrop().into(platformViewHolder.homepageRl);
        platformViewHolder.mTitleView.setText(platformModel.getTitle());
        platformViewHolder.mSubTitleView.setText(platformModel.getSumary());

        String time = DateUtils.getStatusFormatDate(platformModel.getDate());
        // As in PlatformAdapter, a date that formats to a 1970 year is shown as blank.
        platformViewHolder.mTimeView.setText(time.startsWith("1970") ? "" : time);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public MyPlatform getDataWithPosition(int position) {
        // A negative position throws, with a message giving the list size.
        if (position < 0 || position > mData.size()) {
            throw new IndexOutOfBoundsException("the index of bounds is 0-" + (mData.size()) + ",but your position is" + position);
        }
        return mData.get(position);
    }

    /**
     * Keeps the four views of a message row, looked up once per inflated row for reuse on every
     * bind.
     */
    public class PlatformViewHolder extends BaseViewHolder {
        public TextView mTimeView;
        public TextView mTitleView;
        public TextView mSubTitleView;
        public ImageView homepageRl;


        public PlatformViewHolder(View itemView) {
            super(itemView);
            mTimeView = (TextView) itemView.findViewById(R.id.tvItemTime);
            mTitleView = (TextView) itemView.findViewById(R.id.tvItemTitle);
            mSubTitleView = (TextView) itemView.findViewById(R.id.tvItemContent);
            homepageRl = (ImageView) itemView.findViewById(R.id.ivCoverURL);
        }
    }
}
