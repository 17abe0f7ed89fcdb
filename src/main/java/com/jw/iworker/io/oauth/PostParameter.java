package com.jw.iworker.io.oauth;

/**
 * One request parameter, as signed into the OAuth header.
 */
public class PostParameter {
    private final String name;
    private final String value;

    public PostParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
