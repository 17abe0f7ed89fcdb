/*
 * Holds the scan-state and init-result enums that the engine interfaces share.
 */
package com.baidu.security.engine.acs;

public interface ScanEngine {
    enum ScanState {
        STATE_NOT_WORKING, STATE_IDLE, STATE_SCANNING
    }

    enum InitResult {
        SUCCESS, FAIL_ENGINE_ERROR, FAIL_LOCAL_LIB_ERROR
    }
}
