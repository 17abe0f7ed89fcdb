/*
 * Holds a per-type return configuration as a Realm row keyed by type. Each row links a list of
 * SendBackBaseConfig settings and a list of users; all members are plain accessors.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 我的设置中退回单独设置各个模块的退回接口
 */

public class SendBackConfig extends RealmObject {

    @PrimaryKey
    private String type; //类别
    /**
     * Stored as an int, not a boolean, so callers compare it with a number.
     */
    private int is_must_check;
    /**
     * List links are null on an object created with new until a list is assigned; managed objects
     * read back from Realm return a list instead.
     */
    private RealmList<SendBackBaseConfig> back_base_config;
    private RealmList<MyUser> users;

    public RealmList<SendBackBaseConfig> getBack_base_config() {
        return back_base_config;
    }

    public void setBack_base_config(RealmList<SendBackBaseConfig> back_base_config) {
        this.back_base_config = back_base_config;
    }

    public int getIs_must_check() {
        return is_must_check;
    }

    public void setIs_must_check(int is_must_check) {
        this.is_must_check = is_must_check;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmList<MyUser> getUsers() {
        return users;
    }

    public void setUsers(RealmList<MyUser> users) {
        this.users = users;
    }
}
