/*
 * Shows one group in three tabs: dynamic, members and detail. The tab titles come from
 * Constants.GROUP_TABLES. The group id and name come from intent extras, and the screen closes
 * with a toast when no id is given. When message permission allows it, a header button starts a
 * new message prefilled with this group. The member and detail fragments are kept in fields, so
 * that loaded group data can be pushed into both of them.
 */
package com.jw.iworker.module.groupModule.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.GroupHelper;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.dynamicState.ui.CreateNewMessageActivity;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDetailActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private long mGroupId;
    private String groupName;
    /**
     * Public so the load methods can call refreshDetail and freshMemberList on the fragment
     * instances that the pager shows.
     */
    public GroupDetailFragment groupDetailFragment;
    public GroupMemberFragment groupMemberFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.view_tablayout;
    }

    @Override
    public void initView() {

        // The compose button is added only when PermissionUtils.isMessageVisible() is true. Its
        // listener reads mGroupId and groupName when clicked, so it uses the values set in
        // initEvent.
        if(PermissionUtils.isMessageVisible()) {
            setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupDetailActivity.this, CreateNewMessageActivity.class);
                    intent.putExtra("apptype_groupid", mGroupId);
                    intent.putExtra("apptype_name", groupName);
                    startActivity(intent);
                }
            });
        }

        setLeftDefault();

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initEvent() {

        groupName = getIntent().getStringExtra("name");
        // A missing or empty name falls back to the default title "我的群组".
        groupName = groupName == null? "我的群组" :groupName.length() == 0?"我的群组":groupName;
        setText(groupName);

        // An id of 0, which is also the default when the extra is absent, is treated as a load
        // failure: the screen closes before any fragment is built.
        mGroupId = this.getIntent().getLongExtra("extra.param.type.key", 0);
        if (mGroupId == 0) {
            ToastUtils.showShort("对不起，加载失败");
            this.finish();
            return;
        }

        //数据展示
        List<BaseFragment> fragments = getFragments();
        // The limit is raised to the fragment count, three, so that all tabs stay alive while
        // switching.
        mViewPager.setOffscreenPageLimit(fragments.size());
        TabLayoutPageAdapter tabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), getTableTitles(), fragments);
        mViewPager.setAdapter(tabLayoutPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(tabLayoutPageAdapter);
    }

    @Override
    protected void initData() {
    }

    /**
     * Looks the group up by its "id" field in the local database. It refreshes both fragments only
     * if a record is found.
     */
    private void loadDataFromLocal() {
        MyGroup myGroup = DbHandler.findById(MyGroup.class, "id", mGroupId);
        if (myGroup != null) {
            this.groupDetailFragment.refreshDetail(myGroup);
            this.groupMemberFragment.freshMemberList(myGroup);
        }
    }

    /**
     * Parses the response into a MyGroup with GroupHelper and pushes it into the detail and member
     * fragments when the parse yields a group.
     */
    private void loadDataFromNet() {
        Map<String, Object> params = new HashMap<>();
        params.put("count", 10);
        params.put("group_id", mGroupId);
        NetworkLayerApi.loadGroupMembers(null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyGroup myGroup = GroupHelper.groupWithDictionary(response);
                if (myGroup != null) {
                    GroupDetailActivity.this.groupDetailFragment.refreshDetail(myGroup);
                    GroupDetailActivity.this.groupMemberFragment.freshMemberList(myGroup);
                }
            }
        });
    }

    /**
     * The list order (dynamic, members, detail) must match the order of the titles in
     * Constants.GROUP_TABLES, because the adapter pairs them by index.
     */
    private List getFragments() {
        List<BaseFragment> mFragmentList = new ArrayList<>();

        GroupDynamicFragment groupDynamicFragment = GroupDynamicFragment.newInstance(mGroupId);
        // The member and detail fragments are stored in the public fields as they are created, so
        // later refresh calls reach these exact instances.
        groupMemberFragment = GroupMemberFragment.newInstance(mGroupId);
        groupDetailFragment = GroupDetailFragment.newInstance(mGroupId);

        mFragmentList.add(groupDynamicFragment);
        mFragmentList.add(groupMemberFragment);
        mFragmentList.add(groupDetailFragment);

        return mFragmentList;
    }

    /**
     * Copies the constant array into a new list, so the adapter does not hold the array itself.
     */
    private List<String> getTableTitles() {
        List<String> titles = new ArrayList<>();
        titles.addAll(Arrays.asList(Constants.GROUP_TABLES));
        return titles;
    }
}
