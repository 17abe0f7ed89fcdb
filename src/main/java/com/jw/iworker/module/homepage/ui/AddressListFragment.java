/*
 * Shows the company contact book as a tabbed pager. Company-member and organization tabs always
 * appear; an outside-member tab appears only when external invites are allowed or an outside user
 * id is stored. Lists refresh in two ways: TaskService requests, whose results reach
 * onTaskResultBack and reload each child from local storage, and a direct user-list request on
 * re-showing that stores the users before reloading. The receiver listens only between onResume
 * and onPause, and the title bar's invite button depends on application flags and permissions.
 */
package com.jw.iworker.module.homepage.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.addressList.ui.MyContactsFragment;
import com.jw.iworker.module.addressList.ui.MyOrgFragment;
import com.jw.iworker.module.addressList.ui.MyOutSideUsersFragment;
import com.jw.iworker.module.flow.ui.adapter.TabLayoutPageAdapter;
import com.jw.iworker.module.invite.ui.InviteShenhuaActivity;
import com.jw.iworker.module.invite.ui.InviteTableActivity;
import com.jw.iworker.receiver.TaskReceiver;
import com.jw.iworker.service.TaskService;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressListFragment extends BaseFragment implements TaskReceiver.OnTaskResultBackListener {

    /**
     * Child pages in tab order, two or three of them; cleared in initEvent so a second run does
     * not add duplicates.
     */
    private List<BaseFragment> mFragmentCollection = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyContactsFragment mMyContacts;
    private MyOrgFragment mMyOrgFragment;
    private MyOutSideUsersFragment mMyOutSideUsers;
    private TaskReceiver mTaskReceiver;
    /**
     * Tab titles by position; the adapter is given all three even when only two fragments exist.
     */
    private static final String[] CONTACT_OUTSIDE_CATEGORY_TABLES = { "公司成员", "组织架构", "外部成员"};


    public static AddressListFragment newInstance() {
        return new AddressListFragment();
    }

    @Override
    protected int getResourceId() {
        return R.layout.view_tablayout;
    }

    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        setText(getString(R.string.is_company_contacts));
    }

    @Override
    public void initEvent() {
        mMyContacts = MyContactsFragment.getInstance(false,false);
        mMyOrgFragment = new MyOrgFragment();
        mFragmentCollection.clear();
        mFragmentCollection.add(mMyContacts);
        mFragmentCollection.add(mMyOrgFragment);
        mTabLayout.addTab(mTabLayout.newTab().setText(CONTACT_OUTSIDE_CATEGORY_TABLES[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(CONTACT_OUTSIDE_CATEGORY_TABLES[1]));
        // Keeps the other pages alive so their loaded lists survive swiping; raised to 3 once the
        // third tab is added.
        mViewPager.setOffscreenPageLimit(2);

        // The permission and the stored outside user id are read only here, so later changes do
        // not add the third tab until initEvent runs again.
        if(PermissionUtils.canInviteExternal()|| StringUtils.isNotBlank(PreferencesUtils.getOutSideUserId(getActivity().getApplicationContext()))) {
            mTabLayout.addTab(mTabLayout.newTab().setText(CONTACT_OUTSIDE_CATEGORY_TABLES[2]));
            mMyOutSideUsers = new MyOutSideUsersFragment();
            mFragmentCollection.add(mMyOutSideUsers);
            mViewPager.setOffscreenPageLimit(3);
        }
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        TabLayoutPageAdapter tabLayoutPageAdapter =
                new TabLayoutPageAdapter(getChildFragmentManager(), Arrays.asList(CONTACT_OUTSIDE_CATEGORY_TABLES), mFragmentCollection);
        mViewPager.setAdapter(tabLayoutPageAdapter);
        mViewPager.setCurrentItem(0);


        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, replacing the
        // tabs added by hand above, and keeps tab selection and paging in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(tabLayoutPageAdapter);

        // Created here, so onResume registers it only after initEvent has run.
        mTaskReceiver = new TaskReceiver(this);
        updateUIWithUserCanInvite();
    }

    @Override
    protected void initData() {
        // The tab's first display reloads the contacts through TaskService; each step's
        // TaskReceiver broadcast reloads the lists.
        getActivity().startService(TaskService.getInternalUser(getActivity()));
        getActivity().startService(TaskService.getOrg(getActivity()));
        getActivity().startService(TaskService.getUserList(getActivity()));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Unregistered in onPause, so task broadcasts sent while paused are missed and the lists
        // wait for the next trigger.
        if(null != mTaskReceiver) {
            mTaskReceiver.registerTaskReceiver(getActivity().getApplicationContext());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if(null != mTaskReceiver) {
            mTaskReceiver.unRegisterTaskReceiver(getActivity().getApplicationContext());
        }
    }
    /**
     * Posts the reload to the UI thread, whatever thread reports the task result. Does nothing
     * once the fragment is detached and getActivity returns null.
     */
    private  void  loadUsersFromLocal(){
        Activity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMyContacts != null) {
                        mMyContacts.loadDataFromLocal();
                    }

                }
            });
        }
    }

    /**
     * Passes false, unlike the true used after a detected org change or a fresh user list.
     */
    private void loadOrgFromLocal(){
        Activity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMyOrgFragment != null) {
                        mMyOrgFragment.loadDataFromLocal(false);
                    }

                }
            });
        }
    }

    /**
     * Reloads outside members only if the third tab was created.
     */
    private void loadOutUserFromLocal(){
        Activity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMyOutSideUsers != null) {
                        mMyOutSideUsers.loadDataFromLocal();
                    }

                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, users are fetched from the network and any
        // pending organisation change is applied; TaskService reloads the outside members, and
        // its TaskReceiver broadcast reloads the lists.
        if (!hidden){
            checkUserChanged();
            checkOrgChanged();
            // mMyOutSideUsers is set only when the outside tab exists, so this service is only
            // started then.
            if (mMyOutSideUsers != null) {
                getActivity().startService(TaskService.getOutUserList(getActivity()));
            }
        }
    }

    /**
     * The flag is cleared before reloading, so one org change causes one reload with true.
     */
    private void checkOrgChanged(){
        boolean isChangeOrg = PreferencesUtils.getStateChangeOrg(IworkerApplication.getContext());
        if (isChangeOrg){
            PreferencesUtils.setStateChangeOrg(IworkerApplication.getContext(),false);
            if (mMyOrgFragment != null) {
                mMyOrgFragment.loadDataFromLocal(true);
            }
        }
    }

    /**
     * Errors are ignored and the lists keep their contents. With ret true and data present, every
     * entry is converted by UserHelper and all are stored with DbHandler.addAll. Then contacts and
     * organization reload, even for an empty array.
     */
    private void checkUserChanged(){
        NetworkProcessAPI.requestUserList(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.getBoolean("ret")) {
                            if (response.get("data") != null) {
                                JSONArray data = response.getJSONArray("data");
                                List<MyUser> myUsers = new ArrayList<MyUser>();
                                for (int i = 0; i < data.size(); i++) {
                                    MyUser myUser = UserHelper.userWithDictionary(data.getJSONObject(i));
                                    myUsers.add(myUser);
                                }
                                DbHandler.addAll(myUsers);
                                if (mMyContacts != null) {
                                    mMyContacts.loadDataFromLocal();
                                }
                                if (mMyOrgFragment != null) {
                                    mMyOrgFragment.loadDataFromLocal(true);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
    }


    /**
     * Every task completion reloads all three lists, whichever task finished.
     */
    @Override
    public void onTaskResultBack() {
        loadUsersFromLocal();
        loadOrgFromLocal();
        loadOutUserFromLocal();
    }


    /**
     * With mNewUrlFlag not 1, admins or users allowed external invites get a button opening
     * InviteTableActivity. With mNewUrlFlag 1, only mShenhuaFlag 1 plus external-invite permission
     * shows a button, which opens InviteShenhuaActivity. Otherwise no right button is set.
     */
    private void updateUIWithUserCanInvite(){
        final boolean isAdmin =  PermissionUtils.isCompanyAdmin(PreferencesUtils.getUserID(getActivity().getApplicationContext()));
        boolean canInviteOutSide =PermissionUtils.canInviteExternal();
        if (IworkerApplication.mNewUrlFlag !=1){
            if(isAdmin || canInviteOutSide){
                setRightText("邀请", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),InviteTableActivity.class);
                        // Checked again at click time, so an admin without external-invite
                        // permission opens the table without out=true.
                        if (PermissionUtils.canInviteExternal()){
                            intent.putExtra("out",true);
                        }
                        getActivity().startActivity(intent);
                    }
                });
            }
        }else {
            if (IworkerApplication.mShenhuaFlag==1&&canInviteOutSide){
                setRightText("邀请外部成员", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),InviteShenhuaActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
            }
        }
    }
}
