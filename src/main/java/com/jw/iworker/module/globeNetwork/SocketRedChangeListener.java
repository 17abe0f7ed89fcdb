package com.jw.iworker.module.globeNetwork;

/**
 * 红点监听: called by ServiceManager once the stored home messages (and their counts) changed.
 */
public interface SocketRedChangeListener {
    void onRedRefresh();
}
