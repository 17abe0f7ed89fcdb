/*
 * Downloads a hybrid app module's zip package on a background pool, unpacks it into the module's
 * web folder and records the module in the local database. run() starts the download.
 * DownloadFileTask reports back through a Handler, and its message codes lead to unzipping, a
 * failure callback or a progress callback on the optional listener. Set the listener before
 * results arrive, because each callback checks it for null only when it is delivered. cancel()
 * stops a download in progress by clearing its continue flag.
 */
package com.jw.iworker.hybridApp;

import android.os.Handler;
import android.os.Message;

import com.jw.iworker.db.DbHandler;
import com.jw.iworker.hybridApp.bean.WebResourceVersionParam;
import com.jw.iworker.manager.thread.ThreadPoolManager;
import com.jw.iworker.module.documenCenter.ui.download.DownloadFileTask;
import com.jw.iworker.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 应用模块下载和解压任务
 */

public class HybridAppResourceUpdateTask implements Runnable{

    /**
     * Version record that supplies the download URL, the id used to name the temporary zip and the
     * path to extract into; the same record is stored once unpacking succeeds.
     */
    private  WebResourceVersionParam module;

    public void setListener(WebResUpdateListener listener) {
        this.listener = listener;
    }

    private WebResUpdateListener listener;

    /**
     * Kept only so cancel() can reach the running download; it is null before run() and after
     * cancel().
     */
    private DownloadFileTask downloadFileTask;

    public HybridAppResourceUpdateTask( WebResourceVersionParam module) {

        this.module = module;
    }

    /**
     * Extracts into the web storage root plus module.getPath(). On success it deletes the
     * temporary zip, then saves the version, and returns true. The listener gets onFailure only
     * when an IOException is thrown; if ZipUtils returns false, this returns false with no
     * callback.
     */
    public boolean unzipResource(String moduleZipPath){
        try {
            if(ZipUtils.unzipFile(moduleZipPath,HybridAppConstants.INTERNAL_STORAGE_WEB_PATH+module.getPath())){
                //解压成功后删除临时文件
                clearTempFile();
                //更新版本号到本地
                saveVersionInfoToDb();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null){
                IOException exception = new IOException("更新包解压失败");
                listener.onFailure(exception);
            }
            return false;
        }
        return  false;
    }

    private void saveVersionInfoToDb(){
        DbHandler.add(module);
    }

    private void clearTempFile(){
        // Same name the download was written to: for id 12 this is the web root followed by
        // 12.zip.
        String path = HybridAppConstants.INTERNAL_STORAGE_WEB_PATH+module.getId()+".zip";
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
    }


    private void downloadWebResourceZip(){
        String webZipResourceUrl = module.getUrl();
        // Created on the thread that runs run(), so messages are handled on that thread's looper.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Code 0 means the zip finished downloading to the web root as id + ".zip";
                // onSuccess fires only if unpacking also succeeded.
                if(msg.what == 0){
                    boolean isSuccessed = unzipResource(HybridAppConstants.INTERNAL_STORAGE_WEB_PATH+module.getId()+".zip");
                    if(isSuccessed&&listener!=null){
                        listener.onSuccess(module);
                    }
                }else if(msg.what == DownloadFileTask.ERROR_CODE
                        ||msg.what == -1
                        ||msg.what == -5){
                    //下载失败
                    if (listener != null) {
                        // msg.obj is cast to Exception, so these error messages must carry one.
                        listener.onFailure((Exception) msg.obj);
                    }
                }else if(msg.what == -3){
                    //下载进度
                    if(listener!=null&&msg.obj!=null){
                        // Progress arrives as a BigDecimal and is passed on as a float.
                        BigDecimal bigDecimal = (BigDecimal) msg.obj;
                        listener.onProgress(bigDecimal.floatValue());
                    }
                }
            }
        };
        try {
            downloadFileTask = new DownloadFileTask(webZipResourceUrl,
                    HybridAppConstants.INTERNAL_STORAGE_WEB_PATH, module.getId() + ".zip", handler);
            ThreadPoolManager.getLongRunThreadPool().getExecutor().submit(downloadFileTask);
        } catch (Exception e) {
            e.printStackTrace();
            if(listener!=null)listener.onFailure(e);
        }
    }

    @Override
    public void run() {
        downloadWebResourceZip();
    }

    public void cancel() {
        if(downloadFileTask != null){
            // Asks the running task to stop; dropping the reference makes a second cancel() do
            // nothing.
            downloadFileTask.setContinue(false);
            downloadFileTask = null;
        }
    }

    public interface WebResUpdateListener {
        void onSuccess(WebResourceVersionParam param);
        void onFailure(Exception e);
        void onProgress(float progress);
    }

}
