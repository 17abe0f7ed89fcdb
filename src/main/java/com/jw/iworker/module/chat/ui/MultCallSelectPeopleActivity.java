/*
 * Lets the user pick people for a multi-person call from two tabs, contacts and chat history, and
 * shows the picks as a row of head images. Contacts report single picks through add and remove. A
 * tapped history group replaces the whole selection with its members and records its link id,
 * which any contact change clears. The confirm button turns the picks into UserSimpleInfo records
 * and starts MultCallActivity with them and the link id.
 */
package com.jw.iworker.module.chat.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.addressList.ui.MyContactsFragment;
import com.jw.iworker.module.chat.info.UserSimpleInfo;
import com.jw.iworker.module.chat.listener.OnAddHeadImageViewListener;
import com.jw.iworker.module.chat.listener.OnAddUserModelListener;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择人物页面
 */

public class MultCallSelectPeopleActivity extends BaseActivity implements OnAddHeadImageViewListener, OnAddUserModelListener {


    TabLayout mTabLayout;
    ViewPager mViewPager;

    private MyContactsFragment mMyContactsFragment;
    private MultCallHistoryFragment mMultCallHistoryFragment;
    private List<BaseFragment> mFragmentList;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mContainer;

    private TabLayoutPageAdapter tabLayoutPageAdapter;
    /**
     * Current picks in the order they were added; the head-image row is rebuilt from this list.
     */
    private List<MyUser> mUserModels = new ArrayList<>();
    /**
     * Link id of the history group whose members were loaded; null after any contact add or
     * remove.
     */
    private String mLink_id;
    private MyUser lUserModel;


    @Override
    protected int getLayoutResId() {
        return R.layout.view_tablayout;
    }

    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void initData() {
        setText(R.string.is_mult_call);
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without starting a call.
                finish();
            }
        });

        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lIntent = new Intent(MultCallSelectPeopleActivity.this, MultCallActivity.class);
                // Picks go under the key "home"; an empty selection still starts the call screen,
                // with an empty list.
                lIntent.putParcelableArrayListExtra("home", makeCallPeople(mUserModels));
                // The chat picked from the history, whose call it is.
                lIntent.putExtra("link_id", mLink_id);
                startActivity(lIntent);
            }
        });


        mMultCallHistoryFragment = new MultCallHistoryFragment();
        mMyContactsFragment = MyContactsFragment.getInstance(true, true);
        mMyContactsFragment.setIsCanSelect(true);
        // Contacts is the first tab and history the second; the titles come from
        // Constants.MUTIP_CALL_CATEGORY_TABLES and are matched to the fragments in the same order.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mMyContactsFragment);
        mFragmentList.add(mMultCallHistoryFragment);
        List<String> titles = new ArrayList<>();
        titles.addAll(Arrays.asList(Constants.MUTIP_CALL_CATEGORY_TABLES));
        tabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), titles, mFragmentList);
        mViewPager.setAdapter(tabLayoutPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(tabLayoutPageAdapter);

        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        // The scroll view's first child is the LinearLayout that holds the head images; it is
        // emptied before any picks are shown.
        mContainer = (LinearLayout) mHorizontalScrollView.getChildAt(0);
        mHorizontalScrollView.setVisibility(View.VISIBLE);
        // Looked up by the signed-in user's id from preferences.
        lUserModel=DbHandler.findById(MyUser.class,PreferencesUtils.getUserID(getApplicationContext()));
        reSetContainer();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void addHeadImageView(List pUserModels, String pLink_id) {
        // The link id is stored even when the user list is null; in that case the current picks
        // and heads stay as they were.
        mLink_id = pLink_id;
        if (pUserModels != null) {
            // A history pick replaces the selection rather than merging with it, so any heads from
            // contacts are cleared first.
            reSetContainer();
            for (int i = 0; i < pUserModels.size(); i++) {
                mUserModels.add((MyUser) pUserModels.get(i));
                addHeadImageView(((MyUser) pUserModels.get(i)).getProfile_image_url());
            }
        }
    }

    /**
     * Each user keeps its id, name and image url. The phone falls back from phone to work mobile,
     * and to an empty string when both are blank.
     */
    public static ArrayList<UserSimpleInfo> makeCallPeople(List<MyUser> pUserModels) {
        ArrayList<UserSimpleInfo> lUserSimpleInfos = new ArrayList<UserSimpleInfo>();
        for (MyUser lUserModel : pUserModels) {
            UserSimpleInfo lUserSimpleInfo = new UserSimpleInfo();
            lUserSimpleInfo.setId(lUserModel.getId());
            lUserSimpleInfo.setName(lUserModel.getName());
            lUserSimpleInfo.setUrl(lUserModel.getProfile_image_url());
            if (StringUtils.isNotBlank(lUserModel.getPhone())) {
                lUserSimpleInfo.setPhone(lUserModel.getPhone());
            } else if (StringUtils.isNotBlank(lUserModel.getWork_mobile())) {
                lUserSimpleInfo.setPhone(lUserModel.getWork_mobile());
            } else {
                lUserSimpleInfo.setPhone("");
            }
            lUserSimpleInfos.add(lUserSimpleInfo);
        }
        return lUserSimpleInfos;
    }

    private void reSetContainer() {
        mUserModels.clear();
        mContainer.removeAllViews();
    }

    private void addHeadImageView(String headImageUrl) {
        // Each head is a square ImageView sized by R.dimen.list_circle_item, centred vertically
        // and loaded by Glide with center crop.
        ImageView lImageView = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.list_circle_item)
                , getResources().getDimensionPixelOffset(R.dimen.list_circle_item));
        lLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        lImageView.setLayoutParams(lLayoutParams);
        Glide.with(this).load(headImageUrl).centerCrop().into(lImageView);
        mContainer.addView(lImageView);
    }

    @Override
    public void add(MyUser pUserModel) {
        // Duplicates are not checked, so adding the same user twice gives two entries and two
        // heads.
        mUserModels.add(pUserModel);
        // The heads are no longer the chat's: the call is of the people picked, not the chat's.
        mLink_id = null;
        addHeadImageView(mUserModels);
    }

    @Override
    public void remove(MyUser pUserModel) {
        // Only the first entry equal to the user by MyUser.equals is dropped.
        mUserModels.remove(pUserModel);
        mLink_id = null;
        addHeadImageView(mUserModels);
    }

    /**
     * Rebuilds the whole head row from the list, so after an add or remove the row matches
     * mUserModels.
     */
    private void addHeadImageView(List<MyUser> pUserModels) {
        mContainer.removeAllViews();
        for (int i = 0; i < pUserModels.size(); i++) {
            addHeadImageView(pUserModels.get(i).getProfile_image_url());
        }
    }
}
