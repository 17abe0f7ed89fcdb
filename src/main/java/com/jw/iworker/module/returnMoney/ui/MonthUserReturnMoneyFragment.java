/*
 * Shows one person's collections for the current month: a wave gauge, three labels for rate,
 * target and collected amount, and a list of entries that open a flow detail screen when tapped.
 * initData sends the month's start and end and the user id from the fragment arguments through
 * NetworkLayerApi.requestUserBackMoney. It parses the reply's "total" object and "detail" array
 * into a ReturnMoneyInfo, then fills the labels and the adapter. initData writes into views that
 * initView assigns and into the adapter that initEvent creates, so it depends on both having run
 * first.
 */
package com.jw.iworker.module.returnMoney.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.ReturnSituationHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.entity.ReturnSituation;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.FlowDetailsActivity;
import com.jw.iworker.module.returnMoney.comparator.ReturnMoneyUserComparator;
import com.jw.iworker.module.returnMoney.dao.ReturnMoneyInfo;
import com.jw.iworker.module.returnMoney.ui.adapter.ReturnUserMoneyReportAdapter;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.widget.WaveProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 月按人回款
 */
public class MonthUserReturnMoneyFragment extends BaseFragment {

    /**
     * Set from the "id" argument in onCreate and sent as the "user" request parameter.
     */
    private long mUserId = 0;
    private WaveProgressView mWaveProgressView;
    private TextView mMoneyPercent;
    private TextView mReturnMoneyCount;
    private TextView mReturnMoneyTarget;
    private TextView mReturnMoneyTargetSet;
    private ListView mListView;
    private ReturnUserMoneyReportAdapter mReturnMoneyReportAdapter;

    /**
     * Stores the given id under the "id" argument key, which onCreate reads back as mUserId;
     * arguments survive fragment re-creation, unlike a constructor parameter.
     */
    public static final MonthUserReturnMoneyFragment newInstance(long orgId) {
        MonthUserReturnMoneyFragment monthReturnMonthFragment = new MonthUserReturnMoneyFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", orgId);
        monthReturnMonthFragment.setArguments(bundle);
        return monthReturnMonthFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getLong("id");
    }

    @Override
    protected int getResourceId() {
        return R.layout.return_user_month_layout;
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
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SetReturnMoneyTargetActivity.class);
                startActivity(intent);
            }
        });
        // The list and its adapter are set up here rather than in initView; initData later hands
        // its rows to this adapter.
        mListView = (ListView) findViewById(R.id.month_return_money_listview);
        mReturnMoneyReportAdapter = new ReturnUserMoneyReportAdapter(getActivity());
        mListView.setAdapter(mReturnMoneyReportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's rows, which are the sorted detail items passed in
                // by initData.
                ReturnMoneyInfo.DetialsItem lDetialsItem = (ReturnMoneyInfo.DetialsItem) mReturnMoneyReportAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FlowDetailsActivity.class);
                intent.putExtra("postid", lDetialsItem.getId());
                intent.putExtra("postname", lDetialsItem.getText());
                intent.putExtra("apptype", 12);
                intent.putExtra("user_url", lDetialsItem.getUser().getProfile_image_url());
                intent.putExtra("name", UserManager.getName(lDetialsItem.getUser()));
                startActivityForResult(intent, 193);
            }
        });
    }

    @Override
    protected void initData() {
        Map<String,Object> params = new HashMap<>();
        params.put("count",10);
        // Start and end come from the current calendar month (isYear false) and are divided by
        // 1000, so the request carries seconds; integer division drops any leftover milliseconds.
        params.put("start",getStartTime(false)/1000);
        params.put("end",getEndTime(false)/1000);
        params.put("user",mUserId);
        params.put("since_time",0);
        NetworkLayerApi.requestUserBackMoney(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply changes nothing on screen, so the values already shown stay.
                if (response != null){
                ReturnMoneyInfo returnMoneyInfo = new ReturnMoneyInfo();
                // A missing or null "total" leaves the total unset, which skips the header update
                // below.
                if (response.containsKey("total")){
                    JSONObject total = response.getJSONObject("total");
                    if (total!=null) {
                        ReturnSituation  returnSituation = ReturnSituationHelper.returnSituationWithJson(total);

                        returnMoneyInfo.setTotal(returnSituation);
                    }
                }

                if (response.containsKey("detail")){
                    JSONArray detailArray = response.getJSONArray("detail");
                    // An absent or empty detail array never calls setDetail, so the list is only
                    // replaced when at least one row came back; null entries inside the array are
                    // skipped.
                    if (detailArray!=null&&detailArray.size()>0){
                        List<ReturnMoneyInfo.DetialsItem> detialsList = new ArrayList<ReturnMoneyInfo.DetialsItem>();
                        for (int i=0;i<detailArray.size();i++){
                            JSONObject detaiJson = detailArray.getJSONObject(i);
                            if (detaiJson!=null){
                                ReturnMoneyInfo.DetialsItem detialsItem = returnMoneyInfo.detailParsWithJson(detaiJson);
                                detialsList.add(detialsItem);
                            }
                        }
                        returnMoneyInfo.setDetail(detialsList);
                    }
                }

                if (returnMoneyInfo.getTotal()!=null){
                    // _MONEY_FORMAT gives two decimals, e.g. a rate of "66.666" shows as 66.67%
                    // and a plan of "12.5" as 12.50 between the label strings; rate, plan and act
                    // must parse as floats.
                    mMoneyPercent.setText(String.format(ReturnMoneyOrgDetailsActivity._MONEY_FORMAT, Float.parseFloat(returnMoneyInfo.getTotal().getRate())) + "%");
                    mReturnMoneyTarget.setText("目标"+String.format(ReturnMoneyOrgDetailsActivity._MONEY_FORMAT, Float.parseFloat(returnMoneyInfo.getTotal().getPlan()))+"万");
                    mReturnMoneyCount.setText("回款"+String.format(ReturnMoneyOrgDetailsActivity._MONEY_FORMAT, Float.parseFloat(returnMoneyInfo.getTotal().getAct()))+"万");
                    // getProgress maps the raw rate to the gauge level, e.g. "66.666" gives 66 and
                    // "3" gives 10.
                    mWaveProgressView.setProgress(ReturnMoneyOrgDetailsActivity.getProgress(returnMoneyInfo.getTotal().getRate()));
                }
                if (returnMoneyInfo.getDetail() != null) {
                    // Sorts the list in place by ReturnMoneyUserComparator before the adapter
                    // receives it, so list positions and the clicked item follow that order.
                    Collections.sort(returnMoneyInfo.getDetail(),new ReturnMoneyUserComparator());
                    mReturnMoneyReportAdapter.setData(returnMoneyInfo.getDetail());
                }
            }
            }
        });
    }

    /**
     * 获取开始时间
     */
    private long getStartTime(boolean isYear) {
        // Passes the current time to DateUtils and returns the first date of the current year or
        // month; this class only calls it with false.
        return isYear ? DateUtils.getFirstDateOfYear(System.currentTimeMillis()) : DateUtils.getFirstDateOfMonth(System.currentTimeMillis());
    }

    /**
     * 获取结束时间
     */
    private long getEndTime(boolean isYear) {
        // Counterpart of getStartTime for the end of the period, again only called with false
        // here.
        return isYear ? DateUtils.getEndDateOfYear(System.currentTimeMillis()) : DateUtils.getLastDateOfMonth(System.currentTimeMillis());
    }

}
