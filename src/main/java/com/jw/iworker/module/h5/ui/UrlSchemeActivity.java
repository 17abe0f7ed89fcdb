/*
 * Handles an external link into the app by routing on login and screen-lock state. It first sets
 * the URL-scheme tag in preferences. Users who are not signed in go to the login screen, and users
 * with a screen password go to a guide or lock screen. Only a signed-in user without a screen
 * password reaches intentOmWeb, which looks up the company's third-party applications, opens the
 * one with a fixed title in the in-app web view and clears the tag.
 */
package com.jw.iworker.module.h5.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.WebViewUtils;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.entity.ApplicationJsonModel;
import com.jw.iworker.entity.ApplicationModel;
import com.jw.iworker.help.ApplicationModelHelper;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.login.ui.GuideLoadImageActivity;
import com.jw.iworker.module.login.ui.LoginActivity;
import com.jw.iworker.module.more.ui.LockScreenEnterActivity;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class UrlSchemeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // The tag is set before any branch, so it stays set on the login and lock-screen paths;
        // only the web-view path in intentOmWeb sets it back to false.
        PreferencesUtils.setUrlShemeTag(this, true);
        boolean isLogin = UserUtils.isUserLogin(getApplicationContext());
        if(!isLogin){
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        } else{
            if(isLogin && StringUtils.isNotBlank(PreferencesUtils.getScreenPsd(getApplicationContext()))){
                Intent intent = new Intent();
                boolean isExternal = PermissionUtils.isExternal(PreferencesUtils.getUserID(this));
                // When IworkerApplication.mShenhuaFlag is 1 and the user is not external, the
                // guide screen is shown; otherwise the lock screen opens with a "type" extra.
                if(IworkerApplication.mShenhuaFlag == 1 && !isExternal){
                    intent.setClass(this, GuideLoadImageActivity.class);
                }else{
                    intent = new Intent(this, LockScreenEnterActivity.class);
                    intent.putExtra("type","type");
                }
                startActivity(intent);
                UrlSchemeActivity.this.finish();
            } else{
                intentOmWeb();
            }
        }
    }

    /**
     * Reads the cached application record for the current company id and parses its third_apps
     * JSON text. A missing record, blank text or no title match leaves this activity open on its
     * own layout.
     */
    private void intentOmWeb() {
        long companyId = PreferencesUtils.getCompanyID(getBaseContext());
        ApplicationJsonModel applicationJsonModel = DbHandler.findById(ApplicationJsonModel.class, "companyId", companyId);
        if(null != applicationJsonModel){
            String thirdStr = applicationJsonModel.getThird_apps();
            List<ApplicationModel> applicationModels = new ArrayList<>();
            if (StringUtils.isNotBlank(thirdStr)) {
                List<ApplicationModel> thirdList = ApplicationModelHelper.getThirdApplicationModelForPar(JSONArray.parseArray(thirdStr));
                if (thirdList != null) applicationModels.addAll(thirdList);
            }

            if(null != applicationModels ){
                int size = applicationModels.size();
                if(size > 0){
                    // The scan runs from the last entry down, so if several apps share the title,
                    // the one nearest the end wins; with matches at indexes 0 and 2 of three
                    // entries, index 2 is opened.
                    for(int i = size - 1; i >= 0; i--){
                        ApplicationModel suApplicationModel = applicationModels.get(i);

                        if(null != suApplicationModel){
                            String title = suApplicationModel.getTitle();
                            if(StringUtils.isNotBlank(title) && title.equals("运营监测")){
                                PreferencesUtils.setUrlShemeTag(this, false);
                                // Opens the app's third-party URL under the app_name_operation
                                // title string; finish and return stop the scan after the first
                                // match.
                                Intent intent = WebViewUtils.getWebViewIntent(this, suApplicationModel.getThirdAppUrl(), getResources().getString(R.string.app_name_operation),true);
                                startActivity(intent);
                                this.finish();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_url_scheme_layou;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
