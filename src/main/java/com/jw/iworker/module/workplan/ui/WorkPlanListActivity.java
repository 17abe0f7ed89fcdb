/*
 * Hosts the work-plan list screen and builds either one untabbed list page or a tabbed set of list
 * pages, depending on the WorkPlanType in the launching intent. initEvent reads that type,
 * updateUI fills mViewPagerFragments and attaches them to the pager, and updateTitle sets up the
 * title bar and its back and create buttons. Every activity result is passed to each page after
 * the current mScheduleUserId is pushed into it, so a user picked from the title's selector
 * re-filters and reloads all pages.
 */
package com.jw.iworker.module.workplan.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class WorkPlanListActivity extends BaseActivity{
    /**
     * Intent extra key; its value must be a serialized WorkPlanType, and when it is absent the
     * screen falls back to the timeline type.
     */
    public static final String WORK_PLAN_TYPE_KEY = "work_plan_type_key";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TabLayoutPageAdapter mTabLayoutPageAdapter;
    /**
     * Pages in pager order; onActivityResult casts each of them to WorkPlanListFragment.
     */
    private List<BaseFragment> mViewPagerFragments = new ArrayList<>();
    private WorkPlanType mWorkPlanType = WorkPlanType.WORK_PLAN_TIMELINE;
    /**
     * -1 means no user filter; a page given -1 lists rows from all users.
     */
    long mScheduleUserId = - 1;
    String workPlanTitleName;

    public enum WorkPlanType {
        WORK_PLAN_TIMELINE(1), //时间动态
        WORK_PLAN_APPLICATION(3); //收到的日志;

        /**
         * fragmentCount is read only by the application branch, where it sets how many tab pages
         * are built; the timeline branch always builds one page.
         */
        private WorkPlanType(int fragmentCount) {
            this.fragmentCount = fragmentCount;
        }

        private int fragmentCount;

        public int getCount() {
            return fragmentCount;
        }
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

    @Override
    protected void initEvent() {
        Intent intent = getIntent();
        // A missing intent or extra keeps the field's WORK_PLAN_TIMELINE default.
        if (intent != null && intent.hasExtra(WORK_PLAN_TYPE_KEY)) {
            mWorkPlanType = (WorkPlanType) intent.getSerializableExtra(WORK_PLAN_TYPE_KEY);
        }
        // The pages must be built before the title is set, because the title's user selector feeds
        // its result back into these pages.
        updateUI(mWorkPlanType);
        updateTitle();
    }

    @Override
    protected void initData() {

    }

    /*根据不同的WorkPlanType*/
    private void updateUI(WorkPlanType workPlanType) {
        // A null type, possible if the extra was present but null, builds no pages, and the pager
        // stays empty.
        if (workPlanType != null)
            switch (workPlanType) {
                case WORK_PLAN_TIMELINE:
                    updateTimeLineUI(workPlanType);
                    break;
                case WORK_PLAN_APPLICATION:
                    updateAppWorkPlanUI(workPlanType);
                    break;
                default:
                    break;
            }
    }

    private void updateTimeLineUI(WorkPlanType workPlanType) {
        // One page needs no tabs, and the adapter is given null titles.
        mTabLayout.setVisibility(View.GONE);
        // Passing -1 as the plan-type value is harmless here, because the timeline page loads
        // every row without a plan_type filter.
        WorkPlanListFragment workPlanListFragment = WorkPlanListFragment.newInstance(workPlanType, -1);
        mViewPagerFragments.add(workPlanListFragment);
        mTabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(),null,mViewPagerFragments);
        mViewPager.setAdapter(mTabLayoutPageAdapter);
    }

    private void updateAppWorkPlanUI(WorkPlanType workPlanType) {
        mTabLayout.setVisibility(View.VISIBLE);
        // With three pages, a limit of 3 keeps all of them alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        // Plan-type values run from 1 to getCount(); for WORK_PLAN_APPLICATION this gives pages
        // for values 1, 2 and 3, each filtered to the signed-in user.
        for (int i = 1;i <= workPlanType.getCount();i++) {
            WorkPlanListFragment workPlanListFragment = WorkPlanListFragment.newInstance(workPlanType, i);
            mScheduleUserId = PreferencesUtils.getUserID(getApplicationContext().getApplicationContext());
            workPlanListFragment.setmScheduleUserId(mScheduleUserId);
            mViewPagerFragments.add(workPlanListFragment);
        }
        // Tab titles come from Constants.TABLE_TRAVEL by index, so that array must have at least
        // as many entries as there are pages.
        mTabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), Arrays.asList(Constants.TABLE_TRAVEL),mViewPagerFragments);
        mViewPager.setAdapter(mTabLayoutPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mTabLayoutPageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the request code used by the title's people selector; only that result changes
        // the title and the chosen user ID, which is parsed from a string extra.
        if (requestCode == 161 && resultCode == RESULT_OK) {
            TextView view = (TextView) findViewById(R.id.title_tv);
            view.setText(data.getStringExtra("extra.param.user.name.key").concat("的日志"));
            mScheduleUserId = Long.parseLong(data.getStringExtra("extra.param.user.id.key"));
        }
        // This runs for every request code, including 193 from the create button, so each return
        // to this screen reloads all pages with the current user ID.
        for (int i = 0; i < mViewPagerFragments.size();i++) {
            WorkPlanListFragment workPlanListFragment = (WorkPlanListFragment) mViewPagerFragments.get(i);
            workPlanListFragment.setmScheduleUserId(mScheduleUserId);
            workPlanListFragment.refresh();
            workPlanListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateTitle() {
        switch (mWorkPlanType) {
            case WORK_PLAN_TIMELINE:
                setText(R.string.is_workplan);
                break;
            case WORK_PLAN_APPLICATION:
                workPlanTitleName = PreferencesUtils.getUserName(getApplicationContext()).concat("的日志");
                // Only the non-external branch looks up permitted users; an external user always
                // gets a plain, non-clickable title.
                if (!PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))) {
                    Set<Long> permissionUsers = PermissionUtils.getPermissionUsers(PreferencesUtils.getUserID(getApplicationContext()));
                    updateUIByPermission(permissionUsers);
                } else {
                    setText(workPlanTitleName);
                }
            break;
            default:
                break;
        }
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightImageRes(R.drawable.ttitle_create_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lIntent = new Intent(WorkPlanListActivity.this, CreateWorkPlanActivity.class);
                // When the create screen returns, onActivityResult handles 193 through its general
                // loop and reloads every page.
                startActivityForResult(lIntent, 193);
            }
        });
    }

    private void updateUIByPermission(Set<Long> permissionUserIds) {
        // The title becomes a selector only when more than one user is permitted; with zero or
        // one, a plain title is shown.
        if (permissionUserIds.size() > 1) {
            // The Set is copied into a primitive long array so it can go into the intent extra;
            // the order follows the Set's iteration order.
            final long[] idslong = new long[permissionUserIds.size()];
            int i = 0;
            for (Long permissionUser : permissionUserIds) {
                idslong[i] = permissionUser;
                i++;
            }
                setText(workPlanTitleName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(WorkPlanListActivity.this, SelectAtPeopleActivity.class);
                        lIntent.putExtra("extra.param.back.name.key", 225);
                        lIntent.putExtra("type", SelectAtPeopleActivity.DataSourceType.MYSELF_USERS);
                        lIntent.putExtra("ids",idslong);
                        // The result comes back to onActivityResult under 161.
                        startActivityForResult(lIntent, 161);
                    }
                });
        } else {
            setText(workPlanTitleName);
        }
    }
}
