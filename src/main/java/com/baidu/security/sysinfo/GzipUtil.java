/*
 * Compresses and decompresses data in the gzip format, either between whole byte arrays or between
 * streams. The byte-array methods wrap their input and output in in-memory streams and pass them
 * to the matching stream method, which copies in 2048-byte chunks.
 */
package com.baidu.security.sysinfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtil {

    /**
     * 压缩
     */

    public static byte[] compress(byte[] data) throws IOException {

        ByteArrayInputStream bais = new ByteArrayInputStream(data);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 压缩

        compress(bais, baos);

        // The array is taken after compress has finished and closed the gzip stream, so it holds
        // the complete gzip data, trailer included.
        byte[] output = baos.toByteArray();

        baos.flush();

        baos.close();

        bais.close();

        return output;

    }

    /**
     * Reads is to its end and writes the gzip form to os. Closing the gzip stream also closes os,
     * so nothing more can be written to os afterwards; is is left open.
     */
    public static void compress(InputStream is, OutputStream os) throws IOException {

        GZIPOutputStream gos = new GZIPOutputStream(os);

        int count;

        byte data[] = new byte[2048];

        while ((count = is.read(data, 0, 2048)) != -1) {

            gos.write(data, 0, count);

        }

        gos.flush();

        // finish writes the rest of the compressed data and the gzip trailer, and close then
        // closes os as well.
        gos.finish();

        gos.close();

    }

    /**
     * 解压缩
     */

    public static byte[] decompress(byte[] data) throws IOException {

        ByteArrayInputStream bais = new ByteArrayInputStream(data);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 解压缩

        decompress(bais, baos);

        data = baos.toByteArray();

        baos.flush();

        baos.close();

        bais.close();

        return data;

    }

    /**
     * Inflates gzip data from is into os. Input that is not gzip raises an IOException from the
     * GZIPInputStream constructor or from read. Closing gis also closes is, but os stays open.
     */
    public static void decompress(InputStream is, OutputStream os) throws IOException {

        GZIPInputStream gis = new GZIPInputStream(is);

        int count;

        byte data[] = new byte[2048];

        while ((count = gis.read(data, 0, 2048)) != -1) {

            os.write(data, 0, count);

        }

        gis.close();

    }
}
