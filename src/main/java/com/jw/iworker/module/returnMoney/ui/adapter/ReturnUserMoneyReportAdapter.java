/*
 * ListView adapter that draws one row per ReturnMoneyInfo.DetialsItem. Each row shows the item's
 * back_date formatted as "yyyy-M-d", its amount scaled to ten-thousands with two decimals, and the
 * linked customer's name when there is one. setData keeps the caller's list itself rather than a
 * copy.
 */
package com.jw.iworker.module.returnMoney.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.module.returnMoney.dao.ReturnMoneyInfo;
import com.jw.iworker.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnUserMoneyReportAdapter extends BaseAdapter {

    private List<ReturnMoneyInfo.DetialsItem> mReturnMoneyReports = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public static final String _FORMAT = "%1$.2f";

    public ReturnUserMoneyReportAdapter(Context context) {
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
        // Returns null outside 0 to size-1; the fragment's click handler casts whatever this
        // returns.
        return (position >= 0 && position <= mReturnMoneyReports.size() - 1) ? mReturnMoneyReports.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through a ViewHolder tag, so every field below is set on every bind.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.return_user_money_report_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mNameTv = (TextView) convertView.findViewById(R.id.month_return_money_name_tv);
            viewHolder.mTotalNumTv = (TextView) convertView.findViewById(R.id.month_return_money_complete_num_tv);
            viewHolder.mPercentTv = (TextView) convertView.findViewById(R.id.month_return_money_percent_num_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An amount of 125000 is shown as "12.50".
        ReturnMoneyInfo.DetialsItem reportItem = mReturnMoneyReports.get(position);
        // The "yyyy-M-d" pattern leaves the month and day unpadded, so single-digit values take
        // one character.
        viewHolder.mNameTv.setText(DateUtils.format(DateUtils.getDateTime(reportItem.getBack_date()), "yyyy-M-d"));
        // amount is shown in units of ten thousand
        viewHolder.mTotalNumTv.setText(String.format(_FORMAT, reportItem.getAmount() / 10000.0));
        if (reportItem.isLink_customer()) {
            viewHolder.mPercentTv.setText(reportItem.getRelation_data().getCustomer_name());
        } else {
            // Clears the text so a recycled row doesn't keep the previous item's customer name.
            viewHolder.mPercentTv.setText("");
        }


        return convertView;
    }

    class ViewHolder {
        TextView mNameTv;
        TextView mTotalNumTv;
        TextView mPercentTv;


    }

    public void setData(List<ReturnMoneyInfo.DetialsItem> list) {
        // Keeps the caller's list reference, so the fragment's sorted list becomes the backing
        // data and its later changes show after the next refresh.
        mReturnMoneyReports = list;
        this.notifyDataSetChanged();
    }
}
