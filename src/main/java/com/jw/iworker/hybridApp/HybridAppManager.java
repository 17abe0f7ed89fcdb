/*
 * Opens hybrid web apps whose pages are stored on internal storage. For an ApplicationModel,
 * startApp builds a WebResourceVersionParam and checks that the app's folder and its index.html
 * exist. If they are missing it downloads them. If they exist it compares the stored version with
 * the server version and updates either automatically or after a confirmation dialog. Results
 * arrive through innerWebResListener, which either forwards them to a caller-supplied listener or
 * opens HybridAppActivity on the app's index page, and it closes the dialogs. Static helpers open
 * an app by id, compare versions, delete downloaded resources, clear server badge counts and post
 * notifications.
 */
package com.jw.iworker.hybridApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MessageGroupNumber;
import com.jw.iworker.db.model.New.MyInformation;
import com.jw.iworker.entity.ApplicationModel;
import com.jw.iworker.hybridApp.bean.WebResourceVersionParam;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.manager.thread.ThreadPoolManager;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;

public class HybridAppManager {

    private Context context ;

    private HybridAppResourceUpdateTask ResUpdateTask;

    private MaterialDialog downloadProgressDialog;

    private  MaterialDialog submitUpdateDialog;

    /**
     * Declares two fields: listener is the caller's optional callback, replaced on each startApp
     * call, and innerWebResListener is the callback always given to the download task.
     */
    private HybridAppResourceUpdateTask.WebResUpdateListener listener,innerWebResListener = new HybridAppResourceUpdateTask.WebResUpdateListener() {
        @Override
        public void onSuccess(final WebResourceVersionParam module) {
            if(listener != null){
                listener.onSuccess(module);
            }else{
                Intent intent = new Intent(context,HybridAppActivity.class);
                // Builds the launch URL from the resource path, e.g. LOAD_WEB_PATH + "42" +
                // "/index.html".
                intent.putExtra(HybridAppConstants.HYBIRD_PATH,HybridAppConstants.LOAD_WEB_PATH + module.getPath() + HybridAppConstants.DEFAULT_PAGE);
                intent.putExtra(HybridAppConstants.INTENT_APP_ID,module.getId());
                //非activity context 需要设置此flag
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            dismissDialog();
        }

        @Override
        public void onProgress(float percent) {
            if(downloadProgressDialog != null){
                // The percent is truncated to an int for a dialog whose maximum is 100.
                downloadProgressDialog.setProgress((int) percent);
            }
        }

        @Override
        public void onFailure(Exception e) {
            if(listener != null){
                listener.onFailure(e);
            }else {
                // A toast appears only when the exception carries a non-empty message.
                if(e != null && !TextUtils.isEmpty(e.getMessage()))
                    ToastUtils.showLong(e.getMessage());
            }
            dismissDialog();
        }
    };

    public HybridAppManager(Context context) {
        this.context = context;
    }


    public void startApp(ApplicationModel app , boolean isPopSubmitUpdate){
        startApp(app,isPopSubmitUpdate,null);
    }

    public void startApp(ApplicationModel app){
        startApp(app,false,null);
    }


    /**
     * Strips braces from the id, e.g. "{abc}" becomes "abc". Opens HybridAppActivity when local
     * resources exist; otherwise it opens HomePageActivity with the change-module flag set. The
     * application context is used, so NEW_TASK is always set.
     */
    public static void startApp(String appId){
        if(!TextUtils.isEmpty(appId)){
            appId = appId.replaceAll("[\\{\\}]","");
            Context context = IworkerApplication.getInstance().getApplicationContext();
            Intent intent = new Intent();
            if(checkLocalIsExistsHybridMoudle(appId)){
                intent.putExtra(HybridAppConstants.HYBIRD_PATH,HybridAppConstants.LOAD_WEB_PATH + appId + HybridAppConstants.DEFAULT_PAGE);
                intent.putExtra(HybridAppConstants.INTENT_APP_ID,appId);
                intent.setClass(context, HybridAppActivity.class);
            }else{
                intent.putExtra("is_change_application_moudle",true);
                intent.setClass(context, HomePageActivity.class);
            }
            //非activity context 需要设置此flag
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }


    public void startApp(final ApplicationModel app, final boolean isPopSubmitUpdate , HybridAppResourceUpdateTask.WebResUpdateListener listener){
        // A null listener is stored too, which makes innerWebResListener launch the activity
        // itself.
        this.listener = listener;
        if(app != null){
            //检查H5内容是否存在：判定依据1.本地app唯一Id存在 2.index文件存在
            final WebResourceVersionParam webResourceVersionParam  = genrateWebResVersionBean(context, app);
            final String id = webResourceVersionParam.getId();
            boolean moudleIsExist = checkLocalIsExistsHybridMoudle(id);
            if(!moudleIsExist){
                //如果内容不存在，下载
                downloadH5ModuleResTask( context, webResourceVersionParam,innerWebResListener);
            }else{
                // Returns true unless a stored record for this id has a version equal to the
                // server's.
                final boolean isNeedUpdate = checkMoudleIsNeedUpdate(app, id);
                if(isNeedUpdate){//内容存在但是是旧版本，提示更新
                    if( !isPopSubmitUpdate){
                        //有新版本自动更新
                        clearWebResourceDir(app);
                       downloadH5ModuleResTask(context,webResourceVersionParam,innerWebResListener);
                    }else {
                        //更新前弹出确认框
                        if (submitUpdateDialog == null) {
                            MaterialDialog.Builder builder = generateSubmitUpdateDialogBuild(context);
                            builder.callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    clearWebResourceDir(app);
                                    downloadH5ModuleResTask(context,webResourceVersionParam,innerWebResListener);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    // Declining the update opens the currently stored version.
                                    innerWebResListener.onSuccess(webResourceVersionParam);//保持当前版本，进入应用
                                }
                            });
                            submitUpdateDialog = builder.build();
                        }
                        submitUpdateDialog.show();
                    }
                }else{
                    innerWebResListener.onSuccess(webResourceVersionParam);//进入应用
                    dismissDialog();
                }

            }

        }
    }


    /**
     * Both dialog fields are set to null so later flows build fresh dialogs.
     */
    private void dismissDialog() {
        PromptManager.dismissDialog(downloadProgressDialog);
        PromptManager.dismissDialog(submitUpdateDialog);
        downloadProgressDialog = null;
        submitUpdateDialog = null;
    }

    private MaterialDialog generateDownloadDialog(Context context){

        // Any earlier progress dialog is closed before a new one replaces it.
        if(downloadProgressDialog!=null){
            PromptManager.dismissDialog(downloadProgressDialog);
        }
        MaterialDialog downloadDialog =  new MaterialDialog.Builder(context)
                .title("应用版本升级")
                .content("正在下载更新包，请稍候")
                .progress(false, 100, false)
                .cancelable(false)
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    // Cancelling stops the running task and removes it from the long-run thread
                    // pool.
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        if(ResUpdateTask!=null ){
                            ResUpdateTask.cancel();
                            ThreadPoolManager.getLongRunThreadPool().remove(ResUpdateTask);
                        }
                        dialog.dismiss();
                    }
                }).build();
        return downloadDialog;
    }

    private MaterialDialog.Builder generateSubmitUpdateDialogBuild(Context context){

        PromptManager.dismissDialog(submitUpdateDialog);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title("提示")
                .content("当前打开应用已有新版本，是否更新当前应用新版本?")
                .positiveText("确定更新")
                .negativeText("不更新")
                .cancelable(true);
        return builder;
    }

    /***删除对应id目录下的应用资源*/
    private static void clearWebResourceDir(ApplicationModel app) {
        int appId = app.getAppId();
        FileUtils.removeDir(HybridAppConstants.INTERNAL_STORAGE_WEB_PATH + appId);
    }

    /**
     * Looks up the stored resource record by company id and resource id and compares the first
     * match with the server version. A missing record, or any exception such as a null version,
     * means an update is needed.
     */
    private static boolean checkMoudleIsNeedUpdate(ApplicationModel app,String id) {
        if(app != null){
            String appServerVersion = app.getApp_version();//以服务器最新的为准
            HashMap filters = new HashMap<String,Object>();
            filters.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
            filters.put("id",id);
            try {
                List<WebResourceVersionParam> realmObjects = DbHandler.findAllWithEqual(WebResourceVersionParam.class, filters);
                if (realmObjects.size() > 0) {
                    WebResourceVersionParam webResourceVersionParam = realmObjects.get(0);
                    if (compareVersion(appServerVersion, webResourceVersionParam.getVersion()) == 0) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    private  void downloadH5ModuleResTask(Context context, WebResourceVersionParam webResourceVersionParam, HybridAppResourceUpdateTask.WebResUpdateListener innerWebResListener) {
        downloadProgressDialog = generateDownloadDialog(context);
        downloadProgressDialog.show();
        ResUpdateTask = new HybridAppResourceUpdateTask(webResourceVersionParam);
        ResUpdateTask.setListener(innerWebResListener);
        // run() is called directly, so the task executes on the calling thread.
        ResUpdateTask.run();
    }

    @NonNull
    private static WebResourceVersionParam genrateWebResVersionBean(Context context, ApplicationModel app) {
        WebResourceVersionParam webResourceVersionParam = new WebResourceVersionParam();
        webResourceVersionParam.setCompany_id(PreferencesUtils.getCompanyID(context));
        webResourceVersionParam.setName(app.getTitle());
        webResourceVersionParam.setId((app.getAppId() == 0 ? app.getThirdAppId() : app.getAppId()) + "");
        webResourceVersionParam.setUrl(app.getDown_mix_app_url());
        webResourceVersionParam.setId(webResourceVersionParam.getId().replaceAll("[\\{\\}]",""));
        webResourceVersionParam.setPath(webResourceVersionParam.getId());
        webResourceVersionParam.setVersion(app.getApp_version());
        return webResourceVersionParam;
    }

    /***检测本地应用包是否下载*/
    public static boolean checkLocalIsExistsHybridMoudle(String id) {
        boolean isExistDir = false;
        boolean isExistsIndex = false;
        String dir = HybridAppConstants.INTERNAL_STORAGE_WEB_PATH+id;
        if(!TextUtils.isEmpty(dir)){
            isExistDir = FileUtils.checkDirIsExist(dir);
        }
        String filePath = dir + "/index.html";
        if(!TextUtils.isEmpty(filePath)){
            isExistsIndex = FileUtils.checkFileIsExist(filePath);
        }
        return isExistDir && isExistsIndex;
    }


    /**
     * Deletes the whole hybridApp directory, removing resources for every app.
     */
    public static void clearAllWebResource(){
        FileUtils.removeDir(HybridAppConstants.INTERNAL_STORAGE_WEB_PATH);
    }

    /**
     * Call when the owner goes away: it drops the context and caller listener, closes dialogs, and
     * cancels any task and removes it from the executor.
     */
    public void destroy(){
        context = null;
        dismissDialog();
        listener = null;
        if(ResUpdateTask!=null ){
            ResUpdateTask.cancel();
            ThreadPoolManager.getExcutor().remove(ResUpdateTask);
        }
    }

    /**比较两个以点分隔的版本号*/
    public static int compareVersion(String version1, String version2) throws Exception {
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        String[] versionArray1 = version1.split("\\.");//注意此处为正则匹配，不能用"."；
        String[] versionArray2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArray1.length, versionArray2.length);//取最小长度值
        int diff = 0;
        while (idx < minLength
                && (diff = versionArray1[idx].length() - versionArray2[idx].length()) == 0//先比较长度
                && (diff = versionArray1[idx].compareTo(versionArray2[idx])) == 0) {//再比较字符
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : versionArray1.length - versionArray2.length;
        return diff;
    }

    /***通知服务器清除应用的角标*/
    public static void clearAppRedNum(String mAppId) {
        if(!TextUtils.isEmpty(mAppId)){
            HashMap params = new HashMap<String, Object>();
            params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
            params.put("application_key",mAppId);
            NetworkLayerApi.clearApplicationBadgeNum(params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * Posts one notification per linked id, each with the same company id and message.
     */
    public static void hybridAppNotifyAction(MyInformation information) {
        if(information != null){
            final long companyId = information.getCompany_id();
            String message = information.getMessage();
            RealmList<MessageGroupNumber> groupNumbers = information.getLink_ids();
            if(CollectionUtils.isNotEmpty(groupNumbers)){
                for (MessageGroupNumber groupNumberObj:groupNumbers){
                    final String appId = groupNumberObj.getLink_id();
                    HybridNotificationUtils.showNotification(appId,companyId,message);
                }
            }
        }
    }

}
