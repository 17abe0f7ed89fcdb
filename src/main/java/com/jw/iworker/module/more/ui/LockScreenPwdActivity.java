/*
 * One screen that sets, removes or changes the stored unlock pattern, chosen by the int passed
 * under STATE_TRANSFORM_KEY. initData reads that mode and two boolean extras. setTitle then labels
 * the screen and, in change mode, seeds mPasswords with the stored pattern. Every drawn pattern
 * goes through onPatternDetected, which acts on type and on the state kept in PreferencesUtils,
 * mPasswords and isRight, so a series of draws moves the user through the steps.
 */
package com.jw.iworker.module.more.ui;

import android.content.Intent;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class LockScreenPwdActivity extends BaseActivity {
    /**
     * Mode values read from the intent. With no extras, type keeps its default of 0, which is open
     * mode.
     */
    public static final int OPEN_SCREEN_PASSWORD_TYPE = 0;
    public static final int CLOSE_SCREEN_PASSWORD_TYPE = 1;
    public static final int CHANGE_SCREEN_PASSWORD_TYPE = 2;
    public static final String STATE_TRANSFORM_KEY = "state";


    LockPatternView lockPatternView;
    TextView tvInputPsd;


    private int type;
    /**
     * When true, the left title images are hidden instead of showing the default back control.
     */
    private boolean is_logine_type = false;
    /**
     * When true, a completed setup in open mode also starts HomePageActivity before finishing.
     */
    private boolean is_back_type = false;
    /**
     * Used only in change mode; becomes true once the old pattern has been confirmed.
     */
    private boolean isRight = false;
    /**
     * Used only in change mode: index 0 holds the stored pattern and index 1 holds the new pattern
     * waiting for confirmation.
     */
    private List<String> mPasswords = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lock_screen_pwd;
    }

    @Override
    protected void initView() {
        lockPatternView = (LockPatternView) findViewById(R.id.screen_lock_view);
        tvInputPsd = (TextView) findViewById(R.id.input_psd_tv);

    }

    @Override
    protected void initEvent() {
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                String screenLockPsd = LockPatternView.patternToString(pattern);
                String tmpPsd = PreferencesUtils.getScreenPsd(LockScreenPwdActivity.this);
                switch (type) {
                    case OPEN_SCREEN_PASSWORD_TYPE:
                        // First draw in open mode: with nothing stored, the pattern is saved at
                        // once and the user is asked to draw it again. That saved value is what
                        // the second draw is compared with.
                        if (StringUtils.isBlank(tmpPsd)) {
                            lockPatternView.clearPattern();
                            tvInputPsd.setText(R.string.is_setting_input_again);
                            PreferencesUtils.setScreenPsd(LockScreenPwdActivity.this, screenLockPsd);
                        } else {
                            // Second draw: a match saves the pattern again and closes the screen.
                            // A mismatch resets the stored value to empty, so the next draw starts
                            // setup over.
                            if (tmpPsd.equals(screenLockPsd)) {
                                lockPatternView.clearPattern();
                                ToastUtils.showShort(R.string.is_setting_change_password_success);
                                PreferencesUtils.setScreenPsd(LockScreenPwdActivity.this, screenLockPsd);
                                if (is_back_type) {
                                    Intent intent = new Intent();
                                    intent.setClass(LockScreenPwdActivity.this, HomePageActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                                lockPatternView.clearPattern();
                                ToastUtils.showShort(R.string.is_setting_input_not_same);
                                PreferencesUtils.setScreenPsd(LockScreenPwdActivity.this, "");
                                tvInputPsd.setText(R.string.is_please_input_password);
                            }
                        }
                        break;
                    case CLOSE_SCREEN_PASSWORD_TYPE:
                        // Close mode succeeds only when the draw equals the stored pattern, and
                        // success clears the stored value. A wrong draw leaves the stored value
                        // unchanged and the screen open.
                        if (tmpPsd.equals(screenLockPsd)) {
                            lockPatternView.clearPattern();
                            ToastUtils.showShort(R.string.is_setting_close_password);
                            PreferencesUtils.setScreenPsd(LockScreenPwdActivity.this, "");
                            finish();
                        } else {
                            lockPatternView.clearPattern();
                            ToastUtils.showShort(R.string.is_setting_input_error_pwd);
                            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        }
                        break;
                    case CHANGE_SCREEN_PASSWORD_TYPE:
                        // Change mode moves by list size and isRight. Example: the list starts as
                        // [old]; drawing old sets isRight; the next draw N gives [old, N]; drawing
                        // N again saves it and closes. Drawing M instead removes N, leaving [old]
                        // with isRight still true, so the next draw is taken as a new pattern.
                        int size = mPasswords.size();
                        if (size == 1) {
                            if (isRight) {
                                mPasswords.add(screenLockPsd);
                                lockPatternView.clearPattern();
                                tvInputPsd.setText(R.string.is_setting_input_again);
                            } else {
                                if (screenLockPsd.equals(mPasswords.get(0))) {
                                    lockPatternView.clearPattern();
                                    tvInputPsd.setText(R.string.is_please_input_password);
                                    isRight = true;
                                } else {
                                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                                    lockPatternView.clearPattern();
                                    ToastUtils.showShort(R.string.is_setting_input_org_error);
                                }
                            }
                        } else if (size == 2 && isRight) {
                            if (mPasswords.get(1).equals(screenLockPsd)) {
                                ToastUtils.showShort(R.string.is_setting_change_password_success);
                                lockPatternView.clearPattern();
                                PreferencesUtils.setScreenPsd(LockScreenPwdActivity.this, screenLockPsd);
                                finish();
                            } else {
                                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                                lockPatternView.clearPattern();
                                ToastUtils.showShort(R.string.is_setting_input_not_same);
                                tvInputPsd.setText(R.string.is_please_input_password);
                                // Removing index 1 goes back to size 1 with isRight kept, so the
                                // old pattern is not asked for again.
                                mPasswords.remove(1);
                            }

                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        setLeftDefault();
        Intent it = getIntent();
        // Without extras, type stays 0 and setTitle is never called, so the screen works in open
        // mode with no title set here.
        if (it != null && it.getExtras() != null) {
            type = it.getExtras().getInt(STATE_TRANSFORM_KEY);
            is_back_type = it.getBooleanExtra("is_back_type", false);
            is_logine_type = it.getBooleanExtra("is_logine_type", false);
            if (is_logine_type) {
                setLeftImagesGone();
            } else {
                setLeftDefault();
            }
            setTitle();
        }

    }

    /**
     * Sets the title for the mode. In change mode it also resets mPasswords to a single entry, the
     * stored pattern, which the first draw is compared against.
     */
    private void setTitle() {
        switch (type) {
            case OPEN_SCREEN_PASSWORD_TYPE:
                setText(R.string.is_setting_password);
                break;
            case CLOSE_SCREEN_PASSWORD_TYPE:
                setText(R.string.is_setting_close_password);
                break;
            case CHANGE_SCREEN_PASSWORD_TYPE:
                setText(R.string.is_setting_change_password);
                tvInputPsd.setText(R.string.is_setting_input_org_password);
                mPasswords.clear();
                String tmpPsd = PreferencesUtils.getScreenPsd(getApplicationContext());
                mPasswords.add(tmpPsd);
                break;

        }
    }
}
