/*
 * Gives the sample package AppConfig's members under its own class name.
 */
package com.baidu.security.sample.common;

import com.baidu.security.common.AppConfig;

public class SampleConstants extends AppConfig {
}
