/*
 * Binds a list of MyGroup records to rows of the group list layout, one row per group. Each row
 * shows the group name and loads the group's profile image URL into the left image view with
 * Glide, center-cropped with a cross-fade.
 */
package com.jw.iworker.module.groupModule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyGroup;

public class GroupListAdapter extends BaseRecyclerViewAdapter<MyGroup> {

    @Override
    protected int getViewResId() {
        return R.layout.item_group_list;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new GroupListHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        // The cast is valid because createViewHolder always builds a GroupListHolder for this
        // adapter.
        GroupListHolder holder = (GroupListHolder) viewHolder;
        MyGroup groupModel = mData.get(position);
        holder.leftTextView.setText(groupModel.getName());
        // Glide takes the application context rather than the row's context, so the request is
        // tied to the app's lifetime, not to the hosting screen.
        Glide.with(IworkerApplication.getContext())
                .load(groupModel.getProfile_image_url())
                .centerCrop()
                .crossFade()
                .into(holder.leftImageView);
    }

    /**
     * Looks up the two row views once, when the holder is created, so that binding does not repeat
     * the findViewById calls.
     */
    private class GroupListHolder extends BaseViewHolder {
        ImageView leftImageView;
        TextView leftTextView;
        public GroupListHolder(View itemView) {
            super(itemView);
            leftImageView = (ImageView) itemView.findViewById(R.id.iv_leftImageView);
            leftTextView = (TextView) itemView.findViewById(R.id.tv_leftTextView);
        }

    }
}
