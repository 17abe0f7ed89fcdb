package com.jw.iworker.commons;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jw.iworker.module.h5.ui.WebViewActivity;
import com.jw.iworker.util.PreferencesUtils;

/**
 * Opens third-party web apps in WebViewActivity, signed in with the user's token.
 */
public class WebViewUtils {
    /**
     * An intent showing url with the access token appended; withSecret also appends the token
     * secret, the consumer key and secret, and the company id.
     */
    public static Intent getWebViewIntent(Activity activity, String url, String title, boolean withSecret) {
        Uri.Builder uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("access_token", PreferencesUtils.getToken(activity));
        if (withSecret) {
            uri.appendQueryParameter("token_secret", PreferencesUtils.getTokenSecret(activity))
                    .appendQueryParameter("consumer_key", "YOUR_CONSUMER_KEY")
                    .appendQueryParameter("consumer_secret", "YOUR_CONSUMER_SECRET")
                    .appendQueryParameter("company_id", String.valueOf(PreferencesUtils.getCompanyID(activity)));
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type", WebViewActivity.SourceType.URL);
        intent.putExtra("url", uri.build().toString());
        intent.putExtra("title", title);
        return intent;
    }
}
