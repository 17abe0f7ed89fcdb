/*
 * Holds one task type as a Realm-stored object keyed by a String id, with a name.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Task type option
 */
public class MyTaskType extends RealmObject {

    /**
     * A String key: ids that differ only in case or spacing are separate rows.
     */
    @PrimaryKey
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
