package com.jw.iworker.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A small key/value store in one file of the app's cache folder, read afresh on every get so
 * that the socket service's process sees what the app wrote.
 */
public class AppCacheUtils {
    private static final String FILE_NAME = "app_cache";
    private final File file;

    private AppCacheUtils(File file) {
        this.file = file;
    }

    public static AppCacheUtils get(Context context) {
        return new AppCacheUtils(new File(context.getCacheDir(), FILE_NAME));
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public void put(String key, String value) {
        synchronized (AppCacheUtils.class) {
            Properties properties = load();
            if (value == null) {
                properties.remove(key);
            } else {
                properties.setProperty(key, value);
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                properties.store(out, null);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(out);
            }
        }
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public String getString(String key) {
        // A put truncates the file before writing it again, so a read waits for one in progress.
        synchronized (AppCacheUtils.class) {
            return load().getProperty(key);
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    private Properties load() {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            if (file.exists()) {
                in = new FileInputStream(file);
                properties.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(in);
        }
        return properties;
    }
}
