package com.jw.iworker.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Wage data comes from the server DES-encrypted (ECB, PKCS5 padding) and Base64-encoded; decode
 * turns it back into text with KEY, which the server has to use as well.
 */
public class DesUtils {
    private static final String KEY = "iworkerw";

    public static String decode(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        byte[] plain = cipher.doFinal(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static class Base64 {
        public static String encode(byte[] data) {
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
        }
    }
}
