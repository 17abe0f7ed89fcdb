/*
 * Realm stores each of these as one assignment: its own primary key, an int state code, an update
 * date kept as a String rather than a number, and a to-one link to the user, which stays null
 * until set. The class only stores and returns these values.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class MyTaskAssign extends RealmObject implements Serializable{
    @PrimaryKey
    private long assign_id;
    private int state;
    private String update_date;
    private MyUser user;

    public long getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(long assign_id) {
        this.assign_id = assign_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public MyUser getUser() {
        return user;
    }

}
