/*
 * Shows the current year's return-money summary for one organization: rate, target and collected
 * amounts, a wave progress value, and a sorted list of departments and users. newInstance puts the
 * org id in the arguments, onCreate reads it into mOrgId, and initData requests totals for the
 * span from the first to the last date of the current year. Tapping a row opens the user or
 * department detail screen according to its tag. The set-target text opens
 * SetReturnMoneyTargetActivity.
 */
package com.jw.iworker.module.returnMoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.entity.ReturnSituation;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.returnMoney.comparator.ReturnMoneyReportComparator;
import com.jw.iworker.module.returnMoney.dao.ReturnMoneyOrgInfo;
import com.jw.iworker.module.returnMoney.ui.adapter.ReturnMoneyReportAdapter;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.widget.WaveProgressView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回款情况---年
 */
public class YearReturnMoneyFragment extends BaseFragment {
    private TextView mMoneyPercent;
    private TextView mReturnMoneyTarget;
    private TextView mReturnMoneyCount;
    private WaveProgressView mWaveProgressView;
    private ListView mListView;
    private ReturnMoneyReportAdapter mReturnMoneyReportAdapter;
    /**
     * Sent as post_org. A value of -1 is mapped to 0 in makeParameters.
     */
    private long mOrgId = 0;
    private TextView mReturnMoneyTargetSet;

    /**
     * Only the org id is stored in the arguments. The action type parameter is not read here.
     */
    public static final YearReturnMoneyFragment newInstance(long orgId, ReturnMoneyActionType pReturnMoneyActionType) {
        YearReturnMoneyFragment lMonthReturnMoneyFragment = new YearReturnMoneyFragment();
        Bundle args = new Bundle();
        args.putLong("id", orgId);
        lMonthReturnMoneyFragment.setArguments(args);
        return lMonthReturnMoneyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance; without arguments this call fails.
        mOrgId = getArguments().getLong("id");
    }

    @Override
    protected int getResourceId() {
        return R.layout.return_month_layout;
    }

    @Override
    protected void initView() {
        mWaveProgressView = (WaveProgressView) findViewById(R.id.return_money_year_wv);
        mMoneyPercent = (TextView) findViewById(R.id.month_return_money_percent_tv);
        mReturnMoneyCount = (TextView) findViewById(R.id.month_return_money_complete_num_tv);
        mReturnMoneyTarget = (TextView) findViewById(R.id.month_return_money_total_num_tv);
        mReturnMoneyTargetSet = (TextView) findViewById(R.id.set_return_money_tv);
    }

