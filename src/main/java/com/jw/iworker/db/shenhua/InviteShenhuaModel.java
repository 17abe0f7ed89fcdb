/*
 * Plain bean, not a Realm object, wrapping a single message string that stays null until set.
 */
package com.jw.iworker.db.shenhua;

/**
 * Invitation answer
 */
public class InviteShenhuaModel {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
