/*
 * Realm record holding one pick count.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * How often an entry was picked, keyed by "<userId>_<type>"
 */
public class CommonlyUsedModel extends RealmObject {

    /**
     * Primary key, so each user and type pair has exactly one counter row.
     */
    @PrimaryKey
    private String id_type;
    /**
     * Raising the count means reading it, adding one and writing it back inside a Realm write
     * transaction.
     */
    private int number;
    private String type;

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
