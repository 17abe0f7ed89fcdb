/*
 * Shows the user's wage details for a chosen month in an expandable list. initData sets the query
 * year and month to the current month and loads them at once. Tapping the time row opens a wheel
 * picker; its selection callback updates the month label and, through setTimeParam, the year and
 * month fields. Closing the picker sends a new request with whatever those fields hold. Results
 * refill the datas list the adapter was built on, and select_wage_layout stays visible only while
 * the latest request returned a non-empty list.
 */
package com.jw.iworker.module.wageQuery.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.jw.iworker.R;
import com.jw.iworker.db.shenhua.WageQueryModel;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.wageQuery.WageQueryParam;
import com.jw.iworker.module.wageQuery.engine.WageQueryEngine;
import com.jw.iworker.module.wageQuery.ui.adapter.WageDetailAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.WheelViewHelper;
import com.jw.iworker.widget.ContentRelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WageQueryActivity extends BaseActivity {
    //薪酬查询
    private ExpandableListView mWageDetatilLv ;

    private ContentRelativeLayout mQueryNameLayout ;

    private ContentRelativeLayout mQueryTimeLayout ;

    private LinearLayout mSelectWageItemLayout ;

    private WageDetailAdapter mWageDetailAdapter ;

    private WheelViewHelper mWheelViewHelper ;

    private WageQueryEngine mWageQueryEngine ;

    /**
     * Captured when the activity is created; in this class it is used only for the initial month
     * label.
     */
    private long mWageQueryTime = System.currentTimeMillis();

    private int mColNum ;

    /**
     * Holds the last picked month in the "yyyy年M月" format and stays empty until the picker is
     * first opened.
     */
    private String mMonthStartTime= "";

    private String mUserCode ;

    /**
     * The year and month sent with each request are decimal strings, with the month counted from
     * 1.
     */
    private String mYearParam ;

    private String mMOthParam ;

    /**
     * The adapter receives this same list instance, which is later refilled in place.
     */
    private List<WageQueryModel> datas = new ArrayList<WageQueryModel>() ;
    @Override
    protected int getLayoutResId() {
        return R.layout.act_wage_query_layout;
    }

    @Override
    protected void initView() {
        mQueryNameLayout = (ContentRelativeLayout)findViewById(R.id.wage_query_name) ;
        mQueryNameLayout.setShowArrow(false);
        mQueryNameLayout.setRightTextColor(getResources().getColor(R.color.text_black_color));
        mQueryNameLayout.setRightTextViewText(PreferencesUtils.getUserName(getBaseContext()));
        mQueryTimeLayout = (ContentRelativeLayout)findViewById(R.id.wage_query_time) ;
        mQueryTimeLayout.setRightTextViewText(DateUtils.format(mWageQueryTime,
                "yyyy年M月"));
        mWageDetailAdapter = new WageDetailAdapter(getBaseContext(),datas);
        mSelectWageItemLayout = (LinearLayout) findViewById(R.id.select_wage_layout);
        mWageDetatilLv = (ExpandableListView) findViewById(R.id.wage_list_item_layout);
        mWageDetatilLv.setAdapter(mWageDetailAdapter);
        // A null group indicator and divider remove the default group arrow and the separators.
        mWageDetatilLv.setGroupIndicator(null);
        mWageDetatilLv.setDivider(null);
        setText(getResources().getString(R.string.is_wage_query));

    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mQueryTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any pick, the wheel starts at the current month.
                if(StringUtils.isBlank(mMonthStartTime)){
                    mMonthStartTime = DateUtils.format(System.currentTimeMillis(),
                            "yyyy年M月");
                }
                mColNum = 2 ;
                mWheelViewHelper = new WheelViewHelper(WageQueryActivity.this,mQueryNameLayout);
                mWheelViewHelper.setIsSelectWage(true);
                mWheelViewHelper.setTime(mMonthStartTime,mColNum,1);
                mWheelViewHelper.setCallBack(mTimeSelectCallBack);
                mWheelViewHelper.showSelectDialog();
            }
        });
    }

    @Override
    protected void initData() {
        mUserCode = PreferencesUtils.getUserAccount(getBaseContext());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getDate(System.currentTimeMillis()));
        mYearParam = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so one is added. May gives 4, which becomes "5".
        mMOthParam = String.valueOf(calendar.get(Calendar.MONTH)+1);
        mWageQueryEngine = new WageQueryEngine(getBaseContext());
        getWageForService();
    }

    private void getWageForService(){
        WageQueryParam wageQueryParam = new WageQueryParam();
        wageQueryParam.setYear(mYearParam);
        wageQueryParam.setMonth(mMOthParam);
        mWageQueryEngine.getWageQuery(wageQueryParam, new WageQueryEngine.DataBackShow() {
            @Override
            public void baceSuceess(List<WageQueryModel> mWageQueryModel) {
                // A null or empty result shows a toast and hides the item block. A failed request
                // hides the block without a toast.
                if(mWageQueryModel!=null && CollectionUtils.isNotEmpty(mWageQueryModel)){
                    if(mSelectWageItemLayout!= null){
                        mSelectWageItemLayout.setVisibility(View.VISIBLE);
                    }
                    showQuerryData(mWageQueryModel);
                }else{
                    ToastUtils.showShort("暂无数据");
                    if(mSelectWageItemLayout!= null){
                        mSelectWageItemLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void baceFaile() {
                if(mSelectWageItemLayout!= null){
                    mSelectWageItemLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setTimeParam(){
        // Turns the picked label back into request fields. A blank label leaves the previous year
        // and month unchanged.
        if(StringUtils.isNotBlank(mMonthStartTime)){
            Date date = DateUtils.parse(mMonthStartTime,"yyyy年M月");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mYearParam = String.valueOf(calendar.get(Calendar.YEAR));
            mMOthParam = String.valueOf(calendar.get(Calendar.MONTH)+1);
        }
    }

    private void showQuerryData(List<WageQueryModel> mWageQueryModel){
        if(mWageQueryModel!= null){
            // datas is refilled in place and also passed to setDatas before the list is refreshed.
            datas.clear();
            datas.addAll(mWageQueryModel);
            mWageDetailAdapter.setDatas(datas);
            mWageDetailAdapter.notifyDataSetChanged();
        }
    }

    WheelViewHelper.SelectCallBack mTimeSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            // A blank pick, or picking the month already shown, leaves the label and the request
            // fields unchanged.
            if(StringUtils.isNotBlank(mTimeStr) && !mTimeStr.equals(mMonthStartTime)){
                mMonthStartTime = mTimeStr ;
                mQueryTimeLayout.setRightTextViewText(mMonthStartTime);
                setTimeParam();
            }
        }

        @Override
        public void dissmissCallBack() {
            getWageForService();
        }
    };
}
