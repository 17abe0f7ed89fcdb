package com.jw.iworker.badge;

/**
 * No launcher badge could be set: no badger fits the launcher, or the chosen one failed.
 */
public class BadgeException extends Exception {

    public BadgeException(String message) {
        super(message);
    }

    public BadgeException(String message, Throwable cause) {
        super(message, cause);
    }
}
