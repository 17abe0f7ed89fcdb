/*
 * A ScanEngine that can also list virus names for a path.
 */
package com.baidu.security.engine.cloud;

import com.baidu.security.engine.acs.ScanEngine;

import java.util.List;

public interface CloudEngine extends ScanEngine {
    List<String> queryVirusNamesByPath(String path);
}
