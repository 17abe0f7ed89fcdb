/*
 * Hosts two tabbed pages, a monthly and a yearly collections fragment for one organisation, built
 * from the "title", "id" and "type" extras. The title-bar plus button opens
 * NewReturnMoneyActivity, and onResume re-runs both fragments' initData each time the screen
 * returns to the foreground. It also holds the two-decimal money format and the rate-to-progress
 * mapping that MonthUserReturnMoneyFragment reuses.
 */
package com.jw.iworker.module.returnMoney.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.NewReturnMoneyActivity;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description 回款详情
 */
public class ReturnMoneyOrgDetailsActivity extends BaseActivity {

  /**
   * Format string with two decimals for money and rate values, e.g. 3.456f becomes "3.46".
   */
  public static final String _MONEY_FORMAT = "%1$.2f";

  /**
   * Stays -1 when the intent has no "id" extra.
   */
  private long orgId = -1;
  private String title = "回款情况";
  /**
   * Never changed in this class, so both fragments are built in ORG mode.
   */
  private ReturnMoneyActionType mReturnMoneyActionType = ReturnMoneyActionType.ORG;

  TabLayout mTabLayout;
  ViewPager mViewPager;

  private MonthReturnMoneyFragment mMonthReturnMoneyFragment;
  private YearReturnMoneyFragment mYearReturnMoneyFragment;
  private TabLayoutPageAdapter tabLayoutPageAdapter;
  private List<BaseFragment> mFragmentList;
  /**
   * Index of the tab shown first: 0 is the monthly page and 1 the yearly page, following the order
   * of mFragmentList.
   */
  private int type = 0;

  @Override
  protected int getLayoutResId() {
    return R.layout.view_tablayout;
  }

  @Override
  protected void initView() {

  }

  @Override
  public void initData() {
    // Views are looked up here because initView is empty.
    mTabLayout                       = (TabLayout) findViewById(R.id.tab_layout);
    mViewPager                       = (ViewPager) findViewById(R.id.viewpager);
    if(getIntent().hasExtra("title"))
      title = getIntent().getStringExtra("title");
    if(getIntent().hasExtra("id"))
      orgId = getIntent().getLongExtra("id",0);
    if(getIntent().hasExtra("type"))
      type = getIntent().getIntExtra("type", 0);
    setText(title);
    setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    setRightImageRes(R.drawable.new_select, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ReturnMoneyOrgDetailsActivity.this,NewReturnMoneyActivity.class);
        intent.putExtra("new", true);
        startActivity(intent);
      }
    });
    mMonthReturnMoneyFragment        = MonthReturnMoneyFragment.newInstance(orgId, mReturnMoneyActionType);
    mYearReturnMoneyFragment         = YearReturnMoneyFragment.newInstance(orgId, mReturnMoneyActionType);
    mFragmentList                    = new ArrayList<>();
    mFragmentList.add(mMonthReturnMoneyFragment);
    mFragmentList.add(mYearReturnMoneyFragment);
    final List<String> titles        = new ArrayList<>();
    // Tab titles are matched to mFragmentList by index, month first and year second.
    titles.addAll(Arrays.asList(Constants.RETURN_MONEY_TABLES));
    tabLayoutPageAdapter             = new TabLayoutPageAdapter(getSupportFragmentManager(),titles,mFragmentList);
    mViewPager.setAdapter(tabLayoutPageAdapter);
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.setTabsFromPagerAdapter(tabLayoutPageAdapter);
    mViewPager.setCurrentItem(type);
  }

  @Override
  public void initEvent() {
  }

  /**
   * 将百分比数字转成进度值：空或 0--5 取 10，92--100 取 92，100 以上取 100，其余取整
   */
  public static int getProgress( String rate) {
    if (StringUtils.isBlank(rate)) {
      return 10;
    }

    int mFpercent = 10;
    try {
      // The cast truncates toward zero: "5.9" becomes 5 and then 10, "99.9" becomes 99 and then
      // 92, and "250" becomes 100.
      float mPercent = Float.parseFloat(rate);
      mFpercent = (int) mPercent;
      if (mFpercent >= 0 && mFpercent <= 5) {
        mFpercent = 10;
      } else if (mFpercent > 5 && mFpercent <= 92) {
      } else if (mFpercent > 92 && mFpercent < 100) {
        mFpercent = 92;
      } else if (mFpercent >= 100) {
        mFpercent = 100;
      }
    } catch (Exception e) {

    }
    // A string that is not a number throws inside the try, leaving the initial 10; a negative
    // value such as "-3.2" matches no branch and comes back as -3.
    return mFpercent;
  }

  @Override
  protected void onResume() {
    super.onResume();
    //页面刷新
    if (mMonthReturnMoneyFragment != null && mMonthReturnMoneyFragment.getActivity() != null){
      // getActivity() is non-null only while the fragment is attached, so a page the pager has not
      // added yet is skipped.
      mMonthReturnMoneyFragment.initData();
    }
    if (mYearReturnMoneyFragment != null && mYearReturnMoneyFragment.getActivity() != null){
      mYearReturnMoneyFragment.initData();
    }
  }
}
