/*
 * Tab page with two entry points for inviting outside users: choosing from contacts opens
 * ContactsListActivity, and typing details opens InviteBySelfActivity. Both are started with the
 * "type" extra set to 1, which InviteBySelfActivity treats as an outside-member invitation.
 */
package com.jw.iworker.module.invite.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jw.iworker.R;
import com.jw.iworker.module.BaseFragment;

public class InviteOutUserFrament extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mContactLayout;

    private RelativeLayout mSelfInviteLayout;
    /**
     * Reused for whichever activity the latest click starts; it is not read anywhere else.
     */
    private Intent intent;
    /**
     * Fixed at 1 and never changed here, so both screens always open in outside mode.
     */
    private int mType = 1;

    @Override
    protected int getResourceId() {
        return R.layout.invite_out_user_shenhua_layout;
    }

    @Override
    protected void initView() {
        mContactLayout = (RelativeLayout) findViewById(R.id.iworker_invite_from_contacts_layout);
        mSelfInviteLayout = (RelativeLayout) findViewById(R.id.iworker_invite_from_input_layout);
    }

    @Override
    protected void initEvent() {
        mSelfInviteLayout.setOnClickListener(this);
        mContactLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iworker_invite_from_contacts_layout:
                intent = new Intent(getActivity(), ContactsListActivity.class);
                intent.putExtra("type", mType);
                startActivity(intent);
                break;
            case R.id.iworker_invite_from_input_layout:
                intent = new Intent(getActivity(), InviteBySelfActivity.class);
                intent.putExtra("type", mType);
                startActivity(intent);
                break;

        }
    }
}
