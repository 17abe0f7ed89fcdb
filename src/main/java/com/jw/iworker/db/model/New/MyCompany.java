/*
 * Holds one company record as a Realm-persisted object: Realm stores each private field as a
 * column, and Serializable lets an instance pass through Java serialization. The class only
 * carries state through plain getters and setters, with no checks and no derived values.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class MyCompany extends RealmObject implements Serializable {

    private String avatar;
    /**
     * Stored and returned unchanged as a double; nothing in this class converts it to a date or
     * checks its range.
     */
    private double created_at;
    private int number;
    /**
     * Realm keeps id unique across MyCompany rows, so an update-style write of a second object
     * with the same id replaces that row's columns instead of adding a new row.
     */
    @PrimaryKey
    private long id;
    private boolean is_default;
    private boolean is_vip;
    private String name;
    private int points;
    private boolean verified;
    private boolean is_creator;
    private String description;

    /**
     * Returns the is_creator flag, which is false until a setter or a Realm read gives it a value,
     * as with every boolean field here.
     */
    public boolean is_creator() {
        return is_creator;
    }
    public void setIs_creator(boolean is_creator) {
        this.is_creator = is_creator;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean is_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setAvatar(String pAvatar) {
        avatar = pAvatar;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double pCreated_at) {
        created_at = pCreated_at;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean is_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean pIs_vip) {
        is_vip = pIs_vip;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int pPoints) {
        points = pPoints;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean pVerified) {
        verified = pVerified;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
