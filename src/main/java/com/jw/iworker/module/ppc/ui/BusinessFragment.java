/*
 * Shows a list of MyBusiness records in a swipe-refresh list, reading first from the local Realm
 * store through DbHandler and then fetching newer records from the network. Each response is
 * written to the store, and the list is then rebuilt from local data, so the list only ever shows
 * stored rows. The type argument selects every record (0) or only records whose type field equals
 * it. A click either returns the picked business to MyPPCActivity as a result or opens its detail
 * screen, depending on the static MyPPCActivity.needToReplay flag.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.BusinessHelper;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.entity.Parameter;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.ppc.adapter.MyBusinessAdapter;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessFragment extends BaseFragment {


    private MyBusinessAdapter myBusinessAdapter;

    private MySwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * 0 lists every stored business; any other value filters on the type field and is sent to the
     * server as is_follow.
     */
    private int type=0;

    private int currentPosition;


    public static BusinessFragment getInstance(){
        return new BusinessFragment();
    }
    @Override
    protected int getResourceId() {
        return R.layout.my_swipe_refresh_layout;
    }

    @Override
    protected void initView() {
        myBusinessAdapter = new MyBusinessAdapter();
        myBusinessAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                currentPosition = position;
                MyBusiness businessModel = (MyBusiness)myBusinessAdapter.getDataAtPosition(position);
                // A nonzero flag puts the screen into pick mode. The flag is reset before
                // returning, so later clicks open details again.
                if(MyPPCActivity.needToReplay != 0){
                    MyPPCActivity.needToReplay = 0;
                    Intent it = new Intent();
                     Parameter parameter =new Parameter();
                    parameter.setId(businessModel.getId());
                    parameter.setName(businessModel.getBusiness_name());
                    it.putExtra("extra.param.obj.key", parameter);
                    getActivity().setResult(Constants.BUSINESS_PARAMS_RESULT_CODE,it);
                    ((MyPPCActivity) getActivity()).finish();
                }else{
                    Intent intent=new Intent(getActivity(),MyPPCDetailActivity.class);
                    intent.putExtra("apptype_key",businessModel.getApptype());
                    intent.putExtra("id",businessModel.getId());
                    getActivity().startActivity(intent);
                }

            }
        });
        mySwipeRefreshLayout=(MySwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // getArguments() must not be null here, since getInstance sets no arguments; a missing
        // "type" key reads as 0.
        type = getArguments().getInt("type");
        mySwipeRefreshLayout.setAdapter(myBusinessAdapter);
        mySwipeRefreshLayout.setRefreshAction(new MyRefreshInvoke(this),false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first load takes 10 rows. After that it takes the full count of stored MyBusiness
        // rows, whatever their type, so the list shows everything loaded so far.
        int count = myBusinessAdapter.getItemCount() == 0 ? 10: (int)DbHandler.RealmDataCount(MyBusiness.class);
        loadDataFromLocal(count,true);
    }

    private void loadDataFromLocal(int loadingCount,boolean loadFromNet){
        List<MyBusiness> businessList = null;
        if (this.type == 0) {
            businessList = DbHandler.findTopElements(MyBusiness.class, "lastreply",loadingCount);
        } else {
            businessList = DbHandler
                    .findTopElementsByEqualFields(MyBusiness.class, "lastreply", "type",
                            String.valueOf(this.type),loadingCount);
        }
        // Trims the query result to loadingCount rows if more come back, then loads from the
        // network when asked. The network reload passes false, so it does not loop.
        myBusinessAdapter.refreshWithLocalData(businessList.size() > loadingCount ?businessList.subList(0, loadingCount) : businessList);
        if(loadFromNet){
            loadDataFromNet(false);
        }

    }

    private void loadDataFromNet(boolean isLoadMore){
        NetworkLayerApi.requestBusiness(prepareParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mySwipeRefreshLayout.disMissRefreshAnimation();
                // Each JSON object is turned into a MyBusiness and written to the store one at a
                // time.
                for (int i = 0, len = response.size(); i < len; i++) {
                    MyBusiness business = BusinessHelper.businessWithDictionary(response.getJSONObject(i));
                    // Only entries with is_attend set are stamped with the followed tab's type,
                    // which is what the filtered local query matches on.
                    if(business.is_attend()){
                        business.setType(String.valueOf(1));
                    }
                    DbHandler.add(business);
                }
                // Grows the local read by the response size. For example, 10 rows shown plus 10
                // received reads 20 rows.
                loadDataFromLocal(myBusinessAdapter.getItemCount()+ response.size(),false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, the rows already shown stay and only the spinner is stopped.
                mySwipeRefreshLayout.disMissRefreshAnimation();
                 ToastUtils.showNetErrorToast();
            }
        });
    }

    private Map<String,Object> prepareParams(boolean isLoadMore){
        Map<String,Object> param = new HashMap<String,Object>();
        if (type != 0) {
            param.put("is_follow", type);
        }
        param.put("count", 10);
        long lastTime = 0;
        // Only load-more uses a time cursor, taken from the last row's created_at divided by
        // 1000.0. A refresh always sends since_time 0, and load-more on an empty list sends
        // max_time 0.
        if (myBusinessAdapter.getItemCount() > 0) {
            if (isLoadMore) {
                MyBusiness  business = (MyBusiness)myBusinessAdapter.getDataAtPosition(myBusinessAdapter.getItemCount() - 1);
                double time = business.getCreated_at() / 1000.0;
                lastTime = DateUtils.mDoubletoLong(time);

            }
        }
        if (isLoadMore) {
            param.put("max_time", lastTime);
        } else {
            param.put("since_time", lastTime);
        }
        return param;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    /**
     * Holds the fragment weakly so the refresh layout does not keep it alive. Once the fragment is
     * collected, both callbacks do nothing.
     */
    private static class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface {
        private WeakReference<BusinessFragment>mBusinessFragmentWeakReference =null;
        public MyRefreshInvoke (BusinessFragment businessFragment){
            mBusinessFragmentWeakReference =new WeakReference<BusinessFragment>(businessFragment);
        }
        @Override
        public void refreshNew() {
            if (mBusinessFragmentWeakReference != null) {
                BusinessFragment businessFragment = mBusinessFragmentWeakReference.get();
                if (businessFragment != null) {
                    businessFragment.loadDataFromNet(false);
                }
            }
        }

        @Override
        public void refreshMore() {
            if (mBusinessFragmentWeakReference != null) {
                BusinessFragment businessFragment = mBusinessFragmentWeakReference.get();
                if (businessFragment != null) {
                    businessFragment.loadDataFromNet(true);
                }
            }
        }
    }
}
