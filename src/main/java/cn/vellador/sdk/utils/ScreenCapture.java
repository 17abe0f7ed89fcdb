/*
 * Captures the current Activity's window as a bitmap with the status bar strip cut off the top,
 * and writes bitmaps to disk as JPEG. The capture and save methods are static and work
 * independently of each other. The lazily created singleton only holds an SdkConfig fetched once
 * from the first Context passed to getInstance.
 */
package cn.vellador.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class ScreenCapture {

    private static final String LOG_TAG = ScreenCapture.class.getSimpleName();

    private static ScreenCapture instance = null;
    private SdkConfig config = null;

    private ScreenCapture(Context context) {
        config = NetworkUtils.getConfig(context);
    }

    public static Bitmap captureScreenshot(Activity activity) {
        View contentRootView = activity.getWindow().getDecorView();
        contentRootView.buildDrawingCache();
        contentRootView.setDrawingCacheEnabled(true);
        Bitmap valueBitmap = contentRootView.getDrawingCache();

        // The height comes from a reflective lookup of an internal dimen resource and is 0 if that
        // lookup fails, in which case the full window is kept. Example: a 1080x1920 window with a
        // 72-pixel status bar gives a 1080x1848 crop starting at y=72.
        int statusBarHeight = getStatusBarHeight(activity);
        Bitmap mBitmap = Bitmap.createBitmap(valueBitmap, 0, statusBarHeight,
                valueBitmap.getWidth(), valueBitmap.getHeight() - statusBarHeight);
        if (!valueBitmap.isRecycled()) {
            valueBitmap.recycle();
        }
        contentRootView.destroyDrawingCache();

        return mBitmap;
    }

    public static ScreenCapture getInstance(Context context) {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner check stops two threads from both constructing it. Later calls ignore
        // their Context argument.
        if (instance == null) {
            synchronized (ScreenCapture.class) {
                if (instance == null) {
                    instance = new ScreenCapture(context);
                }
            }
        }
        return instance;
    }

    public static void saveBitmapAsJpeg(Bitmap mBitmap, File file) {
        if (mBitmap == null) {
            return;
        }

        // Missing parent directories are created first, because opening a FileOutputStream in a
        // directory that does not exist fails.
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting; any exception is only printed, so
            // the caller gets no signal that the file was not written.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The internal dimen field holds an int resource id; it is read as an object and
            // parsed back through its string form before the pixel size is resolved.
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
