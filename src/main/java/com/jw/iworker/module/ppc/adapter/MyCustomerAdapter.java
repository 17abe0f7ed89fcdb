/*
 * Binds MyCustomer records into customer_item rows for BaseRecyclerViewAdapter, which holds mData
 * and calls createViewHolder and bindData. Each row shows the customer name, the last reply time,
 * the contact name and phone, and the icons IconUtils derives from the record.
 */
package com.jw.iworker.module.ppc.adapter;

import android.view.View;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.module.ppc.IconUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.PostTypeView;

/**
 * 我的客户adapter
 */
public class MyCustomerAdapter extends BaseRecyclerViewAdapter{
    @Override
    protected int getViewResId() {
        return R.layout.customer_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new MyCustomerHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        MyCustomerHolder myCustomerHolder = (MyCustomerHolder) viewHolder;
        // Assumes every entry of mData is a MyCustomer; any other type throws ClassCastException.
        MyCustomer customerModel = (MyCustomer) mData.get(position);
        // Only the name passes through StringUtils.replaceBlank; the contact name and phone are
        // set exactly as returned.
        myCustomerHolder.customerNameTv.setText(StringUtils.replaceBlank(customerModel.getCustomer_name()));
        // The time shown is the last reply, not the creation time as in the business rows.
        myCustomerHolder.lastUpdateTimeTv.setText(DateUtils.getStatusFormatDate(customerModel.getLastreply()));
        myCustomerHolder.customerLinkManTv.setText(customerModel.getLink_man());
        myCustomerHolder.customerLinkTelTv.setText(customerModel.getLink_phone());
        // Label text is empty, so only the icons derived from the customer's properties appear.
        myCustomerHolder.postTypeView.setTextWithImageRes("",IconUtils.getImageRes(customerModel));
    }

    /**
     * Looks up the row's views once per inflated item, so bindData only fills them.
     */
    private class MyCustomerHolder extends BaseViewHolder{
        TextView customerNameTv;
        TextView  customerLinkManTv;
        TextView  customerLinkTelTv;
        TextView customerCreatorTv;
        TextView lastUpdateTimeTv;
        PostTypeView postTypeView;

        public MyCustomerHolder(View itemView) {
            super(itemView);
            customerNameTv = (TextView) itemView.findViewById(R.id.customer_name_textview);
            customerLinkManTv = (TextView) itemView.findViewById(R.id.customer_link_man_name_textview);
            customerLinkTelTv= (TextView) itemView.findViewById(R.id.customer_link_tel_textview);
            customerCreatorTv = (TextView) itemView.findViewById(R.id.customer_creator_textview);
            lastUpdateTimeTv = (TextView) itemView.findViewById(R.id.customer_lastupdatetime_textview);
            postTypeView = (PostTypeView)itemView.findViewById(R.id.postAction);
        }
    }
}
