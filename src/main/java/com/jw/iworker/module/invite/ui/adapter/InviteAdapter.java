/*
 * Binds invitation records to rows that show the sender's portrait and badge, a title, a formatted
 * time and a status-dependent text. Holders are reused across rows, so each bind resets every view
 * it touches instead of relying on what the previous row left.
 */
package com.jw.iworker.module.invite.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyInvite;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PermissionUtils;

public class InviteAdapter extends BaseRecyclerViewAdapter {
    @Override
    protected int getViewResId() {
        return R.layout.invite_item_layout;
    }

    @Override
    protected BaseViewHolder createViewHolder(View inflate) {
        return new InviteViewHolder(inflate);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        InviteViewHolder inviteViewHolder =
                (InviteViewHolder) holder;
        MyInvite inviteModel = (MyInvite) mData.get(position) ;
        // System senders get a fixed logo instead of a downloaded portrait. Glide.clear cancels
        // any load still pending on a reused holder so it cannot overwrite the logo. The
        // foreground drawable is cleared so only the background logo shows.
        if(PermissionUtils.isSystemUser(inviteModel.getSender().getId())){
            Glide.clear(inviteViewHolder.portrait);
            inviteViewHolder.portrait.setImageDrawable(null);
            inviteViewHolder.portrait.setBackgroundResource(R.mipmap.iworker_more_wx_logo);
        }else{
            // All other senders load their profile image, with the default portrait shown as a
            // placeholder until it arrives.
            Glide.with(IworkerApplication.getContext())
                    .load(inviteModel.getSender().getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .crossFade().into(inviteViewHolder.portrait);
        }

        // External senders always show the outside-company badge. Internal senders show the VIP
        // badge only when flagged as VIP, and otherwise hide it.
        if(inviteModel.getSender().getIs_external()){
            inviteViewHolder.userVipLogoIv.setVisibility(View.VISIBLE);
            inviteViewHolder.userVipLogoIv.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
        }else {
            inviteViewHolder.userVipLogoIv.setBackgroundResource(R.mipmap.icon_jw_company_vip_logo);
            inviteViewHolder.userVipLogoIv.setVisibility(inviteModel.getSender().getIs_vip() ? View.VISIBLE: View.GONE);
        }
        inviteViewHolder.tvSubTitleText.setText(inviteModel.getText());
        // Hidden first so a reused holder does not keep the marker; only state 0 turns it back on.
        inviteViewHolder.iv_triangle.setVisibility(View.GONE);
        // State 0 keeps the plain text and shows the marker, 1 prefixes the text with an accepted
        // tag, 2 prefixes it with a rejected tag, and any other value shows the plain text.
        if(inviteModel.getInviteState()==0){
            inviteViewHolder.iv_triangle.setVisibility(View.VISIBLE);
        }else if(inviteModel.getInviteState()==1){
            inviteViewHolder.tvSubTitleText.setText("[已接受]" + inviteModel.getText());
        }else if(inviteModel.getInviteState()==2){
            inviteViewHolder.tvSubTitleText.setText("[已拒绝]" + inviteModel.getText());
        }else{
            inviteViewHolder.tvSubTitleText.setText(inviteModel.getText());
        }
        inviteViewHolder.tvTitleText.setText(inviteModel.getTitle());
        // DateUtils.getStatusFormatDate turns the invite's date into the displayed time text.
        inviteViewHolder.tvTimeText.setText(DateUtils.getStatusFormatDate(inviteModel.getDate()));
    }

    public class InviteViewHolder extends BaseViewHolder {
        ImageView portrait;
        ImageView userVipLogoIv;
        ImageView iv_triangle;
        private TextView tvTimeText,tvTitleText,tvSubTitleText;
        public InviteViewHolder(View inflate) {
            super(inflate);
            userVipLogoIv = (ImageView) inflate.findViewById(R.id.user_vip_logo_iv);
            portrait = (ImageView) inflate.findViewById(R.id.user_logo_imageview);
            tvTimeText = (TextView) inflate.findViewById(R.id.tvItemTime);
            tvTitleText = (TextView) inflate.findViewById(R.id.tvItemTitle);
            tvSubTitleText = (TextView) inflate.findViewById(R.id.tvItemContent);
            iv_triangle = (ImageView) inflate.findViewById(R.id.notif_iv_triangle);
        }
    }
}
