// The wage query path of the app-server stand-in: the data file's "wages" of the logged-in user for
// the year and month asked (both as the app sends them, the month unpadded), a blank "bonus" for the
// month's wage and a bonus otherwise; each record's "items" ("[name:money;...;]") goes out as "item",
// DES (ECB, PKCS5) and Base64 under the key the app's DesUtils decodes with.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class WagePaths {
    private static final String KEY = "iworkerw";

    private WagePaths() {
    }

    static void register(AppServer server) {
        server.on("GET_WAGE_QUERY", (s, p) -> {
            if (AppServer.number(p, "year") <= 0 || AppServer.number(p, "month") < 1 || AppServer.number(p, "month") > 12) {
                throw new AppServer.Failure(AppServer.BAD_REQUEST, "请选择查询的年月");
            }
            return server.find("wages", w -> w.getLongValue("user_id") == s.user.getLongValue("id")
                    && w.getString("year").equals(p.get("year")) && w.getString("month").equals(p.get("month")))
                    .stream().map(WagePaths::view).collect(Collectors.toList());
        });
    }

    private static JSONObject view(JSONObject wage) {
        JSONObject view = new JSONObject(new LinkedHashMap<>(wage));
        view.put("item", encrypt(String.valueOf(view.remove("items"))));
        return view;
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
