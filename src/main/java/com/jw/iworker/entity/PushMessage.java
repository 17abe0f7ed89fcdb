/*
 * A push message from the server, carrying a badge string, user and company ids, an alert text and
 * a sound name. build turns JSON text into an instance; fastjson matches keys to the fields by
 * name, and any fields that are absent keep their defaults.
 */
package com.jw.iworker.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Push message as sent by the server
 */
public class PushMessage {

    /**
     * The badges are held as a String, not a number.
     */
    private String badges;
    private long user_id;
    private long company_id;
    private String alert;
    private String sound;

    /**
     * A field with no matching key in the text keeps its default: null for Strings and 0 for the
     * ids.
     */
    public static PushMessage build(String text) {
        return JSON.parseObject(text, PushMessage.class);
    }

    public String getBadges() {
        return badges;
    }

    public void setBadges(String badges) {
        this.badges = badges;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
