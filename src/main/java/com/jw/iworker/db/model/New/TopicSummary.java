/*
 * Keeps one row per type string in a Realm table, with a name and a number.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Topic count of one type
 */
public class TopicSummary extends RealmObject {

    @PrimaryKey
    private String type;
    private String name;
    /**
     * number is a String, not an int, so sums or numeric sorts need parsing first; it is null
     * until set.
     */
    private String number;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
