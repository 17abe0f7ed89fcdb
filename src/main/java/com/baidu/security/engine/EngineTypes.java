package com.baidu.security.engine;

/**
 * The type and sub-type codes sent with every scanned file. Callers compare them with ==, so each
 * value is one shared constant; the second and third names are the same values.
 */
public class EngineTypes {
    public static final String TYPE_APK = "1";
    public static final String TYPE_FILE = "2";
    public static final String TYPE_OTHER = TYPE_FILE;

    public static final String SUB_TYPE_SYSTEM_APP = "1";
    public static final String SUB_TYPE_USER_APP = "2";
    public static final String SUB_TYPE_NOT_INSTALLED = "3";
    public static final String SUB_TYPE_SYSTEM = SUB_TYPE_SYSTEM_APP;
    public static final String SUB_TYPE_USER = SUB_TYPE_USER_APP;
    public static final String SUB_TYPE_APK_FILE = SUB_TYPE_NOT_INSTALLED;
    public static final String SUB_TYPE_OTHER = SUB_TYPE_NOT_INSTALLED;
}
