/*
 * Takes an account typed by the user and asks the server to send a registration code to it. Any
 * response then opens RegisterActivity with the account in the "account" extra and closes this
 * screen. A blank account only shows a toast and sends nothing.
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

/**
 * Acts as the click listener for its own button; onClick dispatches on the view id.
 */
public class RegisterVerifyCodeActivity extends BaseActivity implements View.OnClickListener {


    private EditText mInputEditText;

    private Button mRequestCodeButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_register_get_verfiy_code;
    }

    @Override
    protected void initView() {
        setText(R.string.is_get_verify_code);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInputEditText = (EditText) findViewById(R.id.user_number_et);
        mRequestCodeButton = (Button) findViewById(R.id.get_check_number_btn);
    }

    @Override
    protected void initEvent() {
        mRequestCodeButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this id is handled; any other view given this listener falls through the switch
            // and does nothing.
            case R.id.get_check_number_btn:
                String account = mInputEditText.getText().toString();
                if(StringUtils.isBlank(account)) {
                    ToastUtils.showShort(R.string.is_email_phone_not_null);
                } else {
                    getRegisterCode(account);
                }
                break;
        }
    }

    private void getRegisterCode(final String account) {
        // The initializer block of this anonymous HashMap subclass adds the single "account"
        // entry.
        Map<String,Object> params = new HashMap<String, Object>(){{
            put("account",account);
        }};
        NetworkLayerApi.requestRegisterCode(RegisterVerifyCodeActivity.this, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response is not examined: whenever the listener runs, the user moves on, and
                // finish removes this screen so going back from RegisterActivity skips it.
                Intent lIntent = new Intent(RegisterVerifyCodeActivity.this,RegisterActivity.class);
                lIntent.putExtra("account", account);
                startActivity(lIntent);
                finish();
            }
        });
    }
}
