package com.jw.iworker.io.oauth;

/**
 * The access token pair given out at login (oauth_token, oauth_token_secret).
 */
public class OAuthToken {
    private final String token;
    private final String tokenSecret;

    public OAuthToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }
}
