/*
 * Binds MyNotification rows to the item layout, showing the avatar, an external-user badge, the
 * title, the text, a navigation arrow and a relative time. The avatar source depends on whether
 * the notification is a system one and on its link_module. For non-system notifications, tapping
 * the avatar opens the sender's profile. The arrow rule comes from MyNotificationUtil, so arrows
 * appear on the rows MyNotificationActivity can open.
 */
package com.jw.iworker.module.notification;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyNotification;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.util.DateUtils;

/**
 *     消息通知列表
 */
public class MyNotificationAdapter extends BaseRecyclerViewAdapter {

    public MyNotificationAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    protected int getViewResId() {
        return R.layout.system_noti_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new SystemNotificationViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        SystemNotificationViewHolder systemNotificationViewHolder = (SystemNotificationViewHolder) viewHolder;
        final MyNotification systemNotificationModel = (MyNotification) mData.get(position);
        // System notifications show the fixed logo unless they link to a post, and then they load
        // the sender's avatar. Non-system notifications always load the sender's avatar, with the
        // logo as a placeholder.
        if(systemNotificationModel.is_system()){
            if(MyNotificationUtil.MODIFY_POST.equals(systemNotificationModel.getLink_module())){
                Glide.with(IworkerApplication.getContext())
                        .load(systemNotificationModel.getSender().getProfile_image_url())
                        .centerCrop()
                        .placeholder(R.mipmap.iworker_more_wx_logo)
                        .crossFade()
                        .into(systemNotificationViewHolder.portrait);
            }else {
                systemNotificationViewHolder.portrait.setImageResource(R.mipmap.iworker_more_wx_logo);
            }

        }else {
            Glide.with(IworkerApplication.getContext())
                    .load(systemNotificationModel.getSender().getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.iworker_more_wx_logo)
                    .crossFade()
                    .into(systemNotificationViewHolder.portrait);
        }

        // Holders are recycled, so the badge is hidden first and shown only for external senders.
        systemNotificationViewHolder.userVipLogoIv.setVisibility(View.GONE);
        if(systemNotificationModel.getSender().getIs_external()){
            systemNotificationViewHolder.userVipLogoIv.setVisibility(View.VISIBLE);
            systemNotificationViewHolder.userVipLogoIv.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
        }else {
            systemNotificationViewHolder.userVipLogoIv.setVisibility(View.GONE);
        }
        systemNotificationViewHolder.mTitleView.setText(systemNotificationModel.getTitle());
        systemNotificationViewHolder.mSubTitleView.setText(systemNotificationModel.getText());

        // The listener is replaced on every bind and captures this row's model, so a recycled view
        // never opens the previous row's sender.
        systemNotificationViewHolder.portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!systemNotificationModel.is_system()){
                    Intent senderIntent = new Intent();
                    senderIntent.setClass(mFragmentActivity, UserViewActivity.class);
                    senderIntent.putExtra("sender",systemNotificationModel.getSender());
                    mFragmentActivity.startActivity(senderIntent);
                }
            }
        });


        // The arrow follows the same link_module set that the activity's click handler acts on.
        if(MyNotificationUtil.isVisbleAdapterArrows(systemNotificationModel.getLink_module())){
            systemNotificationViewHolder.iv_triangle.setVisibility(View.VISIBLE);
        }else {
            systemNotificationViewHolder.iv_triangle.setVisibility(View.GONE);
        }

        // The stored date string is parsed as a double before it is formatted as a relative time.
        systemNotificationViewHolder.mTimeTextView.setText(DateUtils.getStatusFormatDate(Double.parseDouble(systemNotificationModel.getDate())));
    }

    /**
     * Caches the item's views. mArrowView and iv_triangle are looked up by the same id, and
     * bindData uses iv_triangle.
     */
    public class SystemNotificationViewHolder extends BaseViewHolder{

        ImageView portrait;
        ImageView userVipLogoIv;
        public ImageView mArrowView;
        public TextView mTitleView;
        public TextView mSubTitleView;
        public TextView mTimeTextView;
        ImageView iv_triangle;


        public SystemNotificationViewHolder(View itemView) {
            super(itemView);
            userVipLogoIv = (ImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            portrait = (ImageView) itemView.findViewById(R.id.user_logo_imageview);
            mArrowView = (ImageView) itemView.findViewById(R.id.notif_iv_triangle);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
            mSubTitleView = (TextView) itemView.findViewById(R.id.subtitle);
            mTimeTextView = (TextView) itemView.findViewById(R.id.time);
            iv_triangle = (ImageView) itemView.findViewById(R.id.notif_iv_triangle);

        }
    }
}
