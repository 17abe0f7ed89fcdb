/*
 * Lists users as rows with a name, avatar, check mark and an alphabetical section header, backed
 * by a sorted copy of the list given to setData. setData fills the list, sorts it with
 * UserNameComparator and rebuilds a map from each first letter to the index of its first row.
 * getView reads that map so that only the first row of each letter group shows a header. The
 * selection list is swapped in through setDataSelect, which also redraws the rows, while setData
 * leaves the redraw to the caller.
 */
package com.jw.iworker.module.ppc.adapter;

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

public class MyProjectMemberAdapter extends BaseAdapter{
    private List<MyUser> data=new ArrayList<MyUser>();
    /**
     * Keeps the users in the order they were passed to setData, while data holds the sorted copy
     * that the rows display.
     */
    private List<MyUser>mAllData=new ArrayList<MyUser>();
    private Holder holder=null;
    /**
     * Users whose rows show a check mark; a null list hides every check mark.
     */
    private List<MyUser>mSelectedIds=new ArrayList<MyUser>();
    private Context mContext;
    private MyUser mSelectedUser;
    /**
     * Maps each non-blank first letter to the position of its first row in data, e.g. sorted
     * letters A, A, B give {A: 0, B: 2}.
     */
    private HashMap<String, Integer> mPinyinFirstLetter =new HashMap<String, Integer>();
    private boolean isVisUserNumber = false;

    public MyProjectMemberAdapter(Context context,List<MyUser> selectedUser){
        this.mContext=context;
        if(!CollectionUtils.isEmpty(data)){
            filterVerifyUser(data);
            data.addAll(data);
            Collections.sort(data, new UserNameComparator());
            initPinyinFirstLetters();
        }
        // The list is stored as given, so the caller and this adapter share it.
        mSelectedIds=selectedUser;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0..getCount()-1 yield null instead of throwing.
        return position < getCount() && position >= 0 ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        MyUser u=(MyUser)getItem(position);
        // A missing item reports id 0.
        return u != null ? u.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated only when none is offered, and its child views
        // are cached in a Holder kept as the view's tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.company_member_item, null);
            holder = new Holder();
            holder.mUserNameTv = (TextView) convertView.findViewById(R.id.company_user_name_tv);
            holder.mUserImage= (ImageView) convertView.findViewById(R.id.user_logo_imageview);
            holder.mCheckImage= (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);
            holder.userVipLogoIv = (ImageView) convertView.findViewById(R.id.user_vip_logo_iv);
            holder.mHeader= convertView.findViewById(R.id.company_member_header_layout);
            holder.mPyTextView=(TextView)holder.mHeader.findViewById(R.id.groupto);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MyUser u=data.get(position);
        holder.mUserNameTv.setText(u.getName());
        String userLogoUrl = u.getProfile_image_url();
        if (StringUtils.isNotBlank(userLogoUrl)) {
                    Glide.with(mContext)
                         .load(userLogoUrl)
                         .centerCrop()
                         .placeholder(R.mipmap.icon_jw_portrait)
                         .crossFade()
                         .into(holder.mUserImage);
        }else {
            // A blank URL sets the placeholder directly, so a recycled row does not keep the
            // previous user's avatar.
            holder.mUserImage.setImageResource(R.mipmap.icon_jw_portrait);
        }
        if(mSelectedIds!=null){
            // Membership is decided by List.contains, which uses MyUser's equals.
            if(mSelectedIds.contains(u)){
                holder.mCheckImage.setVisibility(View.VISIBLE);
                holder.mCheckImage.setBackgroundResource(R.mipmap.icon_jw_select_logo);
            }else{
                holder.mCheckImage.setVisibility(View.GONE);
                holder.mCheckImage.setBackgroundResource(R.mipmap.icon_jw_select_logo);
            }
        }else{
            // Hides the mark explicitly because a recycled row may still show it from an earlier
            // user.
            holder.mCheckImage.setVisibility(View.GONE);
        }

        String firstLetters =u.getFirstLetter();
        if(mPinyinFirstLetter!=null&&!mPinyinFirstLetter.isEmpty()){
            // blank first letters have no entry in the index map
            Integer headerPosition = mPinyinFirstLetter.get(firstLetters);
            // Only the row whose position matches the stored first index gets a header. With {A:
            // 0, B: 2}, rows 0 and 2 show "A" and "B", and row 1 hides its header.
            if(headerPosition!=null&&position==headerPosition){
                holder.mHeader.setVisibility(View.VISIBLE);
                holder.mPyTextView.setText(firstLetters);
            }else{
                holder.mHeader.setVisibility(View.GONE);
                holder.mPyTextView.setText("");
            }
        }
        return convertView;
    }

    public void setDataSelect(List<MyUser> selected){
        this.mSelectedIds=selected;
        notifyDataSetChanged();
    }

    public void setVisUserNumber(boolean visUserNumber){
        isVisUserNumber = visUserNumber;
    }

    /**
     * Both lists are cleared even when userList is empty, which leaves the adapter with no rows.
     */
    public void setData(List<MyUser> userList){
        mAllData.clear();
        data.clear();
        if(!CollectionUtils.isEmpty(userList)){
            filterVerifyUser(userList);
            mAllData.addAll(userList);
            data.addAll(userList);
            Collections.sort(data, new UserNameComparator());
            // A new list resets the user recorded by setSelected.
            mSelectedUser = null;
            initPinyinFirstLetters();
        }
    }

    private void initPinyinFirstLetters(){
        mPinyinFirstLetter.clear();
        // Because data is sorted first, the first index seen for a letter is where its header
        // goes; later rows with the same letter are skipped by containsKey.
        for (int i = 0; i < data.size(); i++) {
            final String firstLetters = data.get(i).getFirstLetter();
            if(StringUtils.isNotBlank(firstLetters)&&!mPinyinFirstLetter.containsKey(firstLetters)){
                mPinyinFirstLetter.put(firstLetters, i);
            }
        }
    }

    /**
     * Records one user as the current selection, ignoring null and any user with the same id as
     * the one already stored.
     */
    public void setSelected(MyUser myUser){
        if(myUser == null)
            return;
        if(mSelectedUser != null && mSelectedUser.getId() == myUser.getId()){
            return;
        }
        mSelectedUser = myUser;
    }

    private void filterVerifyUser(List<MyUser> userList){
        if(!CollectionUtils.isEmpty(userList)){
            int size = userList.size();
            for(int i= size -1;i >= 0;i--){
                if(userList.get(i).getState()<-1){
                }
            }
        }
    }
    private class Holder{
        private TextView mUserNameTv=null;
        private ImageView mCheckImage=null;
        private ImageView mUserImage=null;
        private ImageView userVipLogoIv;
        private View mHeader;
        private TextView mPyTextView;
    }
}
