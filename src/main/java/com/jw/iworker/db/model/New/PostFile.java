/*
 * Describes one file attached to a post as a Realm row keyed by id, holding a type code, two name
 * fields and a size. MyWorkPlan links lists of these through its files field.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 帖子附件
 */

public class PostFile extends RealmObject implements Serializable {

    /**
     * Primary key: a file id maps to one stored row, so plans listing the same id share that row.
     */
    @PrimaryKey
    private long id;
    private int data_attach_type;

    private String file_original;
    private String filename;
    /**
     * A float holds whole numbers exactly only up to 16,777,216 (2^24). For example, 16,777,217 is
     * stored as 16,777,216, so larger sizes lose precision.
     */
    private float filesize;

    public int getData_attach_type() {
        return data_attach_type;
    }

    public void setData_attach_type(int data_attach_type) {
        this.data_attach_type = data_attach_type;
    }

    public String getFile_original() {
        return file_original;
    }

    public void setFile_original(String file_original) {
        this.file_original = file_original;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public float getFilesize() {
        return filesize;
    }

    public void setFilesize(float filesize) {
        this.filesize = filesize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
