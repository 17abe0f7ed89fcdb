/*
 * Realm stores each of these as its own primary key, a task id kept as a plain long rather than a
 * link, and an int type code. Like MyTaskFlowListReplace, it is not Serializable.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyTaskReplace extends RealmObject {
    @PrimaryKey
    private long id;
    private long task_id;
    private int task_type;
    public long getId() {
        return id;
    }

    public void setId(long pId) {
        id = pId;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long pTask_id) {
        task_id = pTask_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int pTask_type) {
        task_type = pTask_type;
    }
}
