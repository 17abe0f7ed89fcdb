/*
 * Adds nothing to AppConfig; its DEBUG and TAG are the ones CloudClient reads.
 */
package com.baidu.security.engine.cloud.config;

import com.baidu.security.common.AppConfig;

public class CloudConfig extends AppConfig {
}
