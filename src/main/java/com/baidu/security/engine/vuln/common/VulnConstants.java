/*
 * Gives the vulnerability engine package AppConfig's members under its own name.
 */
package com.baidu.security.engine.vuln.common;

import com.baidu.security.common.AppConfig;

public class VulnConstants extends AppConfig {
}
