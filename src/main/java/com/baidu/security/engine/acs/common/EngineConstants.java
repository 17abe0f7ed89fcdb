/*
 * Adds nothing to AppConfig, so its DEBUG and TAG are the shared ones.
 */
package com.baidu.security.engine.acs.common;

import com.baidu.security.common.AppConfig;

public class EngineConstants extends AppConfig {
}
