/*
 * Drives a natively backed class through reflection to produce five file values and to encrypt and
 * decrypt data, with a different setup from the Acs variant. The native object is built from the
 * absolute path of a library file in the app's private lib directory, and only after every method
 * lookup succeeds. Each public method checks that object, calls certValidate, then makes the real
 * call, with no initialize step. Encrypted output is Base64 encoded and decryption input is Base64
 * decoded.
 */
package com.baidu.security.engine.cloud.algorithm.impl;

import android.content.Context;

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

public class CecCloudInfoAlgorithm implements CloudInfoAlgorithm {
    /**
     * The class and methods are static and shared by all instances; the native object is per
     * instance.
     */
    private static Constructor cecNativeClassConstructor;
    private static Method cecGet5keysMethod;
    private static Method certValidateMethod;
    private static Method cecEncDataMethod;
    private static Method cecDecDataMethod;
    private static Class clazz;
    private Object cecNative;

    public CecCloudInfoAlgorithm() {
        LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm  init ");
        // This path is handed to the native constructor at the end of the try block.
        File libFile = new File(AppContext.getContext().getDir(AppConfig.LIB_DIR_NAME, Context.MODE_PRIVATE), "libcec.so");
        try {
            clazz = getClass().getClassLoader().loadClass("com.baidu.security.acs.CecNative");
            // Unlike the Acs variant, this constructor takes one String, the library path.
            cecNativeClassConstructor = clazz.getConstructor(String.class);
            cecGet5keysMethod = clazz.getDeclaredMethod("cecGet5Keys", String.class);
            cecGet5keysMethod.setAccessible(true);

            certValidateMethod = clazz.getDeclaredMethod("certValidate");
            certValidateMethod.setAccessible(true);

            cecEncDataMethod = clazz.getDeclaredMethod("cecEncData", byte[].class);
            cecEncDataMethod.setAccessible(true);

            cecDecDataMethod = clazz.getDeclaredMethod("cecDecData", byte[].class);
            // The object is created last, so cecNative is non-null only when every lookup above
            // succeeded in this constructor. That is why later methods check only cecNative.
            cecNative = cecNativeClassConstructor.newInstance(libFile.getAbsolutePath());

        } catch (ClassNotFoundException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys ClassNotFoundException : " + e.toString());
        } catch (NoSuchMethodException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys NoSuchMethodException : " + e.toString());
        } catch (InstantiationException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys InstantiationException : " + e.toString());
        } catch (IllegalAccessException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
        } catch (InvocationTargetException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
        }
    }

    @Override
    public String[] get5Keys(String filePath) {
        String[] result = null;
        try {
            if (cecNative != null) {
                // Validation runs before each call, and its return value is not checked.
                certValidateMethod.invoke(cecNative);
                result = (String[]) cecGet5keysMethod.invoke(cecNative, filePath);
                if (result != null) {
                    LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys : " + Arrays.toString(result));
                } else {
                    LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys == null ");
                }
            }
        } catch (InvocationTargetException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys InvocationTargetException : " + e.toString());
        } catch (IllegalAccessException e) {
            SystemUtil.printThrowable(e);
            LogUtil.logInfo(AppConfig.TAG, " CecCloudInfoAlgorithm 5keys IllegalAccessException : " + e.toString());
        }
        return result;
    }

    /**
     * Returns the native ciphertext encoded with Base64.NO_WRAP, or an empty array on
     * failure.
     */
    @Override
    public byte[] cecEncData(byte[] param) {

        try {
            if (cecNative != null) {
                certValidateMethod.invoke(cecNative);
                byte[] byteBuffer = (byte[]) cecEncDataMethod.invoke(cecNative, param);
                // A null native result makes Base64.encode throw a NullPointerException. That type
                // is not caught here, so it reaches the caller.
                return Base64.encode(byteBuffer, Base64.NO_WRAP);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * Decodes with Base64.DEFAULT before decrypting, mirroring cecEncData. Reads the result
     * as UTF-8 and returns null when a reflective call fails.
     */
    @Override
    public String cecDecData(byte[] param) {

        try {
            if (cecNative != null) {
                certValidateMethod.invoke(cecNative);
                // Malformed Base64 throws IllegalArgumentException, and a null native result makes
                // the String constructor throw. The RuntimeException clause catches both.
                byte[] finalParam = Base64.decode(param, Base64.DEFAULT);
                byte[] finalByte = (byte[]) cecDecDataMethod.invoke(cecNative, finalParam);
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
