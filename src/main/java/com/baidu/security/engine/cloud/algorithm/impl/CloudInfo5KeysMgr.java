/*
 * Picks one CloudInfoAlgorithm implementation from a configuration string when the singleton is
 * first built. get5Keys consults Cloud5InfosCacheManager first, computes only on a miss and saves
 * the result afterwards. Encryption and decryption are forwarded unchanged. If the chosen class
 * cannot be loaded or built, the algorithm field stays null and later uncached calls throw
 * NullPointerException.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.text.TextUtils;

import com.baidu.security.common.AppConfig;
import com.baidu.security.config.CommConfig;
import com.baidu.security.engine.cloud.algorithm.CloudInfoAlgorithm;
import com.baidu.security.engine.cloud.algorithm.cache.Cloud5InfosCacheManager;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.SystemUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class CloudInfo5KeysMgr {

    private CloudInfoAlgorithm cloudInfoAlgorithm;
    private Cloud5InfosCacheManager cloud5InfosCacheManager;
    private static CloudInfo5KeysMgr mInstance = null;

    public static CloudInfo5KeysMgr getInstance() {
        if (mInstance == null) {
            synchronized (CloudInfo5KeysMgr.class) {
                if (mInstance == null) {
                    mInstance = new CloudInfo5KeysMgr();
                }
            }
        }
        return mInstance;
    }

    private CloudInfo5KeysMgr() {
        // The cache manager is fetched first, so it exists even if algorithm selection fails.
        cloud5InfosCacheManager = Cloud5InfosCacheManager.getInstance();

        CommConfig commConfig = CommConfig.getInstance();
        String cecAlgorithm = commConfig.getCecAlgorithm();
        String className = null;

        LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr enter, cloudInfoAlgorithm : " + cecAlgorithm);

        // Value "2" selects CecCloudInfoAlgorithm, "1" JavaCloudInfoAlgorithm and "3"
        // AcsCloudInfoAlgorithm. Null or empty falls back to JavaCloudInfoAlgorithm, and any other
        // text leaves className null.
        if (!TextUtils.isEmpty(cecAlgorithm)) {
            if (cecAlgorithm.equals("2")) {
                className = "com.baidu.security.engine.cloud.algorithm.impl.CecCloudInfoAlgorithm";
            } else if (cecAlgorithm.equals("1")) {
                className = "com.baidu.security.engine.cloud.algorithm.impl.JavaCloudInfoAlgorithm";
            } else if (cecAlgorithm.equals("3")) {
                className = "com.baidu.security.engine.cloud.algorithm.impl.AcsCloudInfoAlgorithm";
            }
        } else {
            className = "com.baidu.security.engine.cloud.algorithm.impl.JavaCloudInfoAlgorithm";
        }

        try {
            // Each candidate class has a public no-argument constructor, which getConstructor()
            // requires.
            Class<?> clazz = getClass().getClassLoader().loadClass(className);
            Constructor<?> constructor = clazz.getConstructor();
            cloudInfoAlgorithm = (CloudInfoAlgorithm) constructor.newInstance();
        } catch (InstantiationException e) {
            LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr exception e : " + e.toString());
            SystemUtil.printThrowable(e);
        } catch (IllegalAccessException e) {
            LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr exception e : " + e.toString());
            SystemUtil.printThrowable(e);
        } catch (InvocationTargetException e) {
            LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr exception e : " + e.toString());
            SystemUtil.printThrowable(e);
        } catch (ClassNotFoundException e) {
            LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr exception e : " + e.toString());
            SystemUtil.printThrowable(e);
        } catch (NoSuchMethodException e) {
            LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr exception e : " + e.toString());
            SystemUtil.printThrowable(e);
        }
    }

    public String[] get5Keys(String filePath) {
        String[] result = cloud5InfosCacheManager.loadFromCache(filePath);
        if (result == null) {
            result = cloudInfoAlgorithm.get5Keys(filePath);
            LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr get5Keys calculate now, result " + (result == null ? " " : Arrays.toString(result)) + " , path : " + filePath);
            // Only a five-element array is saved. For example, JavaCloudInfoAlgorithm returns five
            // nulls for a missing file. That array passes this check and is stored as five "null"
            // strings under timestamp "0" and size "0", so later calls for that path are served
            // from the cache.
            if (result != null && result.length == 5) {
                cloud5InfosCacheManager.saveToCache(filePath, result);
            }
        } else {
            LogUtil.logInfo(AppConfig.TAG, " CloudInfo5KeysMgr get5Keys from cache ");
        }

        return result;
    }

    /**
     * Encryption and decryption bypass the cache and go straight to the chosen algorithm.
     */
    public byte[] cecEncData(byte[] param) {
        return cloudInfoAlgorithm.cecEncData(param);
    }

    public String cecDecData(byte[] param) {
        return cloudInfoAlgorithm.cecDecData(param);
    }
}
