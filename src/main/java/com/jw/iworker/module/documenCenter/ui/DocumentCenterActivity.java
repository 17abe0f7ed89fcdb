/*
 * Shows a document tree as a flat ListView, fetching one folder level at a time through
 * NetworkLayerApi.requestDocument and splicing each level's entries into mFileDocumentInfo under
 * their folder. initData reads the "type" extra first, because it decides the right-hand title
 * button, whether entries with getAllType() 1 are filtered out, and how clicks behave. Every list
 * change is followed by buildParend, then setData and notifyDataSetChanged on the adapter, so
 * parent links are current before the adapter redraws. In type 0 the title button starts a camera,
 * gallery or file pick whose results are collected in mFileLists and handed to UploadFileActivity;
 * in type 1 it returns the selected folder to the caller.
 */
package com.jw.iworker.module.documenCenter.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.entity.FileDocumentInfo;
import com.jw.iworker.entity.FileInfo;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.io.parse.DocumentParse;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.documenCenter.ui.adapter.DocumentAdapter;
import com.jw.iworker.module.publicModule.ui.ImageMultChoiceActivity;
import com.jw.iworker.module.publicModule.ui.SelectDocActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.TakePhotoUtil;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文档中心
 */
public class DocumentCenterActivity extends BaseActivity {
    /**
     * Request codes for the three pick flows; onActivityResult tells results apart by these
     * values, so they must stay distinct from each other and from the 162 used when opening a
     * file.
     */
    public static final int requestcode_getPhoto = 10000;
    public static final int requestcode_takePhoto = 10001;
    public static final int requestcode_getFile = 10002;//选取文件的返回码
    /**
     * Path of the camera output, captured when the camera intent is sent and read back when
     * requestcode_takePhoto returns.
     */
    private String tmpPath ;
    private ListView mDocumentLv;
    private DocumentAdapter mDocumentAdapter;
    /**
     * Flat list in display order: an expanded folder is followed by its loaded entries, and this
     * same list is passed to the adapter after every change.
     */
    private List<FileDocumentInfo> mFileDocumentInfo = new ArrayList<>();
    /**
     * Stays 0 here, so the first request carries no folder_id and loads the top level.
     */
    private long mFileId = 0L;
    /**
     * Folder last clicked in type 1; returned as the "data" extra when the title button confirms.
     */
    private FileDocumentInfo mSelectItem;
    /**
     * Items picked in the current pick flow; cleared after each OK result is handed on.
     */
    private List<FileItem> mFileLists = new ArrayList<>();
    private int type = 0;//跳转到当前界面,0表示跳转到文档中心,1表示跳转到文件附件选择

    @Override
    protected int getLayoutResId() {
        return R.layout.act_document_center_layout;
    }

