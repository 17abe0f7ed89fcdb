package com.jw.iworker.module.flow.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jw.iworker.module.BaseFragment;

import java.util.List;

/**
 * Pages of a tab layout, one fragment each, titled from the list of titles. The titles may be null
 * (a screen with one page hides its tab strip); then every page title is null.
 */
public class TabLayoutPageAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<BaseFragment> mFragments;

    public TabLayoutPageAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
