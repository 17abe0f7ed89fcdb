/*
 * A screen where the user writes a reply, with optional @-mentions and attached files, and posts
 * it. The reply goes either to a status or to a comment. initData reads the target id and reply
 * kind from the intent. The confirm button checks that the text is not blank, then replay builds
 * the request for that kind and sends it. On success the screen returns RESULT_OK and closes.
 * onActivityResult passes picker results to either the mention text field or the attachment view.
 */
package com.jw.iworker.module.publicModule.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.LoadFileAndImageView;

import java.util.HashMap;
import java.util.Map;

public class NewCommentActivity extends BaseActivity {

    /**
     * Id of the status or comment being replied to. It is 0 when the intent carries no id.
     */
    private long mPostId;
    public static final int REQUEST_CODE = 103185;
    private AtEditText editText;
    private LoadFileAndImageView loadFile;
    /**
     * A value of 1 sends a status reply and any other value sends a comment reply. It defaults to
     * 1 when the extra is absent.
     */
    private int type;

    @Override
    protected int getLayoutResId() {
        return R.layout.new_comments_layout;
    }



    @Override
    protected void initView() {
        editText = (AtEditText) findViewById(R.id.status_content_edittext);
        loadFile = (LoadFileAndImageView) findViewById(R.id.loadfile);
        loadFile.bindActivity(this);
        editText.setFragmentActivity(this);
    }

    @Override
    protected void initEvent() {
        setText(getString(R.string.is_post_comment));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the check so repeated taps cannot start a second
                // post. Each path turns it back on: a blank text here, and the success or error
                // callback in replay.
                findViewById(R.id.right_text_tv).setEnabled(false);
                if(StringUtils.isBlank(editText.getEditText())){
                    ToastUtils.showShort(getString(R.string.is_plz_input_comment_content));
                    findViewById(R.id.right_text_tv).setEnabled(true);
                    return;
                }
                replay();
            }
        });
    }


    private void replay(){
        final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(NewCommentActivity.this,getString(R.string.is_posting));
        // The two builders differ only in the key that names the target. For example, type 2 sends
        // in_reply_to_comment_id = mPostId instead of in_reply_to_status_id.
        Map<String,Object> map = type==1 ? prepareParams() : prepareCommentParams();//动态评论 prepareParams 评论评论prepareCommentParams
        NetworkLayerApi.replay(map, loadFile.getFileItems(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The button is re-enabled first, so after a null response the user can
                        // tap again with the text and files still in place.
                        findViewById(R.id.right_text_tv).setEnabled(true);
                        PromptManager.dismissDialog(materialDialog);
                        // A null body counts as a failure, so the screen stays open for a retry.
                        if(response!=null){
                            ToastUtils.showShort(R.string.is_sending_success);
                            // RESULT_OK tells the activity that started this screen that a reply
                            // was posted.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }else{
                            ToastUtils.showShort(R.string.is_sending_failed);
                        }

                    }

                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog is closed and the button re-enabled, but
                        // the activity is not finished, so the input is kept.
                        findViewById(R.id.right_text_tv).setEnabled(true);
                        ToastUtils.showNetErrorToast();
                        PromptManager.dismissDialog(materialDialog);
                    }
                });
    }

    /**
     * 准备网络请求数据
     */
    private Map<String, Object> prepareParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("in_reply_to_status_id", mPostId);
        params.put("status", editText.getEditText());
        // The mention ids collected by the AtEditText go with the text, so the mentioned users are
        // sent together with the reply.
        params.put("at_user_ids", editText.getmAtUserIds());
        return params;
    }

    private Map<String, Object> prepareCommentParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("in_reply_to_comment_id", mPostId);
        params.put("status", editText.getEditText());
        params.put("at_user_ids", editText.getmAtUserIds());
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Results for request code 17 belong to the mention field. Every other result, including
        // its resultCode, is handed to the attachment view.
        if(requestCode==17){
            editText.onActivityResult(requestCode,data);
        }else{
            loadFile.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void initData() {
        mPostId = getIntent().getLongExtra("extra.param.id.key", 0);
        // A missing type defaults to 1, which sends a status reply.
        type = getIntent().getIntExtra("extra.param.type.key",1);
    }
}
