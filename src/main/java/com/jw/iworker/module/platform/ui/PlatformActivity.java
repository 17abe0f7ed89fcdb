/*
 * Shows the list of platforms in a pull-to-refresh RecyclerView and opens SinglePlatformActivity
 * for the tapped one. Each onResume and each swipe calls loadDataFromServer. That method saves
 * every returned platform through DbHandler, then redraws the list from the database through
 * loadDataFromLocal and notifyDataChange, so the list is filled only from stored rows and never
 * from the raw response. The mLoading flag is shared by these paths to keep a single request in
 * flight, and both the success and the error callback clear it and stop the refresh spinner.
 */
package com.jw.iworker.module.platform.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PlatformHelper;
import com.jw.iworker.db.model.New.MyPlatformInfo;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.platform.ui.adapter.PlatformAdapter;

import java.util.List;

public class PlatformActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mPlatFormRecyclerView;
    private PlatformAdapter mPlatformAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<MyPlatformInfo> platformModels;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from the moment a request is sent until its success or error callback runs;
     * loadDataFromServer reads it to drop overlapping calls from onResume and a swipe.
     */
    private boolean mLoading;
    @Override
    protected int getLayoutResId() {
        return R.layout.act_platform_layout;
    }

    @Override
    protected void initView() {
        mPlatFormRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
    }

    @Override
    protected void initEvent() {
        setText(getString(R.string.is_platform_title));
        mPlatformAdapter = new PlatformAdapter();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        mPlatFormRecyclerView.setLayoutManager(layoutManager);
        mPlatFormRecyclerView.setAdapter(mPlatformAdapter);
        mPlatFormRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformActivity.this.finish();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner scales in and settles 24dp below the top, converted to pixels for the
        // current screen; at a density of 2 that is 48 px.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                                .getDisplayMetrics()));

        mPlatformAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PlatformActivity.this , SinglePlatformActivity.class);
                // These two extra keys are the ones SinglePlatformActivity reads back for its
                // platform id, which defaults to -1 when missing, and for its title bar.
                intent.putExtra("platform_id", mPlatformAdapter.getDataWithPosition(position).getId());
                intent.putExtra("platform_title" , mPlatformAdapter.getDataWithPosition(position).getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty because fetching happens in onResume, so the list is requested again each time
     * the screen returns to the foreground, for example after going back from
     * SinglePlatformActivity.
     */
    @Override
    protected void initData() {

    }

    private void loadDataFromServer() {
        // No second request is sent while one is still waiting for its response.
        if (mLoading){
            return;
        }
        mLoading = true;
        NetworkLayerApi.requestPlatform(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                if (response != null){
                    for (int i = 0; i < response.size();i++){
                        MyPlatformInfo model = PlatformHelper.platforminfoWithDictionary(response.getJSONObject(i));
                        DbHandler.add(model);
                    }
                }
                // Runs even when the response is null, so the list is still redrawn from whatever
                // the database already holds.
                loadDataFromLocal();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is not redrawn, so it keeps whatever it showed before the
                // request.
                mLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } );
    }

    private void loadDataFromLocal() {
        // Reads every stored platform, not only those from the last response, so rows saved by
        // earlier requests stay listed.
        platformModels = DbHandler.findAllOrderBy(MyPlatformInfo.class,"date");
        notifyDataChange(platformModels);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDataFromServer();
    }

    /**
     * The parameter shadows the field of the same name; its only caller passes that field.
     */
    private void notifyDataChange(List<MyPlatformInfo> platformModels){
        mPlatformAdapter.getData().clear();
        mPlatformAdapter.refresh(platformModels);
        mPlatFormRecyclerView.setAdapter(mPlatformAdapter);
    }

    @Override
    public void onRefresh() {
        loadDataFromServer();
    }

}
