/*
 * Collects feedback text and attached files, asks for confirmation, then posts them. The confirm
 * text in the title bar opens a dialog, and its positive button calls sendFeedBack. sendFeedBack
 * shows a progress dialog, puts version and device tags in front of the message, and sends it with
 * the file items held by LoadFileAndImageView. That view is bound to the activity in initEvent and
 * is handed every activity result.
 */
package com.jw.iworker.module.more.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.AppUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.widget.LoadFileAndImageView;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {


    private EditText mFeedBackMsgEditText;
    private LoadFileAndImageView mLoadFileView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        mFeedBackMsgEditText = (EditText) findViewById(R.id.et_ideaMessage);
        mLoadFileView = (LoadFileAndImageView) findViewById(R.id.loadfile);
        setText(R.string.is_IdiaBack);
        setLeftDefault();

    }

    @Override
    protected void initEvent() {
        mLoadFileView.bindActivity(this);

    }

    @Override
    protected void initData() {
        setRightText(R.string.is_ensure, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkSureToSendFeedBack();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLoadFileView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkSureToSendFeedBack() {
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .content(R.string.is_sure_send_issue)
                .theme(Theme.LIGHT)
                .positiveText(R.string.is_ensure)
                .negativeText(R.string.is_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        sendFeedBack();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                    }
                })
                .show();
    }

    private void sendFeedBack() {
        // The progress dialog is dismissed in both the success and the error listener, so it
        // closes whichever way the request ends. The screen closes only on a non-null response.
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(FeedBackActivity.this, getString(R.string.is_posting));
        // Only the prefixed text goes in the map. The attachments are passed separately as the
        // file item list.
        Map<String, Object> params = new HashMap<String, Object>() {{
            put("content", getSuggestionMsg(mFeedBackMsgEditText.getText().toString()));
        }};
        NetworkLayerApi.sendFeedBack(params, mLoadFileView.getFileItems(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(materialDialog);
                if (response != null) {
                    FeedBackActivity.this.finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(materialDialog);

            }
        });
    }

    /**
     * Puts a version tag and a device tag in front of the user's text. Example: with model X, SDK
     * string 19 and release 4.4, the device part is #Android:X,19,4.4#: and the user's text
     * follows it directly.
     */
    private String getSuggestionMsg(String msgs) {
        String version = "#iWorker:" + AppUtils.getVersionName(getApplicationContext()) + "#";
        String os = "#Android:" + android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK + "," + android.os.Build.VERSION.RELEASE + "#:";
        return version + os + msgs;
    }

}
