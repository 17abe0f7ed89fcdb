/*
 * A single callback signalling completion, carrying no result data.
 */
package cn.vellador.sdk.task2;

public interface UploadCallback {
    void onComplete();
}
