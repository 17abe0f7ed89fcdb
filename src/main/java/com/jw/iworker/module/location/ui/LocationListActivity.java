/*
 * Shows a paged list of sign-in records for one or more users, backed by a local database cache
 * and a network list request. On start it fills the list with cached records of the current user,
 * then asks the server for newer ones. Pulling to refresh repeats that request, and scrolling for
 * more asks for records older than the last row. Every batch received is saved through DbHandler
 * before it is shown. The users queried live in mSelectIds, which starts as the current user and
 * is replaced when a selector screen returns users or an organization; the list is then emptied
 * and reloaded.
 */
package com.jw.iworker.module.location.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.SingleInfoHelper;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.location.model.LocationOneModel;
import com.jw.iworker.module.location.ui.adapter.HomeAttendListAdapter;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类描述：签到列表页面
 */

public class LocationListActivity extends BaseActivity {

    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private HomeAttendListAdapter mHomeAttendListAdapter;
    /**
     * User ids whose records are requested, turned into the user_ids parameter by
     * StringUtils.getUserIds on every request. onActivityResult may replace this list object or
     * rewrite its contents, so requests always read the field afresh.
     */
    private List<Long> mSelectIds = new ArrayList<>();
    /**
     * Title text: the current user's name plus a fixed suffix at first, and a picked
     * organization's name plus the same suffix later.
     */
    private String mTitleName;
    private MyHandler mMyHandler;
    /**
     * When true, the title is only ever plain text and the selector is never offered.
     */
    private Boolean is_out_comPany = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_loaction_list_layout;
    }

    @Override
    protected void initView() {
        // Must be set here, before initData, because initData and onActivityResult choose the
        // title behaviour from it.
        is_out_comPany = PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title button opens the create screen. A RESULT_OK reply to request code 12576
        // only fetches newer records and keeps the current selection.
        setRightText(R.string.is_atten_right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LocationListActivity.this, CreateMyLocationActivity.class);
                intent.putExtra("attend_state", true);
                LocationListActivity.this.startActivityForResult(intent, 12576);
            }
        });
        mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mHomeAttendListAdapter = new HomeAttendListAdapter(getBaseContext());
        mSwipeRefreshLayout.setAdapter(mHomeAttendListAdapter);
        // Seeds the query with the logged-in user, so the first load covers only their own
        // records.
        mSelectIds.add(PreferencesUtils.getUserID(getBaseContext()));
        mTitleName = PreferencesUtils.getUserName(IworkerApplication.getContext()).concat("的签到");

    }

    @Override
    protected void initEvent() {
        mMyHandler = new MyHandler(this);
        mHomeAttendListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // The tapped row is converted to a LocationOneModel for the detail screen. Request
                // code 193 is also used by the selector, so an OK reply carrying data from the
                // detail screen goes through the same selection branch in onActivityResult.
                MySignInfo mData = (MySignInfo) mHomeAttendListAdapter.getDataAtPosition(position);
                if (null != mData) {
                    Intent intent = new Intent(LocationListActivity.this, AttendDetailActivity.class);
                    LocationOneModel mLocationOneModel = toChangeModel(mData);
                    intent.putExtra("data", mLocationOneModel);
                    startActivityForResult(intent, 193);
                }
            }
        });
    }


    /**
     * Kept as a field so onActivityResult can call refreshNew after the selection changes. It
     * stays null until initData runs.
     */
    MySwipeRefreshLayout.RefreshInterface refreshInterface = null;

    @Override
    protected void initData() {
        // External users get a fixed title; others go through isDisplayTitleLogo, which may make
        // the title clickable.
        if (is_out_comPany) {
            setText(mTitleName);
        } else {
            isDisplayTitleLogo();
        }

        refreshInterface = new MySwipeRefreshLayout.RefreshInterface() {
            @Override
            public void refreshNew() {
                getData();
            }

            @Override
            public void refreshMore() {
                // Paging uses the date of the last row as the upper bound. It is passed as
                // moreTime with freshTime 0, so getParamter sends it as max_time. This relies on
                // the list holding at least one row.
                MySignInfo mLocationListModel = (MySignInfo) mHomeAttendListAdapter.getDataAtPosition(mHomeAttendListAdapter.getItemCount() - 1);
                NetworkLayerApi.requestLocationList(getParamter(StringUtils.getUserIds(mSelectIds), 0, DateUtils.mDoubletoLong(mLocationListModel.getDate())), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mSwipeRefreshLayout.disMissRefreshAnimation();
                        // Rows are kept only when the response has a non-empty create_data array.
                        // Array entries that are null, or that SingleInfoHelper does not turn into
                        // a MySignInfo, are dropped.
                        if (response.containsKey("create_data")) {
                            JSONArray dataArray = response.getJSONArray("create_data");
                            if (dataArray != null && dataArray.size() > 0) {
                                List<MySignInfo> signInfos = new ArrayList<>();
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JSONObject signinfo = dataArray.getJSONObject(i);
                                    if (null != signinfo) {
                                        MySignInfo mySignInfo = SingleInfoHelper.singleInfoWithDictionary(signinfo);
                                        if (mySignInfo != null) {
                                            signInfos.add(mySignInfo);
                                        }
                                    }
                                }
                                DbHandler.addAll(signInfos);
                                // Passes true here, while getData and initData pass false. That
                                // flag is the only difference in how the two kinds of batch reach
                                // the list.
                                mSwipeRefreshLayout.notifyDataSetChanged(signInfos, true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any failure just stops the loading animation; the rows already shown
                        // stay as they are.
                        mSwipeRefreshLayout.disMissRefreshAnimation();
                    }
                });
            }
        };
        // Registers both callbacks with the layout. The false argument is passed as given, with no
        // other setup depending on it here.
        mSwipeRefreshLayout.setRefreshAction(refreshInterface, false);


        // Shows cached data at once: the ten newest stored records by date, filtered to the
        // current user. This can show fewer than ten rows; if 4 of the 10 cached records are the
        // user's, only 4 appear.
        List<MySignInfo> attenList = DbHandler.findTopElements(MySignInfo.class, "date", 10);
        if (CollectionUtils.isNotEmpty(attenList)) {
            long myUserId = PreferencesUtils.getUserID(IworkerApplication.getContext());
            List<MySignInfo> myNewMySignInfo = new ArrayList<>();
            for (MySignInfo mySignInfo : attenList) {
                // Records with no user attached are skipped, as well as those of other users.
                if (null != mySignInfo && mySignInfo.getUser() != null && mySignInfo.getUser().getId() == myUserId) {
                    myNewMySignInfo.add(mySignInfo);
                }
            }
            mSwipeRefreshLayout.notifyDataSetChanged(myNewMySignInfo, false);
        }


        //不在刷新  进行刷新操作
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            getData();
        }
    }


    private void getData() {
        long sinceTime = 0;
        // With rows present, since_time comes from the first row's date. With an empty list it
        // stays 0, which getParamter sends as since_time 0.
        if (mHomeAttendListAdapter.getDataAtPosition(0) != null) {
            sinceTime = DateUtils.mDoubletoLong(((MySignInfo) mHomeAttendListAdapter.getDataAtPosition(0)).getDate());
        }

        // The id string is built once, before the request, from whatever mSelectIds holds at call
        // time.
        final String useIdString = StringUtils.getUserIds(mSelectIds);

        NetworkLayerApi.requestLocationList(getParamter(useIdString, sinceTime, 0),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mSwipeRefreshLayout.disMissRefreshAnimation();
                        if (response.containsKey("create_data")) {
                            JSONArray dataArray = response.getJSONArray("create_data");
                            if (dataArray != null && dataArray.size() > 0) {
                                List<MySignInfo> signInfos = new ArrayList<>();
                                for (int i = 0; i < dataArray.size(); i++) {
                                    JSONObject signinfo = dataArray.getJSONObject(i);
                                    if (null != signinfo) {
                                        MySignInfo mySignInfo = SingleInfoHelper.singleInfoWithDictionary(signinfo);
                                        if (mySignInfo != null) {
                                            signInfos.add(mySignInfo);
                                        }
                                    }
                                }
                                // Stored before display so the next initData finds these rows in
                                // the cache.
                                DbHandler.addAll(signInfos);
                                mSwipeRefreshLayout.notifyDataSetChanged(signInfos, false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The animation is dismissed only for a non-null error.
                        if (null != error) {
                            mSwipeRefreshLayout.disMissRefreshAnimation();
                        }
                    }
                });
    }

    private LocationOneModel toChangeModel(MySignInfo mLocationListModel) {
        // A null record yields an empty model rather than null, so the detail screen always
        // receives an object.
        LocationOneModel mLocationOneModel = new LocationOneModel();
        if (null != mLocationListModel) {
            mLocationOneModel.setId(mLocationListModel.getId());
            mLocationOneModel.setLat(mLocationListModel.getLat());
            mLocationOneModel.setLng(mLocationListModel.getLng());
            mLocationOneModel.setAddress(mLocationListModel.getAddress());
            mLocationOneModel.setAddress_id(mLocationListModel.getAddress_id());
            // A missing picture, customer or user defaults to empty text or 0, so the copy never
            // dereferences a null nested object.
            mLocationOneModel.setBmiddle_pic(mLocationListModel.getPicture() == null ? "" : mLocationListModel.getPicture().getBmiddle_pic());
            mLocationOneModel.setDate(mLocationListModel.getDate());
            mLocationOneModel.setmCustomerId(mLocationListModel.getCustomer() == null ? 0 : mLocationListModel.getCustomer().getId());
            mLocationOneModel.setmCustomerName(mLocationListModel.getCustomer() == null ? "" : mLocationListModel.getCustomer().getCustomer_name());
            mLocationOneModel.setPost_comment_id(mLocationListModel.getPost_comment_id());
            mLocationOneModel.setOriginal_pic(mLocationListModel.getPicture() == null ? "" : mLocationListModel.getPicture().getOriginal_pic());
            mLocationOneModel.setThumbnail_pic(mLocationListModel.getPicture() == null ? "" : mLocationListModel.getPicture().getThumbnail_pic());
            mLocationOneModel.setTask_post_id(mLocationListModel.getTask_post_id());
            mLocationOneModel.setUserId(mLocationListModel.getUser() != null ? mLocationListModel.getUser().getId() : 0);
            mLocationOneModel.setUserName(mLocationListModel.getUser() == null ? "" : mLocationListModel.getUser().getName());
            mLocationOneModel.setNode(mLocationListModel.getRemarks());
        }
        return mLocationOneModel;
    }

    /**
     * 显示头部组织框
     */
    private void isDisplayTitleLogo() {
        setText(mTitleName);
        // Both sets are fetched for the logged-in user. The organization set is only forwarded to
        // the selector.
        final Set<Long> permissionUsers = PermissionUtils.getPermissionUsers(PreferencesUtils.getUserID(getApplicationContext()));
        final Set<Long> permissionOrgs = PermissionUtils.getPermissionOrgs(PreferencesUtils.getUserID(getApplicationContext()));

        // The title becomes a button only when more than one user is viewable; with a single
        // viewable user it stays the plain text set above.
        if (permissionUsers.size() > 1) {
            setText(mTitleName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LocationListActivity.this, SelectDGOUserActivity.class);
                    // The selector receives the viewable user ids joined with commas, single-user
                    // mode, and the viewable organizations as a serializable list. It replies to
                    // request code 193.
                    intent.putExtra("user_id_can_view", StringUtils.join(permissionUsers, ","));
                    intent.putExtra("user_id_can_view_boolean", true);
                    intent.putExtra("select_holder_layout", 1);
                    intent.putExtra("single_user", true);
                    List<Long> longs = new ArrayList<>();
                    longs.addAll(permissionOrgs);
                    intent.putExtra("select_org_value", (Serializable) longs);
                    startActivityForResult(intent, 193);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled. Code 12576 from the create screen reloads newer rows
        // without clearing the list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 12576) {
                getData();
            } else if (data != null) {
                // The selector returns the chosen ids under this key. A null leaves the previous
                // selection in place.
                List<Long> mHasSelectUserId = (List<Long>) data.getSerializableExtra("extra.param.obj.key");
                if (null != mHasSelectUserId) {
                    this.mSelectIds = mHasSelectUserId;
                }

                HashMap<Long, String> mHasSelectUser = (HashMap<Long, String>) data.getSerializableExtra("extra.param.obj1.key");
                if (CollectionUtils.isNotEmpty(mHasSelectUserId) && null != mHasSelectUser) {
                    // With exactly one selected name, the title shows that user's name plus the
                    // suffix. mTitleName is not updated here, so a later isDisplayTitleLogo call
                    // shows the earlier title.
                    if (mHasSelectUser.size() == 1) {
                        String titleName = mHasSelectUser.get(mHasSelectUserId.get(0)).concat("的签到");
                        ((TextView) findViewById(R.id.title_tv)).setText(titleName);
                    }
                }

                // Organization branch: the title switches to the organization's name, looked up in
                // the local database by the returned id.
                boolean mHasResoutOrg = data.getBooleanExtra("is_select_resout", false);
                if (mHasResoutOrg) {
                    long mResoutOrgId = data.getLongExtra("resout_orgID", 0);
                    MyOrganization departmentModel = DbHandler.findById(MyOrganization.class, mResoutOrgId);
                    mTitleName = departmentModel.getName().concat("的签到");
                    ((TextView) findViewById(R.id.title_tv)).setText(mTitleName);

                    if (mSelectIds != null) {
                        // The organization's managers and members replace the ids in place, in
                        // whichever list mSelectIds now refers to.
                        mSelectIds.clear();
                        mSelectIds.addAll(PermissionUtils.getOtherManagerAndMember(mResoutOrgId));
                    }
                    // Reapplies the title rule so the new mTitleName keeps or loses its click
                    // handler exactly as at start.
                    if (is_out_comPany) {
                        setText(mTitleName);
                    } else {
                        isDisplayTitleLogo();
                    }
                }
                // Emptying the rows matters because refreshNew calls getData, which bounds its
                // query by the first row's date. Rows from the previous selection would otherwise
                // restrict the new users' results to records newer than those rows.
                mHomeAttendListAdapter.getData().clear();
                mHomeAttendListAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.disMissRefreshAnimation();
                // The animation is reset before being shown again, so the reload displays a fresh
                // refresh state.
                mSwipeRefreshLayout.setRefreshing(true);
                refreshInterface.refreshNew();
            }
        }
    }


    //获取权限  勇于查看信息
    private static class MyHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued message does not keep it reachable. handleMessage
         * does nothing once the activity has been collected.
         */
        private WeakReference<LocationListActivity> mLocationListActivityWeakReference;

        public MyHandler(LocationListActivity pLocationListActivity) {
            mLocationListActivityWeakReference = new WeakReference<>(pLocationListActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LocationListActivity lLocationListActivity = mLocationListActivityWeakReference.get();

            if (null != lLocationListActivity) {
                // Expects msg.obj to be a list whose element 0 is the viewable user ids and
                // element 1 the viewable organization ids. These are the same two sets that
                // isDisplayTitleLogo reads directly.
                ArrayList<Set<Long>> mArray = (ArrayList<Set<Long>>) msg.obj;

                final Set<Long> permissionUsers = mArray.get(0);
                final Set<Long> permissionOrgs = mArray.get(1);


                // Applies the same more-than-one-user rule and the same selector extras as
                // isDisplayTitleLogo, but through the weakly held activity.
                if (permissionUsers.size() > 1) {
                    final long[] idLong = new long[permissionUsers.size()];
                    int i = 0;
                    for (Long permissionUser : permissionUsers) {
                        idLong[i] = permissionUser;
                        i++;
                    }
                    lLocationListActivity.setText(lLocationListActivity.mTitleName, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(lLocationListActivity, SelectDGOUserActivity.class);
                            intent.putExtra("user_id_can_view", StringUtils.join(permissionUsers, ","));
                            intent.putExtra("user_id_can_view_boolean", true);
                            intent.putExtra("select_holder_layout", 1);
                            intent.putExtra("single_user", true);
                            List<Long> longs = new ArrayList<>();
                            longs.addAll(permissionOrgs);
                            intent.putExtra("select_org_value", (Serializable) longs);
                            lLocationListActivity.startActivityForResult(intent, 193);
                        }
                    });
                }
            }
        }
    }


    /**
     * 请求beans 定位列表
     */
    private Map<String, Object> getParamter(String mUserIds, long freshTime, long moreTime) {
        // Builds the request map: user_ids, a page size, and exactly one time bound. A positive
        // moreTime wins and becomes max_time; otherwise freshTime becomes since_time.
        Map<String, Object> mParamter = new HashMap<>();
        mParamter.put("user_ids", mUserIds);
        if (moreTime > 0l) {
            // Milliseconds become seconds by integer division. For example, 1,234,567 gives
            // max_time 1,234, and any value under 1,000 gives 0.
            mParamter.put("max_time", moreTime / 1000);
        } else {
            // Chosen for refreshes and for the first load. With freshTime 0 this sends since_time
            // 0.
            mParamter.put("since_time", freshTime / 1000);
        }
        // A page size of 10, the same as the number of cached rows initData reads.
        mParamter.put("count", 10);
        return mParamter;
    }
}
