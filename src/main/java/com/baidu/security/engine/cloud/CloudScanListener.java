/*
 * Adds nothing to this package's ScanListener; it is the same callbacks under another name.
 */
package com.baidu.security.engine.cloud;

public interface CloudScanListener extends ScanListener {
}
