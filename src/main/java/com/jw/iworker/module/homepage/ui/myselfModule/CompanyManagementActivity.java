/*
 * Shows the current company's logo and name, counts the company's locally stored users by state,
 * and opens a user list for a chosen state. The company record is looked up by the company id kept
 * in preferences. The counts come from every stored MyUser row, split by getState into stopped
 * (-1), unverified (0 or 2) and verified (1). Each count row opens UserItemDetailActivity with its
 * state value under "extra.param.type.key", so the values sent on tap must stay in step with the
 * state codes used in the counting loop.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.addressList.ui.UserItemDetailActivity;
import com.jw.iworker.module.invite.ui.InviteTableActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyManagementActivity extends BaseActivity implements View.OnClickListener {

    //停用
    private RelativeLayout stopLayout;
    private ImageView mCompanyLogoIv;
    //未认证
    private RelativeLayout unverifyLayout;

    //已认证
    private RelativeLayout verifyLayout;

    /**
     * Count labels filled by initUserNumber, one for each of the three user states.
     */
    private TextView verifyNum;
    private TextView unVerify;
    private TextView stopNum;

    /**
     * Shows the sum of the three state counts, not the number of stored rows.
     */
    private TextView totalNum;


    private TextView mCompanyTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_company_manager;
    }

    @Override
    protected void initView() {
        mCompanyLogoIv =  (ImageView) findViewById(R.id.company_logo_iv);
        stopLayout = (RelativeLayout) findViewById(R.id.stop_user_Layout);
        unverifyLayout = (RelativeLayout) findViewById(R.id.unverify_user_layout);
        verifyLayout = (RelativeLayout) findViewById(R.id.verify_user_layout);

        verifyNum = (TextView) findViewById(R.id.verify_user_num_textview);
        unVerify = (TextView) findViewById(R.id.unverify_users_num_textview);
        stopNum = (TextView) findViewById(R.id.stop_user_nums_textview);
        totalNum = (TextView) findViewById(R.id.company_pointers_tv);
        mCompanyTv = (TextView)findViewById(R.id.company_name_tv);
        // If no company row matches the stored id, the logo and name stay as the layout defines
        // them; a null name falls back to the app name.
        MyCompany company  = DbHandler.findById(MyCompany.class,"id", PreferencesUtils.getCompanyID(getApplicationContext()));
        if(company != null){
            Glide.with(this).load(company.getAvatar()).asBitmap().into(mCompanyLogoIv);
            String name = company.getName();
            if(name == null){
                name = getResources().getString(R.string.app_name);
            }
            mCompanyTv.setText(name);
        }
    }

    @Override
    protected void initEvent() {
        stopLayout.setOnClickListener(this);
        unverifyLayout.setOnClickListener(this);
        verifyLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setText(R.string.is_company_manager);
        // Sets the name label from the company name kept in preferences, independent of the
        // database record read in initView.
        mCompanyTv.setText(PreferencesUtils.getCompanyName(IworkerApplication.getContext()));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The invite action appears in the title bar only when mNewUrlFlag is not 1.
        if(IworkerApplication.mNewUrlFlag != 1){
            setRightText(R.string.is_invite, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompanyManagementActivity.this,InviteTableActivity.class);
                    startActivity(intent);
                }
            });
        }
        updateUi(verifyNum, unVerify, stopNum, totalNum);
    }


    @Override
    public void onClick(View v) {
        // Each row passes its state code: 1 for verified, 0 for unverified (whose count also
        // includes state 2) and -1 for stopped. All three use request code 161.
        switch (v.getId()) {
            case R.id.verify_user_layout:
                Intent intent = new Intent(this,UserItemDetailActivity.class);
                intent.putExtra("extra.param.type.key",1);
                startActivityForResult(intent,161);
                break;
            case R.id.unverify_user_layout:
                Intent unVerifyIntent = new Intent(this,UserItemDetailActivity.class);
                unVerifyIntent.putExtra("extra.param.type.key",0);
                startActivityForResult(unVerifyIntent,161);
                break;
            case R.id.stop_user_Layout:
                Intent stopIntent = new Intent(this,UserItemDetailActivity.class);
                stopIntent.putExtra("extra.param.type.key",-1);
                startActivityForResult(stopIntent,161);
                break;
            default:
                break;
        }
    }



    /**
     * Reads every MyUser row from the local database and hands the rows to initUserNumber together
     * with the label views to fill.
     */
    public void updateUi(TextView verifyNum, TextView unVerify, TextView stopNum, TextView totalNum) {
        List<MyUser> allUser = DbHandler.findAll(MyUser.class);
        initUserNumber(allUser,verifyNum,unVerify,stopNum,totalNum);

    }
    private void initUserNumber(List<MyUser> mUserDatas,TextView verifyNum,TextView unVerify,TextView stopNum, TextView totalNum) {
        // With no users it returns before touching the labels, so they keep whatever text they
        // already had.
        if (CollectionUtils.isEmpty(mUserDatas)) {
            return;
        }
        List<MyUser> mStopUsersData = new ArrayList<>();
        List<MyUser> mUnVerifyUsersData = new ArrayList<>();
        List<MyUser> mVerifyUsersData = new ArrayList<>();
        int mUnVerifyUserNum = 0;
        int mVerifyUserNum = 0;
        int mStopUserNum = 0;
        for (MyUser user : mUserDatas) {
            // ids below 50 are not counted as company users
            if(user.getId() < 50){
                continue;
            }
            // A user whose state is not -1, 0, 1 or 2 falls through every branch and is left out
            // of all counts, including the total.
            int pendingFlag = user.getState();
            if (pendingFlag == -1) {
                mStopUserNum++;
                mStopUsersData.add(user);
            } else if (pendingFlag == 0 || pendingFlag == 2) {
                mUnVerifyUsersData.add(user);
                mUnVerifyUserNum++;
            } else if (pendingFlag == 1) {
                mVerifyUsersData.add(user);
                mVerifyUserNum++;
            }
        }

        // The total adds the three buckets, so skipped rows are excluded. For example, 10 rows
        // where 2 have ids below 50 and 1 has state 3 give a total of 7.
        int mUserTotalNum = mUnVerifyUserNum + mVerifyUserNum + mStopUserNum;
        // Each count is shown with a fixed Chinese suffix appended.
        totalNum.setText(String.valueOf(mUserTotalNum) + "位同事");
        stopNum.setText(String.valueOf(mStopUserNum) + "人");
        unVerify.setText(String.valueOf(mUnVerifyUserNum) + "人");
        verifyNum.setText(String.valueOf(mVerifyUserNum) + "人");

    }

}
