package com.baidu.security.avp.api.config;

import com.baidu.security.common.AppConfig;

/**
 * DEBUG and serverDomain are AppConfig's, so what the factory sets here is what the requests read.
 */
public class AvpConfig extends AppConfig {
    public static final String DEFAULT_SERVER_DOMAIN = "127.0.0.1";
    public static final String defaultDomain = DEFAULT_SERVER_DOMAIN;
}