    @Override
    protected void initEvent() {
        mReturnMoneyTargetSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lIntent = new Intent(getActivity(), SetReturnMoneyTargetActivity.class);
                startActivity(lIntent);
            }
        });
        mListView = (ListView) findViewById(R.id.month_return_money_listview);
        mReturnMoneyReportAdapter = new ReturnMoneyReportAdapter(getActivity());
        mListView.setAdapter(mReturnMoneyReportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReturnSituation lOrgMoney = (ReturnSituation) mReturnMoneyReportAdapter.getItem(position);
                Intent lIntent;
                // Tag 0 opens the user details screen, and any other tag opens the department
                // screen. initData sets department rows to 1 before they are merged with users.
                if (lOrgMoney.getTag() == 0)  //用户
                {
                    lIntent = new Intent(getActivity(), ReturnMoneyUserDetailsActivity.class);


                } else      //部门
                {
                    lIntent = new Intent(getActivity(), ReturnMoneyOrgDetailsActivity.class);
                }
                lIntent.putExtra("title", lOrgMoney.getName());
                lIntent.putExtra("id", lOrgMoney.getId());
                // Type 1 is passed to both detail screens from this yearly view.
                lIntent.putExtra("type", 1);
                startActivity(lIntent);
            }
        });
    }

    @Override
    protected void initData() {
        NetworkLayerApi.requestTotalBackMoney(makeParameters(mOrgId,true), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    ReturnMoneyOrgInfo pReturnMoneyOrgInfo = ReturnMoneyOrgInfo.parseInfoWithJson(response);
                    if (pReturnMoneyOrgInfo != null) {
                        if (pReturnMoneyOrgInfo != null) {
                            // Rate, plan and actual amounts arrive as strings and are shown with
                            // two decimals. For example, a rate of "87.456" shows as "87.46%", and
                            // a plan of "120" shows as 120.00 between its prefix and suffix. A
                            // null or non-numeric value makes parseFloat throw.
                            mMoneyPercent.setText(String.format("%1$.2f", Float.parseFloat(pReturnMoneyOrgInfo.getTotal().getRate())) + "%");
                            mReturnMoneyTarget.setText("目标" + String.format("%1$.2f", Float.parseFloat(pReturnMoneyOrgInfo.getTotal().getPlan())) + "万");
                            mReturnMoneyCount.setText("回款" + String.format("%1$.2f", Float.parseFloat(pReturnMoneyOrgInfo.getTotal().getAct())) + "万");
                            mWaveProgressView.setProgress(ReturnMoneyOrgDetailsActivity.getProgress(pReturnMoneyOrgInfo.getTotal().getRate()));
                        }
                        // Departments are tagged before the merge, so after sorting the tag is
                        // what tells the click handler which detail screen to open.
                        if (pReturnMoneyOrgInfo.getOrgs() != null) {
                            for (ReturnSituation lOrgMoney : pReturnMoneyOrgInfo.getOrgs()) {
                                lOrgMoney.setTag(1);
                            }
                        }
                        // When departments exist, users are appended to the same list and the
                        // combined list is sorted. Otherwise only users are sorted and shown. If
                        // both are empty, the adapter keeps its previous data.
                        if (pReturnMoneyOrgInfo.getOrgs() != null && pReturnMoneyOrgInfo.getOrgs().size() != 0)  //部门
                        {
                            List<ReturnSituation> data = pReturnMoneyOrgInfo.getOrgs();
                            if (pReturnMoneyOrgInfo.getUsers() != null) {
                                data.addAll(pReturnMoneyOrgInfo.getUsers());
                            }
                            Collections.sort(data, new ReturnMoneyReportComparator());
                            mReturnMoneyReportAdapter.setData(data);
                        } else if (pReturnMoneyOrgInfo.getUsers() != null && pReturnMoneyOrgInfo.getUsers().size() != 0)  //用户
                        {
                            Collections.sort(pReturnMoneyOrgInfo.getUsers(), new ReturnMoneyReportComparator());
                            mReturnMoneyReportAdapter.setData(pReturnMoneyOrgInfo.getUsers());
                        }
                    }


                }

            }
        });
    }

    /**
     * Times are converted from milliseconds to seconds, so 1700000000000 is sent as 1700000000. In
     * the code shown, the only caller passes isYear true, which gives the current year's bounds.
     */
    private Map<String, Object> makeParameters(long pPostOrg,boolean isYear) {
        Map<String, Object> params = new HashMap<String, Object>();
        long startTime = getStartTime(isYear) / 1000;
        params.put("start", startTime);
        long endTime = getEndTime(isYear) / 1000;
        params.put("end", endTime);
        params.put("post_org", pPostOrg == -1 ? 0 : pPostOrg);
        return params;
    }

    private long getStartTime(boolean isYear) {
        // Both bounds are computed from the current time, so the period always follows the device
        // clock and ignores any chosen date.
        return isYear ? DateUtils.getFirstDateOfYear(System.currentTimeMillis()) : DateUtils.getFirstDateOfMonth(System.currentTimeMillis());
    }

    private long getEndTime(boolean isYear) {
        return isYear ? DateUtils.getEndDateOfYear(System.currentTimeMillis()) : DateUtils.getLastDateOfMonth(System.currentTimeMillis());
    }
}
