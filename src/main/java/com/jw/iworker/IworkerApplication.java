/*
 * The application object starts up in onCreate. It first stores itself as the static instance,
 * then copies the build flags and addresses from Configuration into static fields. Next it creates
 * the ServiceManager, and last it starts crash reporting. The static getters return null until
 * onCreate has run. The private fields carry objects from one screen to the next; each keeps its
 * last value until set again or the process ends, and the primitive ones read 0 until set.
 */
package com.jw.iworker;

import android.app.Application;
import android.content.Context;

import cn.vellador.sdk.CrashInterface;

import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.globeNetwork.ServiceManager;
import com.jw.iworker.util.Configuration;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reads the build's flags from raw/iworker, holds the socket service manager and
 * the objects one screen hands the next instead of putting them into the intent.
 */
public class IworkerApplication extends Application {
    /**
     * Set in onCreate. getInstance and getContext both return it, so both are null before that
     * point.
     */
    private static IworkerApplication instance;

    /** 1 in builds with the new address scheme, where some modules are hidden. */
    public static int mNewUrlFlag;
    /** 1 in the Shenhua build. */
    public static int mShenhuaFlag;
    /** 0 hides the schedule entry of the write menu. */
    public static int mMessageModleVisbleFlag;
    /** The socket address used until the server sends one at login. */
    public static String mChatSockUrl = "";
    /** The API base address from raw/iworker ("iworker.ip"). */
    public static String mGetDataUrl;
    /** The private cloud key from raw/iworker; blank in the public build. */
    public static String mPrivateCloudKey;

    /**
     * This flag is static rather than per instance, so any code can set or read it without holding
     * the application object.
     */
    private static boolean otherCompanyHasUnread;

    /**
     * Created in onCreate, after the flags and addresses have been read.
     */
    public ServiceManager mServiceManager;

    /**
     * The hand-off fields below are plain references: a screen that reads one sees whatever object
     * the previous screen stored there.
     */
    private MyFlow myFlow;
    private List<MyFlowAudit> flowMyFlowAudit;
    private PostFile filesModel;
    private MyTaskFlow taskFlowDetailsModel;
    private MyPost myPost;
    private MyCustomer myCustomer;
    private List<MyUser> replaceUserModel;
    private List<MyUser> taskFlowCanSelect;
    private ArrayList<FileItem> selectImages;
    private List<FileItem> fileItems;
    private long projectPostId;
    private long sinceTime;
    private long appPBCId;
    private String appPBCName;
    private int appPBCType;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so code run later in onCreate can already reach
        // getInstance.
        instance = this;
        Configuration configuration = Configuration.getInstance(this);
        // The three flags are compared against 1 (Shenhua) or 0 (schedule entry hidden) elsewhere.
        mNewUrlFlag = configuration.getInteger(Configuration.KEY_NEW_URL_FLAG);
        mShenhuaFlag = configuration.getInteger(Configuration.KEY_SHENHUA_FLAG);
        mMessageModleVisbleFlag = configuration.getInteger(Configuration.KEY_MESSAGE_VISBLE_FLAG);
        mGetDataUrl = configuration.getString(Configuration.KEY_IP);
        mPrivateCloudKey = configuration.getString(Configuration.KEY_PRIVATE_CLOUD_KEY);
        // The crash reporter needs the configuration, so it is set up after the reads above. A
        // signed-out user is reported as "".
        mServiceManager = new ServiceManager(this);
        // Crash reports go to "iworker.crash.url" of raw/iworker, filed under the signed-in user.
        CrashInterface.init(this, configuration.getString("iworker.crash.url"),
                UserUtils.isUserLogin(this) ? String.valueOf(PreferencesUtils.getUserID(this)) : "");
    }

    public static IworkerApplication getInstance() {
        return instance;
    }

    /**
     * Returns the application itself as a Context, which lives as long as the process.
     */
    public static Context getContext() {
        return instance;
    }

    /**
     * This is the same test as PermissionConfig.isShengHuaPrivate, made on the static flag.
     */
    public boolean isShenhua() {
        return mShenhuaFlag == 1;
    }

    public static void setOtherCompanyHasUnread(boolean hasUnread) {
        otherCompanyHasUnread = hasUnread;
    }

    public static boolean getOtherCompanyHasUnread() {
        return otherCompanyHasUnread;
    }

    public MyFlow getMyFlow() {
        return myFlow;
    }

    public void setMyFlow(MyFlow myFlow) {
        this.myFlow = myFlow;
    }

    public List<MyFlowAudit> getFlowMyFlowAudit() {
        return flowMyFlowAudit;
    }

    public void setFlowMyFlowAudit(List<MyFlowAudit> flowMyFlowAudit) {
        this.flowMyFlowAudit = flowMyFlowAudit;
    }

    public PostFile getFilesModel() {
        return filesModel;
    }

    public void setFilesModel(PostFile filesModel) {
        this.filesModel = filesModel;
    }

    public MyTaskFlow getTaskFlowDetailsModel() {
        return taskFlowDetailsModel;
    }

    public void setTaskFlowDetailsModel(MyTaskFlow taskFlowDetailsModel) {
        this.taskFlowDetailsModel = taskFlowDetailsModel;
    }

    public MyPost getMyPost() {
        return myPost;
    }

    public void setMyPost(MyPost myPost) {
        this.myPost = myPost;
    }

    public MyCustomer getMyCustomer() {
        return myCustomer;
    }

    public void setMyCustomer(MyCustomer myCustomer) {
        this.myCustomer = myCustomer;
    }

    public List<MyUser> getReplaceUserModel() {
        return replaceUserModel;
    }

    public void setReplaceUserModel(List<MyUser> replaceUserModel) {
        this.replaceUserModel = replaceUserModel;
    }

    public List<MyUser> getTaskFlowCanSelect() {
        return taskFlowCanSelect;
    }

    public void setTaskFlowCanSelect(List<MyUser> taskFlowCanSelect) {
        this.taskFlowCanSelect = taskFlowCanSelect;
    }

    /**
     * This getter pairs with setSelectImages and returns the same list object that was stored
     * there.
     */
    public ArrayList<FileItem> getSelctImages() {
        return selectImages;
    }

    public void setSelectImages(ArrayList<FileItem> selectImages) {
        this.selectImages = selectImages;
    }

    public List<FileItem> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<FileItem> fileItems) {
        this.fileItems = fileItems;
    }

    public long getProjectPostId() {
        return projectPostId;
    }

    public void setProjectPostId(long projectPostId) {
        this.projectPostId = projectPostId;
    }

    public long getSinceTime() {
        return sinceTime;
    }

    public void setSinceTime(long sinceTime) {
        this.sinceTime = sinceTime;
    }

    public long getAppPBCId() {
        return appPBCId;
    }

    public void setAppPBCId(long appPBCId) {
        this.appPBCId = appPBCId;
    }

    public String getAppPBCName() {
        return appPBCName;
    }

    public void setAppPBCName(String appPBCName) {
        this.appPBCName = appPBCName;
    }

    public int getAppPBCType() {
        return appPBCType;
    }

    public void setAppPBCType(int appPBCType) {
        this.appPBCType = appPBCType;
    }
}
