/*
 * Takes the account from the "account" extra, checks the typed password, code and company name
 * locally, then makes two chained requests. The code is checked first with checkRegisterCode; only
 * a non-null answer leads to register with all fields. A non-null register answer shows a success
 * toast and opens the login screen. A null answer at either step shows the same failure toast and
 * stops.
 */
package com.jw.iworker.module.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity{
    /**
     * Read from the "account" extra and sent unchanged in both requests; stays null if the extra
     * is absent.
     */
    private String mUserAccount;

    private Button mRegisterBtn;
    private EditText mUserNameEditText;
    private EditText mPasswordEditText;
    private EditText mCompanyNameEditText;
    private EditText mCodeEditText;


    @Override
    protected int getLayoutResId() {
        return R.layout.act_register;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });
        setText("注册");

        mCodeEditText=(EditText) findViewById(R.id.verify_code_edit);
        mPasswordEditText=(EditText) findViewById(R.id.user_password_et);
        mCompanyNameEditText=(EditText) findViewById(R.id.company_name);
        mRegisterBtn=(Button) findViewById(R.id.register_complete_btn);
        mUserNameEditText=(EditText) findViewById(R.id.user_name);
    }

    @Override
    protected void initEvent() {

        mUserAccount=getIntent().getStringExtra("account");

        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputUseful();
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * Checks run in order and only the first failure is shown. A 5- or 17-character password is
     * rejected, while 6 through 16 pass. The code must be exactly 5 characters after trimming, so
     * " 12345 " passes. The company name must not be blank.
     */
    private void checkInputUseful() {
        String initPassword = mPasswordEditText.getText().toString();
        String companyName = mCompanyNameEditText.getText().toString();
        String verifyCode = mCodeEditText.getText().toString();
        if (initPassword.length() < 6 || initPassword.length() > 16) {
            ToastUtils.showShort(getString(R.string.is_password_length_ok));
        } else if (verifyCode.trim().length() != 5) {
            ToastUtils.showShort(getString(R.string.is_plz_input_verify_code));
        } else if (StringUtils.isBlank(companyName)) {
            ToastUtils.showShort(getString(R.string.is_input_company_name));
        } else {
            // Values are read again from the fields, so the code is sent as typed, including any
            // spaces the length check ignored.
            registerAccountCheck(mUserAccount,mUserNameEditText.getText().toString(),mCodeEditText.getText().toString(),mPasswordEditText.getText().toString(),mCompanyNameEditText.getText().toString());

        }
    }

    /**
     * Only the code and account go to the check; the other values are captured as finals so the
     * callback can hand them to register.
     */
    private void registerAccountCheck(final String userAccount, final String name, final String code, final String psd, final String companyName){
        Map<String,Object> checkCodeParams=new HashMap<String ,Object>();
        checkCodeParams.put("code",code);
        checkCodeParams.put("account",userAccount);

        NetworkLayerApi.checkRegisterCode(RegisterActivity.this, checkCodeParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only null versus non-null is tested; the response body is not read.
                if(response!=null){
                    register(userAccount,name,code,psd,companyName);
                }else{
                    ToastUtils.showShort(R.string.is_register_fail);
                }
            }
        });
    }

    private void register(String userAccount,String name,String code,String psd,String companyName){
        Map<String,Object> regosterParams=new HashMap<String ,Object>();
        // The verification code travels under "key" here, not "code" as in the check request.
        regosterParams.put("key",code);
        regosterParams.put("account",userAccount);
        regosterParams.put("password",psd);
        regosterParams.put("fullname",name);
        regosterParams.put("company",companyName);

        NetworkLayerApi.register(RegisterActivity.this, regosterParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if(response!=null){
                    navigationToGuide();
                }else{
                    ToastUtils.showShort(R.string.is_register_fail);
                }
            }
        });
    }

    /**
     * Opens the login screen without finishing this activity, so it stays on the back stack below
     * it.
     */
    private void navigationToGuide(){
        ToastUtils.showShort("帐号创建成功");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
