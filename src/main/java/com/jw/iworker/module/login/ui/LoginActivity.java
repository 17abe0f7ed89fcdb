/*
 * Login screen that shows clear buttons as the fields fill. On login it checks that the account
 * and password are non-blank, posts them with client_auth mode, and routes by the response and
 * build config. A user without a company goes to the user center. When
 * PermissionConfig.isShengHuaPrivate() holds, the user goes to lock-screen password setup.
 * Otherwise a first entry goes to the guide (private builds go home) and later entries go home.
 * When the application's mNewUrlFlag is 1, the register link is hidden.
 */
package com.jw.iworker.module.login.ui;

import android.content.Intent;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.PermissionConfig;
import com.jw.iworker.help.MyTextWatcher;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.UserCenterActivity;
import com.jw.iworker.module.more.ui.LockScreenEnterActivity;
import com.jw.iworker.module.more.ui.LockScreenPwdActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameEditView;

	private EditText passwordEditView;

	private TextView forgetPasswordTextView;

	private TextView registerTextView;
	private ImageView clearUserPasswordImageView;
	private ImageView clearUserNameImageView;
	private Button loginButton;



	@Override
	protected int getLayoutResId() {
		return R.layout.act_login;
	}

	@Override
	protected void initView() {
		usernameEditView = (EditText) findViewById(R.id.username);
		passwordEditView = (EditText) findViewById(R.id.password);

		registerTextView = (TextView) findViewById(R.id.register_tv);
		forgetPasswordTextView = (TextView) findViewById(R.id.forgot_password_tv);
		loginButton = (Button) findViewById(R.id.btn_login);
		clearUserPasswordImageView = (ImageView) findViewById(R.id.clearPassword);
		clearUserNameImageView = (ImageView) findViewById(R.id.clearUsername);
		// Flag 1 switches to the reduced layout set up in privateBtPut.
		if (IworkerApplication.mNewUrlFlag == 1){
			privateBtPut();
		}
	}

	@Override
	protected void initEvent() {
		loginButton.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		forgetPasswordTextView.setOnClickListener(this);
		clearUserPasswordImageView.setOnClickListener(this);
		clearUserNameImageView.setOnClickListener(this);
		// The clear icon is GONE while the field is empty and VISIBLE once it has any text; the
		// password watcher below does the same.
		usernameEditView.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				clearUserNameImageView.setVisibility(s.length() < 1 ? View.GONE
						: View.VISIBLE);
			}
		});
		passwordEditView.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				clearUserPasswordImageView.setVisibility(s.length() < 1 ? View.GONE
						: View.VISIBLE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void initData() {

	}






	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.clearUsername:
				usernameEditView.setText("");
				break;
			case R.id.clearPassword:
				passwordEditView.setText("");
				break;
			case R.id.btn_login:
				login();
				break;
			case R.id.forgot_password_tv:
				toForgetPassword();
				break;
			case R.id.register_tv:
				toRegister();
				break;
		}
	}


	/**
	 * No request is sent when validation fails. The response is routed in a fixed order: the
	 * company check first, then isShengHuaPrivate, then the first-entry flag.
	 */
	private void login(){
		String userAccount = usernameEditView.getText().toString();
		String password = passwordEditView.getText().toString();
		if(checkInputUsable(userAccount,password)){
			NetworkLayerApi.login(this, prepareParams(userAccount, password), new Response.Listener() {
				@Override
				public void onResponse(Object o) {
					// A user with no company goes to the personal centre, which creates or picks
					// one and then goes on as below.
					if (((JSONObject) o).getJSONObject("company") == null) {
						startActivity(new Intent(LoginActivity.this, UserCenterActivity.class));
						finish();
						return;
					}
					if (PermissionConfig.isShengHuaPrivate()){
						navigationToSetLockScreen();
					}else {
						// The first-entry flag is only read here, not updated.
						if(PreferencesUtils.getIsFristInterApp(IworkerApplication.getContext())){
							if (PermissionConfig.isPrivate()){
								//专有版直接进入首页
								navigationToHome();
							}else {
								navigationToGuide();
							}
						}else{
							navigationToHome();
						}
					}
				}
			});
		}
	}

	/**
	 * Key names and the client_auth mode are what the login API receives.
	 */
	private Map<String,Object> prepareParams(String name,String password){
		Map<String,Object> params = new HashMap<>();
		params.put("x_auth_username", name);
		params.put("x_auth_password", password);
		params.put("x_auth_mode", "client_auth");
		return params;
	}

	/**
	 * The account is checked first, so with both fields blank only the account toast shows.
	 */
	private boolean checkInputUsable(String phone,String password){
		boolean isCheckPass = true;
		if (StringUtils.isBlank(phone)) {
			ToastUtils.showShort(LoginActivity.this.getString(R.string.is_email_phone_not_null));
			isCheckPass = false;
		} else if (StringUtils.isBlank(password)) {
			ToastUtils.showShort(LoginActivity.this.getString(R.string.is_password_not_null));
			isCheckPass = false;
		}
		return isCheckPass;

	}

	private void navigationToGuide(){
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
		finish();
	}

	private void navigationToHome(){
		Intent intent = new Intent(this, HomePageActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * Opens password setup with the back and login flags set and a type key of 0, then finishes
	 * the login screen.
	 */
	private void navigationToSetLockScreen(){
		Intent intent = new Intent(this, LockScreenPwdActivity.class);
		intent.putExtra("is_back_type",true);
		intent.putExtra("is_logine_type",true);
		intent.putExtra("extra.param.type.key",0);
		startActivity(intent);
		finish();
	}
	/**
	 * Opens the lock screen only when a screen password is stored and more than 60*1000 ms have
	 * passed since the stored timestamp. For example, stored 100000 and now 170000 gives 70000,
	 * which is over 60000, so it opens. It records the current time first and does not finish this
	 * screen.
	 */
	private boolean navigationToLockScreen(){
		boolean isLockScreen = false;
		if(StringUtils.isNotBlank(PreferencesUtils.getScreenPsd(getApplicationContext())) &&(System.currentTimeMillis() - PreferencesUtils.getGesturesPassword(IworkerApplication.getContext()))> 60*1000){
			PreferencesUtils.setGesturesPassword(IworkerApplication.getContext(), System.currentTimeMillis());
			Intent guideActivityIntent = new Intent(this,LockScreenEnterActivity.class);
			guideActivityIntent.putExtra("type","type");
			startActivity(guideActivityIntent);
			isLockScreen = true;
		}
		return isLockScreen;
	}


	/**
	 * No finish(), so Back from registration returns to login; forgot-password below works the
	 * same way.
	 */
	private void toRegister(){
		Intent intent = new Intent(this, RegisterVerifyCodeActivity.class);
		startActivity(intent);
	}

	private void toForgetPassword() {
		Intent intent = new Intent(this, ForgetPasswordCodeActivity.class);
		startActivity(intent);
	}

    /**
     * Hides registration and right-aligns the forgot-password link in the space left.
     */
    private void privateBtPut() {
        registerTextView.setVisibility(View.GONE);
        forgetPasswordTextView.setGravity(Gravity.RIGHT);
    }
}
