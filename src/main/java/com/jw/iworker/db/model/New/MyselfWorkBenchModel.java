/*
 * Keeps per-id workbench figures as a Realm row: four integer counts plus a link to a
 * ReturnMoneyTotal row. The class only stores and returns these values and computes none of them,
 * so each count is exactly what the caller last set.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class MyselfWorkBenchModel extends RealmObject implements Serializable {

    /**
     * Primary key: one stored row per id, and an update-style save with the same id overwrites the
     * counts.
     */
    @PrimaryKey
    private long id;
    private int flow_nums;
    private int taskflow_nums;
    private int running;
    private int overtime;
    /**
     * A link to another Realm row, not a copy. It is null until set, so readers must check it
     * before use.
     */
    private ReturnMoneyTotal total;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFlow_nums() {
        return flow_nums;
    }

    public void setFlow_nums(int flow_nums) {
        this.flow_nums = flow_nums;
    }

    public int getRunning() {
        return running;
    }

    public void setRunning(int running) {
        this.running = running;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public int getTaskflow_nums() {
        return taskflow_nums;
    }

    public void setTaskflow_nums(int taskflow_nums) {
        this.taskflow_nums = taskflow_nums;
    }

    public ReturnMoneyTotal getTotal() {
        return total;
    }

    public void setTotal(ReturnMoneyTotal total) {
        this.total = total;
    }
}
