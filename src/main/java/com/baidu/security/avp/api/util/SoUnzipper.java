/*
 * Extracts a fixed set of native libraries and an init.tgs file from an archive, such as an APK,
 * into a target directory. unzipSoFiles first deletes every .so file and init.tgs already in that
 * directory, then streams the archive and copies each wanted entry under its bare file name, which
 * getFileName supplies. The method is static synchronized, so concurrent calls run one after
 * another.
 */
package com.baidu.security.avp.api.util;

import com.baidu.security.avp.api.config.AvpConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * avg开放平台sdk so解压工具类
 * 负责解压各种so
 */
public class SoUnzipper {

    /**
     * 取文件名
     */
    public final static String getFileName(String entryName){
        // Splits on File.separator, which on Android is "/", as in zip entry names:
        // "lib/armeabi/libacs.so" gives "libacs.so", and a name without a separator comes back
        // whole.
        String parts[] = entryName.split(File.separator);
        return parts[parts.length-1];
    }

    /**
     * 解压so文件到avp cache目录中
     * @param dir 指定要存储的目录
     */
    public static synchronized void unzipSoFiles(String sourcePath, String dir){

        Logger2.log("avpsdk", " unzipSoAndInitAcsLib apkPath : "+sourcePath);
        ZipInputStream in = null;
        FileOutputStream out = null;
        try {
            // 清空目标目录中对于的so和init.tgs
            File targetDir = new File(dir) ;
            // Old files are deleted before the source is checked, so a missing archive leaves the
            // directory without any of these files.
            if(targetDir.exists() && targetDir.isDirectory()){

                File oldFiles[] = targetDir.listFiles();
                if(oldFiles != null){
                    for(File file : oldFiles){
                        if(file.getName().endsWith(".so") || "init.tgs".equals(file.getName())){
                            file.delete();
                        }
                    }
                }
            }

            // 开始解压
            try {
                File location = new File(sourcePath);

                if(!location.exists()){

                    Logger2.log("avpsdk", " unzipSoAndInitAcsLib apkPath : "+sourcePath+" failed, file not exist");
                    return ;
                }

                in = new ZipInputStream(new FileInputStream(location));
                ZipEntry ze = null;
                byte[] buf = new byte[1024];

                while ((ze = in.getNextEntry()) != null)
                {
                    if (ze.isDirectory())
                    {
                        continue;
                    }
                    else
                    {
                        String filePath = ze.getName();

                        boolean isNeedToCopy = false;

                        // The five exact names tested below already imply these suffix checks;
                        // only entries named libacs.so, libacs_sdk.so, libcork.so, libcec.so or
                        // init.tgs are copied, whatever folder they sit in.
                        Pattern soPattern = Pattern.compile(".*(so)$");
                        Matcher soMatcher = soPattern.matcher(filePath);

                        Pattern tgsPattern = Pattern.compile(".*(tgs)$");
                        Matcher tgsMatcher = tgsPattern.matcher(filePath);
                        String name = getFileName(filePath);

                        if(((soMatcher.matches()) || (tgsMatcher.matches())) && ("libacs.so".equals(name) || "libacs_sdk.so".equals(name) || "libcork.so".equals(name) || "init.tgs".equals(name) || "libcec.so".equals(name))){
                            isNeedToCopy = true;
                        }


                        if(isNeedToCopy){
                            Logger2.log("avpsdk","match entry.getVirusNames()："+ze.getName());
                            // Entries are flattened to their base name, so when the archive holds
                            // one library under several folders, each later copy overwrites the
                            // earlier one and the last in archive order remains.
                            File dest = new File(dir,name);

                            Logger2.log("avpsdk", "cp to dest fileDir : " + dir + " ; name : " + name);
                            if(dest != null && dest.exists()){
                                dest.delete();
                            }
                            // dir is not created here; if it is missing, this throws, and the
                            // IOException handler logs the failure.
                            out = new FileOutputStream(dest);
                            int bytesRead = 0;
                            // read returns -1 at the end of the current entry, so this loop copies
                            // exactly one entry.
                            while((bytesRead = in.read(buf)) != -1){
                                out.write(buf, 0, bytesRead);
                            }
                            out.flush();
                            // Closing the stream and clearing out here leaves the finally block to
                            // close only a stream that an exception left open.
                            closeQuietly(out);
                            out = null;
                        }
                    }
                }
                Logger2.log("avpsdk","unzipSoAndInitAcsLib from " + sourcePath + " success");
            }
            catch (IOException e)
            {
                // The remaining entries are skipped, and files already copied stay in place.
                Logger2.log("avpsdk","unzipSoAndInitAcsLib from " + sourcePath + " fail");
                logThrowable(e);
            }
        }
        finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * 尝试关闭
     */
    public static void closeQuietly(Closeable closeable){

        if(closeable != null){
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void logThrowable(Throwable throwable){
        if(throwable != null && AvpConfig.DEBUG){
            throwable.printStackTrace();
        }
    }

}
