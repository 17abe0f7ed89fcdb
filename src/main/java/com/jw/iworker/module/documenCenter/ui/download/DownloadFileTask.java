/*
 * Downloads one URL over HTTP GET into the file savepath + filename, reporting through the Handler
 * passed to the constructor. The constructor posts ERROR_CODE messages for a blank URL or a blank
 * path or name. call() creates the directory and runs downloadFile, which streams the body in 10
 * KiB chunks and posts what -3 with a percentage after each chunk. call() then posts 0 on success
 * or a negative code on failure. setContinue(false) from another thread ends the read loop and
 * keeps the final message from being sent.
 */
package com.jw.iworker.module.documenCenter.ui.download;

import android.os.Handler;
import android.os.Message;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class DownloadFileTask implements Callable<Integer> {
    private static final String TAG = "DownloadFileTask";
    /**
     * The what code of the constructor's validation messages; their obj is an Exception carrying
     * the localized reason.
     */
    public static final int ERROR_CODE = 20;

    private String url;
    private String savepath;
    private String filename;
    private Handler handler;
    private boolean isContinu = true;
    private boolean isOOM;

    public DownloadFileTask(String url, String savepath, String filename, Handler handler) {
        super();
        this.url = url;
        this.savepath = savepath;
        this.filename = filename;
        this.handler = handler;

        // Validation only reports problems: the object is still built, and both checks can fire,
        // giving two messages and two toasts.
        if (StringUtils.isBlank(url)) {
            Message msg = handler.obtainMessage(ERROR_CODE, new Exception(IworkerApplication.getContext().getString(R.string.file_url_is_null)));
            handler.sendMessage(msg);
            ToastUtils.showShort(R.string.file_url_is_null);
        }

        if (StringUtils.isBlank(savepath) || StringUtils.isBlank(filename)) {
            Message msg = handler.obtainMessage(ERROR_CODE, new Exception(IworkerApplication.getContext().getString(R.string.file_save_path_name_null)));
            handler.sendMessage(msg);
            ToastUtils.showShort(R.string.file_save_path_name_null);
        }
    }

    @Override
    public Integer call() throws Exception {
        try {
            File dir = new File(savepath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // Final codes: 0 success, -1 failure, -5 when isOOM is set. None is sent once
            // setContinue(false) has been called.
            if (downloadFile()) {
                if (isContinu) {
                    handler.sendEmptyMessage(0);//下载成功
                }
            } else {
                if (isContinu) {
                    handler.sendEmptyMessage(isOOM ? -5 : -1);
                    // The path is plain string concatenation, so savepath must end with a
                    // separator for this to match the downloaded file.
                    File tmp = new File(savepath + filename);
                    if (tmp.exists()) {
                        tmp.delete();
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }

        return null;
    }

    private boolean downloadFile() {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            URL mUrl = new URL(url);
            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setRequestMethod("GET");
            // Only the read timeout is set; the connect timeout keeps the platform default.
            conn.setReadTimeout(20 * 1000);//设置20秒的超时时间
            conn.setUseCaches(false);
            conn.connect();

            inputStream = new BufferedInputStream(conn.getInputStream());
            // 获取文件大小
            int length = conn.getContentLength();
            File dir = new File(savepath);
            if (!dir.exists()) {
                dir.mkdir();
            }

            // Any existing file at the target path is deleted and created again, so each download
            // starts from an empty file.
            File file = new File(savepath + filename);

            if (file.exists()) {
                file.delete();
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            byte[] buf = new byte[10 * 1024];
            int nuread = 0;
            int count = 0;
            // 读取到的数据
            while ((nuread = inputStream.read(buf)) != -1 && isContinu) {
                count += nuread;
                bos.write(buf, 0, nuread);

                // Percent = count / length, rounded half-up to 4 decimals, then times 100. For
                // example, 5120 of 20480 bytes gives 0.2500 * 100 = 25.0000. A content length of 0
                // makes divide throw ArithmeticException, which the catch turns into a failed
                // download.
                BigDecimal percent = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(length), 4, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100));
                Message msg = handler.obtainMessage(-3, percent);
                handler.sendMessage(msg);// 通知handler更新下载进度
            }

            // Also reached when the loop ends because isContinu went false, so a stopped download
            // returns true here.
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Posts -1 before returning false; call() may then post its own failure code.
            handler.sendEmptyMessage(-1);
            return false;
        } finally {
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(bos);

            if (conn != null) {
                conn.disconnect();// 关闭当前连接
            }
        }
    }

    /**
     * 停止下载、
     */
    public void setContinue(boolean isContinu) {
        // Read by the download loop and by call(). false stops the loop after the current chunk
        // and suppresses the final message.
        this.isContinu = isContinu;
    }
}
