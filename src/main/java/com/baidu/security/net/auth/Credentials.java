/*
 * Abstract holder for a key/secret pair and its creation time in Unix seconds; subclasses supply
 * the signature.
 */
package com.baidu.security.net.auth;

/**
 * 安全凭证
 */
public abstract class Credentials {
    private String key;
    private String secret;
    private long timestamp;

    public Credentials(String key, String secret) {
        this.key = key;
        this.secret = secret;
        // Fixed at construction by integer division, for example 5999 ms gives 5, so the value
        // never advances.
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }
    
    public String getSignature() {
        // Computed afresh by the subclass on every call; nothing is cached here.
        return computeSignature();
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 由子类计算签名
     * 
     * @return signature
     */
    abstract  public String computeSignature();

    
}
