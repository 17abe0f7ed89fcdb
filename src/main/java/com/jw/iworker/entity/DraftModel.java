/*
 * Serializable draft holding an id, a creation time, a title and a string value. Its fields are
 * only primitives and Strings, so the whole draft can be written out as one object.
 */
package com.jw.iworker.entity;

import java.io.Serializable;

/**
 * A saved draft
 */
public class DraftModel implements Serializable {

    private long id;
    /**
     * The creation time is a double rather than a long.
     */
    private double create_at;
    private String title;
    private String mValueString;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getCreate_at() {
        return create_at;
    }

    public void setCreate_at(double create_at) {
        this.create_at = create_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmValueString() {
        return mValueString;
    }

    public void setmValueString(String mValueString) {
        this.mValueString = mValueString;
    }
}
