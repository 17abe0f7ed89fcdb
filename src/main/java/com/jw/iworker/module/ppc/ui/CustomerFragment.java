/*
 * Shows one tab of customers, first from the local Realm store and then from the server. initView
 * builds the adapter and its click handler. initData reads the tab's "type" argument and wires the
 * swipe layout to MyRefreshInvoke. onResume either reloads local rows, which then fetches newer
 * rows from the server, or re-runs the current type filter. With typeName "全部", server rows are
 * saved to the database and the list is rebuilt from it. Any other type name, set through refresh,
 * puts server rows straight into the adapter, once per type until lastTypeName is reset.
 */
package com.jw.iworker.module.ppc.ui;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CustomerHelper;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.ppc.adapter.MyCustomerAdapter;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerFragment extends BaseFragment {
    /**
     * Tab index from the fragment arguments. 0 means no follow filter; any other value filters
     * local rows on the "type" field and is sent to the server as is_follow.
     */
    int type = -1;
    /**
     * Customer-type filter. "全部" sends no ctype and routes responses into the database.
     */
    private String typeName = "全部";
    private MyCustomerAdapter myCustomerAdapter;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private MyRefreshInvoke mMyRefreshInvoke;
    /**
     * Type name whose server rows were last shown. Empty forces the next filtered response to be
     * displayed.
     */
    String lastTypeName ="";
    private int currentPosition;

    public static CustomerFragment getInstance() {
        return new CustomerFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.my_swipe_refresh_layout;
    }

    @Override
    protected void initView() {
        myCustomerAdapter = new MyCustomerAdapter();
        myCustomerAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                currentPosition = position;
                MyCustomer customer = (MyCustomer) myCustomerAdapter.getDataAtPosition(position);
                if (customer != null) {
                    // A nonzero flag means the host was opened to pick a customer. The flag is
                    // cleared first so only one click is treated as a pick. The chosen customer is
                    // copied into a CustomerPassModel, returned with CUSTOMER_PARAMS_RESULT_CODE,
                    // and the host activity finishes.
                    if (MyPPCActivity.needToReplay != 0) {
                        MyPPCActivity.needToReplay = 0;
                        Intent it = new Intent();
                        CustomerPassModel customerPassModel = new CustomerPassModel();
                        customerPassModel.setId(customer.getId());
                        customerPassModel.setCustomer_name(customer.getCustomer_name());
                        customerPassModel.setCustomer_address(customer.getCustomer_address());
                        customerPassModel.setLng(customer.getLng());
                        customerPassModel.setLat(customer.getLat());
                        customerPassModel.setLink_man(customer.getLink_man());
                        customerPassModel.setLink_phone(customer.getLink_phone());
                        it.putExtra("extra.param.obj.key", customerPassModel);
                        getActivity().setResult(Constants.CUSTOMER_PARAMS_RESULT_CODE, it);
                        getActivity().finish();
                    } else {
                        // Outside pick mode, a click opens the detail screen, keyed by the
                        // customer's apptype and id.
                        Intent intent = new Intent(getActivity(), MyPPCDetailActivity.class);
                        intent.putExtra("apptype_key", customer.getApptype());
                        intent.putExtra("id", customer.getId());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        mySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {
        mMyRefreshInvoke = new MyRefreshInvoke(this);
    }

    @Override
    protected void initData() {
        // The arguments must already hold "type"; MyPPCActivity sets it to the tab's index before
        // the pager attaches the fragment.
        type = getArguments().getInt("type");
        mySwipeRefreshLayout.setAdapter(myCustomerAdapter);
        mySwipeRefreshLayout.setRefreshAction(mMyRefreshInvoke, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载本地数据
        if (typeName.equals("全部")) {
            // On the first resume the adapter is empty, so 10 rows are read. Later resumes read as
            // many rows as the whole MyCustomer table holds, so rows paged in earlier stay
            // visible; for example, 35 stored rows gives a count of 35.
            int count = myCustomerAdapter.getItemCount() == 0 ? 10 : (int) DbHandler.RealmDataCount(MyCustomer.class);
            loadDataFromLocal(count, true);
        } else {
            // A filtered type skips local data and asks the server again through refresh.
            refresh(typeName);
        }
    }

    /**
     * Reads up to count customers ordered by "lastreply": all of them on tab 0, and on other tabs
     * only those whose type equals the tab index as a string. The sublist trims any extra rows the
     * query returns. When shouldLoadTask is set, a network refresh follows.
     */
    private void loadDataFromLocal(int count, boolean shouldLoadTask) {
        List<MyCustomer> myCustomers;
        if (type == 0) {
            myCustomers = DbHandler.findTopElements(MyCustomer.class, "lastreply", count);
        } else {
            myCustomers = DbHandler.findTopElementsByEqualFields(MyCustomer.class, "lastreply", "type", String.valueOf(type), count);

        }
        myCustomerAdapter.refreshWithLocalData(myCustomers.size() > count ? myCustomers.subList(0, count) : myCustomers);
        if (shouldLoadTask) {
            loadDataFromNet(false);
        }


    }


    /**
     * Both callbacks stop the refresh animation, so a failed request does not leave the spinner
     * running.
     */
    private void loadDataFromNet(final boolean isLoadMore) {
        NetworkLayerApi.requestCustomer(prepareParams(isLoadMore), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                mySwipeRefreshLayout.disMissRefreshAnimation();
                if (typeName.equals("全部")) {
                    for (int i = 0; i < response.size(); i++) {
                        MyCustomer myCustomer = CustomerHelper.customerWithDictionary(response.getJSONObject(i));
                        // Followed customers are tagged with the followed tab's type, so the
                        // filtered local query finds them.
                        if (myCustomer.is_attend()) {
                            myCustomer.setType(String.valueOf(1));
                        }
                        DbHandler.add(myCustomer);
                    }
                    // The reload size is the rows already shown plus the rows just received; for
                    // example, 10 shown and 10 received reads 20 rows back from the database.
                    int count = myCustomerAdapter.getItemCount() + response.size();
                    loadDataFromLocal(count, false);
                } else {
                    //只有在刷新类型后保存一次即可
                    if (!lastTypeName.equals(typeName)) {
                        List<MyCustomer> newCustomers = new ArrayList<>();
                        for (int i = 0; i < response.size(); i++) {
                            MyCustomer myCustomer = CustomerHelper.customerWithDictionary(response.getJSONObject(i));
                            newCustomers.add(myCustomer);
                        }
                        // Filtered rows are not stored; they replace the adapter's content
                        // directly.
                        myCustomerAdapter.refreshWithLocalData(newCustomers);
                        lastTypeName = typeName;
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mySwipeRefreshLayout.disMissRefreshAnimation();
                ToastUtils.showNetErrorToast();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing this means the first filtered response after the fragment returns to the screen
        // is shown again, not skipped.
        lastTypeName ="";
    }

    /**
     * Builds the request for one page. With typeName "全部" the count is 10; otherwise it is the
     * whole MyCustomer table size. The time comes from created_at divided by 1000, passed through
     * DateUtils.mDoubletoLong. Refresh uses the first row and sends since_time; load-more uses the
     * last row and sends max_time. An empty list sends 0. For example, on tab 1 with "全部", a
     * refresh sends is_follow=1, count=10 and since_time taken from the top row.
     */
    private Map<String, Object> prepareParams(boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        if (type != 0) {
            params.put("is_follow", type);
        }
        if (!StringUtils.isBlank(typeName) && !typeName.equals("全部")) {
            params.put("ctype", typeName);
        }
        long count = typeName.equals("全部") ? 10 : DbHandler.RealmDataCount(MyCustomer.class);
        params.put("count", count);
        long time = 0;
        if (myCustomerAdapter.getItemCount() > 0) {
            if (isLoadMore) {
                //取最后一个数据
                time = DateUtils.mDoubletoLong(((MyCustomer) myCustomerAdapter.getDataAtPosition(myCustomerAdapter.getItemCount() - 1)).getCreated_at() / 1000.0);
            } else {
                //取第一个数据
                time = DateUtils.mDoubletoLong(((MyCustomer) myCustomerAdapter.getDataAtPosition(0)).getCreated_at() / 1000.0);
            }
        }
        if (isLoadMore) {
            params.put("max_time", time);
        } else {
            params.put("since_time", time);
        }
        return params;
    }


    /**
     * Holds the fragment weakly so the swipe layout's listener does not keep it alive. Once the
     * fragment is collected, both callbacks do nothing.
     */
    private static class MyRefreshInvoke implements MySwipeRefreshLayout.RefreshInterface {

        private WeakReference<CustomerFragment> mCustomerFragmentWeakReference = null;

        public MyRefreshInvoke(CustomerFragment customerFragment) {
            mCustomerFragmentWeakReference = new WeakReference<>(customerFragment);
        }

        @Override
        public void refreshNew() {
            if (mCustomerFragmentWeakReference == null) {
                return;
            }

            final CustomerFragment customerFragment = mCustomerFragmentWeakReference.get();

            if (customerFragment == null) {
                return;
            }

            customerFragment.loadDataFromNet(false);
        }

        @Override
        public void refreshMore() {
            if (mCustomerFragmentWeakReference == null) {
                return;
            }

            final CustomerFragment customerFragment = mCustomerFragmentWeakReference.get();

            if (customerFragment == null) {
                return;
            }
            customerFragment.loadDataFromNet(true);
        }
    }

    @Override
    public void refresh(Object o) {
        // Only a String changes the filter. Other values go straight to the base class.
        if (o instanceof String) {
            typeName = o.toString();
            // Clearing the data first makes prepareParams send since_time 0. Resetting
            // lastTypeName guarantees this response is displayed.
            myCustomerAdapter.getData().clear();
            lastTypeName ="";
            mySwipeRefreshLayout.disMissRefreshAnimation();
            mySwipeRefreshLayout.setRefreshing(true);
            mMyRefreshInvoke.refreshNew();
        }
        super.refresh(o);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
