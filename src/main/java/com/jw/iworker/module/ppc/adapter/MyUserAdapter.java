/*
 * Binds MyUser items to R.layout.item_user rows for a RecyclerView through the template methods of
 * BaseRecyclerViewAdapter. The base class supplies the layout id from getViewResId, wraps each
 * inflated view with createViewHolder and calls bindData with the item at that position from
 * mData.
 */
package com.jw.iworker.module.ppc.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.widget.logWidget.LogImageView;
import com.jw.iworker.widget.logWidget.LogTextView;

public class MyUserAdapter extends BaseRecyclerViewAdapter{

    @Override
    protected int getViewResId() {
        return R.layout.item_user;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new MyUserHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        MyUserHolder holder=(MyUserHolder)viewHolder;
        MyUser userModel = (MyUser)mData.get(position);
        holder.username.setText(userModel.getName());
        // The avatar is always loaded through Glide with the application context, showing the
        // default portrait until the image arrives or if loading fails.
        Glide.with(IworkerApplication.getContext()).load(userModel.getProfile_image_url()).centerCrop().placeholder(R.mipmap.
                icon_jw_portrait).crossFade().into(holder.ivUserLogo);
        // Only external users show the outside-company badge, and the badge is hidden otherwise so
        // that recycled holders do not keep it.
        if (userModel.getIs_external()) {
            holder.ivUserVipLogo.setVisibility(View.VISIBLE);
            holder.ivUserVipLogo.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
        } else {
            holder.ivUserVipLogo.setVisibility(View.GONE);
        }

    }
    private class MyUserHolder extends BaseViewHolder {


        private LogImageView ivUserVipLogo;

        /** 头像*/
        private LogImageView ivUserLogo;

        /** 姓名*/
        private LogTextView username;

        public MyUserHolder(View itemView) {
            super(itemView);
            // Looks up the views once per holder; the layout must contain these ids with
            // LogImageView and LogTextView types, or the casts fail.
            ivUserVipLogo = (LogImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            ivUserLogo = (LogImageView) itemView.findViewById(R.id.user_logo_imageview);
            username = (LogTextView) itemView.findViewById(R.id.username);

        }
    }
}
