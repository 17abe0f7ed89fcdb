package com.jw.iworker.module.invite.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.db.shenhua.InviteShenhuaModel;
import com.jw.iworker.help.MyTextWatcher;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

public class InviteGroupUserFragment extends BaseFragment {

    private EditText mSendNumberEt;
    private Button mNextTv;
    private LinearLayout mSuccessLayout;
    private TextView mSuccessNumberTv;
    private TextView mSuccessNameTv;
    private String mJobNum = "";
    /**
     * 0 is the query step and 1 the result step; only the two display methods change it.
     */
    private int mType = 0;
    private InviteShenhuaModel mInviteShenhuaModel;

    @Override
    protected int getResourceId() {
        return R.layout.invite_group_user_layout;
    }

    @Override
    protected void initView() {
        mSendNumberEt = (EditText) findViewById(R.id.send_number_layout);
        mNextTv = (Button) findViewById(R.id.the_next_layout);
        mSuccessLayout = (LinearLayout) findViewById(R.id.invite_success_layout);
        mSuccessNumberTv = (TextView) findViewById(R.id.invite_user_success_tip_number);
        mSuccessNameTv = (TextView) findViewById(R.id.invite_user_success_tip_name);
    }

    private void inviteUserData() {
        if (mInviteShenhuaModel != null) {

        }
    }

    private void queryUserData() {
        // Reads the text only when the field and its text are non-null; otherwise mJobNum keeps
        // its previous value.
        if (mSendNumberEt != null && mSendNumberEt.getText() != null) {
            mJobNum = mSendNumberEt.getText().toString();
            if (StringUtils.isNotBlank(mJobNum)) {

            } else {
                // Blank or whitespace-only input gets a prompt to enter the job number.
                ToastUtils.showShort("请输入工号");
            }
        }
    }

    @Override
    protected void initEvent() {
        mSendNumberEt.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });
        mNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mType == 0){
                    queryUserData();
                }
            }
        });
    }

    /**
     * Switches to the result step: hides the input, shows the result block with the stored job
     * number and the model's message, and enables the button. Setting mType to 1 stops later
     * clicks from querying again.
     */
    private void toDoShowSuccessMessage(InviteShenhuaModel inviteShenhuaModel) {
        mType = 1;
        mSendNumberEt.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.VISIBLE);
        mSuccessNumberTv.setText("姓名：" + mJobNum);
        mSuccessNameTv.setText("姓名：" + inviteShenhuaModel.getMessage());
        mNextTv.setText("确定邀请");
        mNextTv.setEnabled(true);
    }

    private void toDoShowFailMessage(String message) {
        mType = 0;
        ToastUtils.showShort(message);
        mNextTv.setText(getResources().getString(R.string.is_next));
        mNextTv.setEnabled(false);
    }

    @Override
    protected void initData() {

    }
}
