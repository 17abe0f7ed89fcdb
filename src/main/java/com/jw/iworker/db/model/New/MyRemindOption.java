/*
 * Holds one remind option as a Realm-stored object: a long key, a name and an int grade, each read
 * and set directly.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Remind option
 */
public class MyRemindOption extends RealmObject {

    @PrimaryKey
    private long id;
    private String name;
    /**
     * grade is a bare int with no range check; it reads 0 until set.
     */
    private int grade;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
