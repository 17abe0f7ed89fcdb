/*
 * Realm record for one notification, with its group, post, title, text, linked module name, date
 * and sender.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Notification
 */
public class MyNotification extends RealmObject {

    /**
     * An int primary key, unlike MyInvite's long id, so ids above 2147483647 cannot be stored.
     */
    @PrimaryKey
    private int id;
    private int group_id;
    /**
     * A bare long post id, not a Realm link.
     */
    private long post_id;
    /**
     * A boolean here, while CustomerFields stores its is_system as an int.
     */
    private boolean is_system;
    private String title;
    private String text;
    private String link_module;
    /**
     * A String, unlike the double dates of MyInvite and MyInformation.
     */
    private String date;
    /**
     * To-one link to a MyUser row; it may be null.
     */
    private MyUser sender;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    /**
     * Reads the is_system flag; this getter is named is_system() rather than getIs_system().
     */
    public boolean is_system() {
        return is_system;
    }

    public void setIs_system(boolean is_system) {
        this.is_system = is_system;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink_module() {
        return link_module;
    }

    public void setLink_module(String link_module) {
        this.link_module = link_module;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public MyUser getSender() {
        return sender;
    }

    public void setSender(MyUser sender) {
        this.sender = sender;
    }
}
