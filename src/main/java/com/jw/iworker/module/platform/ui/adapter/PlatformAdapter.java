/*
 * Binds stored platform summaries to rows of the platform list: avatar, title, latest message
 * text, a count badge and a formatted time. The rows come from the base adapter's mData. bindData
 * and getDataWithPosition both index that list by position, and PlatformActivity uses
 * getDataWithPosition to find the tapped platform.
 */
package com.jw.iworker.module.platform.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyPlatformInfo;
import com.jw.iworker.util.DateUtils;

public class PlatformAdapter extends BaseRecyclerViewAdapter<MyPlatformInfo> {

    @Override
    protected int getViewResId() {
        return R.layout.plat_form_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View root) {
        return new  PlatformViewHolder(root);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        PlatformViewHolder platformViewHolder = (PlatformViewHolder) holder;
        MyPlatformInfo platformModel = mData.get(position);

        // The avatar is loaded as a centre-cropped bitmap through the application context, with a
        // local placeholder shown until it arrives.
        Glide.with(IworkerApplication.getContext()).load(platformModel.getAvatar()).asBitmap().centerCrop()
                .placeholder(R.mipmap.iworker_investgame_detail_item)
                .into(platformViewHolder.homepageRl);
        platformViewHolder.mTitleView.setText(platformModel.getTitle());
        platformViewHolder.mSubTitleView.setText(platformModel.getMessage());
        // A count of zero hides the badge; any other count shows it, and it is set visible again
        // because a recycled row may have had it hidden.
        if (platformModel.getNumber() == 0){
            platformViewHolder.mCountView.setVisibility(View.GONE);
        } else{
            platformViewHolder.mCountView.setVisibility(View.VISIBLE);
            // Joining with an empty string passes text to setText rather than a number.
            platformViewHolder.mCountView.setText("" + platformModel.getNumber());
        }
        String time = DateUtils.getStatusFormatDate(platformModel.getDate());
        // A formatted date starting with 1970 is shown as blank, so a date at the start of the
        // epoch shows no time.
        platformViewHolder.mTimeView.setText(time.startsWith("1970") ? "" : time);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public MyPlatformInfo getDataWithPosition(int position) {
        // A negative position throws, with a message giving the list size.
        if (position < 0 || position > mData.size()) {
            throw new IndexOutOfBoundsException("the index of bounds is 0-" + (mData.size()) + ",but your position is" + position);
        }
        return mData.get(position);
    }

    /**
     * Holds the row's views, found once when the row is inflated, so that binding does not search
     * the layout again.
     */
    public class PlatformViewHolder extends BaseViewHolder {
        public TextView mTimeView;
        public TextView mTitleView;
        public TextView mCountView;
        public TextView mSubTitleView;
        public ImageView homepageRl;


        public PlatformViewHolder(View itemView) {
            super(itemView);
            mTimeView = (TextView) itemView.findViewById(R.id.homepage_modle_time_tv);
            mTitleView = (TextView) itemView.findViewById(R.id.homepage_modle_title_tv);
            mCountView = (TextView) itemView.findViewById(R.id.count_tv);
            mSubTitleView = (TextView) itemView.findViewById(R.id.homepage_modle_content_tv);
            homepageRl = (ImageView) itemView.findViewById(R.id.home_message_logo);
        }
    }
}
