/*
 * Realm stores each of these as its own primary key paired with a task flow id and an int type
 * code. The referenced id is a plain long rather than a Realm link, so Realm checks nothing about
 * what it points to. Unlike MyTaskFlow, this class is not Serializable.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyTaskFlowListReplace extends RealmObject{
    @PrimaryKey
    private long id;
    private long task_flow_id;
    private int task_flow_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTask_flow_id() {
        return task_flow_id;
    }

    public void setTask_flow_id(long task_flow_id) {
        this.task_flow_id = task_flow_id;
    }

    public int getTask_flow_type() {
        return task_flow_type;
    }

    public void setTask_flow_type(int task_flow_type) {
        this.task_flow_type = task_flow_type;
    }
}
