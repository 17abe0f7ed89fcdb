/*
 * Invite landing screen that switches between company mode (mType 0) and outside mode (mType 1).
 * It then opens the contacts picker or the manual entry screen with mType as the "type" extra. The
 * starting mode depends on the "out" intent extra and on whether the current user is a company
 * admin. Admins with "out" set see both tabs; admins without it see company mode only; everyone
 * else sees outside mode only, with the tab row hidden. changeView updates the tab colours, banner
 * image and mType together, so they always stay in step.
 */
package com.jw.iworker.module.invite.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;

public class InviteTableActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTabImageLogo;
    private TextView mInviteCompany;
    private TextView mInviteOutSide;
    private RelativeLayout mContactLayout;
    private LinearLayout mLinearLayout;
    private RelativeLayout mSelfInviteLayout;
    /**
     * 0 is company mode and 1 is outside mode; it is set only by changeView, so it always matches
     * the highlighted tab.
     */
    private int mType = 0;


    @Override
    protected void initView() {
        mLinearLayout = (LinearLayout) findViewById(R.id.table);
        mTabImageLogo = (ImageView) findViewById(R.id.iworker_invite_bg_iv);
        mInviteCompany = (TextView) findViewById(R.id.invite_company);
        mInviteOutSide = (TextView) findViewById(R.id.invite_outside);
        mContactLayout = (RelativeLayout) findViewById(R.id.iworker_invite_from_contacts_layout);
        mSelfInviteLayout = (RelativeLayout) findViewById(R.id.iworker_invite_from_input_layout);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteTableActivity.this.finish();
            }
        });
        // Title, starting mode and every click listener are set only when an intent is present.
        if (getIntent() != null) {
            boolean isCanInviteOutSide = getIntent().getBooleanExtra("out", false);
            // Admin status is looked up for the user ID stored in preferences.
            boolean isCompanyAdmin = PermissionUtils.isCompanyAdmin(PreferencesUtils.getUserID(IworkerApplication.getContext()));
            if (isCanInviteOutSide && isCompanyAdmin) {
                setText(R.string.is_invite);
                changeView(0, R.mipmap.iworker_contact_org_bg);
            } else if (isCompanyAdmin && !isCanInviteOutSide) {
                setText(R.string.is_invite_company);
                mLinearLayout.setVisibility(View.GONE);
                changeView(0, R.mipmap.iworker_contact_org_bg);
            } else {
                setText(R.string.is_invite_outside);
                mLinearLayout.setVisibility(View.GONE);
                changeView(1, R.mipmap.iworker_invite_outside_bg);
            }
            mInviteCompany.setOnClickListener(this);
            mInviteOutSide.setOnClickListener(this);
            mContactLayout.setOnClickListener(this);
            mSelfInviteLayout.setOnClickListener(this);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_invite_table_layout;
    }

    /**
     * status 0 highlights the company tab and 1 the outside tab. Any other value leaves the
     * colours unchanged but still sets the image and is stored in mType.
     */
    private void changeView(int status, int resId) {
        switch (status) {
            case 0:
                mInviteCompany.setTextColor(getResources().getColor(R.color.colorPrimary));
                mInviteOutSide.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 1:
                mInviteCompany.setTextColor(getResources().getColor(R.color.gray));
                mInviteOutSide.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
        mTabImageLogo.setImageResource(resId);
        mType = status;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_company:
                changeView(0, R.mipmap.iworker_contact_org_bg);
                break;
            case R.id.invite_outside:
                changeView(1, R.mipmap.iworker_invite_outside_bg);
                break;
            case R.id.iworker_invite_from_contacts_layout:
                Intent intent = new Intent(this, ContactsListActivity.class);
                // The current mode goes with the request, so the picker invites company members
                // when mType is 0 and outside users when it is 1.
                intent.putExtra("type", mType);
                startActivity(intent);
                break;
            case R.id.iworker_invite_from_input_layout:
                Intent inputIntent = new Intent(this, InviteBySelfActivity.class);
                inputIntent.putExtra("type", mType);
                startActivity(inputIntent);
                break;
            // In company mode a banner click opens a fixed web page in the browser; in outside
            // mode the click does nothing.
            case R.id.iworker_invite_bg_iv:
                if (mType == 0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                    startActivity(browserIntent);
                }
                break;

        }
    }

}
