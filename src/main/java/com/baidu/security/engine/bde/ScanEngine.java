/*
 * An engine that scans paths, optionally using its result cache, reports to a listener, and can be
 * cancelled.
 */
package com.baidu.security.engine.bde;

import java.util.List;

public interface ScanEngine extends com.baidu.security.engine.acs.ScanEngine {
    void scan(List<String> paths, boolean useResultCache, ScanListener listener) throws InterruptedException;

    void cancel();
}
