package com.baidu.security.avp.api.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Compatibility class to optionally use the Editor.apply().
 */
public class PrefsCompat {
    
    /**
     * Looked up once by reflection; it is null when the platform's Editor has no apply().
     */
    private static final Method applyMethod = lookupApplyMethod();
    
    private static Method lookupApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
    
    /**
     * Applies the changes of an {@link SharedPreferences.Editor} either using apply or using
     * commit, if apply is not available or fails.
     * 
     * @param editor
     *            the {@link SharedPreferences.Editor}
     */
    public static void applyOrCommit(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                // apply() writes to disk asynchronously. If it throws, the code falls through to
                // commit(), which writes synchronously.
                applyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException | IllegalAccessException e) {
                // ignore the exception
            }
        }
        editor.commit();
    }
}
