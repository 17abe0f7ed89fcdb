/*
 * Hosts two tabs of customer, project or business lists, chosen by the int extra
 * "extra.param.type.key" (4, 5 or 13). initData reads that type and the pick flag, then
 * loadFragment builds the fragments, gives each its tab index and attaches them to the ViewPager
 * and TabLayout. For customers and projects, tapping the title shows a chooser of types read from
 * the first MyBaseAll row. The chosen filter reaches the fragments through loadCustomerDataFromId
 * or loadProjectDataFromName. Items picked in child screens come back through onActivityResult and
 * are passed on to this activity's caller.
 */
package com.jw.iworker.module.ppc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.ProjectType;
import com.jw.iworker.entity.Parameter;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyPPCActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RelativeLayout mSearchLayout;
    private int activityType;
    private List<BaseFragment> mFragmentList;
    /**
     * Pick flag shared with CustomerFragment. When nonzero, clicking a customer returns it instead
     * of opening details, and CustomerFragment resets it to 0 after one pick. Being static, it is
     * also seen by fragments that have no reference to this activity.
     */
    public static long needToReplay = 0;
    private TabLayoutPageAdapter tabLayoutPageAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.view_tablayout;
    }

    @Override
    protected void initView() {
        mSearchLayout = (RelativeLayout) findViewById(R.id.search);
        mSearchLayout.setVisibility(View.VISIBLE);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightImageRes(R.drawable.ttitle_create_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create button opens the project form for type 5, the customer form for type
                // 4, and the business form for any other type.
                Intent intent = new Intent(MyPPCActivity.this,
                        (activityType == 5) ? CreateProjectActivity.class :
                                (activityType == 4) ? CreateCustomerActivity.class :
                                        CreateBusinessActivity.class);
                startActivity(intent);
            }
        });
        if (getIntent() == null) {
            ToastUtils.showShort("数据传递方式有误");
        } else {
            mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
            mViewPager = (ViewPager) findViewById(R.id.viewpager);
        }
    }

    @Override
    protected void initEvent() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPPCActivity.this, SearchActivity.class);
                intent.putExtra("extra.param.type.key", activityType);
                // Search runs with request code 161. What it sends back is handled in
                // onActivityResult by result code, not by request code.
                startActivityForResult(intent, 161);
            }
        });
    }

    @Override
    public void initData() {
        activityType = getIntent().getIntExtra("extra.param.type.key", 0);
        // The pick flag is read as a long under the same key that is later used to return picked
        // objects.
        needToReplay = getIntent().getLongExtra("extra.param.obj.key", 0);
        loadFragment();
    }

    private void loadFragment() {
        // Fragments get "type" equal to their position, 0 then 1. An activityType other than 4, 5
        // or 13 yields an empty list and no pages.
        mFragmentList = getUIFragment(activityType);
        for (int i = 0; i < mFragmentList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            mFragmentList.get(i).setArguments(bundle);
        }
        List<String> titles = new ArrayList<>();
        // The same constant titles are used for all three list kinds.
        titles.addAll(Arrays.asList(Constants.CUSTOMER_NEW_CATEGORY_TABLES));

        tabLayoutPageAdapter = new TabLayoutPageAdapter(getSupportFragmentManager(), titles, mFragmentList);
        mViewPager.setAdapter(tabLayoutPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(tabLayoutPageAdapter);
    }

    private List<BaseFragment> getUIFragment(int pActivityType) {
        List<BaseFragment> lFragments = new ArrayList<>();
        switch (pActivityType) {
            case 4:
                // Tapping the title shows the customer types. The chosen name is expected back
                // through loadCustomerDataFromId.
                setText("客户", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> types = getCustomerType();
                        PromptManager.showCustomMessage(MyPPCActivity.this, types);
                    }
                });
                CustomerFragment allCustomerFragment = new CustomerFragment();
                lFragments.add(allCustomerFragment);
                CustomerFragment attentionCustomerFragment = new CustomerFragment();
                lFragments.add(attentionCustomerFragment);
                break;
            case 5:
                setText("项目", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ProjectType> projectTypes = getProjectTypes();
                        // getProjectTypes returns null when no MyBaseAll row exists, and then no
                        // chooser appears.
                        if (projectTypes != null) {
                            PromptManager.showCustomMessage(MyPPCActivity.this, projectTypes);
                        }

                    }
                });
                ProjectFragment allProjectFragment = new ProjectFragment();
                lFragments.add(allProjectFragment);
                ProjectFragment attentionFragment = new ProjectFragment();
                lFragments.add(attentionFragment);
                break;
            case 13:
                setText("商机");
                BusinessFragment allBusinessFragment = new BusinessFragment();
                lFragments.add(allBusinessFragment);
                BusinessFragment attendtionBusinessFragment = new BusinessFragment();
                lFragments.add(attendtionBusinessFragment);
                break;
            default:
                break;
        }
        return lFragments;
    }

    /**
     * The list always starts with "全部". customer_def is parsed as JSON, and the first entry in its
     * "customer" array whose key is customer_type_name has its options split on commas and
     * appended; for example, options "A,B" gives ["全部", "A", "B"]. If any step finds nothing, only
     * "全部" is returned.
     */
    private List<String> getCustomerType() {
        List<String> types = new ArrayList<>();
        types.add("全部");
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        if (CollectionUtils.isNotEmpty(myBaseAlls)) {
            MyBaseAll myBaseAll = myBaseAlls.get(0);
            if (myBaseAll != null) {

                String customerDef = myBaseAll.getCustomer_def();
                if (customerDef != null) {
                    JSONObject customerDefJsonString = JSON.parseObject(customerDef);
                    if (customerDefJsonString.containsKey("customer")) {
                        JSONArray customerJsonArray = customerDefJsonString.getJSONArray("customer");
                        for (int i = 0; i < customerJsonArray.size(); i++) {
                            if ("customer_type_name".equals(customerJsonArray.getJSONObject(i).getString("key"))) {
                                String options = customerJsonArray.getJSONObject(i).getString("options");
                                String[] arr = options.split(",");
                                for (int j = 0; j < arr.length; j++) {
                                    types.add(arr[j]);
                                }
                                return types;
                            }
                        }
                    }
                }
            }
        }
        return types;
    }

    /**
     * Copies the first MyBaseAll row's project_types into a plain ArrayList. The result is null
     * when the table is empty or that row is null.
     */
    private List<ProjectType> getProjectTypes() {
        List<ProjectType> list = null;
        List<MyBaseAll> myBaseAlls = DbHandler.findAll(MyBaseAll.class);
        if (!CollectionUtils.isEmpty(myBaseAlls)) {
            MyBaseAll myBaseAll = myBaseAlls.get(0);
            if (myBaseAll != null) {
                RealmList<ProjectType> projectTypes = myBaseAll.getProject_types();
                list = new ArrayList<>(projectTypes);
            }
        }
        return list;
    }


    /**
     * Each fragment is cast to CustomerFragment, so this only works while the customer tabs (type
     * 4) are loaded. Each fragment's refresh with a String sets its filter and reloads.
     */
    public void loadCustomerDataFromId(String name) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            ((CustomerFragment) mFragmentList.get(i)).refresh(name);
        }
    }

    /**
     * Each fragment is cast to ProjectFragment, so this needs the project tabs (type 5), and the
     * int is passed as the refresh argument.
     */
    public void loadProjectDataFromName(int id) {
        for (int i = 0; i < mFragmentList.size(); i++) {
            ((ProjectFragment) mFragmentList.get(i)).refresh(id);
        }
    }

    /**
     * Each recognised result code copies the returned object into a new intent under the same key,
     * sets that same code and finishes. This relays a picked business, customer or project to this
     * activity's caller. The business item is read as Parcelable, the other two as Serializable.
     * Any other result code only reaches the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.BUSINESS_PARAMS_RESULT_CODE) {
            Parameter parameter = data.getParcelableExtra("extra.param.obj.key");
            Intent it = new Intent();
            it.putExtra("extra.param.obj.key", parameter);
            setResult(Constants.BUSINESS_PARAMS_RESULT_CODE, it);
            finish();
        } else if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE) {
            CustomerPassModel parameter = (CustomerPassModel) data.getSerializableExtra("extra.param.obj.key");
            Intent it = new Intent();
            it.putExtra("extra.param.obj.key", parameter);
            setResult(Constants.CUSTOMER_PARAMS_RESULT_CODE, it);
            finish();
        } else if (resultCode == Constants.PROJECT_PARAMS_RESULT_CODE) {
            ProjectPassModel projectPassModel = (ProjectPassModel) data.getSerializableExtra("extra.param.obj.key");
            Intent it = new Intent();
            it.putExtra("extra.param.obj.key", projectPassModel);
            setResult(Constants.PROJECT_PARAMS_RESULT_CODE, it);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
