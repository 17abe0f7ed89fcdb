package com.jw.iworker.util;

import android.app.Activity;

import java.io.File;

public class TakePhotoUtil {
    private static String path;

    /**
     * Starts the camera for a new photo file in the app's image folder; getPath then gives that file.
     */
    public static void dispatchTakePictureIntent(Activity activity, int requestCode) {
        File dir = new File(FileUtils.BASE_DISK_IMAGE_DIR);
        dir.mkdirs();
        File photo = new File(dir, ImageUtils.getPhotoFileName());
        path = photo.getAbsolutePath();
        activity.startActivityForResult(ImageUtils.getPicFromCapture(activity, photo), requestCode);
    }

    public static String getPath() {
        return path;
    }
}