    @Override
    protected void initView() {
        setText(getResources().getString(R.string.is_DocumentManagement));
        mDocumentLv = (ListView) findViewById(R.id.document_List);
        mDocumentAdapter = new DocumentAdapter(getBaseContext());
        mDocumentLv.setAdapter(mDocumentAdapter);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDocumentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries with getAllType() 1 open in FileViewActivity; any other entry is treated
                // as a folder and toggled open or closed.
                FileDocumentInfo node = (FileDocumentInfo) mDocumentAdapter.getItem(position);

                //进入文件查看页面的逻辑
                if (node.getAllType() == 1) {
                    if (node.getFile_data() != null) {
                        Intent intent = new Intent();
                        intent.setClass(DocumentCenterActivity.this, FileViewActivity.class);
                        FileInfo mFileInfo = node.getFile_data();
                        // The file model reaches FileViewActivity through the application
                        // singleton rather than through the intent.
                        IworkerApplication.getInstance().setFilesModel(FileUtils.translateFileToPostFile(mFileInfo));
                        startActivityForResult(intent,162);
                    }
                } else {
                    if(type ==1){
                        // In type 1 only folders whose perm is 9 or 3 react to clicks, and the
                        // clicked folder becomes the selection whether it is being opened or
                        // closed.
                        if (node.getPerm() == 9||node.getPerm() == 3) {//文件夹有权限
                            if (node.getPerm() != 0) {
                                boolean isOpen = node.isExpanded();
                                if (isOpen) {
                                    // Collapsing removes all descendants from the flat list before
                                    // the expanded flag is cleared and parent links are rebuilt.
                                    removeAllChildreFile(node.getId());
                                    node.setIsExpanded(false);
                                    buildParend();
                                    if(type ==1){
                                        mSelectItem = node;
                                        mDocumentAdapter.setSelectData(mSelectItem);
                                    }
                                    mDocumentAdapter.setData(mFileDocumentInfo,type);
                                    mDocumentAdapter.notifyDataSetChanged();
                                } else {
                                    node.setIsExpanded(true);
                                    if(type ==1){
                                        mSelectItem = node;
                                        mDocumentAdapter.setSelectData(mSelectItem);
                                    }
                                    // Expanding only marks the folder here; its entries appear
                                    // when getNodeFile's response arrives.
                                    getNodeFile(node.getId(), position);
                                }
                            }
                        }
                    }else{
                        // In type 0 any folder with a nonzero perm can be toggled.
                        if(node.getPerm() != 0){
                            boolean isOpen = node.isExpanded();
                            if (isOpen) {
                                removeAllChildreFile(node.getId());
                                node.setIsExpanded(false);
                                buildParend();
                                mDocumentAdapter.setData(mFileDocumentInfo,type);
                                mDocumentAdapter.notifyDataSetChanged();
                            } else {
                                node.setIsExpanded(true);
                                getNodeFile(node.getId(), position);
                            }
                        }
                    }

                }
            }
        });

    }


    /*
        上传文件的点击事件
     */
    View.OnClickListener mUploadFile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In type 1 the button confirms; the adapter's selection is checked but mSelectItem is
            // returned, and the click handler sets both together.
            if(type ==1){
                if(mDocumentAdapter.getSelect() ==null){
                    ToastUtils.showShort("\u6ca1\u6709\u9009\u62e9\u6587\u6863");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("data",mSelectItem);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }else{
                // Dialog rows: 0 takes a photo, 1 picks from the gallery, any other row picks a
                // file from storage.
                PromptManager.showListNoTitle(DocumentCenterActivity.this, R.array.add_file_list, new PromptManager.OnListItemSelectedInvoke() {
                    @Override
                    public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                        if (pWhich == 0) {
                            TakePhotoUtil.dispatchTakePictureIntent(DocumentCenterActivity.this, requestcode_takePhoto);

                            // tmpPath is read after the camera intent is dispatched so the result
                            // handler can find the captured image at that path.
                            tmpPath = TakePhotoUtil.getPath();
                        } else if (pWhich == 1) {
                            getPicFromGalley();
                        } else {
                            getFileFromSd();
                        }
                    }
                });
            }


        }
    };

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without a "type" extra the activity stays in document center mode (0).
        if(intent!=null&&intent.hasExtra("type")){
            type = intent.getIntExtra("type",0);

        }
        if(type == 1){
            setRightText("\u786e\u5b9a",mUploadFile);
        }else{
            setRightImageRes(R.drawable.new_select,mUploadFile);
        }
        // The progress dialog is dismissed in both the success and error listeners, so a failed
        // load does not leave it showing.
        MaterialDialog mMaterialDialog = PromptManager.showIndeterminateProgressDialog(DocumentCenterActivity.this, getResources().getString(R.string.is_loading_doucment));
        NetworkLayerApi.requestDocument(prepareParams(mFileId), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(mMaterialDialog);
                DocumentParse mDocumentParse = new DocumentParse();
                List<FileDocumentInfo> mNewFileDocumentInfo = mDocumentParse.paseNewDocument(response);
                if (CollectionUtils.isNotEmpty(mNewFileDocumentInfo)) {
                    // In type 1 only folders are kept, since the caller picks a folder, not a
                    // file.
                    if(type ==1){
                        for(FileDocumentInfo mFile:mNewFileDocumentInfo){
                            if(mFile.getAllType() !=1){
                                mFileDocumentInfo.add(mFile);
                            }
                        }
                    }else{
                        mFileDocumentInfo.addAll(mNewFileDocumentInfo);
                    }
                    buildParend();
                    mDocumentAdapter.setData(mFileDocumentInfo,type);
                    mDocumentAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(mMaterialDialog);
            }
        });

    }
    /**
     * Inserts the children of the folder with id mParentId directly below it once the response
     * arrives, at the folder's position in the list at that time.
     */
    private void getNodeFile(long mParentId, final int position) {
        NetworkLayerApi.requestDocument(prepareParams(mParentId), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DocumentParse mDocumentParse = new DocumentParse();
                List<FileDocumentInfo> mNewFileDocumentInfo = mDocumentParse.paseNewDocument(response);
                if (CollectionUtils.isNotEmpty(mNewFileDocumentInfo)) {
                    // The folder is looked up again by id because collapses or other insertions
                    // may have moved it since the click; if it is no longer listed, the response
                    // is dropped.
                    int current = findFolderPosition(mParentId);
                    if (current < 0) {
                        return;
                    }
                    List<FileDocumentInfo> mNewFile = new ArrayList<>();
                    // Same folder-only filter as the first load when picking in type 1.
                    if(type ==1){
                        for(FileDocumentInfo mFile:mNewFileDocumentInfo){
                            if(mFile.getAllType() !=1){
                                mNewFile.add(mFile);
                            }
                        }
                        addFile(mNewFile, current);
                    }else{
                        addFile(mNewFileDocumentInfo, current);
                    }
                    buildParend();
                    mDocumentAdapter.setData(mFileDocumentInfo,type);
                    mDocumentAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Returns the index of the first non-file entry with this id, or -1; entries with getAllType()
     * 1 are skipped so a file sharing the id is not matched.
     */
    private int findFolderPosition(long id) {
        for (int i = 0; i < mFileDocumentInfo.size(); i++) {
            FileDocumentInfo mFile = mFileDocumentInfo.get(i);
            if (mFile.getAllType() != 1 && mFile.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inserts the entries one after another right after position, keeping their response order;
     * with position 4 and three entries they land at 5, 6 and 7.
     */
    private void addFile(List<FileDocumentInfo> mNewFileDocumentInfo, int position) {
        if (CollectionUtils.isNotEmpty(mNewFileDocumentInfo)) {
            List<FileDocumentInfo> mlist = new ArrayList<>();
            for (FileDocumentInfo mFile : mNewFileDocumentInfo) {
                // Incoming folders whose id already appears in the list are removed from the
                // incoming list first, so re-expanding does not duplicate folders still listed
                // from an earlier load; incoming files are not checked.
                for (FileDocumentInfo file : mFileDocumentInfo) {
                    if (file.getId() == mFile.getId()&&mFile.getAllType() !=1) {
                        mlist.add(mFile);
                    }
                }
            }
            mNewFileDocumentInfo.removeAll(mlist);
            for (FileDocumentInfo mFile : mNewFileDocumentInfo) {
                position++;
                if (position > 0) {
                    mFileDocumentInfo.add(position, mFile);
                }
            }
        }
    }

    /**
     * 删除这个节点的所有的子节点文件
     */
    private void removeAllChildreFile(long id) {
        if (CollectionUtils.isNotEmpty(mFileDocumentInfo)) {
            FileDocumentInfo mFile;
            // Walks backwards so removing index i does not shift the entries still to be visited.
            for (int i = mFileDocumentInfo.size() - 1; i >= 0; i--) {
                mFile = mFileDocumentInfo.get(i);
                // Files are matched to the folder by pid and folders by parent_id; each removed
                // folder's own descendants are removed by the recursive call.
                if (mFile.getAllType() == 1) {
                    if (mFile.getPid() == id) {
                        mFileDocumentInfo.remove(i);
                    }
                } else {
                    if (mFile.getParent_id() == id) {
                        // Folder entries with id 0 are left in place and not recursed into.
                        if (mFile.getId() != 0) {
                            mFileDocumentInfo.remove(i);
                            removeAllChildreFile(mFile.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * 为每个节点设置其所在的父文件夹
     */
    private void buildParend() {
        // Quadratic scan: for each entry, the last folder in the list whose id matches becomes its
        // parent.
        if (CollectionUtils.isNotEmpty(mFileDocumentInfo)) {
            for (FileDocumentInfo mFile : mFileDocumentInfo) {
                // Files match on pid, other entries on parent_id; entries with getAllType() 0 get
                // no parent set here.
                if (mFile.getAllType() == 1) {
                    for (FileDocumentInfo mOherFile : mFileDocumentInfo) {
                        if (mOherFile.getAllType() != 1) {
                            if (mFile.getPid() == mOherFile.getId()) {
                                mFile.setParentFile(mOherFile);
                            }
                        }
                    }
                } else {
                    if (mFile.getAllType() != 0) {
                        for (FileDocumentInfo mOherFile : mFileDocumentInfo) {
                            if (mOherFile.getAllType() != 1) {
                                if (mFile.getParent_id() == mOherFile.getId()) {
                                    mFile.setParentFile(mOherFile);
                                }
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * 从相册中上传图片
     */
    private void getPicFromGalley() {
        // The gallery picker is started only when FileUtils reports an SD card; otherwise a toast
        // is shown and nothing is launched.
        if (FileUtils.checkSDCardExist()) {
            Intent intent = new Intent();
            intent.setClass(this, ImageMultChoiceActivity.class);
            startActivityForResult(intent,requestcode_getPhoto);
        }else{
            ToastUtils.showShort("\u6ca1\u6709SD\u5361");
        }
    }

    /**
     * 从SD卡中上传文件
     */
    private void getFileFromSd() {
        // Same SD card check as the gallery flow, leading to SelectDocActivity under
        // requestcode_getFile.
        if (FileUtils.checkSDCardExist()) {
            Intent intent = new Intent();
            intent.setClass(this, SelectDocActivity.class);
            startActivityForResult(intent,requestcode_getFile);
        }else{
            ToastUtils.showShort("\u6ca1\u6709SD\u5361");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every OK result, whatever its request code, ends by sending mFileLists to
        // UploadFileActivity and clearing it, so each upload screen gets only the items from this
        // one pick.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestcode_takePhoto) {
                if (StringUtils.isNotBlank(tmpPath)) {
                    File tmpFile = new File(tmpPath);
                    if (tmpFile != null && tmpFile.isFile()) {
                        // When getBigMapRotation reports a positive angle, such as 90, the decoded
                        // bitmap is rotated by that angle before encoding; otherwise it is encoded
                        // as decoded, and both paths fill the same FileItem fields.
                        int degree = ImageUtils.getBigMapRotation(tmpPath);
                        if (degree > 0) {
                            Bitmap bitmap = ImageUtils.rotateBitmapByDegree(ImageUtils.getSuitableBitmap(tmpPath), degree);
                            FileItem mFileItem = new FileItem(ImageUtils.bitmap2Bytes(bitmap));
                            mFileItem.setThumbnailsUrl(Uri.fromFile(tmpFile).toString());
                            mFileItem.setmFilePath(tmpPath);
                            mFileItem.setType("image");
                            mFileItem.setTypeUpdate(0);
                            mFileLists.add(mFileItem);
                        } else {
                            Bitmap bitmap = ImageUtils.getSuitableBitmap(tmpPath);
                            FileItem mFileItem = new FileItem(ImageUtils.bitmap2Bytes(bitmap));
                            mFileItem.setThumbnailsUrl(Uri.fromFile(tmpFile).toString());
                            mFileItem.setmFilePath(tmpPath);
                            mFileItem.setType("image");
                            mFileItem.setTypeUpdate(0);
                            mFileLists.add(mFileItem);
                        }
                    }
                }

            } else if (requestCode == requestcode_getPhoto) {
                // The gallery and file pickers hand their results back through the application
                // singleton, not through the result intent.
                if (IworkerApplication.getInstance().getSelctImages() != null) {
                    mFileLists.addAll(IworkerApplication.getInstance().getSelctImages());
                } else {
                    ToastUtils.showShort("\u9009\u62e9\u56fe\u7247\u51fa\u9519,\u8bf7\u91cd\u65b0\u9009\u62e9");
                }
            }else if(requestCode ==requestcode_getFile){
                if (IworkerApplication.getInstance().getFileItems() != null) {
                    mFileLists.addAll(IworkerApplication.getInstance().getFileItems());
                } else {
                    ToastUtils.showShort("\u9009\u62e9\u6587\u4ef6\u51fa\u9519,\u8bf7\u91cd\u65b0\u9009\u62e9");
                }
            }
            Intent intent = new Intent(DocumentCenterActivity.this,UploadFileActivity.class);
            // The cast works because mFileLists is created as an ArrayList, which this overload
            // takes as a Serializable.
            intent.putExtra("data", (ArrayList) mFileLists);
            startActivity(intent);
            mFileLists.clear();
        }
    }

    /**
     * Ids of 0 or below send no folder_id, which asks for the top level; an id of 42 sends
     * folder_id 42.
     */
    private Map<String, Object> prepareParams(long mFileId) {
        Map<String, Object> params = new HashMap<>();
        if (mFileId > 0) {
            params.put("folder_id", mFileId);
        }
        return params;
    }

}
