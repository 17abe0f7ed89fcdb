/*
 * Shows the settings screen and routes each row tap to its own screen, the app store listing or an
 * update check. Views are looked up in initView and listeners are attached in initEvent. initData
 * sets the title and the current picture-quality label, and onActivityResult updates that label
 * when the picture settings screen returns a choice.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.more.ui.AboutActivity;
import com.jw.iworker.module.more.ui.ChangePasswordActivity;
import com.jw.iworker.module.more.ui.FeedBackActivity;
import com.jw.iworker.module.more.ui.LockScreenSettingActivity;
import com.jw.iworker.module.more.ui.MorePushSoundSetActivity;
import com.jw.iworker.module.more.ui.PictureSetActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.ToastUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout checkUpdateLayout;
    private RelativeLayout lockScreenLayout;
    private RelativeLayout pictureQuelityLayout;
    private RelativeLayout feedBackLayout;
    private RelativeLayout evaluateLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout alertMessageSettingLayout;
    private RelativeLayout modifyPassword;
    private TextView tvQuality;
    private RelativeLayout downMapLayout;

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(){
        checkUpdateLayout = (RelativeLayout)findViewById(R.id.checkUpdateLay);
        lockScreenLayout = (RelativeLayout)findViewById(R.id.iworker_lock_screen_layout);
        pictureQuelityLayout = (RelativeLayout)findViewById(R.id.pictureLay);
        feedBackLayout = (RelativeLayout)findViewById(R.id.feedBackLay);
        evaluateLayout = (RelativeLayout)findViewById(R.id.evaluate_layout);
        aboutLayout = (RelativeLayout)findViewById(R.id.aboutLay);
        downMapLayout = (RelativeLayout)findViewById(R.id.down_location_layout);
        alertMessageSettingLayout = (RelativeLayout)findViewById(R.id.push_set_layout);
        modifyPassword = (RelativeLayout)findViewById(R.id.iworker_password_layout);
        tvQuality = (TextView) findViewById(R.id.QualityText);
        // The offline-map row is always hidden here, even though a listener is attached to it
        // below.
        downMapLayout.setVisibility(View.GONE);
        // When mNewUrlFlag equals 1, the feedback and store-rating rows are hidden as well.
        if(IworkerApplication.mNewUrlFlag == 1){
            feedBackLayout.setVisibility(View.GONE);
            evaluateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent(){
        checkUpdateLayout.setOnClickListener(this);
        lockScreenLayout.setOnClickListener(this);
        pictureQuelityLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        downMapLayout.setOnClickListener(this);
        alertMessageSettingLayout.setOnClickListener(this);
        modifyPassword.setOnClickListener(this);
    }

    @Override
    protected void initData(){
        setLeftDefault();
        setText(R.string.is_setting);
        // The label shows the picture quality text read straight from preferences.
        tvQuality.setText(PreferencesUtils.getPictureType(getApplicationContext()));
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iworker_password_layout:
                Intent changePasswordIntent = new Intent(this, ChangePasswordActivity.class);
                startActivity(changePasswordIntent);
                break;
            case R.id.iworker_lock_screen_layout:
                Intent lockScreenIntent = new Intent(this, LockScreenSettingActivity.class);
                startActivity(lockScreenIntent);
                break;
            case R.id.pictureLay:
                Intent pictureSet = new Intent(this, PictureSetActivity.class);
                // The screen is started for a result with request code 0, so the quality label can
                // be refreshed on return.
                startActivityForResult(pictureSet,0);
                break;
            case R.id.feedBackLay:
                Intent feedBackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            case R.id.evaluate_layout:
                Intent intent = new Intent();        
                // The market URI is built from this app's package name; ACTION_VIEW on it opens
                // the app's page in a store app.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent itFollow = new Intent(Intent.ACTION_VIEW, uri);
                // On a device with no app that handles market URIs, startActivity throws
                // ActivityNotFoundException, which is turned into a long toast instead of a crash.
                try {
                    startActivity(itFollow);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showLong(R.string.is_doesnt_lanuch_market);
                }
                break;
            case R.id.push_set_layout:
                Intent pushSetIntent = new Intent(this, MorePushSoundSetActivity.class);
                startActivity(pushSetIntent);
                break;
            case R.id.checkUpdateLay:
                NetworkLayerApi.checkAppUpdate(this, true);
                break;
            case R.id.aboutLay:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only result code 10 is handled, whatever the request code; the chosen quality text
		// arrives under the extra key read below and replaces the label.
		if(resultCode == 10){//图片质量
			tvQuality.setText(data.getStringExtra("extra.param.type.key"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
