/*
 * Sends HTTP or HTTPS requests through HttpURLConnection for GET, POST, file download and raw file
 * upload. The constructor captures proxy, user agent and device id once. Each public call first
 * runs initParameters to set the method and rewrite the URL scheme, then openConnection to build a
 * connection with fixed headers. url, requestMethod, gzipEncoded, contentLength and connection are
 * shared fields overwritten per request, so one instance serves one request at a time. cancel sets
 * a flag that checkCancelled turns into an InterruptedException.
 */
package com.baidu.security.net;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.baidu.security.common.AppConfig;
import com.baidu.security.config.AppContext;
import com.baidu.security.net.proxy.ProxyModel;
import com.baidu.security.sysinfo.LogUtil;
import com.baidu.security.sysinfo.PhoneInfo;
import com.baidu.security.sysinfo.SystemUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

public class HttpRequest {
    private static final String TAG = AppConfig.TAG;
    private Scheme scheme;
    private String url;
    private String requestMethod;
    private String userAgent;
    private String deviceId;
    /**
     * Timeouts are in milliseconds, so 10000 is ten seconds; only the connect timeout has a
     * setter.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private int contentLength;
    private boolean gzipEncoded = false;
    private String proxyHost;
    /**
     * The constructor replaces this default with the proxy model's port.
     */
    private int proxyPort = 80;
    public static enum HttpMethod {
        GET, POST }

    public static enum Scheme {
        HTTPS, HTTP }


    private HttpURLConnection connection;
    private boolean cancelled;

