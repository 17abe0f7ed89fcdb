/*
 * Stores one int number per link_id; link_id is the primary key, so saving again for the same
 * link_id overwrites the number.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MessageGroupNumber extends RealmObject{

    private int number;

    @PrimaryKey
    private String link_id;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getLink_id() {
        return link_id;
    }

    public void setLink_id(String link_id) {
        this.link_id = link_id;
    }
}
