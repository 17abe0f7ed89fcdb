/*
 * Static entry points that send GET and POST requests through the shared MySingletonQueue and
 * upload files through PostFileRequest. Each Volley-based method first checks connectivity. When
 * the device is offline and an error listener exists, it reports a VolleyError with a localized
 * message instead of sending. GET variants fold the parameter map into the URL query through
 * getRequest; POST variants pass the map to the request unchanged. The file methods run
 * httpPostFile on an AsyncTask background thread and deliver the success or error call in
 * onPostExecute.
 */
package com.jw.iworker.io.base;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.util.NetworkUtil;
import com.jw.iworker.util.msoc.MSOCUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 执行网络请求
 * 
 */
public class RequestHandler {

    public static void getJsonObjectRequest(String url, Map<String, Object> mParamMap, com.android.volley.Response.Listener<JSONObject> mListener, com.android.volley.Response.ErrorListener errorListener) {
        // The offline branch needs both conditions. With a null errorListener the request is
        // queued even when offline.
        if (!NetworkUtil.isNetworkConnected(IworkerApplication.getContext()) && errorListener != null) {
            errorListener.onErrorResponse(new VolleyError(IworkerApplication.getContext().getString(R.string.is_net_not_use)));
        } else {
            // The query string is built before the request, and the same map is also handed to the
            // constructor.
            url = getRequest(url, mParamMap);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, mParamMap, mListener, errorListener);
            MySingletonQueue.getRequestQueue(IworkerApplication.getContext()).add(jsonObjectRequest);
        }
    }

    public static void postJsonObjectRequest(String url, Map<String, Object> mParamMap, com.android.volley.Response.Listener<JSONObject> mListener, com.android.volley.Response.ErrorListener errorListener) {
        if (!NetworkUtil.isNetworkConnected(IworkerApplication.getContext()) && errorListener != null) {
            errorListener.onErrorResponse(new VolleyError(IworkerApplication.getContext().getString(R.string.is_net_not_use)));
        } else {
            // No query string is built here; the parameters travel only through the map given to
            // JsonObjectRequest.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, mParamMap, mListener, errorListener);
            MySingletonQueue.getRequestQueue(IworkerApplication.getContext()).add(jsonObjectRequest);
        }
    }

    public static void getJsonArrayRequest(String url, Map<String, Object> mParamMap, com.android.volley.Response.Listener<JSONArray> mListener, com.android.volley.Response.ErrorListener errorListener) {
        if (!NetworkUtil.isNetworkConnected(IworkerApplication.getContext()) && errorListener != null) {
            errorListener.onErrorResponse(new VolleyError(IworkerApplication.getContext().getString(R.string.is_net_not_use)));
        } else {
            url = getRequest(url, mParamMap);
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, mParamMap, mListener, errorListener);
            MySingletonQueue.getRequestQueue(IworkerApplication.getContext()).add(jsonArrayRequest);
        }
    }

    /**
     * Same flow as getJsonArrayRequest but with SocketJsonArrayRequest as the request type.
     */
    public static void getSocketJsonArrayRequest(String url, Map<String, Object> mParamMap, com.android.volley.Response.Listener<JSONArray> mListener, com.android.volley.Response.ErrorListener errorListener){
        if (!NetworkUtil.isNetworkConnected(IworkerApplication.getContext()) && errorListener != null) {
            errorListener.onErrorResponse(new VolleyError(IworkerApplication.getContext().getString(R.string.is_net_not_use)));
        } else {
            url = getRequest(url, mParamMap);
            SocketJsonArrayRequest jsonArrayRequest = new SocketJsonArrayRequest(Request.Method.GET, url, mParamMap, mListener, errorListener);
            MySingletonQueue.getRequestQueue(IworkerApplication.getContext()).add(jsonArrayRequest);
        }
    }

    public static void postJsonArrayRequest(String url, Map<String, Object> mParamMap, com.android.volley.Response.Listener<JSONArray> mListener, com.android.volley.Response.ErrorListener errorListener) {
        if (!NetworkUtil.isNetworkConnected(IworkerApplication.getContext()) && errorListener != null) {
            errorListener.onErrorResponse(new VolleyError(IworkerApplication.getContext().getString(R.string.is_net_not_use)));
        } else {
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, mParamMap, mListener, errorListener);
            MySingletonQueue.getRequestQueue(IworkerApplication.getContext()).add(jsonArrayRequest);
        }
    }

    /**
     * Unlike the Volley methods, this one has no connectivity check. The upload is not recorded by
     * MySingletonQueue, so cancelRequest and cancelAll cannot stop it.
     */
    public static void postJsonObjectRequestForFile(final String url, final Map<String, Object> parameters,
                                                    final List<FileItem> files, final com.android.volley.Response.Listener<JSONObject> successListener,
                                                    final com.android.volley.Response.ErrorListener errorListener){
        new AsyncTask<String, Void, Response>() {
            @Override
            protected Response doInBackground(String... params) {
                // Runs off the UI thread. httpPostFile returns null whenever any step of the
                // upload throws.
                return PostFileRequest.httpPostFile(params[0], parameters, files);
            }

            @Override
            protected void onPostExecute(Response response) {
                // Anything the handler does not turn into an object takes the error path below.
                JSONObject jsonObject = ResponseCodeHandler.parseJsonObjectResponse(response);
                if (jsonObject != null) {
                    if (successListener != null) {
                        successListener.onResponse(jsonObject);
                    }
                } else {
                    if (errorListener != null) {
                        String msg = IworkerApplication.getContext().getResources().getString(R.string.is_post_file_failed);
                        // The default failure text is replaced by the server's msg field when the
                        // response parses as JSON and has one. A JSON failure keeps the default,
                        // and so does a null response.
                        try {
                            // 上传失败时没有响应对象
                            org.json.JSONObject jsonO = response != null ? response.asJSONObject() : null;
                            if(jsonO != null && jsonO.has("msg") ) {
                                msg = jsonO.getString("msg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        errorListener.onErrorResponse(new VolleyError(msg));
                    }
                }
                super.onPostExecute(response);
            }
        }.execute(url);
    }

    public static void postJsonArrayRequestForFile(final String url, final Map<String, Object> parameters,
                                                   final List<FileItem> files, final com.android.volley.Response.Listener<JSONArray> successListener,
                                                   final com.android.volley.Response.ErrorListener errorListener){
        new AsyncTask<String, Void, Response>() {
            @Override
            protected Response doInBackground(String... params) {
                return PostFileRequest.httpPostFile(params[0], parameters, files);
            }

            @Override
            protected void onPostExecute(Response response) {
                // On failure this array variant always reports the fixed failure text and never
                // reads a msg field.
                JSONArray jsonArray = ResponseCodeHandler.parseJsonArrayResponse(response);
                if (jsonArray != null) {
                    if (successListener != null) {
                        successListener.onResponse(jsonArray);
                    }
                } else {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(new VolleyError(IworkerApplication.getContext().getResources().getString(R.string.is_post_file_failed)));
                    }
                }
                super.onPostExecute(response);
            }
        }.execute(url);
    }

    private static String getRequest(String url, Map<String, Object> params) {
        String urlParameter = encodeUrlParameters(params);
        if (!TextUtils.isEmpty(urlParameter)) {
            if (url.indexOf("?") == -1) {
                url = url.concat("?");
            } else {
                url = url.concat("&");
            }
            url = url.concat(urlParameter);
        }

        return url;
    }

    /**
     * Builds key=value pairs joined by & in the map's iteration order. Each value is stringified
     * (null becomes the text null), encrypted by MSOCUtil when encryption is on and the text is
     * non-empty, then URL-encoded as UTF-8. Keys are encoded but never encrypted. Without
     * encryption, {a:1,b:2} yields a=1&b=2.
     */
    private static String encodeUrlParameters(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String encodeStr = String.valueOf(entry.getValue());
                    if (MSOCUtil.netIsNeedEncrypt() && !TextUtils.isEmpty(encodeStr)) {
                        encodeStr = MSOCUtil.encryptString(encodeStr);
                    }
                    encodeStr = URLEncoder.encode(encodeStr, "UTF-8");
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(encodeStr).append("&");
                }
            }
            // With encryption on, this pair is always added, so the result is never empty even for
            // a null or empty map.
            if (MSOCUtil.netIsNeedEncrypt()) {
                sb.append(URLEncoder.encode("without_strip_illegal", "UTF-8")).append("=1").append("&");
            }
            // Removes only the final & left by the loop; the length check leaves an empty builder
            // untouched.
            if (sb.length() > 0 && sb.lastIndexOf("&") == sb.length() - 1) {
                sb.delete(sb.lastIndexOf("&"), sb.length());
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("Get方式组合,参数错误");
        }
        return sb.toString();
    }
}
