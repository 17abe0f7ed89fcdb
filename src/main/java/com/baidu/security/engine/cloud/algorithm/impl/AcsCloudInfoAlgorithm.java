/*
 * Drives a natively backed class through reflection to produce five file values and to encrypt and
 * decrypt data. The constructor loads the class, creates one instance and looks up its five
 * methods. The class and methods go into static fields shared by every instance, while the native
 * object stays per instance. Each public method locks AcsNative.class and runs acsInitialize with
 * the app cache directory and then acsCertValidate before its real call. Failures are logged and
 * turned into null or an empty array.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.content.Context;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.common.AppConfig;
import com.baidu.security.config.AppContext;
import com.baidu.security.engine.cloud.algorithm.CloudInfoAlgorithm;
import android.util.Base64;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class AcsCloudInfoAlgorithm implements CloudInfoAlgorithm {
    /**
     * These fields are static, so a later constructor overwrites the class and methods seen by all
     * instances. If lookup stops partway, fields after the failing step keep their earlier value,
     * which is null on first construction.
     */
    private static Class clazz;
    private Object acsNative;
    private static Constructor acsNativeClassConstructor;
    private static Method cecGet5keysMethod;
    private static Method acsCertValidateMethod;
    private static Method acsInitializeMethod;
    private static Method cecEncDataMethod;
    private static Method cecDecDataMethod;

    public AcsCloudInfoAlgorithm() {
        LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm  init ");
        File libFile = new File(AppContext.getContext().getDir(AppConfig.LIB_DIR_NAME, Context.MODE_PRIVATE), "libacs.so");
        try {
            // The class is loaded through this class's own class loader. The instance is created
            // before any method lookup, so a missing method still leaves clazz and acsNative set.
            clazz = getClass().getClassLoader().loadClass("com.baidu.security.acs.AcsNative");
            acsNativeClassConstructor = clazz.getConstructor();
            acsNative = acsNativeClassConstructor.newInstance();

            cecGet5keysMethod = clazz.getDeclaredMethod("cecGet5Keys", String.class);
            // setAccessible lets the later invoke calls reach the method even if it is not public.
            cecGet5keysMethod.setAccessible(true);
            acsCertValidateMethod = clazz.getDeclaredMethod("acsCertValidate");
            acsCertValidateMethod.setAccessible(true);
            acsInitializeMethod = clazz.getDeclaredMethod("acsInitialize", String.class);
            acsInitializeMethod.setAccessible(true);
            cecEncDataMethod = clazz.getDeclaredMethod("cecEncData", byte[].class);
            cecEncDataMethod.setAccessible(true);
            cecDecDataMethod = clazz.getDeclaredMethod("cecDecData", byte[].class);
            cecDecDataMethod.setAccessible(true);
        } catch (ClassNotFoundException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys ClassNotFoundException : " + e.toString());
        } catch (NoSuchMethodException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys NoSuchMethodException : " + e.toString());
        } catch (InstantiationException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys InstantiationException : " + e.toString());
        } catch (IllegalAccessException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
        } catch (InvocationTargetException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
        }
    }

    @Override
    public String[] get5Keys(String filePath) {
        // get5Keys, cecEncData and cecDecData all lock the same class. So the native initialize,
        // validate and work steps from different threads and instances never interleave.
        synchronized (AcsNative.class) {
            String[] result = null;
            try {
                // If any lookup failed, the native code is not touched and null is returned.
                if (clazz != null && acsNative != null && cecGet5keysMethod != null && acsCertValidateMethod != null && acsInitializeMethod != null) {
                    // Initialization and validation run on every call, not once, and their return
                    // values are not checked here.
                    acsInitializeMethod.invoke(acsNative, AppContext.getContext().getCacheDir().getAbsolutePath());
                    acsCertValidateMethod.invoke(acsNative);
                    result = (String[]) cecGet5keysMethod.invoke(acsNative, filePath);
                    if (result != null) {
                        LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys : " + Arrays.toString(result));
                    } else {
                        LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys == null ");
                    }
                }
            } catch (InvocationTargetException e) {
                SystemUtil.printThrowable(e);
                LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
            } catch (IllegalAccessException e) {
                SystemUtil.printThrowable(e);
                LogUtil.logInfo(AppConfig.TAG, " AcsCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
            }
            return result;
        }
    }

    /**
     * Encrypts natively, then encodes the output with Base64.NO_WRAP. Any failure returns an
     * empty array rather than null.
     */
    @Override
    public byte[] cecEncData(byte[] param) {
        LogUtil.logInfo(AppConfig.TAG, " cecEncData input == null : " + (param == null));
        synchronized (AcsNative.class) {
            try {
                // Only clazz is checked. If a method field is null, invoke throws a
                // NullPointerException, and the generic catch below turns it into the empty array.
                if (clazz != null) {
                    // The Integer returned by invoke is unboxed and used only for logging.
                    int initResult = (int) acsInitializeMethod.invoke(acsNative, AppContext.getContext().getCacheDir().getAbsolutePath());
                    acsCertValidateMethod.invoke(acsNative);
                    byte[] byteBuffer = (byte[]) cecEncDataMethod.invoke(acsNative, param);
                    LogUtil.logInfo(AppConfig.TAG, " cecEncData beforeByte == null : " + (byteBuffer == null) + " , input == null : " + (param == null) + " , acsNative == null : " + (acsNative == null) + ", initResult : " + initResult);
                    // A null native result makes Base64.encode throw, which also ends in the
                    // empty-array return.
                    return Base64.encode(byteBuffer, Base64.NO_WRAP);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new byte[0];
        }
    }

    @Override
    public String cecDecData(byte[] param) {
        LogUtil.logInfo(AppConfig.TAG, " cecDecData input == null : " + (param == null));
        synchronized (AcsNative.class) {
            try {
                if (clazz != null) {
                    int initResult = (int) acsInitializeMethod.invoke(acsNative, AppContext.getContext().getCacheDir().getAbsolutePath());
                    acsCertValidateMethod.invoke(acsNative);
                    // The input is Base64 text, and DEFAULT accepts line breaks. Malformed input
                    // throws IllegalArgumentException, which is caught below as a RuntimeException
                    // and gives null.
                    byte[] finalParam = Base64.decode(param, Base64.DEFAULT);
                    byte[] finalByte = (byte[]) cecDecDataMethod.invoke(acsNative, finalParam);
                    LogUtil.logInfo(AppConfig.TAG, " cecDecData finalByte == null : " + (finalByte == null) + ", initResult : " + initResult);
                    // A null native result makes the String constructor throw a
                    // NullPointerException, which is also returned as null.
                    return new String(finalByte, "utf-8");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
