/*
 * Realm record that links a list entry to a post by id, tagged with an int type.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Flow list entry of one type, pointing at a post
 */
public class FlowReplaceModel extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * A bare long, not a Realm link, so the post is found by querying its id and may be absent.
     */
    private long post_id;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
