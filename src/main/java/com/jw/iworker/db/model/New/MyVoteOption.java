/*
 * Holds one vote option as a Realm-stored object: a long key, a title, an int num and a boolean
 * is_vote.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Vote option
 */
public class MyVoteOption extends RealmObject {

    @PrimaryKey
    private long id;
    private String title;
    /**
     * num is a plain int not tied to is_vote, so setting is_vote leaves num unchanged.
     */
    private int num;
    private boolean is_vote;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * The getter is named is_vote() rather than getIs_vote(), unlike the boolean getters in
     * MyUser.
     */
    public boolean is_vote() {
        return is_vote;
    }

    public void setIs_vote(boolean is_vote) {
        this.is_vote = is_vote;
    }
}