    public HttpRequest(Scheme mType) {
        super();

        // When the proxy model has a null host or a port of 0 or less, openConnection connects
        // directly.
        ProxyModel proxyModel = NetUtils.getProxyModel(AppContext.getContext());
        String userAgent = NetUtils.getPackageVersion(AppContext.getContext());
        String deviceId = PhoneInfo.getDeviceSignature(AppContext.getContext());
        this.scheme = mType;
        this.proxyHost = proxyModel.getHost();
        this.proxyPort = proxyModel.getPort();
        this.userAgent = userAgent;
        this.deviceId = deviceId;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    private void initParameters(HttpMethod httpMethod, String urlStr) {

        LogUtil.logInfo(TAG, "initParameters pre urlStr : " + urlStr);
        LogUtil.logInfo(TAG, "initParameters pre mType : " + scheme);
        // GET和POST
        if (httpMethod == HttpMethod.GET) {
            requestMethod = "GET";
        } else if (httpMethod == HttpMethod.POST) {
            requestMethod = "POST";
        }

        // https和http
        if (scheme == Scheme.HTTPS) {
            if (!urlStr.startsWith("https://")) {
                url = urlStr.replaceFirst("http://", "https://");
            } else {
                url = urlStr;
            }
        } else {
            if (urlStr.startsWith("https://")) {
                url = urlStr.replaceFirst("https://", "http://");
            } else {
                url = urlStr;
            }
        }

        LogUtil.logInfo(TAG, "initParameters urlStr : " + url);
    }

    private HttpURLConnection openConnection() throws IOException {
        if (TextUtils.isEmpty(url)) {
            // An empty or unset url fails here, before any connection is opened.
            throw new IllegalArgumentException();
        }

        if (requestMethod.equals("POST") || requestMethod.equals("GET")) {
        } else {
            // Any method other than GET or POST falls back to POST.
            requestMethod = "POST";
        }
        URL requestUrl = new URL(url);

        URLConnection urlConnection = null;
        LogUtil.logInfo(TAG, "getConnection mProxyHost : " + proxyHost + " ; mProxyPort : " + proxyPort);
        if (proxyHost != null && proxyPort > 0) {
            // The proxy host is left unresolved here; it is looked up when the connection is made.
            SocketAddress socketAddress = InetSocketAddress.createUnresolved(proxyHost,
                    proxyPort);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
            urlConnection = requestUrl.openConnection(proxy);

        } else {
            urlConnection = requestUrl.openConnection();
        }

        HttpURLConnection connection = null;
        if (scheme == Scheme.HTTPS) {
            LogUtil.logInfo(TAG, "getConnection HttpsURLConnection ");
            // This cast needs an https URL, which initParameters ensures when scheme is HTTPS.
            connection = (HttpsURLConnection) urlConnection;
        } else {
            LogUtil.logInfo(TAG, "getConnection HttpURLConnection ");
            connection = (HttpURLConnection) urlConnection;
        }

        connection.setRequestMethod(requestMethod);
        connection.setDoInput(true);
        LogUtil.logInfo(AppConfig.TAG, " requestFromServerStreamByte method " + requestMethod + " ; mType : " + scheme);
        if (requestMethod.equals("POST")) {
            connection.setDoOutput(true);
        }
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("x-device-id", deviceId);
        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // The header value comes from the default locale, for example "en-US".
        connection.setRequestProperty("Accept-Language",
                Locale.getDefault().getLanguage() + "-"
                        + Locale.getDefault().getCountry());
        return connection;
    }

    private InputStream requestInputStream(String postString) throws IOException, NetworkErrorException {
        // The connection is stored in the field so that cancel and the calling method can
        // disconnect it; the returned input stream must be closed by the caller.
        HttpURLConnection connection = this.connection = this.openConnection();
        BufferedOutputStream bufferedOutputStream = null;
        int responseCode = 0;
        try {
            if (postString != null) {
                bufferedOutputStream = new BufferedOutputStream(connection.getOutputStream());
                // The body is encoded with the platform default charset.
                bufferedOutputStream.write(postString.getBytes());
                bufferedOutputStream.flush();
                responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                } else {
                    // Any status other than 200 becomes a NetworkErrorException whose message is
                    // the status code.
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                // Recorded for download's progress reporting; java.net gives -1 when the length is
                // unknown.
                contentLength = connection.getContentLength();
                return connection.getInputStream();
            } else {
                responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                } else {
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                contentLength = connection.getContentLength();
                return connection.getInputStream();
            }
        } finally {
            SystemUtil.closeQuietly(bufferedOutputStream);
        }
    }

    // 发送字节数据并返回响应流
    private InputStream requestStreamBytes(byte[] postData) throws IOException, NetworkErrorException, InterruptedException {
        // Unlike requestInputStream, this leaves contentLength unchanged from the last request.
        HttpURLConnection connection = this.connection = this.openConnection();
        BufferedOutputStream bufferedOutputStream = null;
        int responseCode = 0;
        try {
            if (postData != null) {
                LogUtil.logInfo(AppConfig.TAG, " requestFromServerStreamByte urlStr " + url);
                LogUtil.logInfo(AppConfig.TAG, " requestFromServerStreamByte postData " + new String(postData));
                bufferedOutputStream = new BufferedOutputStream(connection.getOutputStream());
                bufferedOutputStream.write(postData);
                bufferedOutputStream.flush();
                // The body stream is closed before the response is read; the later closeQuietly in
                // finally then repeats the close.
                bufferedOutputStream.close();
                responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                } else {
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                return connection.getInputStream();
            } else {
                responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                } else {
                    throw new NetworkErrorException(String.valueOf(responseCode));
                }
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                return connection.getInputStream();
            }
        } finally {
            SystemUtil.closeQuietly(bufferedOutputStream);
        }
    }

