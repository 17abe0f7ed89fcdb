/*
 * Provides file, process and package helpers. They copy a file into a hidden backup folder on
 * external storage, append text to a file in the app cache directory, and list the APK paths of
 * system packages. They also run a command and capture its standard output, and summarise
 * /proc/cpuinfo. I/O failures are printed and turned into empty or default results instead of
 * being thrown, with closeQuietly and printThrowable handling the shared cleanup and reporting.
 */
package com.baidu.security.sysinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.baidu.security.common.AppConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemUtil {
    public static final String logTag = AppConfig.LOG_TAG;
    /**
     * Computed once when the class loads.
     */
    public static final String backupDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.back/";

    /**
     * Returns the text after the last separator, so "/sdcard/a/b.apk" gives "b.apk". split drops
     * trailing empty strings, so "/a/b/" gives "b".
     */
    public static final String getLastPathSegment(String path) {
        String[] items = path.split(File.separator);
        return items[items.length - 1];
    }

    /**
     * Copies the file into backupDir under a name made of the current time in milliseconds
     * followed directly by the last path segment, with no separator between them. Returns the new
     * path, or "" when any step fails, in which case a partly written copy may remain.
     */
    public static String backupFile(String filePath) {
        LogUtil.logInfo(logTag, "================= backupFile source path : " + filePath);

        // The result of mkdirs is not checked. If the folder is still missing, opening the
        // destination throws and the method returns "".
        if (!new File(backupDir).exists()) {
            LogUtil.logInfo(logTag, "================= create back dir : " + backupDir);
            new File(backupDir).mkdirs();
        }

        String backFilePath = backupDir + System.currentTimeMillis() + getLastPathSegment(filePath);
        FileInputStream srcStream = null;
        FileOutputStream destStream = null;
        try {
            srcStream = new FileInputStream(filePath);
            destStream = new FileOutputStream(backFilePath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = srcStream.read(buffer)) > 0) {
                destStream.write(buffer, 0, len);
            }
            destStream.flush();
            return backFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(srcStream);
            closeQuietly(destStream);
        }

        return "";
    }

    /**
     * Opens the file in append mode, creating it if absent, and adds content with no separator.
     * Errors are printed and not thrown.
     */
    public static void appendToCacheFile(Context ctx, String name, String content) {
        File cacheFile = new File(ctx.getCacheDir() + File.separator + name);

        FileWriter writer = null;
        try {
            writer = new FileWriter(cacheFile, true);
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Collects sourceDir for every installed package flagged FLAG_SYSTEM. On an exception it
     * returns whatever had been collected before the failure.
     */
    public static List<String> getSystemAppsPaths(Context mContext) {
        List<String> sysApps = new ArrayList<String>();
        try {
            PackageManager packageManager = mContext.getPackageManager();
            List<PackageInfo> infos = packageManager.getInstalledPackages(0);
            PackageInfo info;
            for (Iterator<PackageInfo> it = infos.iterator(); it.hasNext();) {
                info = it.next();
                if (((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
                    sysApps.add(info.applicationInfo.sourceDir);
            }

            LogUtil.logInfo(logTag, " getSystemAppsPaths system apps list size : " + sysApps.size()
                    + " ; infos size : " + infos.size()
                    + " ; sysApps : " + sysApps.toString());

        } catch (Exception e) {
            LogUtil.logVerbose(logTag, "getSystemAppsPaths throw Exception sysApps clear");

            SystemUtil.printThrowable(e);
        }
        return sysApps;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints only when AppConfig.DEBUG is true, and ignores null.
     */
    public static void printThrowable(Throwable t) {
        if (t != null && AppConfig.DEBUG)
            t.printStackTrace();
    }

    /**
     * Runtime.exec splits cmd on whitespace and runs it without a shell. The method reads standard
     * output to its end and decodes it with the default charset; standard error is not read.
     * Returns "" on IOException, and the process is destroyed in every case.
     */
    public static String execCommand(String cmd) {
        Runtime r = Runtime.getRuntime();
        ByteArrayOutputStream bos = null;
        InputStream inputStream = null;
        Process process = null;
        byte[] resultarrary = new byte[0];
        try {
            process = r.exec(cmd);
            inputStream = process.getInputStream();
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // collected bytes.
            bos.close();
            resultarrary = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try{
                closeQuietly(inputStream);
                closeQuietly(bos);
                if(process!=null)
                    process.destroy();
            }catch(Exception e){
            }
        }
        return new String(resultarrary);
    }

    /**
     * Keeps the value after the last ':' of each line containing "Processor", "Hardware" or
     * "Revision" (the match is case-sensitive) and joins the values with '/'. For example,
     * "Processor : ARMv7" and "Hardware : X" give "ARMv7/X". Returns "" when no line matches or an
     * IOException occurs.
     */
    public static String getCpuInfo() {
        Runtime r = Runtime.getRuntime();
        InputStream inputStream = null;
        Process process = null;
        StringBuffer sb = null;
        try {
            process = r.exec("cat /proc/cpuinfo");
            sb = new StringBuffer();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String currentLine = null;
            while ((currentLine = reader.readLine()) != null) {
                String[] itemStrings;
                if (currentLine.contains("Processor")
                        || currentLine.contains("Hardware")
                        || currentLine.contains("Revision")) {
                    // A matching line with no ':' is appended whole, trimmed.
                    itemStrings = currentLine.split(":");

                    sb.append(itemStrings[itemStrings.length - 1].trim());
                    sb.append("/");
                }
            }
            // drop the trailing separator
            return sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";

        }
        catch (IOException e) {
            e.printStackTrace();
        }finally {
            try{
                closeQuietly(inputStream);
                if(process!=null)
                    process.destroy();
            }catch(Exception e){
            }
        }
        return "";
    }
}
