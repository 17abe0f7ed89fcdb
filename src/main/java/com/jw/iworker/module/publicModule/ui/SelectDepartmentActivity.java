/*
 * Shows a list of groups or departments that the user toggles, then returns the picked entries to
 * the caller as a parcelable list under "extra.param.type.key". The intent's type extra selects
 * group or department mode. "extra.param.type2.key" says whether the rows come from the intent
 * itself or from storage refreshed over the network. In group mode, stored groups show at once and
 * are shown again after a server reply is saved. In department mode, rows appear only after the
 * org-change request succeeds. Earlier picks passed in IS_HAS_SELECT_GROUP_DATA seed
 * mHasSelectData; every tap toggles that list and hands it back to the adapter for highlighting.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.GroupHelper;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.SelectDepartmentData;
import com.jw.iworker.entity.TaskFlowAssignModel;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectDepartmentAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectDepartmentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView  mSelectLv;
    private SelectDepartmentAdapter mDepartAdapter;
    /**
     * Rows now on screen. onItemClick reads rows from here by list position, so it depends on this
     * being the list last given to the adapter.
     */
    List<SelectDepartmentData> mSelectList = new ArrayList<>();
    /**
     * Picks to return. It has to be an ArrayList because putParcelableArrayListExtra accepts only
     * that type.
     */
    private ArrayList<SelectDepartmentData> mHasSelectData = new ArrayList<>();
    private boolean is_dataSourceLocal = false;
    /**
     * Mode of the screen; TYPE_GROUP (0) and TYPE_DEPARTMENT (1) are also stamped on each row as
     * its type.
     */
    private int selectType = TYPE_GROUP;
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_DEPARTMENT = 1;

    public static final String IS_HAS_SELECT_GROUP_DATA = "is_has_select_group_data";

    @Override
    protected int getLayoutResId() {
        return R.layout.select_department_layout;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setRightText(R.string.is_positive_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSelectData();
            }
        });
        mSelectLv = (ListView) findViewById(R.id.seelect_department_lv);
        mDepartAdapter = new SelectDepartmentAdapter(getBaseContext());
        mSelectLv.setAdapter(mDepartAdapter);
    }

    @Override
    protected void initEvent() {
        mSelectLv.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Extras are read only when present; without them the screen opens in group mode with
        // network data.
        if (intent.getExtras() != null) {
            selectType = intent.getExtras().getInt("extra.param.type.key", TYPE_GROUP);
            is_dataSourceLocal = intent.getExtras().getBoolean("extra.param.type2.key",false);
            if (intent.hasExtra(IS_HAS_SELECT_GROUP_DATA)) {
                mHasSelectData = (ArrayList<SelectDepartmentData>) intent.getExtras().getSerializable(IS_HAS_SELECT_GROUP_DATA);
            }
        }
        if (selectType == TYPE_GROUP) {
            setText(getResources().getString(R.string.is_select_group));
            if (is_dataSourceLocal) {
                // Local mode builds unselected rows from the id and name of each
                // TaskFlowAssignModel in the extra.
                List<TaskFlowAssignModel> mLocatData = (List<TaskFlowAssignModel>) intent.getExtras().getSerializable("select_group_for_incoming");
                mSelectList = setHasSelectData(mLocatData);
                if (CollectionUtils.isNotEmpty(mSelectList)) {
                    mDepartAdapter.setData(mSelectList);
                    mDepartAdapter.notifyDataSetChanged();
                }
            }else {
                // Shows stored groups first, then requests fresh ones. Each object in a non-empty
                // reply is converted and stamped with the logged-in user's id, so the user_id
                // query in getGroupForLocal finds it. The groups are then saved and the list is
                // rebuilt. On an error or an empty reply the stored list stays as it is.
                getGroupForLocal();
                Map<String,Object> mParamter = new HashMap<>();
                mParamter.put("user_id", PreferencesUtils.getUserID(getBaseContext()));
                NetworkLayerApi.requestGroup(mParamter, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null && response.size()>0){
                            List<MyGroup> myGroupList = new ArrayList<>();
                            long user_id = PreferencesUtils.getUserID(IworkerApplication.getContext());
                            for (int i = 0; i < response.size(); i++) {
                                JSONObject mGroupObject = response.getJSONObject(i);
                                if (mGroupObject != null) {
                                    MyGroup myGroup = GroupHelper.groupWithDictionary(mGroupObject);
                                    myGroup.setUser_id(user_id);
                                    myGroupList.add(myGroup);
                                }
                            }
                            DbHandler.addAll(myGroupList);
                            getGroupForLocal();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });

            }
            // Highlights earlier picks in group mode only; in department mode they show up after
            // the first tap, when onItemClick passes them on.
            if (CollectionUtils.isNotEmpty(mHasSelectData)) {
                mDepartAdapter.setHasSelectData(mHasSelectData);
                mDepartAdapter.notifyDataSetChanged();
            }
        }else if (selectType == TYPE_DEPARTMENT) {
            setText(getResources().getString(R.string.is_select_department));
            if (is_dataSourceLocal) {
                // Same as the group branch, but reads the "select_org_for_incoming" extra.
                List<TaskFlowAssignModel> mLocatData = (List<TaskFlowAssignModel>) intent.getExtras().getSerializable("select_org_for_incoming");
                mSelectList = setHasSelectData(mLocatData);
                if (CollectionUtils.isNotEmpty(mSelectList)) {
                    mDepartAdapter.setData(mSelectList);
                    mDepartAdapter.notifyDataSetChanged();
                }
            }else {
                // The reply body is not read. A successful reply only triggers a reload of
                // organizations with status 1 from storage.
                NetworkProcessAPI.checkOrgChange(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse( JSONObject response) {
                        List<MyOrganization> lOrgInfoData = DbHandler.findAllWithEqual(MyOrganization.class, "status", 1L);
                        mSelectList = setSelectDepartmentData(lOrgInfoData);
                        if (CollectionUtils.isNotEmpty(mSelectList)) {
                            mDepartAdapter.setData(mSelectList);
                            mDepartAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
            }
        }
    }

    private void getGroupForLocal() {
        // Only groups stored under the logged-in user's id are listed.
        List<MyGroup> groupList = DbHandler.findAllWithEqual(MyGroup.class, "user_id", PreferencesUtils.getUserID(IworkerApplication.getContext()));
        if (groupList != null) {
            showGroupAdapter(groupList);
        }
    }

    private void showGroupAdapter(List<MyGroup> groupList) {
        mSelectList = setSelectGroupData(groupList);
        // An empty result leaves the adapter showing its previous rows.
        if (CollectionUtils.isNotEmpty(mSelectList)) {
            mDepartAdapter.setData(mSelectList);
            mDepartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skips null entries and tags every row with the current selectType.
     */
    private List<SelectDepartmentData> setHasSelectData(List<TaskFlowAssignModel> mLocatData) {
        List<SelectDepartmentData> mSelectList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mLocatData)) {
            for (TaskFlowAssignModel mTaskFlowAssignModel : mLocatData) {
                if (mTaskFlowAssignModel != null) {
                    SelectDepartmentData mSelectDepartmentData = new SelectDepartmentData();
                    mSelectDepartmentData.setId(mTaskFlowAssignModel.getId());
                    mSelectDepartmentData.setName(mTaskFlowAssignModel.getName());
                    mSelectDepartmentData.setType(selectType);
                    mSelectDepartmentData.setIsSelected(false);
                    mSelectList.add(mSelectDepartmentData);
                }
            }
        }
        return mSelectList;
    }

    /**
     * Every organization becomes an unselected row tagged TYPE_DEPARTMENT.
     */
    private List<SelectDepartmentData>  setSelectDepartmentData(List<MyOrganization> mDataList) {
        List<SelectDepartmentData>  mSelectList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mDataList)) {
            for (MyOrganization mData : mDataList) {
                SelectDepartmentData mSelectDepartmentData = new SelectDepartmentData();
                mSelectDepartmentData.setId(mData.getId());
                mSelectDepartmentData.setName(mData.getName());
                mSelectDepartmentData.setType(TYPE_DEPARTMENT);
                mSelectDepartmentData.setIsSelected(false);
                mSelectList.add(mSelectDepartmentData);
            }
        }
        return mSelectList;
    }
    /**
     * Besides id and name, copies the members' ids and names into two parallel lists in the same
     * order. Both lists stay unset when a group has no members.
     */
    private List<SelectDepartmentData> setSelectGroupData(List<MyGroup> mDataList) {
        List<SelectDepartmentData>  mSelectList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mDataList)) {
            for (MyGroup mData : mDataList) {
                SelectDepartmentData mSelectDepartmentData = new SelectDepartmentData();
                mSelectDepartmentData.setId(mData.getId());
                mSelectDepartmentData.setName(mData.getName());
                mSelectDepartmentData.setType(TYPE_GROUP);
                mSelectDepartmentData.setIsSelected(false);
                if (CollectionUtils.isNotEmpty(mData.getMembers())) {
                    List<Long> mUserIDs = new ArrayList<>();
                    List<String> mUserNames = new ArrayList<>();
                    for (MyUser mUserModel : mData.getMembers()) {
                        mUserIDs.add(mUserModel.getId());
                        mUserNames.add(mUserModel.getName());
                    }
                    mSelectDepartmentData.setmHasUserIdList(mUserIDs);
                    mSelectDepartmentData.setmHasUserUserList(mUserNames);
                }
                mSelectList.add(mSelectDepartmentData);
            }
        }
        return mSelectList;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores positions outside mSelectList, for example when no rows were loaded.
        if (position < 0 || position >= mSelectList.size()) {
            return;
        }
        SelectDepartmentData mSelectDepartmentData = mSelectList.get(position);
        if (mSelectDepartmentData != null) {
            int type = mSelectDepartmentData.getType();
            // Both types go through the same toggle.
            if (TYPE_DEPARTMENT == type) {
                        toDoSelectData(mSelectDepartmentData);
            }else if (TYPE_GROUP == type) {
                        toDoSelectData(mSelectDepartmentData);
            }
            if ( mDepartAdapter !=null && mHasSelectData != null) {
                mDepartAdapter.setHasSelectData(mHasSelectData);
                mDepartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Toggles a row by id. Example: with picks [3, 7], tapping 7 leaves [3] and tapping 9 gives
     * [3, 9]. Returning right after remove ends the for-each before it reads the changed list
     * again, which would otherwise throw ConcurrentModificationException.
     */
    private void toDoSelectData(SelectDepartmentData mSelectDepartmentData) {
        if (mSelectDepartmentData != null) {
                if (CollectionUtils.isNotEmpty(mHasSelectData)) {
                    // toggle: remove if already selected, otherwise add
                    for (SelectDepartmentData mItem : mHasSelectData) {
                        if (mItem.getId() == mSelectDepartmentData.getId()) {
                            mHasSelectData.remove(mItem);
                            return;
                        }
                    }
                    mHasSelectData.add(mSelectDepartmentData);
                }else {
                    if (mHasSelectData != null) {
                        mHasSelectData.add(mSelectDepartmentData);
                    }else {
                        mHasSelectData = new ArrayList<>();
                        mHasSelectData.add(mSelectDepartmentData);
                    }
                }
        }
    }

    /**
     * With no picks, shows a toast that matches the mode and stays open. Otherwise it returns the
     * picks with RESULT_OK.
     */
    private void sendSelectData() {
        if (CollectionUtils.isEmpty(mHasSelectData)) {
            if (selectType == TYPE_GROUP) {
                ToastUtils.showShort("请选择群组");
            }else if (selectType == TYPE_DEPARTMENT) {
                ToastUtils.showShort("请选择部门");
            }
        }else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra.param.type.key", mHasSelectData);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
