/*
 * Lets the user change the account password. Three fields take the old password, the new one and
 * its repeat, and each has a clear icon that is visible only while its field holds text. The title
 * bar's confirm text runs the local checks in urgencyDealPlay. Only when those checks pass does
 * modifyPassword send the request through NetworkLayerApi, and a non-null reply closes the screen.
 */
package com.jw.iworker.module.more.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.help.MyTextWatcher;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etOripassword, etNewPassword, etVerifyPassword;
    private ImageView ivClearInput, ivNewPasswordClearInput, ivVerifyPasswordClearInput;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        etOripassword = (EditText) findViewById(R.id.etOripassword);
        ivClearInput = (ImageView) findViewById(R.id.ivClearInput);

        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        ivNewPasswordClearInput = (ImageView) findViewById(R.id.ivNewPasswordClearInput);

        etVerifyPassword = (EditText) findViewById(R.id.etVerifyPassword);
        ivVerifyPasswordClearInput = (ImageView) findViewById(R.id.ivVerifyPasswordClearInput);
        setText(R.string.is_modify_password);
        setLeftDefault();
        setRightText(R.string.is_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urgencyDealPlay();

            }
        });
    }

    @Override
    protected void initEvent() {
        ivClearInput.setOnClickListener(this);
        ivNewPasswordClearInput.setOnClickListener(this);
        ivVerifyPasswordClearInput.setOnClickListener(this);
        // Each watcher toggles only the icon paired with its own field.
        etNewPassword.addTextChangedListener(new MyPasswordTextWatcher(ivNewPasswordClearInput));
        etVerifyPassword.addTextChangedListener(new MyPasswordTextWatcher(ivVerifyPasswordClearInput));
        etOripassword.addTextChangedListener(new MyPasswordTextWatcher(ivClearInput));

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        setEdittxt(v.getId());
    }

    /**
     * Empties the field that belongs to a clear icon, by layout position. The icon's parent must
     * be a LinearLayout whose child at index 1 is that EditText. A click on a view that is not an
     * ImageView does nothing.
     */
    public void setEdittxt(int id) {
        if (findViewById(id) instanceof ImageView) {
            ((EditText) ((LinearLayout) findViewById(id).getParent()).getChildAt(1)).setText("");
        }
    }

    private void urgencyDealPlay() {
        String oldPassword = etOripassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String verifyPassword = etVerifyPassword.getText().toString();
        // Checks run in this order and stop at the first failure, which shows one toast: the old
        // password must not be blank, the new length must be 6 to 16 inclusive, and the repeat
        // must equal the new password. For example, a 5-character new password fails the length
        // check before the two entries are compared.
        if (StringUtils.isBlank(oldPassword)) {
            ToastUtils.showLong(R.string.is_ori_password);
        } else {
            if (newPassword.length() >= 6 && newPassword.length() <= 16) {
                if (newPassword.equals(verifyPassword)) {
                    modifyPassword(newPassword);
                } else {
                    ToastUtils.showLong(R.string.is_password_not_same);
                }
            } else {
                ToastUtils.showLong(R.string.is_password_length_error);
            }
        }
    }

    /**
     * The old password is read again from its field. The already-checked new password fills both
     * check_password and new_password.
     */
    private void modifyPassword(String newPassword) {
        final Map<String, Object> params = new HashMap<>();
        params.put("old_password", etOripassword.getText().toString());
        params.put("check_password", newPassword);
        params.put("new_password", newPassword);
        NetworkLayerApi.modifyPassword(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success is judged only by a non-null response, which shows a toast and closes
                // the screen.
                if (response != null) {
                    ToastUtils.showShort(R.string.is_modify_password_success);
                    finish();
                }
            }
        });

    }

    /**
     * Shows its icon when the field has text and hides it when the field is empty. super runs
     * first so MyTextWatcher's own handling still happens.
     */
    private class MyPasswordTextWatcher extends MyTextWatcher {
        ImageView iv;

        public MyPasswordTextWatcher(ImageView iv) {
            this.iv = iv;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            iv.setVisibility(s.length() < 1 ? View.GONE : View.VISIBLE);
        }
    }
}
