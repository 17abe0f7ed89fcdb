package com.baidu.security.sysinfo;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Blowfish (ECB, PKCS5 padding) under a text key; the cipher text travels as URL-safe Base64
 * without line breaks. Both return null on failure.
 */
public class CipherUtils {
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("utf-8"), "Blowfish"));
        return cipher;
    }

    public static byte[] encrypt(String key, byte[] data) {
        try {
            return Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data), BASE64_FLAGS);
        } catch (Exception e) {
            SystemUtil.printThrowable(e);
            return null;
        }
    }

    public static String decrypt(String key, byte[] data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, BASE64_FLAGS)), "utf-8");
        } catch (Exception e) {
            SystemUtil.printThrowable(e);
            return null;
        }
    }
}
