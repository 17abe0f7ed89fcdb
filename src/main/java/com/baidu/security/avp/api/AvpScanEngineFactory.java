/*
 * Builds the single scan engine instance from a properties configuration read from a Base64 string
 * argument, or else the last cached string, or else a bundled asset file. The settings are copied
 * into AvpSdkPreference and AvpConfig. Then createAvpEngine picks a class loader by run type,
 * loads the class named in the configuration and calls its public Context constructor. The result
 * lives in a static field, so later calls hand it back at once. Callers hear of progress only
 * through the listener, which gets onAvpSdkLoadingStart before any success or failure call.
 */
package com.baidu.security.avp.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.security.avp.api.alarm.AlarmScheduler;
import com.baidu.security.avp.api.config.AvpConfig;
import com.baidu.security.avp.api.pref.AvpSdkPreference;
import com.baidu.security.avp.api.util.Logger2;
import com.baidu.security.avp.api.util.SoUnzipper;
import com.baidu.security.avp.api.util.VersionUtil;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;

/**
 * IAvpScanEngine接口的工厂方法
 */
public class AvpScanEngineFactory {

    private final static String KEY_AVP_SCANENGINE_IMPL = "avp_scan_engine_impl";

    private final static String KEY_DOMAIN_ALL = "domain_all";

    private final static String KEY_AVP_CLOUD_USE_CEC = "avp_cloudscan_use_cec";

    private final static String KEY_AVP_SDK_VNAME = "avp_sdk_vname";

    private final static String KEY_AVP_SDK_VCODE = "avp_sdk_vcode";

    private final static String KEY_AVP_RUNTYPE = "avp_runtype";
    
    // 开发者信息
    private final static String KEY_APPKEY_AVSCAN = "appkey_avscan";
    private final static String KEY_SECKEY_AVSCAN = "seckey_avscan";
    
    private final static String KEY_DEBUGABLE = "debugable";

    private final static String AVP_CONFIG_FILENAME = "avp_config.properties";

    /**
     * Set once construction succeeds and never cleared here, so it alone decides whether
     * createAVPScanEngine loads anything.
     */
    private static IAvpScanEngine engine;
    private static Class scanEngineClazz;
    /**
     * Replaced only for the dynamic or static run type; any other value leaves whatever an earlier
     * call set, which is null on the first load.
     */
    private static ClassLoader classLoader;

    /**
     * Values from the last parsed configuration that createAvpEngine reads later; being static
     * lets the two methods share them without parameters.
     */
    private static String config_avp_cloud_use_cec;
    private static String config_avp_scanengine_impl;
    private static String config_avp_sdk_vname;
    /**
     * Keeps its previous value when the key is missing, which is 0 before any configuration sets
     * it.
     */
    private static int config_avp_sdk_vcode;
    private static String config_avp_runtype;

