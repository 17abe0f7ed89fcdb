/*
 * Realm record keyed by id that holds one grade: point and desc as strings, plus two MyUser
 * references, user and eva_user. Because point is a String, callers must parse it before any
 * arithmetic, and a Realm holds only one row per id.
 */
package com.jw.iworker.entity;

import com.jw.iworker.db.model.New.MyUser;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class MyTaskGrade extends RealmObject implements Serializable {
    @PrimaryKey
    private long   id;
    private MyUser user;
    private MyUser eva_user;
    private String point;
    private String desc;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public MyUser getEva_user() {
        return eva_user;
    }

    public void setEva_user(MyUser eva_user) {
        this.eva_user = eva_user;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
