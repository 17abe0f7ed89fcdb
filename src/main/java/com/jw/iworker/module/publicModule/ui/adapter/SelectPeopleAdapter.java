/*
 * Lists company members in a ListView with avatars, employee numbers and check marks. A letter
 * header marks the start of each first-letter group, and the list can be filtered by a search
 * string. setData keeps a master copy in mAllData and a visible copy in data; setFilter rebuilds
 * data from the master list and sorts it. After either, initPinyinFirstLetters indexes the first
 * position of each letter, which getView uses to decide where headers appear. The selected list is
 * held by reference and only read when rows are drawn.
 */
package com.jw.iworker.module.publicModule.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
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

public class SelectPeopleAdapter extends BaseAdapter {

	/**
	 * Rows currently shown; getCount, getView and the letter index all read this list.
	 */
	private List<MyUser> data = new ArrayList<MyUser>();
	/** 存储数据源 */
	private List<MyUser> mAllData = new ArrayList<MyUser>();
	private Context mContext;
	private Holder holder = null;
	/**
	 * Users shown with a check mark, compared with equals; when null, no marks are shown.
	 */
	private List<MyUser> mSelectedIds = new ArrayList<MyUser>();
	private MyUser mSelectedUser;

	/**
	 * First letter mapped to the first position in data that carries it.
	 */
	private HashMap<String, Integer> mPinyinFirstLetter = new HashMap<String, Integer>();
	private boolean isVisUserNumber = false;
	
