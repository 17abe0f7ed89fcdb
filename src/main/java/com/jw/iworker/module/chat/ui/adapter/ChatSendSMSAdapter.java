/*
 * Shows a name-sorted contact list for picking users. A letter header appears above the first user
 * of each initial-letter group, and selected users get a check mark. setData sorts the incoming
 * users, copies them into mData and rebuilds mPinyinFirstLetter, which maps each initial to the
 * first position holding it. getView compares a row's position with that map to decide whether to
 * show the header. Selection comes from the map passed to setDataSelect, keyed by user id, and
 * users without a work mobile number get grey names.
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
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.UserNameComparator;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSendSMSAdapter extends BaseAdapter {

    private List<MyUser> mData = null;
    /**
     * Maps each initial to the index of the first user that has it. initPinyinFirstLetters fills
     * it after sorting, so the indexes match mData.
     */
    private HashMap<String, Integer> mPinyinFirstLetter = new HashMap<String, Integer>();
    /**
     * Keyed by user id; only the presence of a key marks a row as selected, and the values are
     * never read.
     */
    private Map<Long, String> mSelectedIds;
    private Context mContext;
    public ChatSendSMSAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<MyUser>();
        mSelectedIds = new HashMap<>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in the view tag when a recycled row comes back, so the
        // findViewById lookups run once per inflated view.
        final ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.company_member_item, null);
            mViewHolder.mUserNameTv = (TextView) convertView.findViewById(R.id.company_user_name_tv);
            mViewHolder.mUserImage = (ImageView) convertView.findViewById(R.id.user_logo_imageview);
            mViewHolder.mCheckImage = (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);
            mViewHolder.userVipLogoIv = (ImageView)convertView.findViewById(R.id.user_vip_logo_iv);
            mViewHolder.mHeader = convertView.findViewById(R.id.company_member_header_layout);
            mViewHolder.mPyTextView = (TextView) convertView.findViewById(R.id.groupto);
            mViewHolder.mWorkMobileTv = (LogTextView) convertView.findViewById(R.id.work_mobile);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        MyUser mUserModel = mData.get(position);
        if(mUserModel!=null){
            final String name = mUserModel.getName();
            final String  mEmployee = mUserModel.getEmployee_number();
            // Appends the employee number in parentheses when there is one, so a name with 1024
            // shows as name(1024).
            if(StringUtils.isBlank(mEmployee)){
                mViewHolder.mUserNameTv.setText(name);
            }else {
                mViewHolder.mUserNameTv.setText(name + "(" + mEmployee + ")");
            }

            // A user with a work mobile gets black text and the number; otherwise the text is grey
            // and the number field is emptied, so a recycled row shows nothing stale.
            if(StringUtils.isNotBlank(mUserModel.getWork_mobile())){
                mViewHolder.mUserNameTv.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
                mViewHolder.mWorkMobileTv.setText(mUserModel.getWork_mobile());
            }else{
                mViewHolder.mUserNameTv.setTextColor(mContext.getResources().getColor(R.color.text_grey_color));
                mViewHolder.mWorkMobileTv.setText("");
            }

            String userLogoUrl = mUserModel.getProfile_image_url();
            if(StringUtils.isNotBlank(userLogoUrl)){
                Glide.with(mContext)
                        .load(userLogoUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.icon_jw_portrait)
                        .crossFade()
                        .into(mViewHolder.mUserImage);
            }else{
                // Cancels any pending Glide load on this recycled view, so a late image from an
                // earlier row cannot replace the default portrait.
                Glide.clear(mViewHolder.mUserImage);
                mViewHolder.mUserImage.setImageResource(R.mipmap.icon_jw_portrait);
            }

            if(mUserModel.getIs_external()){
                mViewHolder.userVipLogoIv.setVisibility(View.VISIBLE);
                mViewHolder.userVipLogoIv.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
            } else {
                mViewHolder.userVipLogoIv.setVisibility(View.GONE);
            }
            if(mSelectedIds != null){
                if(mSelectedIds.keySet().contains(mUserModel.getId())){
                    mViewHolder.mCheckImage.setVisibility(View.VISIBLE);
                }else{
                    mViewHolder.mCheckImage.setVisibility(View.GONE);
                }
            }else{
                mViewHolder.mCheckImage.setVisibility(View.GONE);
            }
            String firstLetters = mUserModel.getFirstLetter();
            if (mPinyinFirstLetter == null || mPinyinFirstLetter.isEmpty()) {
            } else {
                // A user without a stored initial falls back to one derived from the name, as
                // initPinyinFirstLetters does, so the lookup key matches the map.
                if (firstLetters == null || firstLetters.length() == 0) {
                    if(StringUtils.isNotBlank(UserManager.getName(mUserModel))){
                        firstLetters = StringUtils.getChinesModel(UserManager.getName(mUserModel)).getFirstLetter();
                    }
                }
                // Sorted users with initials A, A, B give a map of A→0 and B→2, so headers appear
                // only at positions 0 and 2.
                Integer pinyinFisterLetterPosition = mPinyinFirstLetter.get(firstLetters);

                // show the letter header only on the first user of each letter group
                if (pinyinFisterLetterPosition != null && position == pinyinFisterLetterPosition) {
                    mViewHolder.mHeader.setVisibility(View.VISIBLE);
                    mViewHolder.mPyTextView.setText(firstLetters);
                } else {
                    mViewHolder.mHeader.setVisibility(View.GONE);
                    mViewHolder.mPyTextView.setText("");
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView mUserNameTv = null;
        private LogTextView mWorkMobileTv = null;
        private ImageView mUserImage = null;
        private ImageView mCheckImage = null;
        private ImageView userVipLogoIv = null;
        private View mHeader;
        private TextView mPyTextView;
    }

    /**
     * Keeps the caller's map by reference, so changes to it show on the next getView; a null map
     * hides every check mark.
     */
    public void setDataSelect(Map<Long, String> mSelectedUsers) {
        mSelectedIds = mSelectedUsers;
    }

    /**
     * Sorts the caller's list in place with UserNameComparator before copying it, so the caller
     * also sees the new order; a null or empty list just clears the rows.
     */
    public void setData(List<MyUser> mData) {
        if (CollectionUtils.isNotEmpty(mData)) {
            Collections.sort(mData, new UserNameComparator());
            this.mData.clear();
            this.mData.addAll(mData);
            initPinyinFirstLetters();
        } else {
            this.mData.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Scans in sorted order and keeps only the first index for each initial, so later users with
     * the same initial never overwrite it; blank initials get no entry.
     */
    private void initPinyinFirstLetters() {
        mPinyinFirstLetter.clear();
        for (int i = 0; i < mData.size(); i++) {
            MyUser myUser = mData.get(i);
            if (myUser != null) {
                String firstLetters = myUser.getFirstLetter();
                if (firstLetters == null || firstLetters.length() == 0) {
                    firstLetters = StringUtils.getChinesModel(UserManager.getName(mData.get(i))).getFirstLetter();
                }
                if (StringUtils.isNotBlank(firstLetters)) {
                    if (!mPinyinFirstLetter.containsKey(firstLetters)) {
                        mPinyinFirstLetter.put(firstLetters, i);
                    }
                }
            }
        }
    }

}
