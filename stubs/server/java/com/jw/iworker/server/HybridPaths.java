// The H5 applications of the app-server stand-in: an application of the data file's "hybrid_apps"
// group with "pages" (file name -> text) is served as a zip package at h5/<id>.zip, packed and its
// address on the stand-in given as down_mix_app_url when the applications are asked for (AppServer's
// GET_LIGHT_APPLICATIONS_TO_NET); clearing an application's badge sets its "num" to 0.
package com.jw.iworker.server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class HybridPaths {
    private HybridPaths() {
    }

    static void register(AppServer server) {
        server.on("CLEAR_APPLICATION_BADGE_NUM", (s, p) -> {
            JSONObject app = AppServer.one(server.find("applications", a -> a.getLongValue("company_id") == AppServer.number(p, "company_id")
                    && a.getLongValue("company_id") == s.user.getLongValue("company_id") && a.getString("id").equals(p.get("application_key"))), "no such application");
            app.put("num", 0);
            return view(server, app);
        });
    }

    /** An application as the applications tab reads it: an H5 one with the address of its package, packed as its pages are now. */
    static JSONObject view(AppServer server, JSONObject app) {
        if (!app.containsKey("pages")) {
            return app;
        }
        JSONObject view = new JSONObject(new LinkedHashMap<>(app));
        view.remove("pages");
        server.files.put(pack(app), zip(app.getJSONObject("pages")));
        return view.fluentPut("down_mix_app_url", server.url() + pack(app));
    }

    private static String pack(JSONObject app) {
        return "h5/" + app.getString("id") + ".zip";
    }

    private static byte[] zip(JSONObject pages) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, Object> page : pages.entrySet()) {
                zip.putNextEntry(new ZipEntry(page.getKey()));
                zip.write(String.valueOf(page.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
