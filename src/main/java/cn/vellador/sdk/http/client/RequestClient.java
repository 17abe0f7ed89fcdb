/*
 * Turns RequestParams into an OkHttp POST and reports the outcome to a ResponseHandler
 * asynchronously. With no files, the fields go as a url-encoded form. With any file, fields and
 * files go as one multipart form, and each file is an octet-stream part named after the file.
 */
package cn.vellador.sdk.http.client;

import cn.vellador.sdk.http.RequestParams;
import cn.vellador.sdk.http.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts in the background: a form, or multipart when files are put. The handler hears once per
 * request, on the HTTP thread, never on the caller's.
 */
public class RequestClient {
    /**
     * Static, so every RequestClient shares one OkHttp connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void post(String url, RequestParams params, final ResponseHandler handler) {
        RequestBody body;
        // The body type depends only on whether files is empty: two fields and no file, for
        // example, give a form body like a=1&b=2.
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : params.fields.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : params.fields.entrySet()) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
            for (Map.Entry<String, File> file : params.files.entrySet()) {
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        }
        // enqueue returns at once. One of the two callbacks runs later, on OkHttp's thread.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists here, so the code is 0 and the message is the exception's
                // string form.
                handler.onFailure(0, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before the status check, so an error response also
                    // hands its text to onFailure along with its HTTP code.
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        handler.onSuccess(text);
                    } else {
                        handler.onFailure(response.code(), text);
                    }
                } catch (IOException e) {
                    // Reading the body failed after a response arrived, so the real status code is
                    // kept with the exception text.
                    handler.onFailure(response.code(), String.valueOf(e));
                }
            }
        });
    }
}
