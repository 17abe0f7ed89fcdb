package com.jw.iworker.module.homepage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.badge.BadgeHelper;
import com.jw.iworker.db.model.New.MyInformation;
import com.jw.iworker.help.LoadBaseDataHelpr;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.globeNetwork.SocketBadgeEventListener;
import com.jw.iworker.module.globeNetwork.SocketConfig;
import com.jw.iworker.module.homepage.ui.myselfModule.MySelfFragment;
import com.jw.iworker.receiver.CoreServiceReceiver;
import com.jw.iworker.service.FileWatchService;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.PushServiceUtil;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.UserUtils;
import com.jw.iworker.widget.HomePageTabLayout;

public class HomePageActivity extends BaseActivity implements SocketBadgeEventListener {

    private int mTabIndex = -1;
    public HomePageTabLayout mHomeModleTv;
    public HomePageTabLayout mAddressListTv;
    public HomePageTabLayout mApplicationTv;
    public HomePageTabLayout mMySelfTv;
    private ImageView mMyCompanyNewMessageView;
    private TextView mHomeUnReadMessageView;
    private FragmentManager fragmentManager;
    private AddressListFragment mAddressListFragment = null;
    private HomePageMessageFragment mHomePageMessageFragment;
    private ApplicationFragment mApplicationFragment = null;
    private MySelfFragment mMyselfFragment = null;
    private FragmentTransaction transaction;
    private CoreServiceReceiver mCoreServiceReceiver;
    private int mUnReadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferencesUtils.getHasCheckedUpdate(this)){
            NetworkLayerApi.checkAppUpdate(this,false);
        }
        mCoreServiceReceiver = new CoreServiceReceiver();//注册广播接收
        registerReceiver(mCoreServiceReceiver, CoreServiceReceiver.getIntentFilter());
        IworkerApplication.getInstance().mServiceManager.registerBadgeListener(this);
        SocketConfig.putAll(this);
        if (UserUtils.isUserLogin(this)){
            IworkerApplication.getInstance().mServiceManager.startService();
        }
        FileWatchService.start(this);
    }




    @Override
    protected int getLayoutResId() {
        return R.layout.act_home_page_layout;
    }

    @Override
    protected void initView() {
        mHomeModleTv = (HomePageTabLayout)findViewById(R.id.home_modle_tv);
        mAddressListTv = (HomePageTabLayout)findViewById(R.id.address_list_tv);
        mApplicationTv = (HomePageTabLayout)findViewById(R.id.application_tv);
        mMySelfTv = (HomePageTabLayout)findViewById(R.id.my_self_tv);
        mHomeModleTv.setTextViewText(getString(R.string.is_text_home));
        mAddressListTv.setTextViewText(getString(R.string.is_company_contacts));
        mApplicationTv.setTextViewText(getString(R.string.is_application));
        mMySelfTv.setTextViewText(getString(R.string.is_my_platform));
        mMyCompanyNewMessageView = (ImageView)findViewById(R.id.iv_company_unread_flag);
        mHomeUnReadMessageView = (TextView)findViewById(R.id.count_tv);
        mMyCompanyNewMessageView.setVisibility(View.GONE);
        mHomeUnReadMessageView.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        mHomeModleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToFragment(0);
            }
        });
        mAddressListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToFragment(1);
            }
        });
        mApplicationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToFragment(2);
            }
        });
        mMySelfTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToFragment(3);
            }
        });
        changeToFragment(0);
        setTableVew(0);
    }

    @Override
    protected void initData() {
        getMembers();
        LoadBaseDataHelpr loadBaseDataHelpr = new LoadBaseDataHelpr(this);
        loadBaseDataHelpr.setLoadSuccenseBack(new LoadBaseBacek() {
            @Override
            public void loadDataBack() {
                if(mHomePageMessageFragment != null){
                    mHomePageMessageFragment.onResume();
                }
            }
        });
        IworkerApplication.getInstance().mServiceManager.loadHomeFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (UserUtils.isUserLogin(this)){
                PushServiceUtil.startPushService(this);
            }

        }catch (Exception e){
            ToastUtils.showShort("推送绑定失败"+e.getMessage());
        }
    }

    public interface LoadBaseBacek {
        void loadDataBack();
    }

    private void getMembers() {
        if(PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))) {
            mAddressListTv.setVisibility(View.GONE);
            mAddressListTv.setEnabled(false);
        }else if(!PermissionUtils.isContactsFlowVisible()){
            mAddressListTv.setVisibility(View.GONE);
            mAddressListTv.setEnabled(false);
        }else {
            mAddressListTv.setVisibility(View.VISIBLE);
            mAddressListTv.setEnabled(true);
        }
    }

    private void setTableVew(int index) {
        switch (index){
            case 0:
                mHomeModleTv.setViewColorAndBackground(R.mipmap.iworker_message_press,getResources().getColor(R.color.home_bottom_press_color));
                mAddressListTv.setViewColorAndBackground(R.mipmap.iworker_contact_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mApplicationTv.setViewColorAndBackground(R.mipmap.iworker_app_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mMySelfTv.setViewColorAndBackground(R.mipmap.iworker_my_normal,getResources().getColor(R.color.home_bottom_normal_color));
                break;
            case 1:
                mHomeModleTv.setViewColorAndBackground(R.mipmap.iworker_message_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mAddressListTv.setViewColorAndBackground(R.mipmap.iworker_contact_press,getResources().getColor(R.color.home_bottom_press_color));
                mApplicationTv.setViewColorAndBackground(R.mipmap.iworker_app_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mMySelfTv.setViewColorAndBackground(R.mipmap.iworker_my_normal,getResources().getColor(R.color.home_bottom_normal_color));
                break;
            case 2:
                mHomeModleTv.setViewColorAndBackground(R.mipmap.iworker_message_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mAddressListTv.setViewColorAndBackground(R.mipmap.iworker_contact_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mApplicationTv.setViewColorAndBackground(R.mipmap.iworker_app_press,getResources().getColor(R.color.home_bottom_press_color));
                mMySelfTv.setViewColorAndBackground(R.mipmap.iworker_my_normal,getResources().getColor(R.color.home_bottom_normal_color));
                break;
            case 3:
                mHomeModleTv.setViewColorAndBackground(R.mipmap.iworker_message_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mAddressListTv.setViewColorAndBackground(R.mipmap.iworker_contact_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mApplicationTv.setViewColorAndBackground(R.mipmap.iworker_app_normal,getResources().getColor(R.color.home_bottom_normal_color));
                mMySelfTv.setViewColorAndBackground(R.mipmap.iworker_my_press,getResources().getColor(R.color.home_bottom_press_color));
                break;
        }

    }

    public void changeToFragment(int mType){
        if(mType != mTabIndex){
            mTabIndex = mType;
            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            hide(transaction);
            switch (mType){
                case 0:
                    if (mHomePageMessageFragment != null){
                        transaction.show(mHomePageMessageFragment);
                    }else {
                        mHomePageMessageFragment = HomePageMessageFragment.newInstance();
                        transaction.add(R.id.home_fragment_layout,mHomePageMessageFragment);
                    }
                    break;
                case 1:
                    if(mAddressListFragment != null){
                        transaction.show(mAddressListFragment);
                    }else {
                        mAddressListFragment = AddressListFragment.newInstance();
                        transaction.add(R.id.home_fragment_layout,mAddressListFragment);
                    }
                    break;
                case 2:
                    if(mApplicationFragment != null){
                        mApplicationFragment.refreshIntent();
                        transaction.show(mApplicationFragment);
                    }else {
                        mApplicationFragment = ApplicationFragment.newInstance();
                        transaction.add(R.id.home_fragment_layout,mApplicationFragment);
                    }
                    break;
                case 3:
                    if(mMyselfFragment != null){
                        transaction.show(mMyselfFragment);
                        if(mMyselfFragment != null){
                            mMyselfFragment.updateViewVisiable();
                        }
                    }else {
                        mMyselfFragment = MySelfFragment.newInstance();
                        transaction.add(R.id.home_fragment_layout, mMyselfFragment);
                    }
                    break;
            }
            transaction.commitAllowingStateLoss();
            setTableVew(mType);
        }
    }


    private void hide(FragmentTransaction transaction){
        if (mHomePageMessageFragment != null) {
            transaction.hide(mHomePageMessageFragment);
        }
        if (mAddressListFragment != null) {
            transaction.hide(mAddressListFragment);
        }
        if (mApplicationFragment != null) {
            transaction.hide(mApplicationFragment);
        }
        if (mMyselfFragment != null) {
            transaction.hide(mMyselfFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            PromptManager.showExitToast(getApplicationContext());
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        getMembers();
        LoadBaseDataHelpr loadBaseDataHelpr = new LoadBaseDataHelpr(this);
        loadBaseDataHelpr.setLoadSuccenseBack(new LoadBaseBacek() {
            @Override
            public void loadDataBack() {
                if(mHomePageMessageFragment != null){
                    mHomePageMessageFragment.onResume();
                }
            }
        });
        if(mAddressListFragment != null){
            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            transaction.remove(mAddressListFragment);
            mAddressListFragment = null;
            transaction.commitAllowingStateLoss();
        }
        if(mMyselfFragment != null){
            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            transaction.remove(mMyselfFragment);
            mMyselfFragment = null;
            transaction.commitAllowingStateLoss();
        }
        if(mApplicationFragment != null){
            mApplicationFragment.refreshIntent();
        }
        if(mHomePageMessageFragment != null){
            mHomePageMessageFragment.forceRefresh();
        }
        if(PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))) {
            mAddressListTv.setVisibility(View.GONE);
            mAddressListTv.setEnabled(false);
        }else {
            mAddressListTv.setVisibility(View.VISIBLE);
            mAddressListTv.setEnabled(true);
        }
        boolean isChangeApplicationMoudle = intent.getBooleanExtra("is_change_application_moudle", false);
        if(isChangeApplicationMoudle) {
            changeToFragment(2);
            setTableVew(2);
        }else {
            changeToFragment(0);
            setTableVew(0);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mHomePageMessageFragment != null){
            mHomePageMessageFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void refreshUnReadMessageFlag(int homeFlags,boolean myCompanyFlags){
        mUnReadCount = homeFlags;
        if(homeFlags == 0){
            mHomeUnReadMessageView.setVisibility(View.GONE);
        }else {
            mHomeUnReadMessageView.setVisibility(View.VISIBLE);
            mHomeUnReadMessageView.setText("" + homeFlags);
        }
        mMyCompanyNewMessageView.setVisibility(homeFlags == 0 ? View.GONE : View.VISIBLE);
        if(mMyselfFragment != null){
            mMyselfFragment.refreshUnReadFlag(homeFlags == 0);
        }
    }

    /** A red from the socket: the launcher's badge shows the home messages' unread total. */
    @Override
    public void onBadgeEvent(MyInformation myInformation) {
        BadgeHelper.applyCount(getApplicationContext(), mUnReadCount);
    }

    @Override
    protected void onDestroy() {
        IworkerApplication.getInstance().mServiceManager.unRegisterBadgeListener(this);
        if (mCoreServiceReceiver != null){
            unregisterReceiver(mCoreServiceReceiver);
        }
        FileWatchService.stop(getApplicationContext());
        super.onDestroy();
    }
}
