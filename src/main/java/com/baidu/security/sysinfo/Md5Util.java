/*
 * Computes MD5 digests of strings, byte arrays, files and streams and renders them as lowercase
 * hex. Two encoders exist: bytesToHex, built on byteToHex, serves the string and byte-array
 * methods, while toHexChars serves the file and stream methods. Both give two characters per byte,
 * so a 16-byte digest becomes 32 characters. Exceptions are printed and reported as a null result.
 */
package com.baidu.security.sysinfo;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Util {

    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Negative bytes are first shifted into 0..255. For example, -1 becomes 255, giving d1 = 15
     * and d2 = 15, so the result is "ff".
     */
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String bytesToHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * Returns null for null or empty text. getBytes uses the platform default charset, so
     * non-ASCII text is hashed in that encoding.
     */
    public static String md5String(String origin) {
        String resultString = null;
        if (TextUtils.isEmpty(origin)) {
            return resultString;
        }

        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultString;
    }

    public static String md5Bytes(byte[] bytes) {
        String resultString = null;
        // A null or empty array returns null rather than the digest of empty input.
        if (bytes == null || bytes.length <= 0) {
            return resultString;
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = bytesToHex(md.digest(bytes));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultString;
    }

    /**
     * Returns null when the file is null, does not exist or cannot be read. The stream is closed
     * in finally whether or not hashing succeeds.
     */
    public static String md5File(File file) {
        String resultString = null;

        if (file == null || !file.exists()) {
            return resultString;
        }

        FileInputStream ins = null;
        try {
            byte[] buffer = new byte[8192];
            int length;
            MessageDigest md = MessageDigest.getInstance("MD5");

            ins = new FileInputStream(file);
            while ((length = ins.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            resultString = toHexChars(md.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return resultString;
    }

    /**
     * Reads ins to its end but leaves it open, so closing it is the caller's job. A null stream
     * ends in the catch block and returns null.
     */
    public static String md5Stream(InputStream ins) {
        String resultString = null;
        try {
            byte[] buffer = new byte[8192];
            int length;
            MessageDigest md = MessageDigest.getInstance("MD5");

            while ((length = ins.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            resultString = toHexChars(md.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultString;
    }

    /**
     * Example for byte 0xA3, which is -93: b >>> 4 works on the int 0xFFFFFFA3 and gives
     * 0x0FFFFFFA, and & 0x0f leaves 10, which is 'a'. The low nibble 3 gives '3', so the pair is
     * "a3". Masking after the shift is what keeps negative bytes in the 0..15 range.
     */
    public static String toHexChars(byte[] data) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        char[] temp = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            temp[i * 2] = hexDigits[b >>> 4 & 0x0f];
            temp[i * 2 + 1] = hexDigits[b & 0x0f];
        }
        return new String(temp);
    }

}
