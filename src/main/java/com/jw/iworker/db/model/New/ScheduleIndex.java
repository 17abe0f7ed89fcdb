/*
 * Holds seven int counts as a Realm-stored object with no primary key. Because there is no key,
 * the update-by-key copy is not available, and each insert adds a new row unless the old ones are
 * deleted first.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;

/**
 * Counts shown on the schedule page
 */
public class ScheduleIndex extends RealmObject {

    /**
     * Every count is a bare int with no bound check that reads 0 until set, so 0 cannot be told
     * apart from a value never set.
     */
    private int task;
    private int attend;
    private int leave;
    private int day;
    private int week;
    private int month;
    private int all_task_state;

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public int getAttend() {
        return attend;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getAll_task_state() {
        return all_task_state;
    }

    public void setAll_task_state(int all_task_state) {
        this.all_task_state = all_task_state;
    }
}
