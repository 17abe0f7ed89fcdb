/*
 * Hosts the same monthly and yearly tab pair as ReturnMoneyOrgDetailsActivity, but for one person,
 * using MonthUserReturnMoneyFragment and YearUserReturnMoneyFragment. The "id" extra is handed to
 * both fragments, and the monthly one sends it as its user parameter. Setup runs from onCreate
 * through initValue.
 */
package com.jw.iworker.module.returnMoney.ui;

import android.os.Bundle;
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

/**
 * 回款详情
 */

public class ReturnMoneyUserDetailsActivity extends BaseActivity {

  public static final String _MONEY_FORMAT = "%1$.2f";

  /**
   * Passed to both fragments' newInstance, so MonthUserReturnMoneyFragment uses it as its user id;
   * 0 when the intent has no "id" extra.
   */
  private long orgId;
  private String title = "回款情况";

  TabLayout mTabLayout;
  ViewPager mViewPager;

  private MonthUserReturnMoneyFragment mMonthReturnMoneyFragment;
  private YearUserReturnMoneyFragment mYearReturnMoneyFragment;
  private TabLayoutPageAdapter tabLayoutPageAdapter;
  private List<BaseFragment> mFragmentList;
  private int type = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initValue reads mTabLayout and mViewPager, so it depends on initView having assigned them
    // before this point.
    initValue();
    initEvent();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.view_tablayout;
  }

  @Override
  protected void initView() {
    mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
    mViewPager = (ViewPager) findViewById(R.id.viewpager);
  }

  public void initValue(){
    if (getIntent().hasExtra("title")) {
      title = getIntent().getStringExtra("title");
    }
    if (getIntent().hasExtra("id")) {
      orgId = getIntent().getLongExtra("id", 0);
    }
    if (getIntent().hasExtra("type")) {
      type = getIntent().getIntExtra("type", 0);
    }
    setText(title);
    setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mMonthReturnMoneyFragment = MonthUserReturnMoneyFragment.newInstance(orgId);
    mYearReturnMoneyFragment = YearUserReturnMoneyFragment.newInstance(orgId);
    mFragmentList = new ArrayList<>();
    mFragmentList.add(mMonthReturnMoneyFragment);
    mFragmentList.add(mYearReturnMoneyFragment);
    final List<String> titles = new ArrayList<>();
    titles.addAll(Arrays.asList(Constants.RETURN_MONEY_TABLES));
    tabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), titles, mFragmentList);
    mViewPager.setAdapter(tabLayoutPageAdapter);
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.setTabsFromPagerAdapter(tabLayoutPageAdapter);
    // type picks the opening tab: 0 is monthly and 1 is yearly.
    mViewPager.setCurrentItem(type);
  }

  @Override
  public void initEvent() {
  }

  @Override
  protected void initData() {
  }

  /**
   * 将百分比数字转成进度值：0--5 取 5，92--100 取 92，100 以上取 100，不大于 0 取 0，其余取整
   */
  public static int getProgress(double rate){
    // Unlike the String version in ReturnMoneyOrgDetailsActivity, small rates map to 5 rather than
    // 10, e.g. 4.2 gives 5, 47.8 gives 47 and 92.5 gives 92.
    if(rate>0&&rate<=5)
      return 5;
    else if(rate>5&&rate<=92)
      return (int)rate;
    else if(rate>92&&rate<100)
      return 92;
    else if(rate>=100)
      return 100;
    // Reached for zero, negatives and NaN, since every comparison with NaN is false.
    return 0;
  }
}
