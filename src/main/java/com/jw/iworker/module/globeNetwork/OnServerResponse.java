/*
 * Callbacks that IWSocket.open forwards socket events to, with one method per event. Each method
 * receives the raw argument array that the client passed for that event.
 */
package com.jw.iworker.module.globeNetwork;

public interface OnServerResponse {

    void onConnect(Object[] arg);
    void onDisconnect(Object[] arg);
    void onError(Object[] arg);
    void onMessage(Object[] arg);
    void onRed(Object[] arg);
    void onAndroidPush(Object[] args);
    void onBaseConfig(Object[] args);
    void onOrgChange(Object[] args);
    void onReconnect(Object[] args);
    void onReconnectAttempt(Object[] args);
    void onReconnectFailed(Object[] args);
    void onReconnectError(Object[] args);
    void onReconnecting(Object[] args);
}
