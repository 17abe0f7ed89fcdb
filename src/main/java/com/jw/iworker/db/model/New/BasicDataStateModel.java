/*
 * A Realm row of five integer state values keyed by id; callers read and set each value through
 * its getter and setter, and what each number means is decided by the code that writes it.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 本地基础数据状态保存
 */

public class BasicDataStateModel extends RealmObject {
    /**
     * An unset long key defaults to 0, so objects saved without a setId call all map to the same
     * row.
     */
    @PrimaryKey
    private long id;
    /**
     * Ints default to 0 until set, so a freshly created row reports 0 for every state.
     */
    private int user_state;
    private int org_state;
    private int baseAll_state;
    private int outside_state;
    private int inSide_state;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUser_state() {
        return user_state;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public int getOrg_state() {
        return org_state;
    }

    public void setOrg_state(int org_state) {
        this.org_state = org_state;
    }

    public int getBaseAll_state() {
        return baseAll_state;
    }

    public void setBaseAll_state(int baseAll_state) {
        this.baseAll_state = baseAll_state;
    }

    public int getOutside_state() {
        return outside_state;
    }

    public void setOutside_state(int outside_state) {
        this.outside_state = outside_state;
    }

    public int getInSide_state() {
        return inSide_state;
    }

    public void setInSide_state(int inSide_state) {
        this.inSide_state = inSide_state;
    }
}
