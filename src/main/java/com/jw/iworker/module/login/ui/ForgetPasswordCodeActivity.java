/*
 * Collects an account on a forgot-password screen and asks the server for a reset code for it.
 * Pressing next with an empty field shows a toast. Otherwise, when mNewUrlFlag is 1, the
 * private-cloud key is first sent through volleyLogin to get an API base URL, which is stored
 * before checkAccount runs; in other cases checkAccount runs at once. A non-null reply to the code
 * request opens ResetPasswordActivity with the account and closes this screen.
 */
package com.jw.iworker.module.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordCodeActivity extends BaseActivity{
	private EditText mUserAccountEditText;
	private Button mNextButton;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.forget_password;
	}

	@Override
	protected void initView() {
		setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		setText("忘记密码");
		mUserAccountEditText = (EditText) findViewById(R.id.user_number_et);
		mNextButton = (Button) findViewById(R.id.next_btn);
	}

	@Override
	protected void initEvent() {
		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = mUserAccountEditText.getText().toString();
				// Only a zero-length entry is rejected; spaces count as input.
				if (account.length() == 0) {
					ToastUtils.showShort(R.string.is_plz_phone);
				} else {
					if(IworkerApplication.mNewUrlFlag == 1){
						// In private-cloud mode a blank key stops here with a toast and no
						// request.
						if(StringUtils.isNotBlank(IworkerApplication.mPrivateCloudKey)){
							volleyLogin(account, IworkerApplication.mPrivateCloudKey);
						}else{
							ToastUtils.showShort("私有云配置有问题");
						}
					}else{
						checkAccount(account);
					}
				}
			}
		});

	}

	private void checkAccount(final String account) {
		HashMap<String, Object> params = new HashMap<String, Object>() {
			{
				put("account", account);
			}
		};

		NetworkLayerApi.requestForgetPasswordCode(this, params,
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						// A null reply leaves the user on this screen with no message.
						if (response != null) {
							Intent lIntent = new Intent(ForgetPasswordCodeActivity.this,
									ResetPasswordActivity.class);
							lIntent.putExtra("account", account);
							startActivity(lIntent);
							// Finishing removes this screen, so going back from the reset screen
							// does not return here.
							ForgetPasswordCodeActivity.this.finish();
						}
					}
				});

	}

	@Override
	protected void initData() {
		
	}
	
	private void volleyLogin(final String account, final String accountkey){
		Map<String,Object> apiParams = new HashMap<>();
		apiParams.put("consumer_key", accountkey);
		NetworkLayerApi.requestVolleyLogin(apiParams, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The URL is stored before checkAccount runs, so the code request is only sent
				// after a successful lookup; a reply without api_url does nothing.
				if(response != null && response.containsKey("api_url")){
					PreferencesUtils.setKeyUrlBaseValue(IworkerApplication.getContext(), response.getString("api_url"));
					checkAccount(account);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
