/*
 * Holds the five TextViews of one expense row (application, amount, start time, end time, remarks)
 * so other code can reach them again without looking them up. The getters return the live views,
 * so setting text through them changes the screen directly; each is null until its setter runs.
 */
package com.jw.iworker.module.publicModule.ui;

import android.widget.TextView;

/**
 * The value views of one expense detail row, kept to read back and fill in its fields.
 */
public class ExpenseDetailsModel {

    /**
     * This is the only field without the m prefix, so its accessors read getApplicationTv and
     * setApplicationTv while the others read getmX and setmX.
     */
    private TextView applicationTv;
    private TextView mMoneyTv;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private TextView mRemarksTv;

    public TextView getApplicationTv() {
        return applicationTv;
    }

    public void setApplicationTv(TextView applicationTv) {
        this.applicationTv = applicationTv;
    }

    public TextView getmMoneyTv() {
        return mMoneyTv;
    }

    public void setmMoneyTv(TextView mMoneyTv) {
        this.mMoneyTv = mMoneyTv;
    }

    public TextView getmStartTimeTv() {
        return mStartTimeTv;
    }

    public void setmStartTimeTv(TextView mStartTimeTv) {
        this.mStartTimeTv = mStartTimeTv;
    }

    public TextView getmEndTimeTv() {
        return mEndTimeTv;
    }

    public void setmEndTimeTv(TextView mEndTimeTv) {
        this.mEndTimeTv = mEndTimeTv;
    }

    public TextView getmRemarksTv() {
        return mRemarksTv;
    }

    public void setmRemarksTv(TextView mRemarksTv) {
        this.mRemarksTv = mRemarksTv;
    }
}
