/*
 * Picture helpers: decode a file or content URI scaled down by a power of two, compress to JPEG
 * bytes, name and capture new photos, read and apply EXIF rotation, and download a picture into
 * the app's image folder. Every decode runs twice, first for bounds only and then for pixels at
 * the sample size that sampleSize derives from those bounds.
 */
package com.jw.iworker.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {
    /** Longest side a picture is decoded to, so uploads and previews stay small. */
    private static final int MAX_SIDE = 1280;

    /**
     * The picture at path, decoded at a power-of-two scale that keeps its sides near MAX_SIDE.
     */
    public static Bitmap getSuitableBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves no usable bounds, sampleSize then returns 1, and the second
        // decode returns null.
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getSuitableBitmap(ContentResolver resolver, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened anew for each pass, since the first pass consumes it.
            decode(resolver, uri, options);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            return decode(resolver, uri, options);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException, such as a URI that cannot be opened, is logged and gives null.
            return null;
        }
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int size = 1;
        // Doubles size while one more halving still leaves the longer side at least MAX_SIDE: a
        // 4000 px side gives 4000/2=2000, so size 2, then 4000/4=1000 stops, decoding about 2000
        // px; any side under 2560 keeps size 1.
        while (Math.max(options.outWidth, options.outHeight) / (size * 2) >= MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 JPEG, which keeps no transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * A name for a new photo from the current time, e.g. "IMG_20240301_093005.jpg".
     */
    public static String getPhotoFileName() {
        // The name has only seconds resolution, so two calls within the same second give the same
        // name, and a later save under it replaces the earlier file.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'", Locale.US).format(new Date());
    }

    /**
     * An intent for the camera to write its photo into output.
     */
    public static Intent getPicFromCapture(Activity activity, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }

    /**
     * The rotation in degrees the picture's EXIF orientation asks for; 0 when it has none.
     */
    public static int getBigMapRotation(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL, and flipped or transposed orientations
            // also fall to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright.
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the rotated pixels; createBitmap can hand back the source itself
        // when the matrix changes nothing, as with 0 degrees.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            // The source is recycled only when a new bitmap was made, so callers must stop using
            // the bitmap they passed in once this returns a different one.
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Downloads the picture at url into the app's image folder, then sends handler a message whose
     * obj is that folder. Runs on the caller's thread.
     */
    public static void saveImage(String url, Handler handler) throws IOException {
        new File(FileUtils.BASE_DISK_IMAGE_DIR).mkdirs();
        // Any network or file error propagates to the caller, and then no message is sent.
        InputStream in = new URL(url).openStream();
        FileOutputStream out = new FileOutputStream(FileUtils.BASE_DISK_IMAGE_DIR + getPhotoFileName());
        try {
            byte[] buf = new byte[8192];
            int n;
            // read blocks until at least one byte arrives or returns -1 at the end, so the loop
            // stops exactly at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
        // what is 0 and the new file's name is not passed along, so the receiver learns only the
        // folder.
        handler.obtainMessage(0, FileUtils.BASE_DISK_IMAGE_DIR).sendToTarget();
    }
}
