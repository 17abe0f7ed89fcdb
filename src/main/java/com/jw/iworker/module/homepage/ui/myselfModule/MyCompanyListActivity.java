/*
 * Screen that lists the user's companies and lets the user either create a company or switch to
 * another one. Data is always shown from the local Realm store: it is shown once on start, and
 * shown again after each network list request, pull-to-refresh or company creation succeeds.
 * Tapping the entry whose id is -1 opens a name prompt that leads to createCompany. Tapping any
 * other entry asks for confirmation, then runs checkCanChangeCompany and changeCompany. A
 * successful switch stores the new user and company in preferences, restarts the service manager
 * and replaces this screen with the home page.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CompanyHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.globeNetwork.ServiceManager;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.adapter.CompanyListAdapter;
import com.jw.iworker.util.AppUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.MySwipeRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity whose layout, title and list are set up through the BaseActivity hooks getLayoutResId,
 * initView, initEvent and initData.
 */
public class MyCompanyListActivity extends BaseActivity {

    private CompanyListAdapter companyListAdapter;

    private MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept in a field so onRestart can attach the same callback again after onStop removes it.
     */
    private MySwipeRefreshLayout.RefreshInterface mRefreshAction;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_self_select_company_or_state;
    }

    @Override
    protected void initView() {
        setText(R.string.is_select_company);
        setLeftDefault();
        swipeRefreshLayout = (MySwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initEvent() {
        // initData hands this adapter to the refresh layout, so it relies on initEvent having run
        // first.
        companyListAdapter = new CompanyListAdapter();
        companyListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                try{
                    // Any exception from the lookup or from opening a dialog is caught below and
                    // only printed, so a bad tap does nothing visible.
                    final MyCompany myCompany = companyListAdapter.getDataWithPosition(position);
                    //ID为-1代表新建公司
                    if (myCompany.getId() == -1) {
                        PromptManager.showEditTextDialogWithTwoAction(MyCompanyListActivity.this, R.string.is_create_company_title, true, new PromptManager.TwoAction() {
                            @Override
                            public void onPositiveInvoke(CharSequence text) {
                                // The create permission is checked when the dialog is confirmed,
                                // not when it opens; super.onPositiveInvoke runs in both branches.
                                if (PreferencesUtils.getCanCreateCompany()) {
                                    createCompany(text.toString());
                                } else {
                                    ToastUtils.showShort("亲,您已经创建过公司了!");
                                }
                                super.onPositiveInvoke(text);
                            }
                        });
                    } else {
                        PromptManager.showChangeCompany(MyCompanyListActivity.this, new PromptManager.PositiveHandle() {
                            @Override
                            public void clickSure() {
                                // The confirmation dialog opens even for the current company; the
                                // check runs only after the user confirms.
                                if (checkCanChangeCompany(myCompany)) {
                                    changeCompany(myCompany);
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setAdapter(companyListAdapter);
        // Cached companies appear at once, before the network request below returns.
        loadDataFromLocal();
        // refreshMore is empty, so the list has no paging; only pull-to-refresh triggers
        // loadDataFromNet.
        swipeRefreshLayout.setRefreshAction(mRefreshAction = new MySwipeRefreshLayout.RefreshInterface() {
            @Override
            public void refreshNew() {
                loadDataFromNet();
            }

            @Override
            public void refreshMore() {

            }
        },false);
        loadDataFromNet();

    }

    private void loadDataFromLocal() {
        Realm realm =DbHandler.getRealm();
        RealmResults<MyCompany> myCompanies;
        // When the create permission is set, entries with id 0 or below are kept. For example,
        // with stored ids -1, 5 and 7 and the flag false, only 5 and 7 are shown, newest
        // created_at first.
        if(PreferencesUtils.getCanCreateCompany()){
            myCompanies = realm.where(MyCompany.class).findAllSorted("created_at", Sort.DESCENDING);
        }else{
            //只保留ID大于0的公司
            myCompanies = realm.where(MyCompany.class).greaterThan("id", 0).findAllSorted("created_at", Sort.DESCENDING);
        }
        // The live RealmResults is copied into a plain ArrayList before it is handed to the
        // adapter.
        companyListAdapter.refreshWithLocalData(new ArrayList<MyCompany>(myCompanies));
    }

    private void loadDataFromNet() {
        NetworkLayerApi.requestMyCompanyList(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The response body is ignored; the list is read again from Realm.
                loadDataFromLocal();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped on failure as well, so it never stays spinning; the list
                // keeps its previous data.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Only a success listener is passed, so a failed create shows nothing here. On success the
     * returned company is converted, stored and the list is reloaded.
     */
    private void createCompany(String companyName) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", companyName);
        NetworkLayerApi.createCompany(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyCompany myCompany = CompanyHelper.companyWithDictionary(response);
                DbHandler.add(myCompany);
                loadDataFromLocal();
            }
        });
    }

    /**
     * Returns false after a toast for a null company, or for the company already in use. For
     * example, a stored id of 12 and a tapped id of 12 give false.
     */
    private boolean checkCanChangeCompany(MyCompany myCompany) {
        if (myCompany == null) {
            ToastUtils.showLong("公司数据错误!");
            return false;
        }

        long companyID = PreferencesUtils.getCompanyID(getApplicationContext());

        if (companyID == myCompany.getId()) {
            ToastUtils.showLong("正在使用当前公司!");
            return false;
        }
        return true;

    }

    private void changeCompany(final MyCompany myCompany) {

        // The progress dialog is dismissed in both the success and the error listener.
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_change_companying));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", myCompany.getId());
        params.put("api_version", AppUtils.getVersionName(IworkerApplication.getContext()));

        NetworkLayerApi.changeCompany(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                // A null response only closes the dialog and leaves the current company unchanged.
                if (response != null) {

                    // The server's reply describes the user in the new company, so its id replaces
                    // the stored user id.
                    PreferencesUtils.setUserID(IworkerApplication.getContext(), response.getLongValue("id"));
                    PreferencesUtils.setCompanyID(getApplicationContext(), myCompany.getId());
                    PreferencesUtils.setCompanyName(getApplicationContext(), myCompany.getName());
                    // The read Realm is closed before the new user record is written.
                    DbHandler.closeReadRealm();
                    MyUser myUser = UserHelper.userWithDictionary(response);
                    DbHandler.add(myUser);
                    //更换公司后，初始化crash中的用户信息
                    CrashReport.setUserId("公司:" + myUser.getCompany().getName() + ",用户:" + myUser.getName());
                    //重启服务
                    if (IworkerApplication.getInstance().mServiceManager == null) {
                        IworkerApplication.getInstance().mServiceManager = new ServiceManager(IworkerApplication.getInstance());
                    }
                    IworkerApplication.getInstance().mServiceManager.clear();
                    IworkerApplication.getInstance().mServiceManager.restartService();
                    toHomePageActivity();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);
            }
        });
    }

    /**
     * finish removes this screen, so Back from the home page does not return to the company list.
     */
    private void toHomePageActivity() {
        Intent intent = new Intent(this, HomePageActivity.class);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Attaches the refresh callback again after onStop removed it, keeping the same false
        // argument that initData passes.
        swipeRefreshLayout.setRefreshAction(mRefreshAction, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The refresh callback is removed on stop and set again in onRestart.
        swipeRefreshLayout.removeRefreshAction();
    }
}
