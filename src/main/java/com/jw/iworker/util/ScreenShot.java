/*
 * Renders a view into a bitmap through its drawing cache and writes it as a PNG file, creating
 * missing parent folders first. shoot returns the File it was given, or null when given none;
 * write errors are printed rather than thrown, so a returned file may not have been written.
 */
package com.jw.iworker.util;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShot {

    private static Bitmap takeScreenShot(View view) {

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The cache is copied before caching is turned off, so the returned bitmap does not depend
        // on the cache.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;

    }

    private static void savePic(Bitmap bitmap,File filePat) {

        try {
            FileOutputStream fos = new FileOutputStream(filePat);
            if (null != fos) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 截屏
     */
    public static File shoot(View view, File savePath) {


        if(savePath==null){
            return null;
        }

        if(!savePath.getParentFile().exists()){
            savePath.getParentFile().mkdirs();
        }
        savePic(ScreenShot.takeScreenShot(view), savePath);
        return savePath;
    }
}
