/*
 * Shows the current month's collection figures for one organisation. The screen has a summary
 * (rate, target, collected amount and a wave progress view) and one list mixing child
 * organisations and users, sorted by rate. newInstance passes the org id and an action type as
 * arguments, and onCreate reads the id. initView binds the summary views, and initEvent wires the
 * target-setting link and creates the list adapter. initData requests the month's totals, parses
 * them with ReturnMoneyOrgInfo and fills the summary and the list. Tapping a row opens a user or
 * an organisation detail screen, chosen by the row's tag.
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
 * 月度回款界面
 */
public class MonthReturnMoneyFragment extends BaseFragment {

    private ListView mListView; // 显示数据
    private ReturnMoneyReportAdapter mReturnMoneyReportAdapter; // 数据展示适配器
    /**
     * The -1 default is replaced in onCreate by the "id" argument, and Bundle.getLong gives 0 if
     * that argument is missing.
     */
    private long mOrgId = -1; // 最高层级
    /**
     * Receives its progress from the total rate when the response arrives.
     */
    private WaveProgressView mWaveProgressView;
    private TextView mMoneyPercent; // 完成百分比的字段
    private TextView mReturnMoneyCount;// 金额的字段
    private TextView mReturnMoneyTarget;// 完成目标的字段
    private TextView mReturnMoneyTargetSet;// 设置目标的字段


    /**
     * 创建带参数的实例
     */
    public static final MonthReturnMoneyFragment newInstance(long orgId, ReturnMoneyActionType pReturnMoneyActionType) {
        // Both values go into the fragment's arguments Bundle. Only "id" is read back in this
        // class.
        MonthReturnMoneyFragment lMonthReturnMoneyFragment = new MonthReturnMoneyFragment();
        Bundle args = new Bundle();
        args.putLong("id", orgId);
        args.putSerializable("type", pReturnMoneyActionType);
        lMonthReturnMoneyFragment.setArguments(args);
        return lMonthReturnMoneyFragment;
    }

    @Override
    protected int getResourceId() {
        return R.layout.return_month_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance, because getArguments is null for a fragment
        // created any other way.
        mOrgId = getArguments().getLong("id");
    }


    @Override
    protected void initView() {
        // 得到相应的控件
        mWaveProgressView = (WaveProgressView) findViewById(R.id.return_money_year_wv);
        mMoneyPercent = (TextView) findViewById(R.id.month_return_money_percent_tv);
        mReturnMoneyCount = (TextView) findViewById(R.id.month_return_money_complete_num_tv);
        mReturnMoneyTarget = (TextView) findViewById(R.id.month_return_money_total_num_tv);
        mReturnMoneyTargetSet = (TextView) findViewById(R.id.set_return_money_tv);

    }

