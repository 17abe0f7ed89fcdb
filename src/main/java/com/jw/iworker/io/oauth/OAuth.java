/*
 * Builds an OAuth 1.0a Authorization header signed with HMAC-SHA1. generateAuthorizationHeader
 * gathers the protocol parameters and the request parameters, plus any URL query parameters not
 * already given. baseString sorts and joins them with the method and base URL, and sign keys
 * HMAC-SHA1 with the encoded secrets. Instances hold only the consumer credentials, while the
 * nonce source is shared by all of them.
 */
package com.jw.iworker.io.oauth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OAuth 1.0a (RFC 5849) request signing with HMAC-SHA1.
 */
public class OAuth {
    /**
     * One generator serves every instance and thread for nonces.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String consumerKey;
    private final String consumerSecret;

    public OAuth(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    /**
     * The value of the Authorization header for a request. The signature covers the method, the
     * URL without its query, the given parameters and those of the URL's query not among them.
     * The token may be null (before login).
     */
    public String generateAuthorizationHeader(String method, String url, List<PostParameter> params, OAuthToken token) {
        List<PostParameter> oauthParams = new ArrayList<PostParameter>();
        oauthParams.add(new PostParameter("oauth_consumer_key", consumerKey));
        oauthParams.add(new PostParameter("oauth_signature_method", "HMAC-SHA1"));
        // Seconds since the epoch, so 1700000000123 ms becomes 1700000000.
        oauthParams.add(new PostParameter("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        // toHexString treats the long as unsigned, so a negative value gives a full 16-digit nonce
        // rather than a minus sign.
        oauthParams.add(new PostParameter("oauth_nonce", Long.toHexString(RANDOM.nextLong())));
        oauthParams.add(new PostParameter("oauth_version", "1.0"));
        if (token != null) {
            oauthParams.add(new PostParameter("oauth_token", token.getToken()));
        }
        // A separate list is signed, so the header itself lists only the oauth_ parameters.
        List<PostParameter> signed = new ArrayList<PostParameter>(oauthParams);
        if (params != null) {
            signed.addAll(params);
        }
        // Query parameters whose names already appear in params are dropped so they are not
        // counted twice in the signature.
        signed.addAll(queryParameters(url, params));
        // Without a token the token secret is empty, so the key ends in a bare "&".
        String signature = sign(baseString(method, url, signed), consumerSecret, token == null ? "" : token.getTokenSecret());
        oauthParams.add(new PostParameter("oauth_signature", signature));
        StringBuilder sb = new StringBuilder("OAuth ");
        for (PostParameter p : oauthParams) {
            // "OAuth " is 6 characters, so the comma separator starts only from the second pair.
            sb.append(sb.length() > 6 ? ", " : "").append(encode(p.getName())).append("=\"").append(encode(p.getValue())).append('"');
        }
        return sb.toString();
    }

    /** The parameters of the URL's query whose names are not among the given ones. */
    public static List<PostParameter> queryParameters(String url, List<PostParameter> given) {
        Set<String> names = new HashSet<String>();
        if (given != null) {
            for (PostParameter p : given) {
                names.add(p.getName());
            }
        }
        List<PostParameter> list = new ArrayList<PostParameter>();
        int q = url.indexOf('?');
        if (q >= 0) {
            // Empty pairs are skipped, so "a=1&&b" yields a=1 and b with an empty value.
            for (String pair : url.substring(q + 1).split("&")) {
                if (pair.length() == 0) continue;
                int eq = pair.indexOf('=');
                // Names are compared after decoding, so a%5B in the URL matches a given name "a[".
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!names.contains(name)) {
                    list.add(new PostParameter(name, eq < 0 ? "" : decode(pair.substring(eq + 1))));
                }
            }
        }
        return list;
    }

    /** RFC 5849 3.4.1: METHOD&base-URI&normalized-parameters, each percent-encoded. */
    public static String baseString(String method, String url, List<PostParameter> params) {
        List<String[]> pairs = new ArrayList<String[]>();
        for (PostParameter p : params) {
            pairs.add(new String[]{encode(p.getName()), encode(p.getValue())});
        }
        // sorted by encoded name, then encoded value
        Collections.sort(pairs, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                // The pairs are encoded ASCII, so String ordering here equals byte ordering.
                int byName = a[0].compareTo(b[0]);
                return byName != 0 ? byName : a[1].compareTo(b[1]);
            }
        });
        StringBuilder normalized = new StringBuilder();
        for (String[] pair : pairs) {
            normalized.append(normalized.length() > 0 ? "&" : "").append(pair[0]).append('=').append(pair[1]);
        }
        // The base URL and the joined parameters are encoded again, so their '&' and '=' become
        // %26 and %3D and cannot clash with the outer separators.
        return method.toUpperCase() + "&" + encode(baseUrl(url)) + "&" + encode(normalized.toString());
    }

    /** scheme://host[:port]/path in lower case scheme and host, default ports left out. */
    public static String baseUrl(String url) {
        // Spaces are replaced first because URI.create rejects them.
        URI uri = URI.create(url.replace(" ", "%20"));
        String scheme = uri.getScheme().toLowerCase();
        int port = uri.getPort();
        boolean defaultPort = port == -1 || ("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443);
        String path = uri.getRawPath() == null || uri.getRawPath().length() == 0 ? "/" : uri.getRawPath();
        return scheme + "://" + uri.getHost().toLowerCase() + (defaultPort ? "" : ":" + port) + path;
    }

    public static String sign(String baseString, String consumerSecret, String tokenSecret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // Any failure from the crypto provider or the charset is rethrown unchecked.
            mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the signature on one line, as a header value requires.
            return Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding: only unreserved characters stay as they are. */
    public static String encode(String value) {
        try {
            // URLEncoder form-encodes, turning a space into '+', leaving '*' and encoding '~'; the
            // replacements restore RFC 3986 form. A literal '+' was already %2B, so only spaces
            // change, and null encodes as empty.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            // Form decoding also turns '+' into a space.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
