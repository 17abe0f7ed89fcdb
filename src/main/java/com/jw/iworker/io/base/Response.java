package com.jw.iworker.io.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The answer to a file upload. The body is read when it is built, since the connection is closed
 * right after.
 */
public class Response {
    private final String body;

    public Response(HttpURLConnection conn) throws IOException {
        int statusCode = conn.getResponseCode();
        InputStream is = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (is != null) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            is.close();
        }
        body = out.toString("UTF-8");
    }

    public String asString() {
        return body;
    }

    public JSONObject asJSONObject() throws JSONException {
        return new JSONObject(body);
    }
}
