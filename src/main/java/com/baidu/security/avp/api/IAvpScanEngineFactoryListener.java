/*
 * Receives engine loading events: start, success with the engine, or failure.
 */
package com.baidu.security.avp.api;

public interface IAvpScanEngineFactoryListener {
    void onAvpSdkLoadingStart();

    void onAvpSdkLoadingSuccess(IAvpScanEngine avpScanEngine);

    void onAvpSdkLoadingFail();
}
