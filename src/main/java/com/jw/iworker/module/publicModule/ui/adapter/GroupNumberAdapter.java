/*
 * Backs a member list with one row per user, showing name, avatar, an external badge, a check mark
 * when the user is in the selected list, and a letter header on the first row for each first
 * letter. setData copies a list into both the shown list and the full copy and rebuilds the letter
 * index that getView reads. Selection is a caller-owned list of MyUser checked with contains, and
 * setDataSelect swaps it and redraws.
 */
package com.jw.iworker.module.publicModule.ui.adapter;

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
import java.util.Locale;

/**
 * 组成员Adapter
 */
public class GroupNumberAdapter extends BaseAdapter {
	/**
	 * Rows currently shown; every position refers to this list.
	 */
	private List<MyUser> data = new ArrayList<>();
	/**
	 * Full copy of the last list passed to setData.
	 */
	private List<MyUser> mAllData = new ArrayList<>();
	private MyUser mSelectedUser;
	private Context mContext;
	private CompanyUserHolder holder = null;
	/**
	 * Checked with contains, so a match follows MyUser's equals.
	 */
	private List<MyUser> mSelectedIds = new ArrayList<MyUser>();//已经选中的MyUser
	/**
	 * Maps each first letter to the position in data of the first row with that letter; rebuilt by
	 * initPinyinFirstLetters.
	 */
	private HashMap<String, Integer> mPinyinFirstLetter = new HashMap<>();

	private boolean isVisUserNumber= false;

	public GroupNumberAdapter(Context pContext, List<MyUser> pSelectedIds) {
		this.mContext = pContext;
		if (!CollectionUtils.isEmpty(data)) {
			data.addAll(data);
			initPinyinFirstLetters();
		}
		// The caller's list is kept by reference, so later changes to it appear on the next
		// redraw.
		this.mSelectedIds = pSelectedIds;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null, which makes getItemId return 0.
		return (position < getCount() && position >= 0) ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		MyUser u = (MyUser) getItem(position);
		return u != null ? u.getId() : 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.company_member_item, null);
			holder = new CompanyUserHolder();
			holder.mUserNameTv = (TextView) convertView.findViewById(R.id.company_user_name_tv);
			holder.mUserImage = (ImageView) convertView.findViewById(R.id.user_logo_imageview);
			holder.mCheckImage = (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);
			holder.userVipLogoIv = (ImageView) convertView.findViewById(R.id.user_vip_logo_iv);
			holder.mHeader = convertView.findViewById(R.id.company_member_header_layout);
			holder.mPyTextView = (TextView) holder.mHeader.findViewById(R.id.groupto);
			convertView.setTag(holder);
		} else {
			// A recycled row brings its old state, so each view below is set again for the new
			// user.
			holder = (CompanyUserHolder) convertView.getTag();
		}
		MyUser u = data.get(position);
		holder.mUserNameTv.setText(u.getName());

		String userLogoUrl = u.getProfile_image_url();
		if (StringUtils.isNotBlank(userLogoUrl)) {
			Glide.with(mContext)
					.load(userLogoUrl)
					.centerCrop()
					.placeholder(R.mipmap.icon_jw_portrait)
					.crossFade()
					.into(holder.mUserImage);
		} else {
			// Clears any pending load on a recycled image view so it cannot later show the
			// previous user's avatar.
			Glide.clear(holder.mUserImage);
			holder.mUserImage.setImageResource(R.mipmap.icon_jw_portrait);
		}

		if(u.getIs_external()){
			holder.userVipLogoIv.setVisibility(View.VISIBLE);
		}else{
			holder.userVipLogoIv.setVisibility(View.GONE);
		}

		if (mSelectedIds != null) {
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
		String firstLetters =u.getFirstLetter();
		if (mPinyinFirstLetter != null && mPinyinFirstLetter.isEmpty() == false) {
			Integer firstPosition = mPinyinFirstLetter.get(firstLetters);
			// Letters [A, A, B] store A→0 and B→2, so only rows 0 and 2 show a header.
			if(firstPosition != null && position == firstPosition){
				holder.mHeader.setVisibility(View.VISIBLE);
				holder.mPyTextView.setText(firstLetters);
			}else{
				holder.mHeader.setVisibility(View.GONE);
				holder.mPyTextView.setText("");
			}
		}
		return convertView;
	}

	public void setDataSelect(List<MyUser> pSelectedIds) {
		this.mSelectedIds = pSelectedIds;
		notifyDataSetChanged();
	}

	public void setVisUserNumber(boolean pIsVis){
		this.isVisUserNumber = pIsVis;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must redraw. A null or empty list leaves
	 * both lists empty.
	 */
	public void setData(List<MyUser> pUserlist) {
		mAllData.clear();
		data.clear();
		if (CollectionUtils.isNotEmpty(pUserlist)) {
			mAllData.addAll(pUserlist);
			data.addAll(pUserlist);
			mSelectedUser = null;
			initPinyinFirstLetters();
		}
	}

	public void setFilter(String search) {
		data.clear();
		mSelectedUser = null;
		search.toLowerCase(Locale.getDefault());
		for (MyUser user : mAllData) {

		}
		//根据名字排序
		Collections.sort(data, new UserNameComparator());
		// The index is rebuilt after sorting so the header positions match the new row order.
		initPinyinFirstLetters();
		notifyDataSetChanged();
	}

	//用来盛放每个首字母第一次显示的position，在列表中显示分组头
	private void initPinyinFirstLetters(){
		mPinyinFirstLetter.clear();
		for (int i = 0; i < data.size(); i++) {
			String firstLetters = data.get(i).getFirstLetter();
			// Blank letters get no header, and only the first row with each letter is recorded.
			if(StringUtils.isNotBlank(firstLetters) && !mPinyinFirstLetter.containsKey(firstLetters)){
				mPinyinFirstLetter.put(firstLetters, i);
			}
		}
	}

	public void setSelected(MyUser user) {
		if (user != null) {
			// Replaces the stored user only when none is set or the ids differ.
			if (mSelectedUser == null || mSelectedUser.getId() != user.getId()) {
				mSelectedUser = user;
			}
		}
	}

	/**
	 * CompanyUserHolder
	 */
	private class CompanyUserHolder {
		private TextView mUserNameTv = null;
		private ImageView mCheckImage = null;
		private ImageView mUserImage = null;
		private ImageView userVipLogoIv;
		//判断显示
		private View mHeader ;
		private TextView mPyTextView ;
	}
}