    @Override
    protected void initEvent() {

        /**
         * 相应控件的监听事件
         */
        mReturnMoneyTargetSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the target-setting screen with no extras.
                Intent lIntent = new Intent(getActivity(),SetReturnMoneyTargetActivity.class);
                startActivity(lIntent);
            }
        });

        /**
         * 相应的控件
         */
        mListView = (ListView) findViewById(R.id.month_return_money_listview);
        // The list and its adapter are created here, not in initView, and the initData response
        // handler calls setData on this adapter. initEvent therefore has to run before a response
        // arrives.
        mReturnMoneyReportAdapter = new ReturnMoneyReportAdapter(getActivity());
        mListView.setAdapter(mReturnMoneyReportAdapter);


        /**
         * 列表的数据的点击效果
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是不是组织
                final ReturnSituation lOrgMoney = (ReturnSituation) mReturnMoneyReportAdapter.getItem(position);

                Intent lIntent;

                // tag 0 标识为用户,另外的标识为部门
                if (lOrgMoney.getTag() == 0) {

                    // 跳转到相应的用户的界面
                    lIntent = new Intent(getActivity(), ReturnMoneyUserDetailsActivity.class);

                } else {
                    // 跳转到相应的组织架构的界面
                    lIntent = new Intent(getActivity(), ReturnMoneyOrgDetailsActivity.class);

                }

                // Both detail screens get the same extras: the row's name as the title, its id,
                // and a fixed type of 0.
                lIntent.putExtra("title", lOrgMoney.getName());
                lIntent.putExtra("id", lOrgMoney.getId());
                lIntent.putExtra("type", 0);
                startActivity(lIntent);
            }
        });

    }


    /**
     * 请求回款数据并排序显示
     */
    @Override
    protected void initData() {

        // Both branches build month bounds (isYear false), and makeParameters maps an id of -1 to
        // post_org 0.
        NetworkLayerApi.requestTotalBackMoney(mOrgId == -1 ? makeParameters(-1, false) : makeParameters(mOrgId, false), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    final ReturnMoneyOrgInfo pReturnMoneyOrgInfo = ReturnMoneyOrgInfo.parseInfoWithJson(response);

                    if (pReturnMoneyOrgInfo != null) {

                        if (pReturnMoneyOrgInfo.getTotal() != null) {
                            // rate, plan and act arrive as numeric strings; a
                            // non-numeric value throws here. For example, rate "85.5" shows
                            // "85.50%" and plan "120" shows "目标120.00万"; no unit scaling is
                            // applied.
                            mMoneyPercent.setText(String.format("%1$.2f", Float.parseFloat(pReturnMoneyOrgInfo.getTotal().getRate())) + "%"); // 完成百分比
                            mReturnMoneyTarget.setText("目标" + String.format("%1$.2f", Float.parseFloat(pReturnMoneyOrgInfo.getTotal().getPlan())) + "万");//目标
                            mReturnMoneyCount.setText("回款" + String.format("%1$.2f", Float.parseFloat(pReturnMoneyOrgInfo.getTotal().getAct())) + "万");
                            // 得到相应的progress
                            mWaveProgressView.setProgress(ReturnMoneyOrgDetailsActivity.getProgress(pReturnMoneyOrgInfo.getTotal().getRate()));
                        }


                        /**
                         * 设置相应的标识数据为部门
                         */
                        if (pReturnMoneyOrgInfo.getOrgs() != null) {
                            // Orgs get tag 1. Users are not tagged here, so a user row counts as a
                            // user only if its parsed tag is 0.
                            for (ReturnSituation lOrgMoney : pReturnMoneyOrgInfo.getOrgs()) {
                                lOrgMoney.setTag(1);
                            }
                        }

                        // 需要对用户和组织架构排列在同一的个列表中
                        if (pReturnMoneyOrgInfo.getOrgs() == null || pReturnMoneyOrgInfo.getOrgs().size() == 0) {

                            if (pReturnMoneyOrgInfo != null && pReturnMoneyOrgInfo.getUsers() != null) {

                                // With no organisations, only users are sorted and shown. If users
                                // is also null, the adapter keeps whatever data it had.
                                Collections.sort(pReturnMoneyOrgInfo.getUsers(), new ReturnMoneyReportComparator());

                                mReturnMoneyReportAdapter.setData(pReturnMoneyOrgInfo.getUsers());
                            }

                        } else {

                            // Users are appended into the orgs list itself, so the parsed object's
                            // orgs list is changed and becomes the adapter's data.
                            List<ReturnSituation> data = pReturnMoneyOrgInfo.getOrgs();

                            if (pReturnMoneyOrgInfo.getUsers() != null) {
                                data.addAll(pReturnMoneyOrgInfo.getUsers());
                            }

                            // Orgs and users are interleaved by rate: org 60, user 90 and org 75
                            // sort to user 90, org 75, org 60.
                            Collections.sort(data, new ReturnMoneyReportComparator());

                            mReturnMoneyReportAdapter.setData(data);
                        }


                    }

                }
            }
        });

    }


    /**
     * 得到请求的参数
     */

    private Map<String, Object> makeParameters(long pPostOrg, boolean isYear) {
        // Builds the request map with start and end in seconds and the post_org id.
        Map<String, Object> params = new HashMap<>();

        // Dividing by 1000 turns the millisecond bounds into whole seconds, and the remainder is
        // dropped.
        long startTime = getStartTime(isYear) / 1000;
        params.put("start", startTime);
        params.put("end", getEndTime(isYear) / 1000);
        // An id of -1 is sent as 0, so the server never receives -1.
        params.put("post_org", pPostOrg == -1 ? 0L : pPostOrg);
        return params;
    }

    private long getStartTime(boolean isYear) {
        // isYear picks year bounds or month bounds around the current time. This class only passes
        // false.
        return isYear ? DateUtils.getFirstDateOfYear(System.currentTimeMillis()) : DateUtils.getFirstDateOfMonth(System.currentTimeMillis());
    }

    private long getEndTime(boolean isYear) {
        // The end bound mirrors getStartTime for the same period.
        return isYear ? DateUtils.getEndDateOfYear(System.currentTimeMillis()) : DateUtils.getLastDateOfMonth(System.currentTimeMillis());
    }


}
