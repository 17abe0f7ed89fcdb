/*
 * Shows the help manual in a WebView, with a back arrow in the title bar, and lets the hardware
 * back key step back through the page history before leaving the screen.
 */
package com.jw.iworker.module.homepage.ui.myselfModule;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;

public class HelperDocumentActivity extends BaseActivity{

    WebView mWebView;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_helper_document;
    }

    @Override
    protected void initView() {
        mWebView = (WebView)findViewById(R.id.helper_document_webview);

    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData() {
        setText(R.string.is_helper_document);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.loadUrl("https://docs.example/helpmanual/help_catalogue_wap");
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());


    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the page history is empty does the back key fall through to the activity's
        // default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
