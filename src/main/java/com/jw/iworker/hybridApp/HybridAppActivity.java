/*
 * Cordova activity that loads the page path passed in the intent under HYBIRD_PATH, or shows a
 * toast and finishes when that extra is missing or empty.
 */
package com.jw.iworker.hybridApp;

import android.os.Bundle;
import android.text.TextUtils;

import com.jw.iworker.util.ToastUtils;

import org.apache.cordova.CordovaActivity;

public class HybridAppActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String hybirdPath = getIntent().getStringExtra(HybridAppConstants.HYBIRD_PATH);
        if (!TextUtils.isEmpty(hybirdPath)) {
            loadUrl(hybirdPath);
        }else{
            ToastUtils.showShort("加载路径异常");
            finish();
        }
    }

    @Override
    public void loadUrl(String url) {
        // The first load creates the web view through init() and clears its cache, so the page is
        // not served from cached content.
        if(appView == null){
            init();
            appView.clearCache();
        }
        super.loadUrl(url);
    }
}
