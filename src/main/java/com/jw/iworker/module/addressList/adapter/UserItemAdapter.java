/*
 * A ListView adapter that shows users in name order, each with an avatar, a check mark when
 * selected, and a letter header above the first user of each first-letter group. setData sorts the
 * incoming list in place with UserNameComparator and copies it into data and mAllData. It then
 * rebuilds mPinyinFirstLetter, which maps each first letter to the index of its first user, and
 * getView checks the row position against that map to decide whether to show the header. Selection
 * comes from a list the caller supplies through the constructor or setDataSelect, and
 * setDataSelect also redraws the list.
 */
package com.jw.iworker.module.addressList.adapter;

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
import com.jw.iworker.util.UserNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class UserItemAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * data backs every row; mAllData receives a second copy of the same sorted list in setData.
	 */
	private List<MyUser> data = new ArrayList<MyUser>();
	private List<MyUser> mAllData=new ArrayList<>();
	/**
	 * One holder field is shared by all getView calls, so it is valid only for the row currently
	 * being bound.
	 */
	private Holder holder = null;
	private List<MyUser> mSelectedIds = new ArrayList<MyUser>();
	/**
	 * The key is a first-letter string and the value is the lowest position in data that has that
	 * letter.
	 */
	private HashMap<String,Integer> mPinyinFirstLetter=new HashMap<>();
	private MyUser mSelectedUser;
	private boolean isVisUserNumber = false;
	public UserItemAdapter(Context pContext, List<MyUser> dataSelect) {
		this.mContext = pContext;
		if (!CollectionUtils.isEmpty(data)) {
			data.addAll(data);
			initPinyinFirstLetters();
		}
		// The caller's list is stored by reference, so later changes the caller makes to it show
		// on the next redraw.
		mSelectedIds = dataSelect;
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing, and getItemId turns that null
		// into id 0.
		return position < getCount() && position >= 0 ? data.get(position) : null;
	}

	@Override
	public long getItemId(int pPosition) {
		MyUser u = (MyUser) getItem(pPosition);
		return u != null ? u.getId() :0 ;
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		if (pConvertView == null) {
			pConvertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.company_member_item, null);
			holder = new Holder();
			holder.mUserNameTv = (TextView) pConvertView.findViewById(R.id.company_user_name_tv);
			holder.mUserImage = (ImageView) pConvertView.findViewById(R.id.user_logo_imageview);
			holder.mCheckImage = (ImageView) pConvertView.findViewById(R.id.company_user_check_mark_iv);
			holder.userVipLogoIv=(ImageView) pConvertView.findViewById(R.id.user_vip_logo_iv);
			holder.mHeader=pConvertView.findViewById(R.id.company_member_header_layout);
			holder.mPyTextView=(TextView) holder.mHeader.findViewById(R.id.groupto);
			// Storing the holder in the view's tag lets a recycled row skip all the findViewById
			// lookups.
			pConvertView.setTag(holder);
		} else {
			holder = (Holder) pConvertView.getTag();
		}
		MyUser u = data.get(pPosition);

		holder.mUserNameTv.setText(u.getName());
		
		String userLogoUrl = u.getProfile_image_url();
		if (StringUtils.isNotBlank(userLogoUrl)) {
			Glide.with(mContext).load(userLogoUrl).centerCrop()
					.placeholder(R.mipmap.icon_jw_portrait).crossFade()
					.into(holder.mUserImage);
		} else {
			Glide.clear(holder.mUserImage);
			holder.mUserImage.setImageResource(R.mipmap.icon_jw_portrait);
		}
		
		if (mSelectedIds != null) {
			// Whether the user is in the selected list decides if the check mark is shown.
			if (mSelectedIds.contains(u)) {
				holder.mCheckImage.setVisibility(View.VISIBLE);
				holder.mCheckImage.setBackgroundResource(R.mipmap.icon_jw_select_logo);
			} else {
				holder.mCheckImage.setVisibility(View.GONE);
				holder.mCheckImage.setBackgroundResource(R.mipmap.icon_jw_select_logo);
			}
		} else {
			holder.mCheckImage.setVisibility(View.GONE);
		}

		String firstLetters=u.getFirstLetter();
		if(mPinyinFirstLetter!=null&&!mPinyinFirstLetter.isEmpty()){
			// get returns null for a letter that has no entry, so the comparison is false and
			// users with a blank letter never get a header. For sorted letters A, A, B the map is
			// {A:0, B:2}, so rows 0 and 2 show headers and row 1 does not.
			if(Integer.valueOf(pPosition).equals(mPinyinFirstLetter.get(firstLetters))){
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mPyTextView.setText(firstLetters);
			}else{
				holder.mHeader.setVisibility(View.GONE);
				holder.mPyTextView.setText("");
			}
			
		}
		
		return pConvertView;
	}

	
	public void setDataSelect(List<MyUser> dataSelect) {
		this.mSelectedIds = dataSelect;
		this.notifyDataSetChanged();
	}
	@SuppressWarnings("unused")
	public void setVisUserNumber(boolean isVisUserNumber) {
		this.isVisUserNumber = isVisUserNumber;
	}
	public void setData(List<MyUser> pData) {
		// Both lists are cleared first, so a null or empty pData leaves the adapter with no rows.
		mAllData.clear();
		data.clear();
		
		if (!CollectionUtils.isEmpty(pData)) {
			// The sort reorders the caller's own list, not a copy.
			Collections.sort(pData, new UserNameComparator());
			mAllData.addAll(pData);
			data.addAll(pData);
			mSelectedUser = null;
			initPinyinFirstLetters();
		}

	}
	
	private void initPinyinFirstLetters(){
		mPinyinFirstLetter.clear();				
        // Because data is sorted by name, keeping only the first index seen for each letter gives
        // the position where that letter's header goes.
        for (int i = 0; i < data.size(); i++) {
        	 String firstLetters = data.get(i).getFirstLetter();
        	 if(StringUtils.isNotBlank(firstLetters)){
        		 if(!mPinyinFirstLetter.containsKey(firstLetters)){
        			 mPinyinFirstLetter.put(firstLetters, i);
        		 }
        	 }
		}
	
	}
	public void setSelected(MyUser pUserModel) {
		// The stored user is replaced only by a non-null user whose id differs from the current
		// one.
		if (pUserModel != null && (mSelectedUser == null || mSelectedUser.getId() != pUserModel.getId())) {
			this.mSelectedUser = pUserModel;
		}
	}
	/**
	 *  去掉未认证的用户和外部用户
	 * @param userList
	 */
	private void filterVerifyUser(List<MyUser> userList){
		if (!CollectionUtils.isEmpty(userList)) {
			int size=userList.size();
			for(int i=size-1;i>=0;i--){

				if(userList.get(i).getState()<=0 || userList.get(i).getIs_external()){
					userList.remove(i);
				}
			}
		}
	}
	private class Holder {
		private TextView mUserNameTv = null;
		private ImageView mCheckImage = null;
		private ImageView mUserImage = null;
        private ImageView userVipLogoIv;
		private TextView mPyTextView;
		private View mHeader;
		
	}


}
