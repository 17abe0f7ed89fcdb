/*
 * Realm record for one invitation to join a company, with its text, company, times, state and
 * sending user.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Invitation to join a company
 */
public class MyInvite extends RealmObject {

    /**
     * Primary key, kept apart from inviteId below.
     */
    @PrimaryKey
    private long id;
    private String title;
    private String text;
    private String fullname;
    private String companyName;
    /**
     * date and inviteTime are doubles, so they can carry fractions of their unit.
     */
    private double date;
    private double inviteTime;
    /**
     * A second id beside the primary key; nothing here makes it unique.
     */
    private long inviteId;
    /**
     * The company's numeric id, stored beside its display name.
     */
    private long companyId;
    /**
     * An int state with no range check here.
     */
    private int inviteState;
    /**
     * To-one link to a MyUser row; it may be null.
     */
    private MyUser sender;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public double getDate() {
        return date;
    }

    public void setDate(double date) {
        this.date = date;
    }

    public double getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(double inviteTime) {
        this.inviteTime = inviteTime;
    }

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getInviteState() {
        return inviteState;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    public MyUser getSender() {
        return sender;
    }

    public void setSender(MyUser sender) {
        this.sender = sender;
    }
}
