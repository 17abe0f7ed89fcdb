/*
 * Shows the messages of one platform, chosen by the id and title that PlatformActivity puts in the
 * launching intent, and opens each message in WebViewActivity. initEvent reads the extras and sets
 * up the list and its adapter. loadDataFromServer asks for the messages of mPlatformId, stamps
 * that id on each parsed record, saves them through DbHandler and then redraws from the database.
 * The stored platform id is what ties saved rows back to this screen when loadDataFromLocal
 * filters them. The adapter and mPlatformId must be set before a response arrives, since the
 * callback uses both.
 */
package com.jw.iworker.module.platform.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PlatformHelper;
import com.jw.iworker.db.model.New.MyPlatform;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.h5.ui.WebViewActivity;
import com.jw.iworker.module.platform.ui.adapter.SinglePlatformAdapter;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinglePlatformActivity extends BaseActivity {

    private RecyclerView mPlatFormRecyclerView;
    private SinglePlatformAdapter mSinglePlatformAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds -1 when the intent carries no platform_id extra.
     */
    private long mPlatformId;
    private String mPlatformTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_single_platform_layout;
    }

    @Override
    protected void initView() {
        mPlatFormRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    /**
     * Converts pixels to density-independent pixels, rounding to the nearest whole number by
     * adding 0.5 before the cast; for example 101 px at density 2 gives 50.5 + 0.5 = 51.
     */
    public int Px2Dp(Context ctx, float px) {

        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    @Override
    protected void initEvent() {

        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinglePlatformActivity.this.finish();
            }
        });

        // With no intent only the default title is set, and the layout manager, adapter and click
        // handler are left unset.
        if (getIntent() == null) {
            setText(getString(R.string.is_platform_title));
        } else {

            mPlatformId = getIntent().getLongExtra("platform_id", -1);
            mPlatformTitle = getIntent().getStringExtra("platform_title");
            setText(mPlatformTitle);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mPlatFormRecyclerView.setLayoutManager(mLayoutManager);
            mSinglePlatformAdapter = new SinglePlatformAdapter(SinglePlatformActivity.this);
            mPlatFormRecyclerView.setAdapter(mSinglePlatformAdapter);
            mPlatFormRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            mSinglePlatformAdapter.setOnItemClickListener(new RecyclerItemClick() {
                @Override
                public void onItemClick(int position) {
                    MyPlatform singlePlatformModel = mSinglePlatformAdapter.getDataWithPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("id", singlePlatformModel.getId());
                    // The id sent is the message's own id, while the title sent is the platform's
                    // title, not the message's.
                    intent.putExtra("title", mPlatformTitle);
                    intent.putExtra("type", WebViewActivity.SourceType.MODEL);
                    intent.setClass(SinglePlatformActivity.this, WebViewActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void initData() {
        loadDataFromServer();

    }

    private void loadDataFromServer() {
        NetworkLayerApi.requestPlatformMessageList(prepareParams(mPlatformId, "0", null), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // A null or empty response saves nothing but still falls through to the local
                // reload below.
                if (response != null && response.size() > 0) {
                    List<MyPlatform> myPlatformList = new ArrayList<>();
                    for (int i = 0; i < response.size(); i++) {
                        // Null entries in the array are skipped instead of being parsed.
                        if (response.getJSONObject(i) != null) {
                            MyPlatform myPlatform = PlatformHelper.platformWithDictionary(response.getJSONObject(i));
                            // Each record is tagged with this screen's platform id so that
                            // loadDataFromLocal can pick it out later.
                            myPlatform.setPlatformId(mPlatformId);
                            myPlatformList.add(myPlatform);
                        }
                    }
                    DbHandler.addAll(myPlatformList);
                }
                loadDataFromLocal();
            }
        });
    }

    private void loadDataFromLocal() {
        // Matches stored messages on platformId against mPlatformId, so messages saved for other
        // platforms stay hidden on this screen.
        List<MyPlatform> platformModels = DbHandler.findAllWithEqual(MyPlatform.class,
                "date", "platformId", mPlatformId);
        nofityDataChanged(platformModels);
    }

    /**
     * Builds the request parameters: platform_id from the first argument, count fixed at 10, and
     * either since_time or max_time. loadDataFromServer passes "0" and null, and "0" is not blank,
     * giving {platform_id: id, since_time: "0", count: 10}; max_time is sent in place of
     * since_time only when sinceTime is blank.
     */
    private Map<String, Object> prepareParams(long lastId, String sinceTime, String maxtime) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("platform_id", lastId);
        if (StringUtils.isBlank(sinceTime)) {
            params.put("max_time", maxtime);
        } else {
            params.put("since_time", sinceTime);
        }
        params.put("count", 10);
        return params;
    }

    private void nofityDataChanged(List<MyPlatform> singlePlatformModels) {
        // Unlike PlatformActivity, the adapter's existing list is not cleared here before refresh.
        mSinglePlatformAdapter.refresh(singlePlatformModels);
        mPlatFormRecyclerView.setAdapter(mSinglePlatformAdapter);
    }
}
