/*
 * Binds MyBusiness records into business_item rows for BaseRecyclerViewAdapter, which holds mData
 * and calls createViewHolder and bindData. Each row shows the name, the formatted creation time,
 * the manager name and the icons IconUtils derives from the record.
 */
package com.jw.iworker.module.ppc.adapter;

import android.view.View;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.module.ppc.IconUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.widget.PostTypeView;

/**
 * 我的商机adapter
 */
public class MyBusinessAdapter extends BaseRecyclerViewAdapter {

    @Override
    protected int getViewResId() {
        return R.layout.business_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new MyBussinessHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        MyBussinessHolder bussinessHolder = (MyBussinessHolder) viewHolder;
        // Assumes every entry of mData is a MyBusiness; any other type throws ClassCastException.
        MyBusiness bussinessModel = (MyBusiness) mData.get(position);
        bussinessHolder.mBsNameTv.setText(bussinessModel.getName());
        bussinessHolder.mCreateTimeTv.setText(DateUtils.getStatusFormatDate(bussinessModel.getCreated_at()));
        // The else branch clears the field so a recycled row does not keep the previous row's
        // manager name.
        if (bussinessModel.getManager() != null) {
            bussinessHolder.mBsManagerNameTv.setText(bussinessModel.getManager().getName());
        } else {
            bussinessHolder.mBsManagerNameTv.setText("");
        }
        // Label text is empty, so only the derived icons appear.
        bussinessHolder.postTypeView.setTextWithImageRes("", IconUtils.getImageRes(bussinessModel));
    }


    /**
     * Looks up the row's views once per inflated item, so bindData only has to set values.
     */
    private class MyBussinessHolder extends BaseViewHolder {
        TextView mBsNameTv;
        TextView mBsManagerNameTv;
        TextView mCreateTimeTv;
        PostTypeView postTypeView;

        public MyBussinessHolder(View itemView) {
            super(itemView);
            mBsNameTv = (TextView) itemView.findViewById(R.id.bs_name_textview);
            mBsManagerNameTv = (TextView) itemView.findViewById(R.id.bs_manager_name_textview);
            mCreateTimeTv = (TextView) itemView.findViewById(R.id.bs_create_time_textview);
            postTypeView = (PostTypeView) itemView.findViewById(R.id.postAction);
        }
    }
}
