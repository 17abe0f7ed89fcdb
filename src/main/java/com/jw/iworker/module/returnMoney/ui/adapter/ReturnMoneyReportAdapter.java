/*
 * ListView adapter that draws one row per ReturnSituation. Each row shows the name, the actual and
 * planned amounts, and the rate, all to two decimals. An icon picks the user or department
 * drawable from the item's tag. setData copies the given items into an internal list and refreshes
 * the view. _FORMAT is also used by YearUserReturnMoneyFragment for its header texts.
 */
package com.jw.iworker.module.returnMoney.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.entity.ReturnSituation;

import java.util.ArrayList;
import java.util.List;

public class ReturnMoneyReportAdapter extends BaseAdapter {

    private List<ReturnSituation> mReturnMoneyReports = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Formats the first argument to two decimal places, so 3.14159 becomes "3.14"; String.format
     * applies the default locale, which sets the decimal separator.
     */
    public static final String _FORMAT = "%1$.2f";

    public ReturnMoneyReportAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mReturnMoneyReports = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mReturnMoneyReports.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position outside 0 to size-1 instead of throwing; getView reads the
        // list directly.
        return (position >= 0 && position <= mReturnMoneyReports.size() - 1) ? mReturnMoneyReports.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated rows cache their child views in a ViewHolder tag, so recycled rows skip the
        // findViewById lookups.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.return_money_report_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mNameLayout = (LinearLayout) convertView.findViewById(R.id.rm_name_layout);
            viewHolder.mRealLayout = (LinearLayout) convertView.findViewById(R.id.rm_real_layout);
            viewHolder.mPercentLayout = (LinearLayout) convertView.findViewById(R.id.rm_percent_layout);
            viewHolder.mVeriableLayout = (LinearLayout) convertView.findViewById(R.id.variable_layout);
            viewHolder.mNameTv = (TextView) convertView.findViewById(R.id.month_return_money_name_tv);
            viewHolder.mTotalNumTv = (TextView) convertView.findViewById(R.id.month_return_money_complete_num_tv);
            viewHolder.mActiveNumTv = (TextView) convertView.findViewById(R.id.month_return_money_active_num_tv);
            viewHolder.mPercentTv = (TextView) convertView.findViewById(R.id.month_return_money_percent_num_tv);
            viewHolder.mTagIv = (ImageView) convertView.findViewById(R.id.month_return_money_tag_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReturnSituation reportItem = mReturnMoneyReports.get(position);
        // Visibility is reset on every bind because a recycled row may carry state from another
        // item.
        viewHolder.mTagIv.setVisibility(View.VISIBLE);
        viewHolder.mNameTv.setText(reportItem.getName());
        // The act string fills the "complete" field and the plan string fills the "active" field;
        // both are parsed as floats before formatting.
        viewHolder.mTotalNumTv.setText(String.format(_FORMAT, Float.parseFloat(reportItem.getAct())));
        viewHolder.mActiveNumTv.setText(String.format(_FORMAT, Float.parseFloat(reportItem.getPlan())));
        viewHolder.mPercentTv.setText(String.format(_FORMAT, Float.parseFloat(reportItem.getRate())) + "%");
        // A tag of 0 shows the user icon, and any other value shows the department icon.
        if (reportItem.getTag() == 0) {
            viewHolder.mTagIv.setBackgroundResource(R.drawable.iworker_rm_user);
        } else {
            viewHolder.mTagIv.setBackgroundResource(R.drawable.iworker_rm_department);
        }


        return convertView;
    }

    class ViewHolder {
        TextView mNameTv;
        TextView mTotalNumTv;
        TextView mActiveNumTv;
        TextView mPercentTv;
        ImageView mTagIv;
        LinearLayout mNameLayout;
        LinearLayout mRealLayout;
        LinearLayout mPercentLayout;
        LinearLayout mVeriableLayout;

    }

    public void setData(List<ReturnSituation> list) {
        // Clears and then copies the items, so later changes to the caller's list don't reach the
        // adapter until setData is called again.
        mReturnMoneyReports.clear();
        mReturnMoneyReports.addAll(list);
        this.notifyDataSetChanged();
    }
}
