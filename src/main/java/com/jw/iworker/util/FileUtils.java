/*
 * Builds the app's folder paths under external storage once, at class load, and offers helpers
 * around them: storage checks, a log file writer, recursive deletion, size formatting, an intent
 * that opens a file by its type, conversion of two file records into PostFile, and an
 * installed-app check. Deletion works by delAllFile and removeDir calling each other, going depth
 * first so that each folder is emptied before it is deleted.
 */
package com.jw.iworker.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.entity.FileInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The app's folders on external storage and the file chores around them.
 */
public class FileUtils {
    /** Below this many free bytes the card counts as full. */
    private static final long MIN_FREE_SPACE = 10 * 1024 * 1024;

    /**
     * Relative, unlike the other paths, which all start from the storage root.
     */
    public static final String APK_SAVE_PATH = "iworker/apk";
    /**
     * Computed once when the class loads; if storage is mounted later or its root changes, these
     * paths are not recomputed.
     */
    public static final String BASE_DIR = getSDCardPath() + "iworker/";
    public static final String BASE_VOICE_DISK_DIR = BASE_DIR + "voice/";
    public static final String BASE_DISK_IMAGE_DIR = BASE_DIR + "image/";
    public static final String BASE_FILE_DISK_DIR = BASE_DIR + "file/";
    public static final String DRAFT_FILE_DISK_DIR = BASE_DIR + "draft/";
    private static final String LOG_FILE = BASE_DIR + "log.txt";

    /**
     * Also set once at class load and not refreshed; call checkSDCardExist for the current state.
     */
    public static boolean isExistSDCard = checkSDCardExist();

    public static boolean checkSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage path, ending with "/".
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean checkSdCardSpaceIsUseful() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // getAvailableBytes counts the bytes free to this app, and exactly 10 MB (10485760 bytes)
        // still returns false.
        return stat.getAvailableBytes() > MIN_FREE_SPACE;
    }

    public static boolean checkDirIsExist(String path) {
        File file = new File(path);
        // A path that exists but is a file returns false here; checkFileIsExist is the reverse.
        return file.exists() && file.isDirectory();
    }

    public static boolean checkFileIsExist(String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are swallowed so a finally block cannot replace the first exception
                // with a second one.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Checking isRecycled first makes a second call on the same bitmap harmless.
            bitmap.recycle();
        }
    }

    /**
     * Writes one line to the app's log file, after what it holds when append is true.
     */
    public static void writeFile(String text, boolean append) {
        FileWriter writer = null;
        try {
            // The mkdirs result is not checked; if the folder cannot be made, FileWriter throws
            // the IOException handled below.
            new File(BASE_DIR).mkdirs();
            // With append false the log is truncated, so that line replaces the whole file.
            writer = new FileWriter(LOG_FILE, append);
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

    public static void deleteFile(String path) {
        // The boolean result is dropped, and File.delete removes a folder only when it is empty;
        // removeDir handles full folders.
        new File(path).delete();
    }

    /**
     * Deletes everything inside the folder and keeps the folder.
     */
    public static void delAllFile(String path) {
        // listFiles returns null for a plain file or a missing path, and then nothing is deleted.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // removeDir on each child calls back into delAllFile, so nested folders are
                // emptied from the bottom up.
                removeDir(file.getPath());
            }
        }
    }

    /**
     * Deletes the file or the folder with all it holds.
     */
    public static void removeDir(String path) {
        // On a plain file delAllFile does nothing, so this second step alone deletes it.
        delAllFile(path);
        new File(path).delete();
    }

    /**
     * Deletes all the app keeps on external storage.
     */
    public static void deleteIworkerFile() {
        // Takes the whole BASE_DIR, including the voice, image, file and draft folders and the log
        // file.
        removeDir(BASE_DIR);
    }

    /**
     * A size in bytes as text: "512B", "1.50KB", "3.00MB", "1.20GB".
     */
    public static String getFileStrSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each tier's upper bound is exclusive, in units of 1024: 1023 gives "1023B", 1024 gives
        // "1.00KB", 1536 gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 still fits in an int, so comparing it with the long size is
            // exact.
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * An intent that opens the file in an app for its type, found from the file's extension.
     */
    public static Intent getIntentOfFile(File file) {
        String name = file.getName();
        // Without a dot, lastIndexOf gives -1 and ext becomes the whole name; the fixed locale
        // keeps the user's language from changing how it is lower-cased.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }

    public static PostFile translateFileToPostFile(com.jw.iworker.db.model.New.File file) {
        // Takes the title, the original file URL and the size text of a stored file record.
        return toPostFile(file.getTitle(), file.getFile_data_file_original(), file.getFile_data_filesize());
    }

    public static PostFile translateFileToPostFile(FileInfo fileInfo) {
        return toPostFile(fileInfo.getName(), fileInfo.getOriginal_url(), fileInfo.getFilesize());
    }

    private static PostFile toPostFile(String name, String url, String size) {
        PostFile postFile = new PostFile();
        postFile.setFilename(name);
        postFile.setFile_original(url);
        if (StringUtils.isNotBlank(size)) {
            // A blank size leaves the PostFile size at its default; text that is not a number
            // throws NumberFormatException from Float.parseFloat.
            postFile.setFilesize(Float.parseFloat(size));
        }
        return postFile;
    }

    public static boolean isFoundApp(Context context, String packageName) {
        try {
            // Only the exception tells absence; the returned package info itself is not used.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
