/*
 * Wraps a native engine library. The constructor loads the library if no earlier load succeeded,
 * then initialises the engine with the cache directory and validates a grant certificate read from
 * the app assets. The static sIsInitFail flag and the cached certificate bytes are shared by all
 * instances, so the load and the asset read are repeated only until one attempt succeeds, while
 * acsInitialize and certificate validation run on every construction. The remaining native methods
 * cover scanning, database updates, filtering and data encryption, and should only be used once
 * construction has left sIsInitFail false.
 */
package com.baidu.security.acs;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.security.config.AppContext;
import com.baidu.security.config.CommConfig;
import com.baidu.security.common.AppConfig;
import com.baidu.security.engine.acs.common.EngineConstants;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AcsNative{
    /**
     * Stays true until a load succeeds; while it is true the constructor returns early and skips
     * both initialisation and certificate validation.
     */
    public static boolean sIsInitFail = true;
    private final static String CERT_NAME = "AvpGrantCert.avpcfg";
    /**
     * Certificate bytes cached across instances after the first successful asset read; a null or
     * empty value makes acsCertValidate read the asset again.
     */
    private static byte[] mCertBytes = null;

    public AcsNative() {
        if (sIsInitFail) {
            initAcsNative();
            // If loading failed the object is left uninitialised, and calling its native methods
            // would then throw UnsatisfiedLinkError.
            if (sIsInitFail) {
                return;
            }
        }
        // Initialisation runs after the library load and before certificate validation; initInt is
        // used only in the debug log.
        int initInt = acsInitialize(CommConfig.getInstance().getCacheDirPath());
        acsCertValidate();
        if (EngineConstants.DEBUG) {
            LogUtil.logDebug(EngineConstants.LOG_TAG, "localscan engine initialize acs version :" + acsVersion()
                    + " , initInt : " + initInt);
        }
    }

    private void initAcsNative() {
        String engineFilePath = null;
        try {
            // 获取存放so的路径
            engineFilePath = new File(AppContext.getContext().getDir(AppConfig.ENGINE_DIR, Context.MODE_PRIVATE), "libacs.so").getAbsolutePath();
            LogUtil.logInfo(EngineConstants.LOG_TAG, " initAcsNative path : " + engineFilePath);
            // 判断下文件是否存在
            if (!TextUtils.isEmpty(engineFilePath) && new File(engineFilePath).exists()) {
                System.load(engineFilePath);
                LogUtil.logInfo(EngineConstants.LOG_TAG, "acs so in files, load library from files success, path : " + engineFilePath + " , cache path : " + CommConfig.getInstance().getCacheDirPath());
                sIsInitFail = false;
            } else {
                LogUtil.logInfo(EngineConstants.LOG_TAG, " load acs so from lib ");
                System.loadLibrary("acs");
                sIsInitFail = false;
                LogUtil.logInfo(EngineConstants.LOG_TAG, " load acs so from lib success ");
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtil.logInfo(EngineConstants.LOG_TAG, " load acs from files fail, finnally, path : " + engineFilePath);
            sIsInitFail = true;
            if (EngineConstants.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void acsCertValidate() {
        LogUtil.logInfo(EngineConstants.LOG_TAG, "==============acsCertValidate begin, mCertBytes : " + (mCertBytes == null ? " null " : mCertBytes.length));
        int result = -1;
        // The asset is read only when nothing is cached; if an IOException interrupts the read,
        // mCertBytes stays null and the next call tries again.
        if (mCertBytes == null || mCertBytes.length == 0) {
            LogUtil.logDebug(EngineConstants.LOG_TAG, "==============acsCertValidate read cert from asset============");
            InputStream inStream = null;
            ByteArrayOutputStream bos = null;
            try {
                inStream = AppContext.getContext().getAssets().open(CERT_NAME);
                bos = new ByteArrayOutputStream();

                byte[] buff = new byte[1024];
                int len = 0;
                // Copies the asset into the byte buffer chunk by chunk until read reports end of
                // stream.
                while ((len = inStream.read(buff, 0, 100)) != -1) {
                    bos.write(buff, 0, len);
                }
                bos.flush();
                mCertBytes = bos.toByteArray();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                SystemUtil.closeQuietly(inStream);
                SystemUtil.closeQuietly(bos);
            }
        } else {
            LogUtil.logDebug(EngineConstants.LOG_TAG, "==============acsCertValidate reuse CertBytes ============");
        }

        // result stays -1 when no certificate could be read, and that is the value the closing log
        // reports.
        if (mCertBytes != null) {
            result = this.cecAvpCertValid(mCertBytes);
        }
        LogUtil.logDebug(EngineConstants.LOG_TAG, "==============acsCertValidate end result : " + result);
    }
    
    
    // engine initialize
    public native int acsInitialize(String path);
    public native void acsRelease();
    public native static int bdeVersionCode();
    public native int acsUpdateDatabase(String paths);
    // scan
    public native ThreatInfo[] acsScan(String param);
    public native int acsSetFilter(int level);
    public native int acsSetMode(int mode);
    
    public native String acsVersion();
    
    public native static byte[] bdeExtract(String[] xdeInfoPath, String[] bdeInfoPath, boolean[] userMemory);
    
    // acs certification
    public native int cecAvpCertValid(byte[] certtificat);
    public native String cecGetAvpKey();
    public native byte[] cecEncData(byte[] param);
    public native byte[] cecDecData(byte[] param);
    public static native String[] dfcGetOperations(String param);
    
    public native String[] cecGet5Keys(String param);
    public native byte[] cecGetHttpSign(String param);
}
