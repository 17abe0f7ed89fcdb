/*
 * Hosts the two invite tabs in a ViewPager linked to a TabLayout, with the group-member fragment
 * first and the outside-user fragment second. Tab titles come from Constants.SHENHUA_INVITR.
 * initData builds the fragments and adapter and needs the views that initView found, so initView
 * must run first.
 */
package com.jw.iworker.module.invite.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InviteShenhuaActivity extends BaseActivity {

    private TabLayout mInciteTabLayout;
    private ViewPager mInciteViewPage;
    private TabLayoutPageAdapter mTableFragAdatper;
    private InviteOutUserFrament mOutUserFrament;
    private InviteGroupUserFragment mGroupUserFragment;
    private TabLayoutPageAdapter mTabPageAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_shenhua_incite_layout;
    }

    @Override
    protected void initView() {
        setText("邀请");
        mInciteTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mInciteViewPage = (ViewPager) findViewById(R.id.incite_viewpager);
        // Keeps the neighbouring page alive, so both fragments keep their state while the user
        // switches tabs.
        mInciteViewPage.setOffscreenPageLimit(2);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteShenhuaActivity.this.finish();
            }
        });

    }

    @Override
    protected void initData() {
        mOutUserFrament = new InviteOutUserFrament();
        mGroupUserFragment = new InviteGroupUserFragment();
        // List order sets tab order, and titles are matched to fragments by position, so this list
        // and SHENHUA_INVITR must list the tabs in the same order.
        List<BaseFragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(mGroupUserFragment);
        mFragmentList.add(mOutUserFrament);
        List<String> mTitleList = new ArrayList<>();
        mTitleList.addAll(Arrays.asList(Constants.SHENHUA_INVITR));
        mTabPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);
        mInciteTabLayout.setTabsFromPagerAdapter(mTabPageAdapter);
        mInciteViewPage.setAdapter(mTabPageAdapter);
        // Links the tabs to the pager so a tab tap changes the page and a swipe changes the
        // selected tab; the tabs are rebuilt from the pager's adapter.
        mInciteTabLayout.setupWithViewPager(mInciteViewPage);
    }
}
