/*
 * Computes storage paths once, at class load. crashDir is the external storage root plus crashSDK,
 * audioVideoDir sits inside crashDir, and cacheDir and dbDir are bare relative names.
 */
package cn.vellador.sdk.storage;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
   public static String audioVideoDir;
   public static final String rootPath;
   public static String cacheDir;
   public static String dbDir;
   public static final String crashDir;

   static {
      rootPath = Environment.getExternalStorageDirectory().getPath();
      crashDir = rootPath + File.separator + "crashSDK";
      cacheDir = "cache";
      dbDir = "db";
      audioVideoDir = (crashDir) + File.separator + "audioVideo";
   }
}
