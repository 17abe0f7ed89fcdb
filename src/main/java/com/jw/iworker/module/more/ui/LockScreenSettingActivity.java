/*
 * Lets the user turn a screen-lock password on or off, or change it, by starting
 * LockScreenPwdActivity with a "state" extra that names the action. setFingerPasswordState decides
 * which rows show, based on the stored password. It runs in initData and again whenever the
 * password screen returns, so the rows keep matching the saved setting.
 */
package com.jw.iworker.module.more.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

/**
 * The three rows are tied together: change and close appear together, and open appears only when
 * those two are hidden.
 */
public class LockScreenSettingActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout changeScreen;
    private RelativeLayout openScreen;
    private RelativeLayout closeScreen;
    @Override
    protected void initView() {
        setText(R.string.is_guester_password);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        changeScreen = (RelativeLayout) findViewById(R.id.change_lock_screen_layout);
        openScreen = (RelativeLayout) findViewById(R.id.open_lock_screen_layout);
        closeScreen = (RelativeLayout) findViewById(R.id.close_lock_screen_layout);

    }

    @Override
    protected void initEvent() {
        changeScreen.setOnClickListener(this);
        openScreen.setOnClickListener(this);
        closeScreen.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Needs the row fields that initView assigns, because the state method changes their
        // visibility.
        setFingerPasswordState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lock_screen_setting;
    }

    @Override
    public void onClick(View v) {

        // All three rows start the same password screen with request code 161. Only the "state"
        // extra differs, and the password screen uses it to decide what to do.
        switch (v.getId()) {
            case R.id.open_lock_screen_layout://开启手密码
                Intent openLockIntent = new Intent(LockScreenSettingActivity.this, LockScreenPwdActivity.class);
                openLockIntent.putExtra("state", LockScreenPwdActivity.OPEN_SCREEN_PASSWORD_TYPE);
                startActivityForResult(openLockIntent, 161);

                break;
            case R.id.close_lock_screen_layout://关闭手密码
                Intent closeLockIntent = new Intent(LockScreenSettingActivity.this, LockScreenPwdActivity.class);
                closeLockIntent.putExtra("state", LockScreenPwdActivity.CLOSE_SCREEN_PASSWORD_TYPE);
                startActivityForResult(closeLockIntent, 161);
                break;
            case R.id.change_lock_screen_layout://修改手密码
                Intent changePasswordIntent = new Intent(LockScreenSettingActivity.this, LockScreenPwdActivity.class);
                changePasswordIntent.putExtra("state", LockScreenPwdActivity.CHANGE_SCREEN_PASSWORD_TYPE);
                startActivityForResult(changePasswordIntent, 161);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Neither the request code nor the result code is checked, so any return, including a
        // cancel, re-reads the stored password and refreshes the rows.
        setFingerPasswordState();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置手密码开启关闭状态
     */
    private void setFingerPasswordState() {
        // A non-blank stored password means the lock is on, and a blank one means off. Example:
        // once a password is saved, the open row is hidden and the change and close rows are
        // shown.
        String mPwd = PreferencesUtils.getScreenPsd(IworkerApplication.getInstance().getApplicationContext());
        if (StringUtils.isNotBlank(mPwd)) {
            closeScreen.setVisibility(View.VISIBLE);
            changeScreen.setVisibility(View.VISIBLE);
            openScreen.setVisibility(View.GONE);
        } else {
            closeScreen.setVisibility(View.GONE);
            changeScreen.setVisibility(View.GONE);
            openScreen.setVisibility(View.VISIBLE);
        }
        // When mShenhuaFlag is 1, the close row is hidden even if a password is set, so the lock
        // can be changed here but not turned off.
        if (IworkerApplication.mShenhuaFlag == 1 && closeScreen != null) {
            closeScreen.setVisibility(View.GONE);
        }
    }

}
