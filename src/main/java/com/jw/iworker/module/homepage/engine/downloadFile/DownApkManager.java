/*
 * Downloads an update APK through the system DownloadManager and offers to install it when done. A
 * single instance, built once by getInstance(Context, String), creates a timestamped folder under
 * external storage and registers a Downreceiver for download-complete broadcasts. startDownApk
 * then enqueues the encoded URL with that folder's iworker_android.apk as destination. On success,
 * the receiver opens the package installer only if the file belongs to this app and carries the
 * installed copy's signatures.
 */
package com.jw.iworker.module.homepage.engine.downloadFile;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * 描述: 版本更新下载APK
 */
public class DownApkManager {

    /**
     * downloadManager 用于安卓下载管理
     * Downreceiver 用于下载完毕跳转更新的监听
     *
     */
      private DownloadManager downloadManager ;
     private Downreceiver mDownreceiver;

    /**
     * mResource 资源下载地址
     */
     private Uri mResource;
    /**
     *单例下载管理
     */
    private static DownApkManager mDownApkManager = null;

    /**
     * savePath 保存apk的文件路径
     * fileName 具体apk的文件名字
     * mDir apk所存的文件夹的路径
     */
     private String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator.concat
            (FileUtils.APK_SAVE_PATH).concat("/").concat(String.valueOf(System.currentTimeMillis()));
     /**
      * Must stay equal to the name installApk rebuilds, because the receiver looks for
      * iworker_android.apk under the same save path.
      */
     private String fileName = "iworker_android.apk";
     private File mDir;
     private String mDownUrl;
    /**
     *私有化初始化，保证程序只会初始化一次
     */
    private DownApkManager(Context pContext,final String pDownUrl) {
        // With a null context or blank URL the constructor returns early, leaving downloadManager,
        // mDir and the receiver unset.
        if (pContext == null || StringUtils.isBlank(pDownUrl)){
             return  ;
        }
             this.mDownUrl = pDownUrl;
         downloadManager = (DownloadManager) pContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // savePath ends in the millisecond time taken at construction, for example
        // .../APK_SAVE_PATH/1234567890123, so each instance gets a fresh folder.
        mDir = new File(savePath);
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        if (mDownreceiver == null){
            mDownreceiver =  new Downreceiver();
            mDownreceiver.setManager(downloadManager,savePath);
            IntentFilter screenStatusIF = new IntentFilter();
            screenStatusIF.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            pContext.registerReceiver(mDownreceiver, screenStatusIF);
        }
    }

    /**
     * Never creates an instance, so it returns null until getInstance(Context, String) has run.
     */
    public static DownApkManager getInstance(){
         return mDownApkManager;
    }

    /**
     * Only the first call constructs; later calls return the same instance and ignore their
     * context and URL.
     */
    public static DownApkManager getInstance(Context context,final String mDownUrl){
        if (mDownApkManager == null){
                mDownApkManager = new DownApkManager(context,mDownUrl);
        }
        return mDownApkManager;
    }


    public Cursor query(long id) {
        DownloadManager.Query lQuery = new DownloadManager.Query();
        lQuery.setFilterById(id);
        return downloadManager.query(lQuery);
    }

    /**
     * 下载APK
     */
    public void startDownApk() {
                   /*
                    *   加入下载队列
                    * */
                    ToastUtils.showLong("正在后台进行下载");
                     // The toast shows on every call, but nothing is enqueued unless the save
                     // folder exists as a directory. The enqueue id is not kept, since the
                     // receiver works from the broadcast's id.
                     File folder = new File(savePath);
                    if (folder.exists() && folder.isDirectory()) {
                        mResource = Uri.parse(encodeGB(mDownUrl));
                        DownloadManager.Request mRequest = new DownloadManager.Request(mResource);
                        mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
                        mRequest.setAllowedOverRoaming(true);
                        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                        // For a URL ending in .apk this yields the package-archive MIME type; an
                        // unknown extension gives null.
                        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(mDownUrl));
                        mRequest.setMimeType(mimeString);
                        mRequest.setShowRunningNotification(true);
                        mRequest.setVisibleInDownloadsUi(true);
                        //指定下载的文件名
                        File file = new File(savePath + "/" + fileName);
                        if(file.exists()) {
                            file.delete();
                        }
                        mRequest.setDestinationUri(Uri.fromFile(file));
                        mRequest.setTitle("iWorker");
                        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        downloadManager.enqueue(mRequest);
                    }
    }

    /**
     * 避免编写网络请求出现中文问题
     */
    public String encodeGB(String string) {
        int queryStart = string.indexOf('?');
        String query = queryStart >= 0 ? string.substring(queryStart) : "";
        String[] split = (queryStart >= 0 ? string.substring(0, queryStart) : string).split("/");
        for (int i = 1; i < split.length; i++) {
            try {
                split[i] = URLEncoder.encode(split[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            split[0] = split[0] + "/" + split[i];
        }
        // URLEncoder writes a space as + and a literal + as %2B, so every + left here came from a
        // space and becomes %20 for use in a path.
        split[0] = split[0].replaceAll("\\+", "%20");
        return split[0] + query;
    }

    /**
     * setManager must run before a broadcast is handled; without a DownloadManager,
     * queryDownloadStatus does nothing.
     */
    class  Downreceiver extends BroadcastReceiver {
        private Context context;
        private String mSavePath;
        private DownloadManager downloadManager;
        @Override
        public void onReceive(Context context,Intent intent) {
            this.context = context;
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completeDownloadId =
                        intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                queryDownloadStatus(completeDownloadId);
            }
        }

        private void installApk(){
            File file = new File(mSavePath.concat("/").concat("iworker_android.apk"));
            if (file.exists() && matchesInstalledPackage(file)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the installer start from a context that may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }

        /**
         * Accepts the archive only when its package name equals this app's and its signature array
         * equals the installed one element by element, in order. An unreadable archive, empty
         * signatures or a failed lookup all reject it.
         */
        private boolean matchesInstalledPackage(File file) {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            try {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                return archive.signatures != null && installed.signatures != null
                        && archive.signatures.length > 0
                        && Arrays.equals(archive.signatures, installed.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private void queryDownloadStatus(long type) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(type);
            if(downloadManager != null) {
                Cursor c = downloadManager.query(query);
                // Only the first row is read; any status other than STATUS_SUCCESSFUL leaves the
                // file uninstalled.
                if(c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch(status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            installApk();
                            break;
                        default:
                            break;
                    }
                }
                if (c != null) {
                    c.close();
                }
            }

        }

        /**
         * The second argument is stored as mSavePath, the folder installApk looks in.
         */
        public void setManager(DownloadManager downloadManager, String type) {
            this.downloadManager = downloadManager;
            this.mSavePath = type;

        }
    }


}
