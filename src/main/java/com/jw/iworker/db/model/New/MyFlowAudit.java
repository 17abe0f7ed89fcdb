/*
 * Realm record for one audit step of a flow, naming the user who acts on it.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One audit step of a flow
 */
public class MyFlowAudit extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * A plain long, so the step is tied to its flow by id, not by a Realm link.
     */
    private long flow_id;
    /**
     * A long number, not a date type.
     */
    private long audit_date;
    private int audit_type;
    /**
     * level and state are ints with no range check here.
     */
    private int level;
    private int state;
    /**
     * To-one link to a MyUser row; it may be null.
     */
    private MyUser user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(long flow_id) {
        this.flow_id = flow_id;
    }

    public long getAudit_date() {
        return audit_date;
    }

    public void setAudit_date(long audit_date) {
        this.audit_date = audit_date;
    }

    public int getAudit_type() {
        return audit_type;
    }

    public void setAudit_type(int audit_type) {
        this.audit_type = audit_type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }
}
