/*
 * Adds nothing to AppConfig, so DEBUG and serverDomain here are the shared fields.
 */
package com.baidu.security.engine.bde.common;

import com.baidu.security.common.AppConfig;

public class BdeConstants extends AppConfig {
}
