/*
 * Holds one id-and-time pair as a Realm-stored object keyed by id.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Time a department changed
 */
public class OrgChangeList extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * time is a long with no unit fixed here, unlike the double dates in other models; it reads 0
     * until set.
     */
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
