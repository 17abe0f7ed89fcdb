/*
 * Shows a list of flows as FlowFragment pages in a ViewPager, with the layout chosen by a Type
 * taken from the launching intent. initView wires the title buttons and finds the tab and pager
 * views. initEvent then reads the Type, sets the title and calls updateUI. ALL and UN_FINISH get
 * one page with the tabs hidden, and APP_POST gets three tabbed pages. Either way the pages
 * collect in mViewPagerFragments and go to a TabLayoutPageAdapter.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;
import com.jw.iworker.util.PopupWindowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabLayoutPageAdapter mTabLayoutPageAdapter;
    /**
     * Stays ALL when the intent carries no POST_TYPE_KEY extra.
     */
    private Type mType = Type.ALL;
    /**
     * Pages are only ever appended here and never cleared, so the list is built once per activity
     * by updateUI.
     */
    private List<BaseFragment> mViewPagerFragments = new ArrayList<>();
    public static final String POST_TYPE_KEY = "post_type_key";

    @Override
    protected int getLayoutResId() {
        return R.layout.view_tablayout;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FlowActivity.this.finish();
            }
        });
        setRightImageRes(R.drawable.new_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupWindowUtils.showHomePageGridView(1, FlowActivity.this, getWindow().getDecorView());
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra(POST_TYPE_KEY)){
            // The extra must hold a Type, or the cast throws ClassCastException. A present but
            // null extra leaves mType null, which gives the general title and no pages.
            mType = (Type) intent.getSerializableExtra(POST_TYPE_KEY);
        }
        // Only UN_FINISH gets the unfinished title; ALL and APP_POST share the general flow title.
        setText(mType == Type.UN_FINISH ? getString(R.string.is_unfinsh_flow) : getString(R.string.is_flow));
        updateUI(mType);
    }

    @Override
    protected void initData() {

    }

    private void updateUI(Type typeE) {
        // A null type skips both layouts, so the pager never gets an adapter.
        if(typeE != null){
            switch (typeE) {
                case ALL:
                case UN_FINISH:
                    updateSingleLineUI(typeE);
                    break;
                case APP_POST:
                    updateAppLineUI(typeE);
                    break;
            }
        }
    }

    private void updateSingleLineUI(Type pType){
        mTabLayout.setVisibility(View.GONE);
        // Passes the type's own typeInt, which is -1 for ALL and -2 for UN_FINISH.
        FlowFragment appFlowFragment = FlowFragment.newInstance(pType, pType.typeInt);
        mViewPagerFragments.add(appFlowFragment);
        mTabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), null, mViewPagerFragments);
        mViewPager.setAdapter(mTabLayoutPageAdapter);
    }

    private void updateAppLineUI(Type pType){
        mTabLayout.setVisibility(View.VISIBLE);
        // A limit of 3 keeps all three tab pages alive while switching between them.
        mViewPager.setOffscreenPageLimit(3);
        // Counts down, so the pages are created with indices 2, 1, 0 in that order. The first
        // title in Constants.FLOW_TABLES is therefore paired with index 2.
        for (int i = 3; i > 0; i--){
            FlowFragment appFlowFragment = FlowFragment.newInstance(pType, i - 1);
            mViewPagerFragments.add(appFlowFragment);
        }
        mTabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), Arrays.asList(Constants.FLOW_TABLES), mViewPagerFragments);
        mViewPager.setAdapter(mTabLayoutPageAdapter);
        // setupWithViewPager links tab clicks and swipes; setTabsFromPagerAdapter then builds the
        // tabs from the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mTabLayoutPageAdapter);

    }


    /**
     * typeInt is read only by the single-page layout; APP_POST pages get indices from the loop
     * instead.
     */
    public enum Type{
        ALL(-1),
        UN_FINISH(-2),
        APP_POST(-1);

        private int typeInt;
        Type (int typeInt){
            this.typeInt = typeInt;
        }
    }
}
