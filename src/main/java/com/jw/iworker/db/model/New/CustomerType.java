/*
 * Realm record for one selectable customer type: an id, a display name and a type string.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Customer type option
 */
public class CustomerType extends RealmObject {

    /**
     * Primary key, so there is one row per id.
     */
    @PrimaryKey
    private long id;
    private String name;
    /**
     * A String kept beside the numeric id and not part of the key.
     */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
