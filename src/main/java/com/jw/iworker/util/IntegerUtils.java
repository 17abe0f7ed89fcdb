package com.jw.iworker.util;

public class IntegerUtils {
    /**
     * A number's int value, or a text parsed as an int; null or a text that is no int gives 0.
     */
    public static int parse(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
