/*
 * Holds one picture row as a Realm-stored object keyed by an int, carrying three picture strings,
 * a filename and a preview string, each passed through unchanged.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Picture attached to a post
 */
public class PostPicture extends RealmObject {

    /**
     * The key is an int while MySignInfo's own keys are long; it reads 0 until set.
     */
    @PrimaryKey
    private int id;
    /**
     * No getter falls back to another picture string when one is null, so a caller gets null for
     * any field never set.
     */
    private String thumbnail_pic;
    private String bmiddle_pic;
    private String original_pic;
    private String filename;
    /**
     * size_preview_json is kept as raw text, and nothing here parses or checks it.
     */
    private String size_preview_json;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public void setThumbnail_pic(String thumbnail_pic) {
        this.thumbnail_pic = thumbnail_pic;
    }

    public String getBmiddle_pic() {
        return bmiddle_pic;
    }

    public void setBmiddle_pic(String bmiddle_pic) {
        this.bmiddle_pic = bmiddle_pic;
    }

    public String getOriginal_pic() {
        return original_pic;
    }

    public void setOriginal_pic(String original_pic) {
        this.original_pic = original_pic;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSize_preview_json() {
        return size_preview_json;
    }

    public void setSize_preview_json(String size_preview_json) {
        this.size_preview_json = size_preview_json;
    }
}
