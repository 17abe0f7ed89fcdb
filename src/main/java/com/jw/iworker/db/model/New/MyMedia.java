/*
 * Holds one media record persisted by Realm and keyed by its long id, with a length, a URL and a
 * file type; each accessor just stores or returns its field.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Description: 用于媒体信息表示
 */
public class MyMedia extends RealmObject implements Serializable{
    //音频id
    @PrimaryKey
    private long id;
    //音频文件长度
    private int sound_len;
    //音频url
    private String sound_url;
    /**
     * A free String; no fixed set of values is enforced here.
     */
    private String file_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSound_len() {
        return sound_len;
    }

    public void setSound_len(int sound_len) {
        this.sound_len = sound_len;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }
}
