/*
 * Lists the files chosen for upload, lets the user pick a destination folder in
 * DocumentCenterActivity, and sends them all in one request. initData reads the FileItem list from
 * the "data" extra and shows one row per item. onActivityResult stores the chosen folder's id,
 * which upFileforService sends as folder_id along with mFileList. Until a folder is picked the id
 * stays 0 and the label keeps its default text.
 */
package com.jw.iworker.module.documenCenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.entity.FileDocumentInfo;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.ContentRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件界面
 */
public class UploadFileActivity extends BaseActivity{


    private LinearLayout mFileListLayout;

    private ContentRelativeLayout mSendDocumentLayout;
    
    /**
     * Starts empty and is replaced by the list in the intent's "data" extra; it is the list both
     * rendered and uploaded.
     */
    private List<FileItem> mFileList = new ArrayList<>();
    @Override
    protected int getLayoutResId() {
        return R.layout.act_upload_file_layout;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uploads whatever mFileList and mSelectFileId hold at the moment of the tap.
        setRightText(R.string.is_send_to, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upFileforService();
            }
        });
        
        setText(R.string.is_send_file);
        mFileListLayout = (LinearLayout)findViewById(R.id.file_list_layout);
        mSendDocumentLayout = (ContentRelativeLayout)findViewById(R.id.file_send_to_doucument_layout);
        mSendDocumentLayout.setRightTextViewText("公司文档中心");
    }

    @Override
    protected void initEvent() {
        mSendDocumentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(UploadFileActivity.this,DocumentCenterActivity.class);
                mIntent.putExtra("type",1);
                // The request code lets onActivityResult recognise the folder that the picker
                // returns.
                startActivityForResult(mIntent,REQUEST_SELECT_FOLDER);
            }
        });
    }

    @Override
    protected void initData() {
        Intent mIntent = getIntent();
        if(mIntent != null && mIntent.hasExtra("data")){
            mFileList  = (ArrayList<FileItem>)mIntent.getSerializableExtra("data");
        }
        if(CollectionUtils.isNotEmpty(mFileList)){
            addFileLayout(mFileList);
        }else {
            ToastUtils.showShort("请选择上传文件");
        }
    }

    private void  addFileLayout(List<FileItem> mFileList){
        // Rows are cleared first, so calling this again rebuilds the list rather than appending
        // duplicates; null items are skipped.
        mFileListLayout.removeAllViews();
        for(FileItem mFileItem:mFileList){
            if(mFileItem != null){
                View mView = LayoutInflater.from(getBaseContext()).inflate(R.layout.act_upfile_layout,null);
                ImageView mPictureIv = (ImageView)mView.findViewById(R.id.file_iamge_iv);
                ImageView mDocIv = (ImageView)mView.findViewById(R.id.file_doc_iv);
                TextView mFileTv = (TextView)mView.findViewById(R.id.file_name_tv);
                // 0: picture, 1: document
                if(mFileItem.getTypeUpdate() == 0){
                    mDocIv.setVisibility(View.GONE);
                    Glide.with(getBaseContext())
                            .load(new File(mFileItem.getImageUrl().startsWith("file://") ? mFileItem.getImageUrl().substring(6) : mFileItem.getImageUrl()))
                            .asBitmap()
                            .into(mPictureIv);
                }else if(mFileItem.getTypeUpdate() == 1){
                    mDocIv.setVisibility(View.VISIBLE);
                    mPictureIv.setVisibility(View.GONE);
                }
                mFileTv.setText(mFileItem.getName());
                mFileListLayout.addView(mView);
            }
        }
    }

    private long mSelectFileId = 0;
    private static final int REQUEST_SELECT_FOLDER = 193;
    private FileDocumentInfo mSelectItem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_FOLDER) {
                // Only a RESULT_OK answer to the folder request is used; a null item leaves the
                // earlier choice and label unchanged.
                mSelectItem = (FileDocumentInfo) data.getSerializableExtra("data");
                if(mSelectItem != null){
                    mSendDocumentLayout.setRightTextViewText(mSelectItem.getTitle());
                    mSelectFileId = mSelectItem.getId();
                }
            }
        }
    }

    private void upFileforService(){
        // The progress dialog is dismissed in both callbacks; on success the activity returns
        // RESULT_OK and closes, while on error it stays open with no message.
        final MaterialDialog mMaterialDialog = PromptManager.showIndeterminateProgressDialog(UploadFileActivity.this,"正在上传文件");
        Map<String,Object> params = new HashMap<>();
        // Sent as 0 when no folder has been picked.
        params.put("folder_id",mSelectFileId);
        NetworkLayerApi.upFileToService(params, mFileList, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                PromptManager.dismissDialog(mMaterialDialog);
                ToastUtils.showShort("上传成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(mMaterialDialog);
            }
        });
    }
}