    public String post(String urlStr, byte[] postBytes) throws IOException, InterruptedException, NetworkErrorException {
        InputStream inputStream = null;
        String webcontent = "";
        initParameters(HttpMethod.POST, urlStr);
        // The cancel flag is checked before the request and after each blocking step, so a cancel
        // arriving mid-request surfaces as InterruptedException at the next check.
        checkCancelled();
        try {
            inputStream = requestStreamBytes(postBytes);
            checkCancelled();
            webcontent = NetUtils.readResponseString(inputStream, gzipEncoded);
            checkCancelled();
        } finally {
            SystemUtil.closeQuietly(inputStream);
            // Disconnecting here releases the connection even when reading or cancellation throws.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
        return webcontent;
    }

    public synchronized void cancel() {
        try {
            // This sets the flag and drops the live connection. If no request is running, the flag
            // stays set until the next request's first check aborts it.
            cancelled = true;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkCancelled() throws InterruptedException {
        if (cancelled) {
            // Clearing the flag lets the same instance run a later request.
            cancelled = false;
            throw new InterruptedException();
        }
    }

    public String get(String urlStr) throws IOException, NetworkErrorException, InterruptedException {
        InputStream serverStream = null;
        String webcontent = "";
        try {
            // Unlike post, parameter setup happens inside the try, but the cleanup in finally is
            // the same.
            initParameters(HttpMethod.GET, urlStr);
            checkCancelled();
            serverStream = requestInputStream(null);
            checkCancelled();
            webcontent = NetUtils.readResponseString(serverStream, gzipEncoded);
            checkCancelled();
        } finally {
            SystemUtil.closeQuietly(serverStream);
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
        return webcontent;
    }

    public boolean download(String urlStr, String postParams,
            File restoreFile, DownloadListener2 listener) throws SSLException {
        boolean success = false;
        if (TextUtils.isEmpty(urlStr)) {
            // An empty URL or a null target file returns false without any network call.
            return success;
        }
        if (restoreFile == null) {
            return success;
        }
        InputStream serverStream = null;
        try {
            // 访问URL
            initParameters(HttpMethod.GET, urlStr);
            if (TextUtils.isEmpty(postParams)) {
                serverStream = requestInputStream(null);
            } else {
                // A non-empty postParams is sent as the request body.
                serverStream = requestInputStream(postParams);
            }
            if (gzipEncoded) {
                // The raw response is wrapped here because writeStreamToFile receives the stream
                // as is; contentLength still holds the header's length.
                serverStream = new GZIPInputStream(serverStream);
            }
            // 写入文件
            success = NetUtils.writeStreamToFile(serverStream, restoreFile,
                    contentLength, listener);
        } catch (SSLException exp) {
            SystemUtil.printThrowable(exp);
            // SSL failures are rethrown so callers can react to them. Other network and I/O errors
            // are only logged and lead to a false result. download never checks the cancel flag.
            throw exp;
        } catch (NetworkErrorException e) {
            SystemUtil.printThrowable(e);
        } catch (IOException e) {
            SystemUtil.printThrowable(e);
        } finally {
            SystemUtil.closeQuietly(serverStream);
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
        return success;
    }

    public boolean upload(String actionUrl, String uploadFilePath) throws SSLException {

        boolean success = false;
        HttpURLConnection con = null;
        DataOutputStream ds = null;
        InputStream is = null;
        InputStream in = null;
        try {

            initParameters(HttpMethod.POST, actionUrl);
            // The connection is kept in a local variable, not the field, so cancel cannot
            // disconnect an upload.
            con = this.openConnection();

            ds = new DataOutputStream(con.getOutputStream());
            is = new FileInputStream(uploadFilePath);
            byte[] buffer = new byte[1024];
            int length = -1;
            // The file is copied as the raw body in 1024-byte chunks, not as multipart form data.
            while ((length = is.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            ds.flush();
            if (con.getResponseCode() == 200) {
                // Success depends only on a 200 status; the response body is read only to be
                // logged.
                success = true;
            } else {
                success = false;
            }
            LogUtil.logInfo(AppConfig.TAG, "getResponseCode : " + con.getResponseCode());
            
            if (success) {
                in = con.getInputStream();
                if ("gzip".equalsIgnoreCase(con.getContentEncoding())) {
                    gzipEncoded = true;
                } else {
                    gzipEncoded = false;
                }
                LogUtil.logInfo(AppConfig.TAG, "getResponseCode : " + NetUtils.readResponseString(in, gzipEncoded));
            }
            
        } catch (SSLException exp) {
            // SSL errors are rethrown wrapped in a new SSLException. Any other failure, such as a
            // missing file, is printed and returns false.
            throw new SSLException(exp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SystemUtil.closeQuietly(is);
            SystemUtil.closeQuietly(in);
            SystemUtil.closeQuietly(ds);
            if (con != null) {
                con.disconnect();
            }
        }

        return success;
    }
}
