/*
 * Stores one named base setting with two flags, a show flag and a must-input flag, as a Realm row.
 * SendBackConfig lists these rows in its back_base_config field.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 我的设置中的退回中的基本设置
 */

public class SendBackBaseConfig extends RealmObject {

    /**
     * The name is the primary key, so every config that lists a setting with the same name refers
     * to that one stored row.
     */
    @PrimaryKey
    private String name;
    private boolean is_show;
    private boolean must_input;


    public boolean is_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public boolean isMust_input() {
        return must_input;
    }

    public void setMust_input(boolean must_input) {
        this.must_input = must_input;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
