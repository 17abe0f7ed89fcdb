/*
 * Shows group members as avatar-and-name cells; rows with id -1 and -2 get fixed drawable images
 * instead of a photo. setData copies the given users and records the ids of positive-id users in
 * mUserSet, which getmUserSet hands to callers. Each cell shows an external-company badge, or for
 * internal users a VIP badge only when getIs_vip is true.
 */
package com.jw.iworker.module.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EditChatGroupAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MyUser> data;
	/**
	 * One holder field shared by all getView calls; each call overwrites it and uses it only
	 * within that call.
	 */
	private Holder holder = null;
	private Context mContext;
	/**
	 * Ids of the user rows (id > 0) recorded in setData.
	 */
	private List<Long> mUserSet;
	public EditChatGroupAdapter(Context context){
		mContext = context;
		data = new ArrayList<MyUser>();
		mUserSet = new ArrayList<>();
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	/**
	 * Returns the live list. It holds the ids of all user rows in the current data.
	 */
	public List<Long> getmUserSet(){
		return mUserSet;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.select_user_image_item, null);
			holder.mUserNameTv = (TextView)convertView.findViewById(R.id.select_user_name_tv);
			holder.mUserImage = (ImageView)convertView.findViewById(R.id.user_logo_imageview);
			holder.mUserVipImage = (ImageView)convertView.findViewById(R.id.user_vip_logo_iv);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		MyUser u = data.get(position);
		String userLogoUrl = u.getProfile_image_url();
		// One badge view serves both cases: external users always show the outside logo, and other
		// users get the VIP logo, visible only when they are VIP.
		if (u.getIs_external()) {
			holder.mUserVipImage.setVisibility(View.VISIBLE);
			holder.mUserVipImage.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
		}else{
			holder.mUserVipImage.setBackgroundResource(R.mipmap.icon_jw_company_vip_logo);
			holder.mUserVipImage.setVisibility(u.getIs_vip() ? View.VISIBLE : View.GONE );
		}
		holder.mUserNameTv.setText(u.getName());
		// Ids -2 and -1 each get their own drawable, and only positive ids load a profile photo.
		if(u.getId()==-2){
			holder.mUserImage.setImageResource(R.drawable.act_message_number_delete_back);
		}else if(u.getId() == -1){
			holder.mUserImage.setImageResource(R.drawable.act_message_number_back);
		}else if(u.getId() > 0) {
			if(StringUtils.isNotBlank(userLogoUrl)){
				Glide.with(mContext)
						.load(userLogoUrl)
						.centerCrop()
						.placeholder(R.mipmap.act_message_number_the_default_icon)
						.crossFade()
						.into(holder.mUserImage);
			}else{
				// Cancels any pending load on the recycled view before setting the default icon.
				Glide.clear(holder.mUserImage);
				holder.mUserImage.setImageResource(R.mipmap.act_message_number_the_default_icon);
			}
		}

		return convertView;
	}
	/**
	 * Copies the list, so later changes to the caller's list do not reach the adapter; mUserSet is
	 * rebuilt in the same pass and never keeps ids from earlier data.
	 */
	public void setData(List<MyUser> data){
		this.data.clear();
		mUserSet.clear();
		if(!CollectionUtils.isEmpty(data)){
			this.data.addAll(data);
			for (MyUser u : this.data) {
				if (u.getId() > 0) {
					mUserSet.add(u.getId());
				}
			}
		}
		notifyDataSetChanged();
	}

	private class Holder{
		private TextView mUserNameTv = null;
		private ImageView mUserImage = null;
		private ImageView mUserVipImage = null;
	}

}
