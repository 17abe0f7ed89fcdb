/*
 * Backs a pickable list of company users: setData sorts users by name, optionally puts frequent
 * contacts first, and keeps a full copy that setFilter searches to rebuild the visible rows. Both
 * setData and setFilter recompute a letter-to-row index, which getView uses to draw one section
 * header above the first row of each first-letter group. Check marks come from an id list the
 * caller owns and can change at any time. setSendType must be called before setData for frequent
 * contacts to appear, and setData leaves refreshing the list to the caller, while setFilter
 * refreshes it itself.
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
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.CommonlyUsedModel;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.UserNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SelectDGOUserAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Maps a first-letter key to the index in mData of the first row with that key; getView shows
     * a header only at that exact index, so this must be rebuilt whenever mData changes.
     */
    private HashMap<String, Integer> mPinyinFirstLetter = new HashMap<String, Integer>();

    /**
     * Filled only by getFrequentContacts; while non-empty these users sit at the front of mData
     * and getView labels row 0 as the frequent-contacts header.
     */
    private List<MyUser> mFrequentContacts = new ArrayList<>();

    /**
     * The rows actually shown; every BaseAdapter method reads this list, and only setData and
     * setFilter rebuild it.
     */
    private List<MyUser> mData;

    private List<MyUser> mSearchAllData = new ArrayList<>();

    /**
     * The sorted setData input without the frequent-contacts prefix, so filtering never shows
     * those users twice.
     */
    private List<MyUser> mAllData = new ArrayList<>();

    /**
     * Held by reference, so changes the caller makes to its list show up on the next getView
     * without another setter call.
     */
    private List<Long> mSelectedIds = new ArrayList<>();

    /**
     * External users, loaded once at construction; null rather than empty when there are none, and
     * added to the search pool only for a non-blank query.
     */
    private List<MyUser> mOutUser;

    /**
     * Only the value 1 changes anything: setData then prepends frequent contacts.
     */
    private int mSendTye = 0; //发送的类型

    public SelectDGOUserAdapter(Context ctx){

        this.mContext = ctx;
        mData = new ArrayList<>();
        mOutUser = findOutSideForDB();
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
        ViewHolder mViewHolder;

        // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
        // when a row is first inflated.
        if(convertView==null){

            mViewHolder = new ViewHolder();

            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.company_member_item,null);

            mViewHolder.mUserNameTv = (TextView) convertView.findViewById(R.id.company_user_name_tv);
            mViewHolder.mUserImage = (ImageView) convertView.findViewById(R.id.user_logo_imageview);
            mViewHolder.mCheckImage = (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);
            mViewHolder.userVipLogoIv = (ImageView) convertView.findViewById(R.id.user_vip_logo_iv);
            mViewHolder.mHeader = convertView.findViewById(R.id.company_member_header_layout);
            mViewHolder.mPyTextView = (TextView)convertView.findViewById(R.id.groupto);

            convertView.setTag(mViewHolder);

        }else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        MyUser mUserModel = mData.get(position);
        if(mUserModel!=null){

            String name = mUserModel.getName();
            String mEmployee = mUserModel.getEmployee_number();
            if (StringUtils.isBlank(mEmployee)) {
                mViewHolder.mUserNameTv.setText(name);
            }else {
                mViewHolder.mUserNameTv.setText(name+"("+mEmployee+")");
            }


            String userLogoUrl = mUserModel.getProfile_image_url();
            if(StringUtils.isNotBlank(userLogoUrl)){
                Glide.with(mContext)
                        .load(userLogoUrl)
                        .centerCrop()
                        .placeholder(R.mipmap.icon_jw_portrait)
                        .crossFade()
                        .into(mViewHolder.mUserImage);
            }else {
                // Clearing the pending load stops an image requested for this recycled view's
                // previous user from landing after the placeholder is set.
                Glide.clear(mViewHolder.mUserImage);
                mViewHolder.mUserImage.setImageResource(R.mipmap.icon_jw_portrait);
            }

            if(mUserModel.getIs_external()){
                mViewHolder.userVipLogoIv.setVisibility(View.VISIBLE);
                mViewHolder.userVipLogoIv.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
            }else {
                mViewHolder.userVipLogoIv.setVisibility(View.GONE);
            }

            // A null selection list hides every check mark instead of failing.
            if(mSelectedIds != null){
                if(mSelectedIds.contains(mUserModel.getId())){
                    mViewHolder.mCheckImage.setVisibility(View.VISIBLE);
                }else {
                    mViewHolder.mCheckImage.setVisibility(View.GONE);
                }
            }else {
                mViewHolder.mCheckImage.setVisibility(View.GONE);
            }


            String firstLetters = mUserModel.getFirstLetter();
            if(mPinyinFirstLetter != null && !mPinyinFirstLetter.isEmpty()){

                // Users with no stored first letter get one derived from their name, the same
                // fallback initPinyinFirstLetters uses, so both sides look up the same key.
                if ((firstLetters == null || firstLetters.length() == 0) && StringUtils.isNotBlank(UserManager.getName(mUserModel))) {
                    firstLetters = StringUtils.getChinesModel(UserManager.getName(mUserModel)).getFirstLetter();
                }

                Integer pinyinFisterLetterPosition = mPinyinFirstLetter.get(firstLetters);
                // Example: with keys A at 0 and B at 3, rows 0 and 3 show headers A and B, while
                // rows 1, 2 and 4 have theirs hidden and blanked.
                if(pinyinFisterLetterPosition!=null && position==pinyinFisterLetterPosition){
                    mViewHolder.mHeader.setVisibility(View.VISIBLE);
                    mViewHolder.mPyTextView.setText(firstLetters);
                }else {
                    mViewHolder.mHeader.setVisibility(View.GONE);
                    mViewHolder.mPyTextView.setText("");
                }
            }

            // This runs after the letter header, so row 0 always carries the frequent-contacts
            // caption while they are present.
            if (CollectionUtils.isNotEmpty(mFrequentContacts) && position == 0) {
                mViewHolder.mHeader.setVisibility(View.VISIBLE);
                mViewHolder.mPyTextView.setText("常用联系人");
            }


        }

        return convertView;
    }

    /**
     * Walks mData after the frequent-contacts prefix and records where each first letter first
     * appears; with two frequent contacts followed by users lettered A, A, B, the map becomes A to
     * 2 and B to 4.
     */
    private void initPinyinFirstLetters(){

        mPinyinFirstLetter.clear();
        int mDest = 0;
        if(CollectionUtils.isNotEmpty(mFrequentContacts)) {
            mDest = mFrequentContacts.size();
        }
        for(int i=0+mDest;i<mData.size();i++){

            String firstLetters = mData.get(i).getFirstLetter();
            if ((firstLetters == null || firstLetters.length() == 0) ) {
                firstLetters = StringUtils.getChinesModel(UserManager.getName(mData.get(i))).getFirstLetter();
            }

            if(StringUtils.isNotBlank(firstLetters)){

                // Only the first occurrence counts, which relies on mData being grouped by letter,
                // as the name sort in setData or the order setFilter keeps from it provides.
                if(!mPinyinFirstLetter.containsKey(firstLetters)){
                    mPinyinFirstLetter.put(firstLetters, i);
                }
            }
        }


    }

    public void setDataSelect(List<Long>mDataId) {
        mSelectedIds = mDataId;
    }

    /**
     * Sorts the caller's own list in place, then copies it into both mData and mAllData; an empty
     * or null list clears the visible rows, and notifyDataSetChanged is left to the caller.
     */
    public void setData(List<MyUser> mData) {

        mAllData.clear();
        if(CollectionUtils.isNotEmpty(mData)){

            Collections.sort(mData,new UserNameComparator());

            this.mData.clear();
            this.mData.addAll(mData);
            mAllData.addAll(mData);

            // Must run after mData is filled, since getFrequentContacts inserts at its front, and
            // before initPinyinFirstLetters, which skips that prefix by its size.
            if (mSendTye == 1) {
                getFrequentContacts();
            }

            initPinyinFirstLetters();

        }else {
            this.mData.clear();
        }
    }

    /**
     * Reads the stored commonly-used records for type "1" with a limit of 5 passed to the query,
     * turns each into a user id, and loads that user.
     */
    private void getFrequentContacts() {
        mFrequentContacts.clear();
        List<CommonlyUsedModel> mCommonlyUsedModel = DbHandler.findTopElementsByEqualFields(CommonlyUsedModel.class, "number", "type", "1", 5);
        if (CollectionUtils.isNotEmpty(mCommonlyUsedModel)) {
            Iterator<CommonlyUsedModel> iterator = mCommonlyUsedModel.iterator();
            while (iterator.hasNext()) {
                CommonlyUsedModel commonlyUsedModel = iterator.next();
                // The id is the part of getId_type before the first "_1"; text without a numeric
                // prefix there makes Long.parseLong throw NumberFormatException.
                long mUserId = Long.parseLong(commonlyUsedModel.getId_type().split("_1")[0]);
                MyUser myUser = DbHandler.findById(MyUser.class, mUserId);
                mFrequentContacts.add(myUser);
            }

            if (CollectionUtils.isNotEmpty(mFrequentContacts) && mData != null) {
                mData.addAll(0, mFrequentContacts);
            }

        }
    }

    public void setSendType(int sendType) {
        mSendTye = sendType;
    }

    /**
     * Rebuilds mData from mAllData, plus external users when the query is non-blank, keeping each
     * user whose joined search text contains the lowercased query, then refreshes the view.
     */
    public void setFilter(String search) {

        mSearchAllData.clear();
        if(StringUtils.isNotBlank(search)){

            if(CollectionUtils.isNotEmpty(mOutUser)) {
                mSearchAllData.addAll(mOutUser);
                mSearchAllData.addAll(mAllData);
            } else {
                mSearchAllData.addAll(mAllData);
            }
        }else {
            mSearchAllData.addAll(mAllData);
        }

        mData.clear();
        // Matching is a case-insensitive contains test: the query and the joined fields are
        // lowercased.
        String s = search.toLowerCase(Locale.getDefault());
        for(MyUser u:mSearchAllData){

            String mLetter = u.getFirstLetter() == null ? "" : u.getFirstLetter().toLowerCase();
            String mobileStr = "|"+getDisplayPhoneNumber(u);
            String mWorkNumber = "|"+ getWorkNumber(u);
            if(StringUtils.isNotBlank(u.getEmail())){

                String emialStr = "|" + u.getEmail().toLowerCase(Locale.getDefault());
                // Each user's text is the first letter twice, the name, then phone, email and
                // employee number, each after a "|", so a query without "|" cannot match across
                // those fields.
                String mStr = mLetter + mLetter +
                        u.getName() + mobileStr + emialStr + mWorkNumber;
                if(mStr.toLowerCase(Locale.getDefault()).contains(s)){
                    mData.add(u);
                }
            }else {
                String mStr = mLetter + mLetter +
                        u.getName() + mobileStr + mWorkNumber;
                if(mStr.toLowerCase(Locale.getDefault()).contains(s)){
                    mData.add(u);
                }
            }

        }

        // Filtered results never start with frequent contacts, so the prefix is dropped before the
        // index is rebuilt from row 0.
        mFrequentContacts.clear();

        initPinyinFirstLetters();
        notifyDataSetChanged();
    }

    public MyUser getonItem(int position) {
        MyUser mUserModel = mData.get(position);
        if(mUserModel == null){
            mUserModel = null;
        }

        return mUserModel;
    }

    private class ViewHolder{

        private ImageView mUserImage;
        private TextView mUserNameTv;
        private ImageView mCheckImage;
        private ImageView userVipLogoIv;
        private View mHeader;
        private TextView mPyTextView;

    }

    /**
     * Falls back to the work email when the work mobile is blank, and to an empty string when both
     * are.
     */
    private String getDisplayPhoneNumber(MyUser mUserModel) {

        return StringUtils.isNotBlank(mUserModel.getWork_mobile()) ? mUserModel.getWork_mobile() :
                StringUtils.isNotBlank(mUserModel.getWork_email()) ? mUserModel.getWork_email() : "";

    }

    private String getWorkNumber (MyUser mUserModel) {
        String mNumber = "";
        if (mUserModel != null) {
            mNumber = mUserModel.getEmployee_number();
            if (StringUtils.isBlank(mNumber)) {
                mNumber = "";
            }
        }
        return mNumber;
    }

    /**
     * Turns an empty result into null, which is why setFilter tests mOutUser with isNotEmpty.
     */
    private List<MyUser> findOutSideForDB() {

        List<MyUser> userModels = UserHelper.throughOutSideGetData();
        if(userModels.isEmpty()) {
            userModels = null;
        }

        return userModels;
    }

}
