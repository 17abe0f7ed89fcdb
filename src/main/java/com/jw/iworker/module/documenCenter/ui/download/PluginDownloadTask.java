/*
 * Downloads the document-viewer plugin APK to a fixed file under the SD-card APK folder while a
 * determinate MaterialDialog shows progress. onPreExecute opens the dialog, and its show listener
 * starts a thread that copies the count field into the dialog every 50 ms. doInBackground streams
 * the URL given as the first execute argument, publishProgress feeds count on the UI thread, and
 * onPostExecute reports success or failure to the PlugDownloadStateInter callback. The volatile
 * isLoading flag links the parts: clearing it from the dialog ends the read loop and holds back
 * the success callback.
 */
package com.jw.iworker.module.documenCenter.ui.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jw.iworker.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PluginDownloadTask extends AsyncTask<String, Integer, Boolean> {
    private Activity mActivity;
    private PlugDownloadStateInter mPlugDownloadStateInter;
    //进度条相关
    private Thread mThread;
    private volatile boolean isLoading;
    //保存文件的地址
    private String savePath;
    private String fileName;

    /**
     * Latest percent (0 to 100) written by onProgressUpdate on the UI thread and read by the
     * polling thread.
     */
    private int count = 0;
    /**
     * Set in doInBackground; onPostExecute and the dialog's button callback read it to delete a
     * partial file.
     */
    private File file;

    public PluginDownloadTask(Activity activity, PlugDownloadStateInter mPlugDownloadStateInter) {
        mActivity = activity;
        savePath = FileUtils.getSDCardPath().concat(FileUtils.APK_SAVE_PATH);
        // A fixed target name, so each run overwrites the previous download.
        fileName = savePath.concat("/").concat("iworker_doc_plugin.apk");
        this.mPlugDownloadStateInter = mPlugDownloadStateInter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isLoading = true;
        showDeterminateProgressDialog(mActivity);
    }

    /**
     * Interrupts any earlier polling thread before starting a new one, so only the newest thread
     * keeps polling.
     */
    private void startThread(Runnable run) {
        if (mThread != null)
            mThread.interrupt();
        mThread = new Thread(run);
        mThread.start();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            file = new File(fileName);
            if(file.exists()){
                file.delete();
            }
            // params[0] must be the download URL; a missing argument throws and is handled as a
            // failure below.
            if (!downloadFile(params[0])) {
                return false;
            }
        } catch (Exception e) {

            if(file.exists()){
                file.delete();
            }
            return false;
        }

        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the newest value is kept, since the polling thread only needs the current percent.
        count = values[0];
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Success is reported only while isLoading is still true, so a download the user cancelled
        // produces no success callback.
        if(result){
            if (isLoading && mPlugDownloadStateInter != null){
                mPlugDownloadStateInter.downLoadSuccess(fileName);
            }
        }else{
            // Failure stops the polling thread and deletes whatever was written.
            if (mThread != null) {
                mThread.interrupt();
            }
            if(mPlugDownloadStateInter != null){
                mPlugDownloadStateInter.downLoadFailed();
            }
            if(file.exists()){
                    file.delete();
            }
        }
    }

    private boolean downloadFile(String versionUrl) {
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(versionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // 获取文件大小
            int length = conn.getContentLength();
            // 获取文件流
            is = conn.getInputStream();

            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // This local file shadows the field but points to the same path.
            File file = new File(fileName);

            if (file.exists()) {
                file.delete();
            }
            if (file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // Local counter of bytes read; it shadows the count field, which changes only through
            // publishProgress and onProgressUpdate.
            int count = 0;
            // 缓冲数据
            byte[] buf = new byte[1024];
            int numread = 0;
            // 读取到的数据
            while ((numread = is.read(buf)) != -1 && isLoading) {
                count += numread;
                // 当前进度
                int progress = (int) (((float) count / length) * 100);
                publishProgress(progress);
                fos.write(buf, 0, numread);
            }
        } catch (Exception e) {
            return false;
        } finally {
            // Streams are closed only when all three objects exist, so an early failure leaves any
            // that were opened unclosed.
            if (fos != null && is != null && conn != null) {
                try {
                    fos.close();
                    is.close();
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    private void showDeterminateProgressDialog(Activity mActivity) {
        new MaterialDialog.Builder(mActivity)
                .theme(Theme.LIGHT)
                .title("下载中...")
                .content("正在下载查看文档的插件,请稍等")
                .contentGravity(GravityEnum.CENTER)
                .progress(false, 100, true)
                .positiveText("")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Handles the positive button: it stops polling, deletes the file and
                        // clears isLoading so the read loop exits, then reports downLoadCanceled.
                        super.onPositive(dialog);
                        //取消任务
                        if (mThread != null)
                            mThread.interrupt();
                        if (file.exists()) {
                            file.delete();
                        }
                        isLoading = false;
                        if (mPlugDownloadStateInter != null) {
                            mPlugDownloadStateInter.downLoadCanceled();
                        }
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Handles a dismissal by back or outside touch: it stops polling and the
                        // download but sends no callback.
                        if (mThread != null)
                            mThread.interrupt();
                        isLoading = false;
                    }
                })
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
                        startThread(new Runnable() {
                            @Override
                            public void run() {
                                //主要是判断progress是否到达最大值
                                while (dialog.getCurrentProgress() != dialog.getMaxProgress()
                                        && !Thread.currentThread().isInterrupted()
                                        && !dialog.isCancelled()) {
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        break;
                                    }
                                    //累积刷新进度
                                    dialog.setProgress(count);
                                }
                                // Finishes on the UI thread. Below 100 the download is treated as
                                // stopped: isLoading is cleared and the dialog is cancelled. At
                                // 100 the dialog is simply dismissed.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mThread = null;
                                        if (dialog.getCurrentProgress() != dialog.getMaxProgress()) {
                                            isLoading = false;
                                            dialog.cancel();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                });

                            }
                        });
                    }

                })
                .show();
    }



    /**
     * Download outcome callbacks, all called on the UI thread: canceled from the dialog button,
     * failed and success from onPostExecute, where success gets the APK's absolute path.
     */
    public interface PlugDownloadStateInter {
        void downLoadCanceled();

        void downLoadFailed();

        void downLoadSuccess(String filePath);
    }

}
