/*
 * Shows departments in a list using the member-row layout with the avatar area hidden. setData
 * replaces the rows, setHasSelectData replaces the list of chosen departments, and getView marks a
 * row as checked when any chosen entry has the same id.
 */
package com.jw.iworker.module.publicModule.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.entity.SelectDepartmentData;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentAdapter extends BaseAdapter {
    public final static int TYPE_GROUP = 0;
    public final static int TYPE_DEPARTMENT = 1;

    private Context mContext;
    private List<SelectDepartmentData> mData;
    private List<SelectDepartmentData> mHasSelectData;

    class ViewHolder{

        private TextView mNameTv;
        private ImageView mCheckImage;
        private View mUserView;
    }

    public SelectDepartmentAdapter(Context context){
        this.mContext = context;
        mData = new ArrayList<>();
        mHasSelectData = new ArrayList<>();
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

        if(convertView==null){

            mViewHolder = new ViewHolder();

            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.company_member_item,null);

            mViewHolder.mNameTv = (LogTextView) convertView.findViewById(R.id.company_user_name_tv);
            mViewHolder.mCheckImage = (ImageView)convertView.findViewById(R.id.company_user_check_mark_iv);
            mViewHolder.mUserView = convertView.findViewById(R.id.user_header_view);

            convertView.setTag(mViewHolder);

        }else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }

        SelectDepartmentData mSelectDepartmentData = mData.get(position);

        // Each non-matching entry hides the mark and a match shows it and stops the loop, so the
        // mark ends visible exactly when some selected id equals this row's id.
        if(CollectionUtils.isNotEmpty(mHasSelectData)){
            for (SelectDepartmentData mItemSelectData : mHasSelectData) {
                if(mItemSelectData.getId() == mSelectDepartmentData.getId()){
                    mViewHolder.mCheckImage.setVisibility(View.VISIBLE);
                    break;
                }else {
                    mViewHolder.mCheckImage.setVisibility(View.GONE);
                }
            }
        }else {
            mViewHolder.mCheckImage.setVisibility(View.GONE);
        }

        mViewHolder.mNameTv.setText(mSelectDepartmentData.getName());

        // The shared layout carries a user header; it is hidden for every department row.
        mViewHolder.mUserView.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * A null or empty list leaves the previous rows in place instead of clearing them;
     * notifyDataSetChanged is left to the caller.
     */
    public void setData (List<SelectDepartmentData> mData) {
        if(CollectionUtils.isNotEmpty(mData)){
            this.mData.clear();
            this.mData.addAll(mData);
        }
    }

    /**
     * Copies the given entries, so later changes to the caller's list do not affect check marks.
     */
    public void setHasSelectData (ArrayList<SelectDepartmentData> mData) {
        mHasSelectData.clear();
        mHasSelectData.addAll(mData);
    }


}
