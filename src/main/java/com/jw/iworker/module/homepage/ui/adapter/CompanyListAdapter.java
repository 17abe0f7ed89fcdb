/*
 * Supplies the layout, the view holder and the per-row binding that BaseRecyclerViewAdapter asks
 * for, working on its inherited mData list. Each bind marks the current company by comparing the
 * row id with the company id saved in preferences. getDataWithPosition lets click handlers map a
 * position back to its company.
 */
package com.jw.iworker.module.homepage.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.util.PreferencesUtils;

/**
 * The user's companies: logo, name, description and unread count; the current company is marked.
 * The row with id -1 is the "create company" entry.
 */
public class CompanyListAdapter extends BaseRecyclerViewAdapter<MyCompany> {

    @Override
    protected int getViewResId() {
        return R.layout.plat_form_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(View root) {
        return new CompanyViewHolder(root);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        CompanyViewHolder companyViewHolder = (CompanyViewHolder) holder;
        MyCompany company = mData.get(position);
        // Glide shows the default group logo until the avatar loads, or if there is no avatar.
        Glide.with(IworkerApplication.getContext()).load(company.getAvatar()).placeholder(R.mipmap.icon_jw_group_default_logo)
                .into(companyViewHolder.mLogoView);
        companyViewHolder.mTitleView.setText(company.getName());
        companyViewHolder.mSubTitleView.setText(company.getDescription());
        // Read again on every bind, so after a company switch the next rebind moves the mark to
        // the new company.
        boolean isCurrent = company.getId() == PreferencesUtils.getCompanyID(IworkerApplication.getContext());
        companyViewHolder.mTimeView.setText(isCurrent ? "当前公司" : "");
        // The badge appears only for a positive count. A count of zero or less hides it.
        if (company.getNumber() > 0) {
            companyViewHolder.mCountView.setVisibility(View.VISIBLE);
            companyViewHolder.mCountView.setText("" + company.getNumber());
        } else {
            companyViewHolder.mCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Null for a position outside the data.
     */
    public MyCompany getDataWithPosition(int position) {
        // Example: with three rows, positions 0 to 2 return companies, while -1 or 3 return null
        // instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public class CompanyViewHolder extends BaseViewHolder {
        TextView mTitleView, mSubTitleView, mTimeView, mCountView;
        ImageView mLogoView;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.homepage_modle_title_tv);
            mSubTitleView = (TextView) itemView.findViewById(R.id.homepage_modle_content_tv);
            mTimeView = (TextView) itemView.findViewById(R.id.homepage_modle_time_tv);
            mCountView = (TextView) itemView.findViewById(R.id.count_tv);
            mLogoView = (ImageView) itemView.findViewById(R.id.home_message_logo);
        }
    }
}
