/*
 * Backs a contact list of MyUser rows with letter-group headers, a check mark for selected users
 * and an optional mobile line. Users arrive through setDataSet or setData into two lists: mAllData
 * keeps everyone, and mData holds the rows shown, which setFilter rebuilds from mAllData by
 * substring search. mPinyinFirstLetter maps each first letter to the first row in mData carrying
 * it, so it must be rebuilt whenever mData changes. Selection, host marking and mobile visibility
 * are flags that getView reads on every bind.
 */
package com.jw.iworker.module.addressList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ContactNumberAdapter extends BaseAdapter {

	/**
	 * Every user handed in; setFilter searches this list rather than mData, so a wider constraint
	 * brings filtered-out users back.
	 */
	private List<MyUser> mAllData = new ArrayList<MyUser>();
	private List<MyUser> mData = new ArrayList<MyUser>();
	private LayoutInflater mInflater;
	private Context ctx;
	/**
	 * Letter to first row index in mData; getView draws a group header only on the row whose
	 * position equals this value.
	 */
	private HashMap<String, Integer> mPinyinFirstLetter = new HashMap<String, Integer>();
	/**
	 * Users that get a check mark; matched with contains, so MyUser equality decides which rows
	 * are ticked.
	 */
	private List<MyUser> mSelectedIds = new ArrayList<MyUser>();
	private boolean mVisibleUserMobile;
	private boolean isWhether = false;
	public  static final int CONTACT_SELECT_USER_TYPE = 0;
	public static final int MUTIP_CALL_SELECT_USER_TYPE = 1;

	public ContactNumberAdapter(Context aCtx) {
		ctx = aCtx;

		mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contact_member_layout, null);
			holder = new ViewHolder();
			holder.Header = (ViewGroup) convertView.findViewById(R.id.company_member_header_layout);
			holder.headerPY = (TextView) holder.Header.findViewById(R.id.groupto);
			holder.name = (TextView) convertView.findViewById(R.id.company_user_name_tv);
			holder.mobileNumber = (TextView) convertView.findViewById(R.id.company_user_number_tv);
			holder.portrait = (ImageView) convertView.findViewById(R.id.user_logo_imageview);
			holder.userVipLogoIv = (ImageView) convertView.findViewById(R.id.user_vip_logo_iv);
			holder.ckVote = (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);
			holder.mUserMobileLayout = (LinearLayout) convertView.findViewById(R.id.user_mobile_layout);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, not just on inflate, because a recycled view keeps the previous row's
		// visibility.
		if(mVisibleUserMobile){
			holder.mUserMobileLayout.setVisibility(View.VISIBLE);
		}else{
			holder.mUserMobileLayout.setVisibility(View.GONE);
		}

		MyUser replaceUser = mData.get(position);
		MyUser mUserModel =  replaceUser;

		if (mUserModel != null) {
			String strName = mUserModel.getName();
			String displayNumber = getDisplayPhoneNumber(mUserModel);
			holder.mobileNumber.setText(displayNumber);
				// Name, then state suffix, then employee number in parentheses, e.g. a stopped
				// user Li with number 007 reads Li(已停用)(007).
				String mMemberName = strName + getUserStateString(mUserModel);
				String  mEmployee = mUserModel.getEmployee_number();
				if(StringUtils.isBlank(mEmployee)){
					holder.name.setText(mMemberName);
				}else{
					holder.name.setText(mMemberName+"("+mEmployee+")");
				}
				String firstLetters = mUserModel.getFirstLetter();
				// The header shows only on the first row of a letter group; later rows of the same
				// group hide it and clear its text.
				if (StringUtils.isNotBlank(firstLetters) && mPinyinFirstLetter != null && firstLetters != null && mPinyinFirstLetter.get(firstLetters) != null) {
					if (position == mPinyinFirstLetter.get(firstLetters)) {
						holder.Header.setVisibility(View.VISIBLE);
						holder.headerPY.setText(firstLetters);
					} else {
						holder.Header.setVisibility(View.GONE);
						holder.headerPY.setText("");
					}
				}
					initUserLogo(holder,mUserModel.getProfile_image_url());

					if (mSelectedIds != null) {
						if (mSelectedIds.contains(mUserModel)) {
							holder.ckVote.setVisibility(View.VISIBLE);

						} else {
							holder.ckVote.setVisibility(View.GONE);
						}
					}
					// For the logged-in user the name is rewritten to the bare name plus the host
					// label, dropping the state and employee number set above, and the check mark
					// is forced on even if the user is not in mSelectedIds.
					if (isWhether == true) {
						if (mUserModel.getId() == PreferencesUtils.getUserID(ctx)){
							holder.name.setText(strName + "(主持人)");
							holder.ckVote.setVisibility(View.VISIBLE);
						}

					}
					if(mUserModel.getIs_external()){
						holder.userVipLogoIv.setVisibility(View.VISIBLE);
						holder.userVipLogoIv.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
					}else{
						holder.userVipLogoIv.setVisibility(View.GONE);
					}
		}
		return convertView;
	}

	private void initUserLogo(ViewHolder holder,String logoUrl) {
		if(StringUtils.isNotBlank(logoUrl)){
			Glide.with(IworkerApplication.getContext()).load(logoUrl)
					.centerCrop()
					.placeholder(R.mipmap.icon_jw_portrait)
					.crossFade()
					.into(holder.portrait);
		}else{
			// Clearing cancels any load still pending for this recycled ImageView, so an earlier
			// image cannot land on top of the default portrait.
			Glide.clear(holder.portrait);
			holder.portrait.setImageResource(R.mipmap.icon_jw_portrait);
		}

	}

	/**
	 * Replaces both lists with aData and copies aPinyinFirstLetter in as given, so that map must
	 * already match aData's order; with empty aData both lists end empty and the letter map is
	 * left as it was. It does not call notifyDataSetChanged.
	 */
	public void setDataSet(List<MyUser> aData, boolean existSelectEmpty, HashMap<String, Integer> aPinyinFirstLetter) {
		mAllData.clear();
		mData.clear();
		if(!CollectionUtils.isEmpty(aData)) {
			mAllData.addAll(aData);
			mData.addAll(aData);
			if(mPinyinFirstLetter != null && aPinyinFirstLetter != null){
			mPinyinFirstLetter.clear();
				}
			mPinyinFirstLetter.putAll(aPinyinFirstLetter);

		}
	}

	/**
	 * Keeps users whose search key contains the lowercased constraint; an empty constraint keeps
	 * everyone because every string contains the empty string.
	 */
	public void setFilter(String constraint) {
		mData.clear();
		String s = constraint.toLowerCase(Locale.getDefault());
		for (MyUser u : mAllData) {
			String mobileStr = "|" + getDisplayPhoneNumber(u);
				String mWorkNumber = "|"+getWorkNumber(u);
				String emialStr = "";
				if (u.getEmail() != null) {
					emialStr = "|" + u.getEmail().toLowerCase(Locale.getDefault());
				}
				// The key is the first letter twice, then the name, then "|"-prefixed display
				// number, email and work number, all lowered. For name "Li", letter "L" and
				// mobile "138", the key is "llli|138|". A user with no first letter gets "".
				String mLetter = u.getFirstLetter() == null ? "" : u.getFirstLetter().toLowerCase();
				if ((mLetter.concat(mLetter)
						.concat(u.getName()).concat(mobileStr).concat(emialStr).concat(mWorkNumber)).toLowerCase(Locale.getDefault()).contains(s)) {
					mData.add(u);
				}
		}
		// Positions shift after filtering, so the letter map is recomputed from the new mData
		// before the list is redrawn.
		mPinyinFirstLetter.clear();
		mPinyinFirstLetter = initPinyinFirstLetters(mData);

		notifyDataSetChanged();
	}
	private  String getWorkNumber(MyUser mUserModel){
		if(mUserModel !=null){
			String employee_number = mUserModel.getEmployee_number();
			if(StringUtils.isNotBlank(employee_number)){
				return  employee_number;
			}
		}
		return "";
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show on the next
	 * redraw.
	 */
	public void setDataSelect(List<MyUser> svote) {
		mSelectedIds = svote;
		notifyDataSetChanged();
	}

	/**
	 * Records, for each non-blank first letter, the index where it first occurs, e.g. letters A,
	 * A, B give {A=0, B=2}; headers line up with groups only when datas is ordered by letter.
	 */
	public static HashMap<String, Integer> initPinyinFirstLetters(List<MyUser> datas) {
		HashMap<String, Integer> lStringIntegerHashMap = new HashMap<String, Integer>();
		for (int i = 0; i < datas.size(); i++) {
			String firstLetters = datas.get(i).getFirstLetter();
			if(StringUtils.isNotBlank(firstLetters)){
				if(!lStringIntegerHashMap.containsKey(firstLetters)){
					lStringIntegerHashMap.put(firstLetters, i);
				}
			}
		}
		return lStringIntegerHashMap;
	}
	/**
	 * Drops external, deleted and stopped users from the given list in place; walking from the end
	 * keeps removals from shifting indices not yet visited.
	 */
	private void filterVerifyUser(List<MyUser> userToList) {
		if(!CollectionUtils.isEmpty(userToList)){
			for (int i = userToList.size() - 1; i >= 0; i--) {
				if(userToList.get(i).getIs_external() || userToList.get(i).getState() == Constants.USER_STATE_DELETE || userToList.get(i).getState() == Constants.USER_STATE_STOP){
						userToList.remove(i);
				}
			}
		}
	}
	/**
	 * Work mobile if present, else work email, else empty; this is both the shown number and part
	 * of the search key.
	 */
	private String getDisplayPhoneNumber(MyUser user) {
		return StringUtils.isNotBlank(user.getWork_mobile())?user.getWork_mobile():StringUtils.isNotBlank(user.getWork_email())?user.getWork_email():"";
	}

	/**
	 * Unlike setDataSet this appends to the current lists rather than replacing them, and it
	 * filters the caller's own list first; null or empty input changes nothing, and no redraw is
	 * requested.
	 */
	public void setData(List<MyUser> userList) {
		if (!CollectionUtils.isEmpty(userList)) {
			filterVerifyUser(userList);

			mAllData.addAll(userList);
			mData.addAll(userList);
			mPinyinFirstLetter.clear();
			mPinyinFirstLetter = initPinyinFirstLetters(mData);
		}
	}
	public void setVisibleUserMobile(boolean visible){
		mVisibleUserMobile = visible;
	}

	/**
	 * Both unverified states read as not activated, and any state other than the three checked
	 * gives an empty string.
	 */
	public String getUserStateString(MyUser user) {
			String stateStr = "";
			if (user.getState() == Constants.USER_STATE_STOP) {
				stateStr = "(已停用)";
			} else if (user.getState() == Constants.USER_STATE_UNVERIFY_INVITED) {
				stateStr = "(未激活)";
			} else if (user.getState() == Constants.USER_STATE_UNVERIFY_UNINVITED) {
				stateStr = "(未激活)";
			}
		return stateStr;
	}
	public void setIsWhether(boolean isWhether){
		this.isWhether = isWhether;
	}

	static class ViewHolder {
		private CheckBox cb;
		private TextView headerPY;
		private TextView name;
		private TextView mobileNumber;
		private ViewGroup Header;
		private ImageView portrait;
		private ImageView userVipLogoIv;
		private ImageView ckVote;
		private LinearLayout mUserMobileLayout;
	}
}
