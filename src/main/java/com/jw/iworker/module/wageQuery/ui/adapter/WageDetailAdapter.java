/*
 * Feeds an ExpandableListView with wage data. Each WageQueryModel is a group row showing its title
 * and time, and each entry of its getWages() list is a child row showing a name and an amount. The
 * adapter keeps its own ArrayList, filled by the constructor or setDatas, and every count, lookup
 * and view call indexes into it by position. Group and child rows inflate the same layout and
 * share one holder class, so each bind resets arrow, divider and label visibility to match its row
 * kind.
 */
package com.jw.iworker.module.wageQuery.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.db.shenhua.MyQueryWageModel;
import com.jw.iworker.db.shenhua.WageQueryModel;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WageDetailAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Never null. The caller's elements are added into this list rather than the caller's list
     * being kept, so later changes to the caller's list do not show here.
     */
    private List<WageQueryModel> mData = new ArrayList<>();
    private LayoutInflater inflater;

    public WageDetailAdapter(Context context, List<WageQueryModel>数据) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null or empty list leaves the adapter with no groups.
        if (CollectionUtils.isNotEmpty(数据)) {
            mData.addAll(数据);
        }
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose wage list is null or empty reports zero children, so expanding it shows
        // nothing.
        if (CollectionUtils.isNotEmpty(mData.get(groupPosition).getWages())) {
            return mData.get(groupPosition).getWages().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a group without wages instead of indexing into a missing or empty list.
        if (CollectionUtils.isNotEmpty(mData.get(groupPosition).getWages())) {
            return mData.get(groupPosition).getWages().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds reports false, so the list does not rely on ids
        // to track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row looks up its views once and caches them in the tag, and a recycled row reads
        // them back. The group holder never fills detailNameTv.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.act_wage_expandable_item, null);
            viewHolder.authorName = (TextView) convertView
                    .findViewById(R.id.person_totalpay_lable_tv);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.person_totalpay_tv);
            viewHolder.mWageArrowIv = (ImageView) convertView.findViewById(R.id.person_totalpay_Arrows);
            viewHolder.mBaseLineAllIv = (ImageView) convertView.findViewById(R.id.layout_item_interval_btom_line_all);
            viewHolder.mBaseLineIv = (ImageView) convertView.findViewById(R.id.layout_item_interval_btom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Group rows show the full-width bottom line and hide the inset one, while getChildView
        // does the opposite. Both lines must therefore be set on every bind.
        viewHolder.mBaseLineIv.setVisibility(View.GONE);
        viewHolder.mBaseLineAllIv.setVisibility(View.VISIBLE);
        viewHolder.mWageArrowIv.setBackgroundResource(R.mipmap.iworker_wage_open);
        // The arrow follows the expanded state: the open image when expanded and the close image
        // otherwise.
        if (isExpanded) {
            viewHolder.mWageArrowIv.setBackgroundResource(R.mipmap.iworker_wage_open);
        } else {
            viewHolder.mWageArrowIv.setBackgroundResource(R.mipmap.iworker_wage_close);
        }
        WageQueryModel mWageModle = mData.get(groupPosition);
        if (mWageModle != null) {
            viewHolder.content.setGravity(Gravity.LEFT);
            viewHolder.content.setText(mWageModle.getTime());
            // The colon is added only when a time will follow. A title "Total" with a non-blank
            // time shows "Total:", and with a blank time it shows just "Total".
            if(StringUtils.isNotBlank(mWageModle.getTime())){
                viewHolder.authorName.setText(mWageModle.getTitle()+":");
            }else{
                viewHolder.authorName.setText(mWageModle.getTitle());
            }

        }

        return convertView;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_wage_expandable_item, null);
            viewHolder = new ViewHolder();
            viewHolder.authorName = (TextView) convertView
                    .findViewById(R.id.person_totalpay_lable_tv);
            viewHolder.detailNameTv = (TextView) convertView
                    .findViewById(R.id.person_totalpay_detail_lable_tv);
            viewHolder.content = (TextView) convertView
                    .findViewById(R.id.person_totalpay_tv);


            viewHolder.mWageArrowIv = (ImageView) convertView.findViewById(R.id.person_totalpay_Arrows);
            viewHolder.mBaseLineAllIv = (ImageView) convertView.findViewById(R.id.layout_item_interval_btom_line_all);
            viewHolder.mBaseLineIv = (ImageView) convertView.findViewById(R.id.layout_item_interval_btom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The label is INVISIBLE, not GONE, so it still occupies its layout space. This keeps the
        // child's name and amount in the same columns as the group row above.
        viewHolder.authorName.setVisibility(View.INVISIBLE);
        if (mData.get(groupPosition) != null) {
            viewHolder.authorName.setText(mData.get(groupPosition).getTitle()+":");
        }

        // Child rows have no expand arrow.
        viewHolder.mWageArrowIv.setVisibility(View.GONE);

        viewHolder.mBaseLineIv.setVisibility(View.VISIBLE);
        viewHolder.mBaseLineAllIv.setVisibility(View.GONE);

        // Reads the child straight from the group's wage list. ExpandableListView only asks for
        // child positions below getChildrenCount.
        MyQueryWageModel myQueryWage = mData.get(groupPosition).getWages().get(childPosition);
        if (myQueryWage != null) {
            viewHolder.detailNameTv.setText(myQueryWage.getName());
            viewHolder.detailNameTv.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.detailNameTv.setVisibility(View.VISIBLE);
            viewHolder.content.setText(String.valueOf(myQueryWage.getMoney()));
            // The amount is drawn in opaque grey (ARGB 0xffa0a0a0) and the name in black.
            viewHolder.content.setTextColor(0xffa0a0a0);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolder {
        private TextView authorName;
        private TextView detailNameTv;
        private TextView content;
        private ImageView mWageArrowIv;
        private ImageView mBaseLineAllIv;
        private ImageView mBaseLineIv;
    }

    /**
     * Replaces the groups only when the new list is non-empty, so null or an empty list keeps the
     * old rows. It does not notify, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setDatas(List<WageQueryModel> datas) {
        if (CollectionUtils.isNotEmpty(datas)) {
            mData.clear();
            mData.addAll(datas);
        }
    }
}
