/*
 * Shows the companies the signed-in user belongs to, lets the user switch to one or create a new
 * one, and then moves on to the next screen. initEvent builds the adapter and its click handling,
 * and initData attaches that adapter to the swipe layout and fetches the list. Switching and
 * creating both store the chosen company's id and name in preferences and then call
 * requestVerifyCredentials. On success, that method saves myCompanies to the database and opens
 * lock-screen setup, the guide or the home page. myCompanies is written by both the list request
 * and the create request, so whichever responded last decides what gets saved.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.PermissionConfig;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CompanyHelper;
import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.RequestHandler;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.adapter.CompanyListAdapter;
import com.jw.iworker.module.login.ui.GuideActivity;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.module.more.ui.LockScreenPwdActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class UserCenterActivity extends BaseActivity{

    private MySwipeRefreshLayout  swipeRefreshLayout;
    /**
     * Kept in a field so onRestart can attach the same callback again after onStop removes it.
     */
    private MySwipeRefreshLayout.RefreshInterface mRefreshAction;
    private CompanyListAdapter companyListAdapter;

    /**
     * Null until requestCompanyList or createCompany gets a response; while it is null,
     * requestVerifyCredentials saves nothing to the database.
     */
    private ArrayList<MyCompany> myCompanies;

    @Override
    protected int getLayoutResId() {
        return R.layout.user_center;
    }

    @Override
    protected void initView() {
        setText(R.string.is_private_center);
        setRightText(R.string.is_btn_text_quit,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are cleared before LoginActivity opens, and finish takes this screen
                // off the back stack so Back cannot return to it.
                PreferencesUtils.clear(getApplicationContext());
                Intent intent = new Intent();
                intent.setClass(UserCenterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // initData, onRestart and onStop all use this view, so it must be found here first.
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {
        // The adapter is created here, but initData is what passes it to swipeRefreshLayout.
        companyListAdapter = new CompanyListAdapter();
        companyListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                final MyCompany myCompany = companyListAdapter.getDataWithPosition(position);
                // Id -1 marks the placeholder row that requestCompanyList appends; tapping it asks
                // for a new company name instead of switching.
                if (myCompany.getId() == -1) {
                    PromptManager.showEditTextDialogWithTwoAction(UserCenterActivity.this, R.string.is_create_company_title,true, new PromptManager.TwoAction() {
                        @Override
                        public void onPositiveInvoke(CharSequence text) {
                            // Permission is checked when the dialog is confirmed. The entered text
                            // goes to createCompany unchanged, because this handler does no empty
                            // check.
                            if (PreferencesUtils.getCanCreateCompany()) {
                                createCompany(text.toString());
                            } else {
                                ToastUtils.showShort("亲,您已经创建过公司了!");
                            }
                            // Runs after either branch, whether or not a company was created.
                            super.onPositiveInvoke(text);
                        }
                    });
                } else {
                    // Any real company row asks for confirmation before switching to it.
                    PromptManager.showChangeCompany(UserCenterActivity.this, new PromptManager.PositiveHandle() {
                        @Override
                        public void clickSure() {
                            // The id and name are stored before verification is sent. The error
                            // listener of requestVerifyCredentials only shows a toast, so on failure they
                            // stay stored and this screen stays open.
                            PreferencesUtils.setCompanyID(IworkerApplication.getContext(), myCompany.getId());
                            PreferencesUtils.setCompanyName(IworkerApplication.getContext(), myCompany.getName());
                            requestVerifyCredentials();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setAdapter(companyListAdapter);
        // Only pull-to-refresh reloads the list; refreshMore is empty, so the list has no paging.
        swipeRefreshLayout.setRefreshAction(mRefreshAction = new MySwipeRefreshLayout.RefreshInterface() {
            @Override
            public void refreshNew() {
                requestCompanyList();
            }

            @Override
            public void refreshMore() {

            }
        },false);
        // Loads the list once on open, without waiting for a pull.
        requestCompanyList();
    }

    /**
     * 创建一个新公司
     */
    private void createCompany(String text) {
        // Only the name is sent. No error listener is passed here, so a failed creation shows
        // nothing from this method.
        Map<String, Object> params = new HashMap<>();
        params.put("name", text);
        NetworkLayerApi.createCompany(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Replaces any list loaded earlier, so after verification only the new company is
                // saved by DbHandler.addAll.
                myCompanies = new ArrayList<>();
                MyCompany myCompany = CompanyHelper.companyWithDictionary(response);
                myCompanies.add(myCompany);
                PreferencesUtils.setCompanyID(IworkerApplication.getContext(), myCompany.getId());
                PreferencesUtils.setCompanyName(IworkerApplication.getContext(), myCompany.getName());
                requestVerifyCredentials();
            }
        });
    }

    /**
     * 请求公司列表
     */
    private void requestCompanyList() {
        RequestHandler.getJsonArrayRequest(URLConstants.getUrl(URLConstants.COMPANY_LIST_URL), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The refresh indicator is stopped on both success and error.
                swipeRefreshLayout.setRefreshing(false);
                if (response != null) {
                    // A non-null but empty array still resets myCompanies to an empty list,
                    // although the adapter keeps showing its old rows.
                    myCompanies = new ArrayList<>();
                    if (response.size() != 0) {
                        for (int i = 0; i < response.size(); i++) {
                            MyCompany myCompany = CompanyHelper.companyWithDictionary(response.getJSONObject(i));
                            myCompanies.add(myCompany);
                        }
                        // When mNewUrlFlag is 1, the can-create preference is turned off before
                        // the check below runs.
                        if (IworkerApplication.mNewUrlFlag == 1) {
                            PreferencesUtils.setCanCreateCompany(false);
                        }
                        // The placeholder goes last. For example, 2 companies from the server with
                        // creation allowed give the adapter 3 rows, and the third has id -1.
                        if (PreferencesUtils.getCanCreateCompany()){
                            MyCompany myCompany = new MyCompany();
                            myCompany.setName("创建公司");
                            myCompany.setId(-1L);
                            myCompanies.add(myCompany);
                        }
                        companyListAdapter.refreshWithLocalData(myCompanies);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showNetErrorToast();
            }
        });
    }

    private void requestVerifyCredentials() {
        // On success, the screen is chosen in a fixed order: the isShengHuaPrivate check comes
        // before the first-entry flag, and a private build skips the guide. Every target calls
        // finish. On error, only a toast is shown and the stored company stays set.
        NetworkLayerApi.requestVerifyCredentials(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // myCompanies is the list from whichever request last assigned it.
                if (myCompanies != null) {
                    DbHandler.addAll(myCompanies);
                }
                if (PermissionConfig.isShengHuaPrivate()) {
                    navigationToSetLockScreen();
                } else if (PreferencesUtils.getIsFristInterApp(IworkerApplication.getContext())) {
                    if (PermissionConfig.isPrivate()) {
                        navigationToHome();
                    } else {
                        navigationToGuide();
                    }
                } else {
                    navigationToHome();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showNetErrorToast();
            }
        }, null);
    }

    /**
     * Each navigation method finishes this activity, so returning from the next screen does not
     * come back here.
     */
    private void navigationToGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    private void navigationToHome() {
        Intent intent = new Intent(this, HomePageActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 设置锁屏密码
     */
    private void navigationToSetLockScreen() {
        Intent intent = new Intent(this, LockScreenPwdActivity.class);
        // Both extras are read by LockScreenPwdActivity; the values are passed as they stand.
        intent.putExtra("is_back_type", true);
        intent.putExtra("extra.param.type.key", 0);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Puts back the callback that onStop removed, using the same second argument as initData.
        swipeRefreshLayout.setRefreshAction(mRefreshAction, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the action set in initData; onRestart sets it again.
        swipeRefreshLayout.removeRefreshAction();
    }
}
