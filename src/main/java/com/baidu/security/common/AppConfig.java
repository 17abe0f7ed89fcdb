package com.baidu.security.common;

/**
 * Settings shared by the whole library. The per-package constant classes extend this one, so
 * there is a single debug flag and a single server domain, both set from the properties at init.
 */
public class AppConfig {
    public static final String TAG = "AvpSdk";
    public static final String LOG_TAG = TAG;
    public static final String logTag = TAG;

    /**
     * The one directory the native libraries and init.tgs are unpacked into.
     */
    public static final String LIB_DIR = "avpSdkDir";
    public static final String LIB_DIR_NAME = LIB_DIR;
    public static final String ENGINE_DIR = LIB_DIR;
    public static final String ACS_DIR = LIB_DIR;

    public static boolean DEBUG = false;

    /**
     * Host (and port) of the server, from domain_all.
     */
    public static String serverDomain;
}
