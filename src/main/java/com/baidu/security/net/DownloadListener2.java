/*
 * Callbacks for a download: start, percent progress, success, failure.
 */
package com.baidu.security.net;

public interface DownloadListener2 {
    void onStart();

    void onProgress(int percent);

    void onSuccess();

    void onFailure();
}
