/*
 * Sets a new password for the account passed in the "account" extra, using a verification code the
 * user types. The click handler checks that both password fields are filled and match and that a
 * code is present. It then sends account, code and password through resetPassword. A non-null
 * response closes this screen and asks ActivityStack to clear ForgetPasswordCodeActivity. A null
 * response leaves the screen open with no message.
 */
package com.jw.iworker.module.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.commons.ActivityStack;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends BaseActivity {


    /**
     * Null when the extra is missing, and then sent as null.
     */
    private String mUserAccount;

    private Button mRegisterBtn;
    private EditText mPassword;
    private EditText mPasswordAgain;
    private EditText mCode;


    @Override
    protected int getLayoutResId() {
        return R.layout.reset_password_layout;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.this.finish();
            }
        });
        setText("重置密码");

        mCode=(EditText) findViewById(R.id.verify_code_edit);
        mPassword=(EditText) findViewById(R.id.user_password_et);
        mPasswordAgain=(EditText) findViewById(R.id.company_name_et);
        mRegisterBtn=(Button) findViewById(R.id.register_complete_btn);

    }

    @Override
    protected void initEvent() {

        mUserAccount = getIntent().getStringExtra("account");

        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure: both password fields non-empty, then equal as
                // strings, then a non-empty code. There is no length rule here, so a one-character
                // password passes.
                if(mPassword.getText()==null||mPassword.getText().length()==0){
                    ToastUtils.showShort("请输入确认密码");
                }else if(mPasswordAgain.getText()==null||mPasswordAgain.getText().length()==0){
                    ToastUtils.showShort("请输入密码");
                }else if(!mPassword.getText().toString().equals(mPasswordAgain.getText().toString())){
                    ToastUtils.showShort("两次输入的密码不一致");
                }
                else if(mCode.getText()==null||mCode.getText().length()==0){
                    ToastUtils.showShort("请输入验证码");
                }else{
                    // The two password fields are equal by this point, so sending the second
                    // field's text matches the first.
                    reset(mUserAccount, mCode.getText().toString(), mPasswordAgain.getText().toString());
                }

            }
        });
    }

    @Override
    protected void initData() {

    }


    private void reset(String userAccount,String code,String password){
        final Map<String,Object> params=new HashMap<>();
        params.put("account",userAccount);
        params.put("code",code);
        params.put("password",password);
        NetworkLayerApi.resetPassword(ResetPasswordActivity.this, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response finishes nothing and shows no toast, so the user stays on this
                // form.
                if(response!=null){
                    finish();
                    ActivityStack.getActivityStack().clearActivity(ForgetPasswordCodeActivity.class);
                }
            }
        });
    }
}
