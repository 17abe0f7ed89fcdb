/*
 * Checked exception that carries only a message string.
 */
package com.baidu.security.avp.api;

public class AvpUnSupportException extends Exception {

    private static final long serialVersionUID = 1L;

    public AvpUnSupportException(String message) {
        super(message);
    }

}
