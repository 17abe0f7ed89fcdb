/*
 * Unpacks a zip archive into the app's private library directory and lists the files written. Each
 * entry is streamed through an 8 KB buffer.
 */
package com.baidu.security.sysinfo;

import android.content.Context;

import com.baidu.security.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Extracts every file of the zip, by its base name, into the library directory, and returns
     * them in archive order.
     */
    public static List<File> unzip(Context ctx, File zip) throws IOException {
        // getDir creates the private directory if it is missing.
        File dir = ctx.getDir(AppConfig.LIB_DIR, Context.MODE_PRIVATE);
        List<File> files = new ArrayList<File>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the entry's base name is kept, so "a/x.so" and "b/x.so" both write
                // dir/x.so. The later entry overwrites the earlier one, but both are added to the
                // list.
                File out = new File(dir, new File(entry.getName()).getName());
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the copy.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                }
                files.add(out);
            }
        }
        return files;
    }
}