    /**
     * 创建IAvpScanEngine的实例对象
     */
    public static synchronized void createAVPScanEngine(Context context, String avpConfigParam,
            IAvpScanEngineFactoryListener pluginListener) {

        // The method is synchronized on the class, so concurrent callers cannot both build an
        // engine; the start callback fires even when an existing engine is returned.
        if (null != pluginListener) {
            pluginListener.onAvpSdkLoadingStart();
        }

        if (engine == null) {
            InputStream inputStream = null;

            Properties properties = new Properties();
            AvpSdkPreference sp = new AvpSdkPreference(context);
            try {
                // An empty argument means reuse the string saved by a previous call, which may
                // itself be empty on first run.
                if (TextUtils.isEmpty(avpConfigParam)) {
                    avpConfigParam = sp.getAvpConfigStrCache();
                } else {
                    // Decoded only to validate: malformed Base64 throws IllegalArgumentException
                    // before the string is cached, so a bad value never replaces the cached one.
                    Base64.decode(avpConfigParam.getBytes(), Base64.NO_WRAP);
                    sp.setAvpConfigStrCache(avpConfigParam);
                }
                if (!TextUtils.isEmpty(avpConfigParam)) {
                    byte[] decodeBytes = Base64.decode(avpConfigParam.getBytes(), Base64.NO_WRAP);
                    inputStream = new ByteArrayInputStream(decodeBytes);
                } else {
                    // With neither an argument nor a cached string, the configuration comes from
                    // the packaged asset; a missing asset throws IOException.
                    inputStream = context.getAssets().open(AVP_CONFIG_FILENAME);
                }

                properties.load(inputStream);
            } catch (IOException | IllegalArgumentException e) {
                SoUnzipper.logThrowable(e);
                if (null != pluginListener) {
                    pluginListener.onAvpSdkLoadingFail();
                }
                return;
            } finally {
                SoUnzipper.closeQuietly(inputStream);
            }
            
            String debug = properties.getProperty(KEY_DEBUGABLE);
            // Only the exact lowercase text true turns debug on; True, TRUE or a missing key all
            // give false.
            if (!TextUtils.isEmpty(debug) && "true".equals(debug)) {
                AvpConfig.DEBUG = true;
            } else {
                AvpConfig.DEBUG = false;
            }
            sp.setDegbugable(AvpConfig.DEBUG);
            
            Logger2.log("avpsdk", "AvpScanEngineFactory debug : " + debug + " ; AvpFeatureConfig.DEBUG : "
                    + AvpConfig.DEBUG);

            // 配置中含有密钥，不输出其内容
            Logger2.log("avpsdk", "AvpScanEngineFactory avpConfigParam present : " + !TextUtils.isEmpty(avpConfigParam));

            // Credentials are passed on as read, which is null when a key is absent.
            String appkeyAvscan = properties.getProperty(KEY_APPKEY_AVSCAN);
            sp.setAppkeyAvscan(appkeyAvscan);

            String seckeyAvscan = properties.getProperty(KEY_SECKEY_AVSCAN);
            sp.setSeckeyAvscan(seckeyAvscan);

            String domain = properties.getProperty(KEY_DOMAIN_ALL);
            // An absent or empty domain falls back to AvpConfig.defaultDomain before it is
            // published and stored.
            if (TextUtils.isEmpty(domain)) {
                domain = AvpConfig.defaultDomain;
            }

            AvpConfig.serverDomain = domain;
            sp.setServerDomain(AvpConfig.serverDomain);

            // Defaulting to the empty string lets trim run without a null check.
            config_avp_cloud_use_cec = properties.getProperty(KEY_AVP_CLOUD_USE_CEC, "");
            sp.setCloudInfoAlgorithm(config_avp_cloud_use_cec.trim());

            config_avp_runtype = properties.getProperty(KEY_AVP_RUNTYPE);
            sp.setAvpRuntype(config_avp_runtype);

            Logger2.log("avpsdk", "AvpScanEngineFactory runType : " + sp.getAvpRuntype());

            // For the static run type the host APK itself is the SDK path and its native libraries
            // are extracted into the private avpSdkDir directory; other run types need the path
            // already in preferences.
            if ("static".equals(config_avp_runtype)) {
                sp.setCurrentAvpSdkPath(context.getApplicationInfo().sourceDir);

                Logger2.log("avpsdk", "AvpScanEngineFactory runType static, currentAvpSdkPath : "
                        + sp.getCurrentAvpSdkPath());
                SoUnzipper.unzipSoFiles(sp.getCurrentAvpSdkPath(), context.getDir("avpSdkDir", 0).getAbsolutePath());
            }

            Logger2.log("avpsdk", "AvpScanEngineFactory currentAvpSdkPath : " + sp.getCurrentAvpSdkPath());

            // Without a path nothing can be loaded, so a dynamic run with no stored plugin path
            // fails here.
            if (TextUtils.isEmpty(sp.getCurrentAvpSdkPath())) {
                if (null != pluginListener) {
                    pluginListener.onAvpSdkLoadingFail();
                }
                return;
            }

            config_avp_scanengine_impl = properties.getProperty(KEY_AVP_SCANENGINE_IMPL);

            if (!TextUtils.isEmpty(config_avp_scanengine_impl)) {
                // 根据实现类名判断版本类型：标准版/企业版
                if (config_avp_scanengine_impl.toLowerCase().contains("Standard".toLowerCase())) {
                    sp.setAvpEditionType("standard_edition");
                } else if (config_avp_scanengine_impl.toLowerCase().contains("Enterprise".toLowerCase())) {
                    sp.setAvpEditionType("enterprise_edition");
                }

                config_avp_sdk_vname = properties.getProperty(KEY_AVP_SDK_VNAME);
                String tempSdkVcode = properties.getProperty(KEY_AVP_SDK_VCODE);
                // A missing code keeps the earlier value; text such as 1.2 fails to parse and
                // falls back to 1.
                if (!TextUtils.isEmpty(tempSdkVcode)) {
                    try {
                        config_avp_sdk_vcode = Integer.parseInt(tempSdkVcode);
                    } catch (NumberFormatException e) {
                        config_avp_sdk_vcode = 1;
                        SoUnzipper.logThrowable(e);
                    }
                }

                createAvpEngine(context, pluginListener);
            } else {
                if (null != pluginListener) {
                    pluginListener.onAvpSdkLoadingFail();
                }
            }

        } else {
            // Engine already built: all configuration work is skipped, so a config string passed
            // now is neither validated nor cached.
            if (null != pluginListener) {
                pluginListener.onAvpSdkLoadingSuccess(engine);
            }
        }
    }

