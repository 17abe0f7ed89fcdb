/*
 * Opens a document attachment described by a PostFile, downloading it first into a per-file folder
 * when no non-empty local copy exists. initData picks the file info from the intent or the
 * application, then startOpenFile either posts a success message to MyHandler at once or, with a
 * network connection, asks before starting a DownloadFileTask. The task is handed MyHandler, which
 * turns progress, failure and success messages into updates of dalogValue, removal of partial
 * files, or an intent that views mTempFile. A polling thread copies dalogValue into a determinate
 * progress dialog every 50 ms. When no app can view the file, a plugin APK is downloaded, and the
 * installer's return triggers one more attempt to open the file.
 */
package com.jw.iworker.module.documenCenter.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.documenCenter.ui.download.DownloadFileTask;
import com.jw.iworker.module.documenCenter.ui.download.PluginDownloadTask;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileViewActivity extends BaseActivity{

    public static final String FILE_PATH_STRING = "file_path_string";
    public static final String IS_FILES_MODEL = "is_files_model";
    public static final String PARAM_IN = "fileInfo";


    /**
     * Latest download percentage, written by MyHandler from FILE_LOAD_ING_FLAG messages and read
     * by the polling thread, which stops once the dialog reaches its maximum of 100.
     */
    private int dalogValue = 0;
    /**
     * Message what codes that MyHandler branches on; startOpenFile posts FILE_LOAD_SUCCESS_FLAG
     * itself when the file is already cached.
     */
    public static final int FILE_LOAD_FAIL_FLAG = -1;
    public static final int FILE_LOAD_SUCCESS_FLAG = 0;
    public static final int FILE_LOAD_ING_FLAG = -3;
    public static final int FILE_LOAD_OOM_FLAG = -5;
    /**
     * Set true by the success branch; the cancel paths check it before deleting savepath +
     * mStriName, so a finished file is kept, and the polling loop uses it to stop.
     */
    private boolean is_file_complete = false;

    String downTypeStr = "";


    private PostFile mFileInfo;


    /**
     * Local target file computed by fileIsExists; the success branch opens it, so fileIsExists
     * must run before any success message is handled.
     */
    private File mTempFile;


    public static final String IS_WILL_TO_CHANG ="is_Will_To_Chang";


    /**
     * Progress-polling thread; startThread replaces it and the UI-thread cleanup at the end of the
     * loop sets it back to null.
     */
    private Thread mThread;


    private PluginDownloadTask mPluginDownloadTask;



    public static final List<String> FILE_TYPES = new ArrayList<String>();
    private DownloadFileTask mDownloadFileTask;

    /**
     * Download folder ending in a separator, set by fileIsExists; it is passed to DownloadFileTask
     * and prefixed to mStriName when a partial file is deleted.
     */
    private String savepath;
    private MyHandler mMyHandler;

    private String mStriName;

    // Runs on every construction and appends to the shared static list
    {
        FILE_TYPES.add("pdf");
        FILE_TYPES.add("doc");
        FILE_TYPES.add("docx");
        FILE_TYPES.add("xls");
        FILE_TYPES.add("xlsx");
        FILE_TYPES.add("ppt");
        FILE_TYPES.add("pptx");
        FILE_TYPES.add("PNG");
        FILE_TYPES.add("JPG");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.act_file_down_view_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        mMyHandler = new MyHandler(this);
    }

    @Override
    protected void initData() {
        downTypeStr = getResources().getString(R.string.file_loading);
        Intent intent =getIntent();
        // A PostFile passed explicitly with tag 123 takes priority over the application's files
        // model; in that branch mStriName stays null until startDownLoadFile fills it in.
        if(intent.getIntExtra("pdfdowntag",-1) == 123){
            mFileInfo = (PostFile) intent.getSerializableExtra("pdfdown");
        }else {
            mFileInfo = IworkerApplication.getInstance().getFilesModel();
            if(mFileInfo == null){
                mStriName =  "文件";
            }else {
                mStriName =  localFileName(mFileInfo.getFilename());
            }
        }
        if (mFileInfo == null) {
            ToastUtils.showShort("读取文件信息错误");
        } else {
            // On the first visit only the prompt is shown and the flag cleared; startOpenFile is
            // not called from here in that case.
            if(PreferencesUtils.getFirstEnterDocments(getBaseContext())){//首次进入查看文档提示
                PromptManager.showFirstEnterDialog(FileViewActivity.this, getResources().getString(R.string.down_document_prompt));
                PreferencesUtils.setFirstEnterDocments(getBaseContext(),false);
            }else {
                startOpenFile();
            }
        }
    }

    public void aleartLoadDown() {
        if (mFileInfo != null) {
            PromptManager.showAleartLoadDown(FileViewActivity.this, mFileInfo.getFilename(),
                    "是否下载该文档?", new PromptManager.DocumentDownFile() {
                        @Override
                        public void onSureClick() {
                            startDownLoadFile();
                        }

                        @Override
                        public void onCloseClick() {
                            closeDownView();
                        }
                    });
        }
    }

    public void closeDownView() {
        finish();
    }

    /**
     * Three outcomes: a cached non-empty file opens at once, a missing file with a network asks to
     * download, and a missing file without a network shows a toast and closes.
     */
    public void startOpenFile() {
        if(fileIsExists()){
            mMyHandler.sendEmptyMessage(FILE_LOAD_SUCCESS_FLAG);
        }else {
            if(NetworkUtil.isNetworkConnected(getBaseContext())){
                aleartLoadDown();
            }else {
                ToastUtils.showShort(R.string.is_noNetwork);
                finish();
            }
        }
    }

    private void startDownLoadFile(){

        // A fresh pool per download; shutdown after submit still lets the submitted task run to
        // the end but accepts no new work, so the pool ends when the download returns.
        ExecutorService mExecutorService = Executors.newCachedThreadPool();
        if(StringUtils.isBlank(mStriName)){
            if(mFileInfo != null){
                mStriName = localFileName(mFileInfo.getFilename());
            }
        }
        // savepath is already set because startOpenFile ran fileIsExists before offering the
        // download, and the task writes to savepath + mStriName, the same path the cancel paths
        // delete.
        mDownloadFileTask = new DownloadFileTask(mFileInfo.getFile_original(), savepath, mStriName, mMyHandler);
        mExecutorService.submit(mDownloadFileTask);
        showDeterminateProgressDialog();
        mExecutorService.shutdown();
    }



    /*文件是否存在*/
    private boolean fileIsExists(){
        boolean exists = false;
        if(mFileInfo != null){
            // Each file id gets its own folder, e.g. id 42 gives BASE_FILE_DISK_DIR + "down/42/",
            // so equal file names under different ids do not collide.
            savepath = FileUtils.BASE_FILE_DISK_DIR + "down"+ File.separator + mFileInfo.getId() + File.separator;
            File file = new File(savepath);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = localFileName(mFileInfo.getFilename());
            String fileSavePath = savepath + fileName;
            mTempFile = new File(fileSavePath);
            // A zero-length file counts as missing, so an empty leftover from an interrupted
            // download triggers a new download.
            if(mTempFile.exists() && mTempFile.length() > 0){//文件存在并且大小大于0
                exists = true;
            }
        }
        return exists;
    }

    /**
     * Keeps only the last path element after turning backslashes into slashes, so the name cannot
     * leave savepath: "a\b\report.pdf" gives "report.pdf", and "x/.." gives "..", which becomes
     * "_..". Null in gives null out.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name.replace('\\', '/')).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "_" + base;
        }
        return base;
    }

    private void showDeterminateProgressDialog(){
        // Dialog with a 0 to 100 progress bar that the user cannot dismiss; its one button,
        // labelled cancel, is the way to stop the download.
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(mStriName)
                .content(downTypeStr)
                .contentGravity(GravityEnum.CENTER)
                .progress(false, 100, false)
                .progressNumberFormat("3434")
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Stops polling and the download, removes the partial file unless the
                        // download finished, then closes the activity.
                        if (mThread != null) {
                            mThread.interrupt();
                        }
                        mDownloadFileTask.setContinue(false);
                        if(!is_file_complete){
                            FileUtils.deleteFile(savepath + mStriName);
                        }
                        finish();
                    }

                }).cancelListener(new DialogInterface.OnCancelListener() {
                    // Also runs when the polling thread or the final cleanup calls
                    // dialog.cancel(), including after success; is_file_complete keeps the
                    // finished file from being deleted then.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mThread != null) {
                            mThread.interrupt();
                        }
                        mDownloadFileTask.setContinue(false);
                        if(!is_file_complete){
                            FileUtils.deleteFile(savepath + mStriName);
                        }
                    }
                })
                .positiveText("取消")
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
                        startThread(new Runnable() {
                            @Override
                            public void run() {
                                // Ends when progress reaches 100, the thread is interrupted, or
                                // the dialog has been cancelled.
                                while (dialog.getCurrentProgress() != dialog.getMaxProgress()
                                        && !Thread.currentThread().isInterrupted()) {
                                    // On completion the download task and the dialog are stopped
                                    // from this background thread; the isCancelled check below
                                    // then breaks the loop.
                                    if(is_file_complete){
                                        if (mThread != null) {
                                            mThread.interrupt();
                                        }
                                        if(mDownloadFileTask != null){
                                            mDownloadFileTask.setContinue(false);
                                        }
                                        if (dialog != null) {
                                            dialog.cancel();
                                        }
                                    }
                                    if (dialog.isCancelled()) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        break;
                                    }
                                    // Progress is pushed after each sleep; once dalogValue reaches
                                    // 100 the loop condition ends the loop.
                                    dialog.setProgress(dalogValue);
                                }
                                // Final close on the UI thread: short of the maximum the dialog is
                                // cancelled, which runs onCancel, otherwise it is just dismissed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mThread = null;
                                        if (dialog != null) {
                                            if (dialog.getCurrentProgress() != dialog.getMaxProgress()) {
                                                dialog.cancel();
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }).show();
    }

    /**
     * Any earlier poller is interrupted first, so only one thread copies progress into a dialog.
     */
    private void startThread(Runnable run) {
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(run);
        mThread.start();
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; a
     * message that arrives after the activity has been collected is ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<FileViewActivity> mFileViewActivity;

        public MyHandler(FileViewActivity mFileViewActivity) {
            this.mFileViewActivity = new WeakReference<FileViewActivity>(mFileViewActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            final FileViewActivity outer =mFileViewActivity.get();
            if(outer != null){
                if(msg.what == FILE_LOAD_ING_FLAG){
                    BigDecimal progress = (BigDecimal)msg.obj;
                    // intValue drops the fraction, e.g. a progress of 37.50 shows as 37.
                    outer.dalogValue = progress.setScale(2).intValue();
                }else if(msg.what == FILE_LOAD_FAIL_FLAG){
                    // A failure removes the partial file before the activity closes, so the next
                    // visit does not find it as cached.
                    outer.is_file_complete = false;
                    FileUtils.deleteFile(outer.savepath + outer.mStriName);
                    ToastUtils.showShort(R.string.file_loading_failure);
                    outer.finish();
                }else if(msg.what == FILE_LOAD_SUCCESS_FLAG){
                    // mTempFile is null only when fileIsExists found no file info, and then
                    // nothing is opened.
                    if(outer.mTempFile != null){
                        outer.is_file_complete = true;
                        try {
                            Intent intent = FileUtils.getIntentOfFile(outer.mTempFile);
                            outer.startActivityForResult(intent, Constants.REQUEST_CODE_OPEN_FILE);
                            outer.finish();
                        } catch (ActivityNotFoundException e) {
                            outer.showDownLoadDialog();
                            outer.is_file_complete = true;

                        }catch (Exception e){
                            outer.is_file_complete = false;
                            ToastUtils.showShort("查看失败");
                            outer.finish();
                        }
                    }else {
                        outer.is_file_complete = false;
                    }
                }
            }
        }
    }

    /*没有下载查看的插件*/

    private void showDownLoadDialog(){
        // Confirming starts a PluginDownloadTask for the plugin APK and reports to
        // mPlugDownloadStateInter; closing finishes the activity.
        PromptManager.showAleartLoadDown(FileViewActivity.this, getResources().getString(R.string.file_show_prompt),
                getResources().getString(R.string.is_Friendlydialogtext),new PromptManager.DocumentDownFile() {
                    @Override
                    public void onSureClick() {
                        String pluginUrl ="https://files.example/download/moffice_cn00563.apk";
                        mPluginDownloadTask = new PluginDownloadTask(FileViewActivity.this, mPlugDownloadStateInter);
                        mPluginDownloadTask.execute(new String[]{pluginUrl});
                    }

                    @Override
                    public void onCloseClick() {
                        closeDownView();
                    }
                });
    }

    /**
     * Download callbacks: success hands the APK to the package installer under
     * RESULT_CODE_PLUGIN_INSTALL, while failure or cancellation closes the activity.
     */
    private PluginDownloadTask.PlugDownloadStateInter mPlugDownloadStateInter= new PluginDownloadTask.PlugDownloadStateInter() {

        @Override
        public void downLoadSuccess(String fileName) {
            File file = new File(fileName);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                startActivityForResult(intent, RESULT_CODE_PLUGIN_INSTALL);
            }
        }
        @Override
        public void downLoadFailed() {
            finish();//下载失败，关闭
        }
        @Override
        public void downLoadCanceled() {
            finish();//下载取消，关闭
        }
    };

    public static final int RESULT_CODE_PLUGIN_INSTALL = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the installer returns, whatever its result code, opening mTempFile is tried once
        // more, and a failure shows a toast naming the file.
        if(requestCode ==RESULT_CODE_PLUGIN_INSTALL){
            try {
                Intent intent = FileUtils.getIntentOfFile(mTempFile);
                startActivity(intent);
            } catch (Exception e1) {
                ToastUtils.showShort("文件["+mFileInfo.getFilename()+"]查看失败");
            }
            finish();
        }
        // The activity finishes on every result, whatever the request code.
        finish();
    }


}
