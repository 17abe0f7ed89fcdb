/*
 * Reports a network operation's end: success, or failure with a message.
 */
package cn.vellador.sdk.net;

public interface NetResultCallback {
    void onSuccess();

    void onFailure(String errorMsg);
}
