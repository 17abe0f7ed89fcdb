/*
 * RecyclerView adapter on top of BaseRecyclerViewAdapter. It supplies the row layout id and a
 * holder that looks up the row's ContentRelativeLayout. bindData casts each mData entry to
 * DataReturnMoneyBean and shows its full name on the left and its amount with 万元 on the right.
 */
package com.jw.iworker.module.returnMoney.ui.adapter;

import android.view.View;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.entity.DataReturnMoneyBean;
import com.jw.iworker.widget.ContentRelativeLayout;

public class SetReturnMoneyTargetAdapter extends BaseRecyclerViewAdapter {

    @Override
    protected int getViewResId() {
        return R.layout.return_target_item_layout;
    }

    @Override
    protected BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(View view) {
        return new SetReturnMoneyTargetHolder(view);
    }

    @Override
    protected void bindData(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {

        SetReturnMoneyTargetHolder setReturnMoneyTargetHolder = (SetReturnMoneyTargetHolder) holder;
        // mData belongs to the base class; any entry that isn't a DataReturnMoneyBean makes this
        // cast throw ClassCastException.
        DataReturnMoneyBean dataReturnMoneyBean = (DataReturnMoneyBean) mData.get(position);
        setReturnMoneyTargetHolder.mContentRelativeLayout.setLeftTextViewText(dataReturnMoneyBean.getFullname());
        // The amount is joined as-is with 万元, with no two-decimal formatting like the list
        // adapters use.
        setReturnMoneyTargetHolder.mContentRelativeLayout.setRightTextViewText(dataReturnMoneyBean.getAmount() + "万元");
    }

    private class SetReturnMoneyTargetHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        private ContentRelativeLayout mContentRelativeLayout;


        public SetReturnMoneyTargetHolder(View itemView) {
            super(itemView);
            // The content view is looked up once per holder and reused on every bind.
            mContentRelativeLayout = (ContentRelativeLayout) itemView.findViewById(R.id.content_view);
        }
    }
}
