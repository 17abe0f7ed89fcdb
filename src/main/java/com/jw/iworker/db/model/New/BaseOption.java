/*
 * Realm record that pairs an option-group type with its elements text.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Base option group; elements holds JSON text read by BaseOptionElementsHelper
 */
public class BaseOption extends RealmObject {

    /**
     * Primary key: each type has at most one stored row, so reloading a group overwrites it rather
     * than adding another.
     */
    @PrimaryKey
    private String type;
    private String elements;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getElements() {
        return elements;
    }

    public void setElements(String elements) {
        this.elements = elements;
    }
}
