package com.baidu.security.net.auth;

import com.baidu.security.common.AppConfig;

/**
 * Server addresses, built from the domain the properties name (domain_all). HTTPS first; the
 * clients retry over HTTP on an SSL failure.
 */
public class ApiConfig {
    public static String getBaseUrl() {
        return "https://" + AppConfig.serverDomain + "/";
    }

    public static String getApiHost() {
        return getBaseUrl();
    }

    public static String getServerBase() {
        return getBaseUrl() + "v1/security/heartbeat";
    }

    public static String getRelayUrl() {
        return getBaseUrl() + "v1/security/relay";
    }
}
