/*
 * Shows a photo view where the user adds photos and, for the TASK_FLOW request type, uploads them
 * for a post and closes with RESULT_OK. initEvent reads the request type, an optional starting
 * photo and the post id from the intent. The confirm button runs sendTaskFlowFileItem, which stops
 * unless there is a post id and at least one file, and then takePhoto sends the request behind a
 * progress dialog. onActivityResult forwards every result to LoadFileAndImageView, which holds the
 * file list that gets uploaded.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.widget.LoadFileAndImageView;

import java.util.HashMap;
import java.util.Map;

public class TakePhotoActivity extends BaseActivity {
    public static final String TYPE_KEY = "type_key";
    public static final String LOCAL_PHOTO = "local_photo";
    public static final String POST_ID_KEY = "post_id_key";
    public static final int REQUEST_CODE = 0x1009 ;
    public enum RequestType{TASK_FLOW}
    private LoadFileAndImageView mLoadFileAndImageView = null;
    /**
     * 0 means no post id was passed; sendTaskFlowFileItem then sends nothing.
     */
    private long mPostId = 0 ;
    /**
     * Stays null when TYPE_KEY is absent, and then the confirm button does nothing.
     */
    private RequestType mRequestType = null ;

    @Override
    protected int getLayoutResId() {
        return R.layout.take_photo_activity;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.is_add_photo));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRequestType != null && mRequestType == RequestType.TASK_FLOW) {//提交流程的照片
                    sendTaskFlowFileItem();
                }

            }
        });
        mLoadFileAndImageView = (LoadFileAndImageView) findViewById(R.id.add_photo);
        mLoadFileAndImageView.setFileType(LoadFileAndImageView.FileType.TAKE_PHOTO);
        // Results of activities started from this screen come back through onActivityResult below,
        // which passes them to this view.
        mLoadFileAndImageView.bindActivity(this);
        mLoadFileAndImageView.setLeftTextViewText(getString(R.string.is_add_photo));
    }

    @Override
    protected void initEvent() {
        Intent lIntent = getIntent() ;
        if (lIntent != null){
            if (lIntent.hasExtra(TYPE_KEY)){
                mRequestType = (RequestType) lIntent.getSerializableExtra(TYPE_KEY);
            }
            if (lIntent.hasExtra(LOCAL_PHOTO)){
                FileItem lFileItem = (FileItem) lIntent.getSerializableExtra(LOCAL_PHOTO) ;
                if (lFileItem != null){
                    // A FileItem passed in by the caller is shown as an already added photo.
                    mLoadFileAndImageView.add(lFileItem);
                }
            }
            if (lIntent.hasExtra(POST_ID_KEY)){
                mPostId = lIntent.getLongExtra(POST_ID_KEY,0);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLoadFileAndImageView != null){
            // Every result is passed on unchanged, whatever its request code.
            mLoadFileAndImageView.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void sendTaskFlowFileItem() {
        // Returns silently; no message is shown when the post id or the files are missing.
        if (mPostId == 0 || mLoadFileAndImageView.getFileItems() == null || mLoadFileAndImageView.getFileItems().size() == 0 ){
            return ;
        }
        takePhoto();
    }
    private void takePhoto() {
        Map<String,Object> params = new HashMap<String, Object>();
        // The post id is the only form parameter; the files are passed to the API call separately.
        params.put("post_id",mPostId);
        final MaterialDialog progressDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.taskFlowTaskPhoto(params, mLoadFileAndImageView.getFileItems(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(progressDialog);
                Intent lIntent = new Intent() ;
                // The result intent carries no data; the caller only learns that the upload
                // succeeded.
                setResult(RESULT_OK,lIntent);
                TakePhotoActivity.this.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the dialog closes but the screen stays open with its photos, so
                // confirm can be pressed again.
                PromptManager.dismissDialog(progressDialog);
            }
        });
    }
}