    /**
     * Reads the SDK path and run type back from preferences rather than parameters, so it relies
     * on createAVPScanEngine having stored them just before.
     */
    private static void createAvpEngine(Context context, IAvpScanEngineFactoryListener pluginListener) {
        Logger2.log("avpsdk", AvpScanEngineFactory.class.getName() + " createAvpEngine");
        AvpSdkPreference sp = new AvpSdkPreference(context);
        String currentPluginPath = sp.getCurrentAvpSdkPath();

        Boolean isAvpSdkInit = sp.getIsAvpSdkInit();

        Logger2.log("avpsdk", "createAvpEngine isAvpSdkInit : " + isAvpSdkInit + " , currentPluginPath : "
                + currentPluginPath);
        // 首次初始化时记录SDK版本信息
        if (!isAvpSdkInit) {
            sp.setSdkVName(config_avp_sdk_vname);
            sp.setSdkVCode(config_avp_sdk_vcode);
            sp.setIsAvpSdkInit(true);
            sp.setPluginHostVersionCode(VersionUtil.getVersionCode(context));
        } else {
            Logger2.log("avpsdk", "createAvpEngine avpsdk already , fast forward");
        }

        /**
         * 覆盖安装时，需要重新解压保证so为最新
         */
        int hostVCode = sp.getPluginHostVersionCode();
        Logger2.log("avpsdk", "checkAppCoverInstall hostVCode : " + hostVCode + " , last hostVCode : "
                + VersionUtil.getVersionCode(context));
        // Differs when the host app changed since the stored code was written, e.g. stored 120 and
        // installed 121: libraries are re-extracted and 121 is stored, so the next load skips
        // this; on a first load the codes were just made equal.
        if (VersionUtil.getVersionCode(context) != hostVCode) {
            Logger2.log("avpsdk", " app reinstall, versionCode change, unzip all so");
            SoUnzipper.unzipSoFiles(currentPluginPath, context.getDir("avpSdkDir", 0).getAbsolutePath());
            sp.setPluginHostVersionCode(VersionUtil.getVersionCode(context));
        }

        Logger2.log("avpsdk", "createAvpEngine config_avp_scanengine_impl : "
                + config_avp_scanengine_impl + " , currentPluginPath : " + currentPluginPath + " , runType : "
                + sp.getAvpRuntype());
        try {

            // Dynamic loads classes from the plugin file with avpSdkDir as the optimized-code
            // directory and the app loader as parent; static uses the loader that loaded this
            // factory.
            if ("dynamic".equals(sp.getAvpRuntype())) {
                classLoader = new DexClassLoader(currentPluginPath, context.getDir("avpSdkDir", 0).getAbsolutePath(),
                        null, context.getClassLoader());
            } else if ("static".equals(sp.getAvpRuntype())) {
                classLoader = AvpScanEngineFactory.class.getClassLoader();
            }

            // The class name must include the package namespace prefix
            scanEngineClazz = classLoader.loadClass(config_avp_scanengine_impl);

            // The implementation must have a public constructor taking exactly one Context, since
            // getConstructor finds no other.
            Class[] ctorParamTypes = { Context.class };
            Constructor engineClassConstructor = scanEngineClazz.getConstructor(ctorParamTypes);

            Object[] ctorArgs = new Object[1];
            // Passing the application context keeps the engine from holding the caller's context,
            // which may be an Activity.
            ctorArgs[0] = context.getApplicationContext();
            // A class that does not implement IAvpScanEngine throws ClassCastException here and is
            // reported as a failure.
            engine = (IAvpScanEngine) engineClassConstructor.newInstance(ctorArgs);

            if (null != pluginListener) {
                pluginListener.onAvpSdkLoadingSuccess(engine);
            }

            /**
             * 企业版需要规则同步
             */
            if ("enterprise_edition".equals(sp.getAvpEditionType())) {
                Logger2.log("avpsdk", "ENTERPRISE_EDITION, do acs lib update alarm !!! ");
                AlarmScheduler.scheduleEvent(context, "update_local_scan_library",
                        System.currentTimeMillis() + 10800000L);
            }
        } catch (Exception e) {
            SoUnzipper.logThrowable(e);
            if (null != pluginListener) {
                pluginListener.onAvpSdkLoadingFail();
            }
        }
    }

}
