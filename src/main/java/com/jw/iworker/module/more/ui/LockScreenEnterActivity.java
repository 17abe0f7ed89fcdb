/*
 * Gate screen that unlocks with a drawn pattern. Each detected pattern is turned into a string and
 * compared with the one stored through PreferencesUtils. A match either just closes the screen or,
 * when a type extra was passed, opens HomePageActivity first. Wrong attempts are counted in
 * mErrorCount and end in logout, and Back sends the user to the device home screen instead of
 * closing the lock.
 */
package com.jw.iworker.module.more.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.LoginOutHelper;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.LockPatternView;

import java.util.List;

public class LockScreenEnterActivity extends FragmentActivity {

    /**
     * Total number of wrong patterns allowed; the sixth failure logs the user out.
     */
    private static final int MAX_ERROR_LEN = 6;

    private LockPatternView lockPatternView;
    private TextView mCheckPsdStateTv;

    private int mErrorCount;

    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_enter);
        initView();
        initEvent();
    }

    protected void initView() {
        // Each time the screen is created, the current time in milliseconds is written through
        // setGesturesPassword, before any pattern is checked.
        PreferencesUtils.setGesturesPassword(IworkerApplication.getContext(), System.currentTimeMillis());
        mCheckPsdStateTv = (TextView) findViewById(R.id.error_tv);
        lockPatternView = (LockPatternView) findViewById(R.id.screen_lock_view);
    }

    protected void initEvent() {
        // A non-null type makes a later successful unlock start HomePageActivity before this
        // screen finishes.
        if (getIntent().hasExtra("type")){
            type = getIntent().getStringExtra("type");
        }
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

            @Override
            public void onPatternStart() {

            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                String screenLockPsd = LockPatternView.patternToString(pattern);
                String tmpPsd = PreferencesUtils.getScreenPsd(IworkerApplication.getInstance().getApplicationContext());
                // Blank patterns are ignored: they add no count and show no message.
                if (StringUtils.isNotBlank(screenLockPsd)) {
                    if (screenLockPsd.equals(tmpPsd)) {
                        if (type == null) {
                            finish();
                        } else {
                            Intent intent = new Intent(LockScreenEnterActivity.this, HomePageActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // The post-increment compares the old count with 5. Wrong tries 1 to 5
                        // show the running count and clear the grid. On the sixth try the old
                        // count is 5, so loginoutActive runs and the screen closes.
                        if (mErrorCount++ < MAX_ERROR_LEN - 1) {
                            mCheckPsdStateTv.setVisibility(View.VISIBLE);
                            mCheckPsdStateTv.setText(String.valueOf(mErrorCount) + "次密码输入错误");
                            lockPatternView.clearPattern();
                        } else {
                            LoginOutHelper.loginoutActive(LockScreenEnterActivity.this);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onPatternCleared() {

            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity; it launches the home screen in a new task, so the
        // lock stays open.
        Intent intent= new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
