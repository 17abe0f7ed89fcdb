/*
 * Realm record for one folder node; folders form a tree through parent_id.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Document folder
 */
public class Folder extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * The parent's id as a long, not a Realm link, so walking up the tree means querying folders
     * by this id.
     */
    private long parent_id;
    private String title;
    /**
     * An int flag that lets a caller know whether to load children before querying for them.
     */
    private int has_children;
    /**
     * A bare int whose values are not interpreted in this class.
     */
    private int perm;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHas_children() {
        return has_children;
    }

    public void setHas_children(int has_children) {
        this.has_children = has_children;
    }

    public int getPerm() {
        return perm;
    }

    public void setPerm(int perm) {
        this.perm = perm;
    }
}
