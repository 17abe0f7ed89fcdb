/*
 * Encrypts outgoing request parameters and decrypts the "data" field of responses with
 * JMEncryptBox's Base64 helpers, but only while netIsNeedEncrypt holds. shenhuaRequestEncrypt uses
 * encryptMap, which applies encryptString to each value. shenhuaDecryptResponse uses decryptString
 * and replaces the field with parsed JSON in place. Both string helpers return their input
 * unchanged when it is empty or when the library throws.
 */
package com.jw.iworker.util.msoc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ijiami.JMEncryptBox;
import com.jw.iworker.IworkerApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MSOCUtil {

    private static final String CONSTANS_TRUE = "true";
    private static final String CONSTANS_FALSE = "false";

    /**
     * Global switch read by netIsNeedEncrypt; encryption also requires the application's isShenhua
     * flag.
     */
    public static boolean isOpenNetEncrypt = false;

    public static String encryptString(String encryptStr) {
        if (!TextUtils.isEmpty(encryptStr)) {
            try {
                encryptStr = JMEncryptBox.encryptToBase64(encryptStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encryptStr;
    }

    public static String decryptString(String decryptStr) {
        if (!TextUtils.isEmpty(decryptStr)) {
            try {
                decryptStr = JMEncryptBox.decryptFromBase64(decryptStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decryptStr;
    }

    /**
     * Builds a new map instead of editing the input. Values become text through String.valueOf, so
     * a null value turns into "null" and is encrypted. Only values whose text is empty are
     * dropped.
     */
    public static Map<String, Object> encryptMap(Map<String, Object> map) {
        Map<String, Object> newParams = new HashMap<>();
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                String value = String.valueOf(next.getValue());
                if (!TextUtils.isEmpty(value)) {
                    String val = encryptString(value);
                    newParams.put(next.getKey(), val);
                }
            }
        }
        return newParams;
    }

    public static boolean netIsNeedEncrypt() {
        return IworkerApplication.getInstance().isShenhua()
                && isOpenNetEncrypt;
    }

    /**
     * 加密请求数据
     */
    public static Map<String, Object> shenhuaRequestEncrypt(Map<String, Object> mParamMap) {
        // 是否需要加密并且没有标识跳过本地拦截
        if (MSOCUtil.netIsNeedEncrypt()) {
            try {
                // A value that is not an Integer throws ClassCastException, which the catch below
                // handles, so the map is returned unencrypted.
                Integer withoutStripIllegal = (Integer) mParamMap.get("without_strip_illegal");
                // A marker of 0 leaves the map untouched, while an absent or any other marker
                // triggers encryption. For example, {"a": 5} becomes {"a": encryptString("5"),
                // "without_strip_illegal": 1}. A marker already present is encrypted with the rest
                // and then overwritten with 1.
                if (withoutStripIllegal == null || withoutStripIllegal != 0) {
                    mParamMap = MSOCUtil.encryptMap(mParamMap);
                    mParamMap.put("without_strip_illegal", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mParamMap;
    }

    /**
     * 解密返回数据
     */
    public static void shenhuaDecryptResponse(JSONObject jsonObject, boolean isJsonArr) {
        if (MSOCUtil.netIsNeedEncrypt()) {
            if (jsonObject != null && jsonObject.containsKey("data")) {
                String data = jsonObject.getString("data");
                // Blank data and the plain boolean strings "true" and "false", in any case, are
                // left as they are.
                if (!TextUtils.isEmpty(data)
                        && !MSOCUtil.CONSTANS_TRUE.equalsIgnoreCase(data)
                        && !MSOCUtil.CONSTANS_FALSE.equalsIgnoreCase(data)) {
                    try {
                        data = decryptString(data);
                        // put runs only after parsing succeeds, so if parsing fails the original
                        // string stays in "data".
                        jsonObject.put("data", isJsonArr ? JSON.parseArray(data) : JSON.parseObject(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
