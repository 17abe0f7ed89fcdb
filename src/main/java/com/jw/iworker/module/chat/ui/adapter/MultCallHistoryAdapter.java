/*
 * Shows message groups as rows with an avatar and the group title, and marks at most one selected
 * row with a check image. setSelectItemPosition stores the selected position and rebinds all rows
 * only when the value changes, and bindData compares each row's position against it.
 */
package com.jw.iworker.module.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyMessageGroup;

public class MultCallHistoryAdapter extends BaseRecyclerViewAdapter {

    /**
     * -1 means no row is marked, since adapter positions start at 0.
     */
    private int lPosition = -1;

    @Override
    protected int getViewResId() {
        return R.layout.act_mult_call_history_layout_item;
    }

    public void setSelectItemPosition(int pSelectItemPosition) {
        // Setting the same position again skips the full rebind; passing -1 clears the mark.
        if (lPosition != pSelectItemPosition) {
            lPosition = pSelectItemPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new MultCallHistoryHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final int position) {
        MyMessageGroup lChatGroupInfo = (MyMessageGroup) mData.get(position);
        MultCallHistoryHolder lMultCallHistoryHolder = (MultCallHistoryHolder) viewHolder;
        // Multi-party groups use a fixed logo; other groups load their profile image URL, with a
        // portrait placeholder shown until it arrives.
        if (lChatGroupInfo.is_multi_prv()) {
            lMultCallHistoryHolder.mHeadView.setImageResource(R.mipmap.icon_jw_group_default_logo);
        } else {
            Glide.with(IworkerApplication.getContext())
                    .load(lChatGroupInfo.getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait).crossFade().into(lMultCallHistoryHolder.mHeadView);
        }
        lMultCallHistoryHolder.mContentView.setText(lChatGroupInfo.getTitle());
        // Both branches set visibility because recycled holders keep the previous row's check
        // mark.
        if (position == lPosition) {
            lMultCallHistoryHolder.mOkImageView.setVisibility(View.VISIBLE);
        } else {
            lMultCallHistoryHolder.mOkImageView.setVisibility(View.GONE);
        }
    }

    public class MultCallHistoryHolder extends BaseViewHolder {

        private ImageView mHeadView;
        private TextView mContentView;
        private ImageView mOkImageView;
        private View itemView;

        public MultCallHistoryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mHeadView = (ImageView) itemView.findViewById(R.id.user_header_view);
            mContentView = (TextView) itemView.findViewById(R.id.content);
            mOkImageView = (ImageView) itemView.findViewById(R.id.ok);
        }
    }

}
