/*
 * Shows one user's return-money figures for the current calendar year. onCreate reads the user id
 * from the fragment arguments. initData sends it to NetworkLayerApi.requestUserBackMoney with the
 * year's start and end. The response callback parses a "total" summary into the header texts and
 * wave progress. It also parses a "detail" array into a sorted list for the row adapter. Rows open
 * FlowDetailsActivity when tapped, and the set-target text opens SetReturnMoneyTargetActivity. The
 * callback writes into mReturnMoneyReportAdapter, which is created in initEvent, so initEvent must
 * have run before a response arrives.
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
import com.jw.iworker.module.returnMoney.ui.adapter.ReturnMoneyReportAdapter;
import com.jw.iworker.module.returnMoney.ui.adapter.ReturnUserMoneyReportAdapter;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.widget.WaveProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YearUserReturnMoneyFragment extends BaseFragment {

    private WaveProgressView mWaveProgressView;
    private TextView mMoneyPercent;
    private TextView mReturnMoneyCount;
    private TextView mReturnMoneyTarget;

    private ListView mListView;
    private ReturnUserMoneyReportAdapter mReturnMoneyReportAdapter;
    private TextView mReturnMoneyTargetSet;
    /**
     * Stays 0 until onCreate copies the "id" argument, and is then sent as the "user" request
     * parameter.
     */
    private long mUserId = 0;

    /**
     * Stores the id under the "id" key that onCreate reads back, so the fragment should be built
     * through this factory rather than the bare constructor.
     */
    public static final YearUserReturnMoneyFragment newInstance(long id) {
        YearUserReturnMoneyFragment newFragment = new YearUserReturnMoneyFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initData builds its request, so the "user" parameter carries this id instead
        // of the default 0.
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
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetReturnMoneyTargetActivity.class);
                startActivity(intent);
            }
        });
        // The list and its adapter are set up here rather than in initView; the network callback
        // in initData later fills this same adapter.
        mListView = (ListView) findViewById(R.id.month_return_money_listview);
        mReturnMoneyReportAdapter = new ReturnUserMoneyReportAdapter(getActivity());
        mListView.setAdapter(mReturnMoneyReportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows hold ReturnMoneyInfo.DetialsItem objects, so the cast matches what setData
                // received; the row's id, text and user go to the detail screen.
                ReturnMoneyInfo.DetialsItem detailsItem = (ReturnMoneyInfo.DetialsItem) mReturnMoneyReportAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FlowDetailsActivity.class);
                intent.putExtra("postid", detailsItem.getId());
                intent.putExtra("postname", detailsItem.getText());
                // The fixed values passed here, 12 as "apptype" and request code 193, are handed
                // on unchanged.
                intent.putExtra("apptype", 12);
                intent.putExtra("user_url", detailsItem.getUser().getProfile_image_url());
                intent.putExtra("name", UserManager.getName(detailsItem.getUser()));
                startActivityForResult(intent, 193);
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        // Asks for at most 10 items, with since_time 0 as the starting point.
        params.put("count", 10);
        // The DateUtils bounds come from System.currentTimeMillis(), and dividing by 1000 sends
        // whole seconds, so 1,700,000,000,999 ms becomes 1,700,000,000.
        params.put("start", getStartTime(true) / 1000);
        params.put("end", getEndTime(true) / 1000);
        params.put("user", mUserId);
        params.put("since_time", 0);
        NetworkLayerApi.requestUserBackMoney(params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A null response leaves the header and list showing whatever they held
                        // before.
                        if (jsonObject != null) {

                            ReturnMoneyInfo returnMoneyInfo = new ReturnMoneyInfo();
                            // Without a "total" object the total stays null, and the header block
                            // further down is skipped.
                            if (jsonObject.containsKey("total")) {
                                JSONObject totalObj = jsonObject.getJSONObject("total");
                                if (totalObj != null) {
                                    ReturnSituation returnSituation = ReturnSituationHelper.returnSituationWithJson(totalObj);
                                    returnMoneyInfo.setTotal(returnSituation);
                                }
                            }

                            if (jsonObject.containsKey("detail")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("detail");
                                // An empty or missing array leaves the detail null, so the adapter
                                // keeps its previous rows instead of being cleared.
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    List<ReturnMoneyInfo.DetialsItem> detialsList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject detaiJson = jsonArray.getJSONObject(i);
                                        // Null array entries are skipped, so the list may be
                                        // shorter than the array.
                                        if (detaiJson != null) {
                                            ReturnMoneyInfo.DetialsItem detialsItem = returnMoneyInfo.detailParsWithJson(detaiJson);
                                            detialsList.add(detialsItem);
                                        }
                                    }
                                    returnMoneyInfo.setDetail(detialsList);
                                }
                            }
                            if (returnMoneyInfo.getTotal() != null) {
                                // Rate, plan and act are numeric strings parsed with
                                // Float.parseFloat and printed to two decimals, so a rate of
                                // "87.5" shows as "87.50%". Plan and act get the 万 suffix, and a
                                // non-numeric string throws NumberFormatException.
                                mMoneyPercent.setText(String.format(ReturnMoneyReportAdapter._FORMAT, Float.parseFloat(returnMoneyInfo.getTotal().getRate())) + "%");
                                mReturnMoneyTarget.setText("目标" + String.format(ReturnMoneyReportAdapter._FORMAT, Float.parseFloat(returnMoneyInfo.getTotal().getPlan())) + "万");
                                mReturnMoneyCount.setText("回款" + String.format(ReturnMoneyReportAdapter._FORMAT, Float.parseFloat(returnMoneyInfo.getTotal().getAct())) + "万");
                                mWaveProgressView.setProgress(ReturnMoneyOrgDetailsActivity.getProgress(returnMoneyInfo.getTotal().getRate()));
                            }
                            if (returnMoneyInfo.getDetail() != null) {
                                // Sorts the parsed list in place; the adapter then keeps this same
                                // list object as its backing data.
                                Collections.sort(returnMoneyInfo.getDetail(), new ReturnMoneyUserComparator());

                                mReturnMoneyReportAdapter.setData(returnMoneyInfo.getDetail());
                            }
                        }
                    }
                });
    }

    /**
     * The flag picks year bounds over month bounds; this fragment only ever passes true.
     */
    private long getStartTime(boolean year) {
        return year ? DateUtils.getFirstDateOfYear(System.currentTimeMillis()) : DateUtils.getFirstDateOfMonth(System.currentTimeMillis());
    }

    private long getEndTime(boolean year) {
        return year ? DateUtils.getEndDateOfYear(System.currentTimeMillis()) : DateUtils.getLastDateOfMonth(System.currentTimeMillis());

    }
}
