/*
 * Unpacks an archive entry by entry from a ZipInputStream, creating folders under the destination
 * and streaming each file's bytes through copy. copy closes each output file, while the archive
 * stream stays open for the next entry until the finally block closes it.
 */
package com.jw.iworker.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * Unpacks the zip file into destDir, keeping its folders; true once every entry is written.
     */
    public static boolean unzipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // An entry whose resolved path leaves destDir, e.g. "../x", stops the whole unpack
                // with an IOException. Files already written stay on disk.
                if (!file.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are made first, because an archive may hold files without
                    // separate folder entries.
                    file.getParentFile().mkdirs();
                    copy(in, new FileOutputStream(file));
                }
            }
        } finally {
            FileUtils.closeQuietly(in);
        }
        // Any failure throws instead, so the result is never false.
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the current entry, which ends the loop before the next
            // entry.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            FileUtils.closeQuietly(out);
        }
    }
}