	public SelectPeopleAdapter(Context mContext,List<MyUser> mSelectedIds) {
		this.mContext = mContext;
		if(!CollectionUtils.isEmpty(data)){
			data.addAll(data);
			initPinyinFirstLetters();
		}
		this.mSelectedIds = mSelectedIds;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null, which getItemId turns into id 0.
		if(position<getCount() && position>=0){
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		MyUser u = (MyUser) getItem(position);
		return u!=null?u.getId():0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.company_member_item, null);
			holder = new Holder();
			holder.mUserNameTv = (TextView) convertView.findViewById(R.id.company_user_name_tv);
			holder.mUserImage = (ImageView) convertView.findViewById(R.id.user_logo_imageview);
			holder.mCheckImage = (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);
			holder.userVipLogoIv = (ImageView) convertView.findViewById(R.id.user_vip_logo_iv);
			holder.mHeader = convertView.findViewById(R.id.company_member_header_layout);
			holder.mPyTextView = (TextView) holder.mHeader.findViewById(R.id.groupto);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MyUser u = data.get(position);
		String name = u.getName();
		String mEmployee = u.getEmployee_number();
		// Example: a user with employee number 1024 is shown as name(1024).
		if(StringUtils.isBlank(mEmployee)){
			holder.mUserNameTv.setText(name);
		}else{
			holder.mUserNameTv.setText(name+"("+mEmployee+")");
		}
		String userLogoUrl = u.getProfile_image_url();
		if(StringUtils.isNotBlank(userLogoUrl)){
			Glide.with(mContext).load(userLogoUrl).centerCrop().placeholder(R.mipmap.icon_jw_portrait).crossFade().into(holder.mUserImage);
		}else{
			// Clearing cancels any Glide load still pending for this recycled view so it cannot
			// replace the default portrait.
			Glide.clear(holder.mUserImage);
			holder.mUserImage.setImageResource(R.mipmap.icon_jw_portrait);
		}
		if(mSelectedIds != null){
			if(mSelectedIds.contains(u)){
				holder.mCheckImage.setVisibility(View.VISIBLE);
				holder.mCheckImage.setBackgroundResource(R.mipmap.icon_jw_select_logo);
			}else {
				holder.mCheckImage.setVisibility(View.GONE);
				holder.mCheckImage.setBackgroundResource(R.mipmap.icon_jw_select_logo);
			}
		}else{
			holder.mCheckImage.setVisibility(View.GONE);
		}
		
		String firstLetters = u.getFirstLetter();
		if(mPinyinFirstLetter != null && !mPinyinFirstLetter.isEmpty()){
			// 空白首字母不会记入索引，此时不显示标题栏
			Integer firstPosition = mPinyinFirstLetter.get(firstLetters);
			// Example: letters A, A, B at positions 0, 1, 2 index as A to 0 and B to 2, so only
			// rows 0 and 2 show a header.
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
	
	/**
	 * Keeps the given list itself rather than a copy and redraws at once.
	 */
	public void setDataSelect(List<MyUser> mSelectedIds) {
		this.mSelectedIds = mSelectedIds;
		this.notifyDataSetChanged();
	}	
	
	
	public void setVisUserNumber(boolean isVisUserNumber) {
		this.isVisUserNumber = isVisUserNumber;
	}

	public void setData(List<MyUser> data) {
		long beginTime = SystemClock.elapsedRealtime();
		// Both lists are cleared first, so null or empty input leaves the adapter empty; the
		// ListView is not notified here.
		mAllData.clear();
		this.data.clear();
		if(CollectionUtils.isEmpty(data)){
			return;
		}
		mAllData.addAll(data);
		this.data.addAll(data);
		mSelectedUser = null;
        // The index keeps only the first position of each letter and data is not sorted here, so
        // headers group correctly only when users arrive ordered by letter.
        initPinyinFirstLetters();
        long endTime = SystemClock.elapsedRealtime();
	}
	/**
	 * 过滤
	 * @param search
	 */
	public void setFilter(String search) {
		data.clear();
		mSelectedUser = null;
		// The query and the name, mobile and work number are all lowercased before matching.
		String s = search.toLowerCase(Locale.getDefault());
		// Matching is a substring test on the joined fields, so an empty query matches every user.
		for (MyUser u : mAllData) {
			String mobileStr = "";
			if (u.getWork_mobile() != null) {
				mobileStr = "|".concat(u.getWork_mobile());
			}
			// Fields after the name are each prefixed with a bar, so a query cannot match across
			// the end of one field and the start of the next; a name ending in 13 and a mobile
			// starting 800 do not match 13800.
			String mWorkNumber = "|".concat(getWorkNumber(u));
			// A user with no first letter (blank name) is matched on the other fields only.
			String pinyin = u.getFirstLetter() == null ? "" : u.getFirstLetter().toLowerCase();
			String version = pinyin;
			String compareString = pinyin.concat(version).concat(u.getName()).concat(mobileStr).concat(mWorkNumber);

			if (compareString.toLowerCase(Locale.getDefault()).contains(s)) {
				data.add(u);
			}
		}
		// Matches are sorted by UserNameComparator before re-indexing, so headers follow the
		// sorted order; the caller must still notify the ListView.
		Collections.sort(data, new UserNameComparator());
		initPinyinFirstLetters();
	}
	
	/**
	 *  获取工号，没有时返回空串
	 * @param mUserModel
	 * @return
	 */
	private String getWorkNumber(MyUser mUserModel){
		String workNumber="";
		if (mUserModel!=null) {
			workNumber = mUserModel.getEmployee_number();
			if (StringUtils.isNotBlank(workNumber)) {				
				return workNumber;
			}
		}
		return  "";
	
	}
	
	/**
	 * 初始化拼音首字母
	 */
	private void initPinyinFirstLetters() {
		// Cleared first so letters from a previous list leave no stale positions.
		mPinyinFirstLetter.clear();
		long beginTime = SystemClock.elapsedRealtime();
		for(int i = 0; i < data.size(); i++){
			String firstLetters = data.get(i).getFirstLetter();
			if(StringUtils.isNotBlank(firstLetters)){
				if(!mPinyinFirstLetter.containsKey(firstLetters)){
					mPinyinFirstLetter.put(firstLetters, i);
				}
			}
		}
		long endTime = SystemClock.elapsedRealtime();
	}
	
	/**
	 * 设置为选中状态
	 */
	public void setSelected(MyUser user){
		if(user == null){
			return;
		}
		// The stored user is replaced only when the ids differ; setData and setFilter reset it to
		// null.
		if(mSelectedUser == null || mSelectedUser.getId() != user.getId()){
			mSelectedUser = user;
		}
	}
	
	private class Holder {
		private TextView mUserNameTv = null;
		private ImageView mCheckImage = null;
		private ImageView mUserImage = null;
		private ImageView userVipLogoIv = null;
		// 存放字母标题栏View
		private View mHeader;
		// 标题字母
		private TextView mPyTextView;
	}
}
