package com.jw.iworker.entity;

/**
 * Assignee of a task flow node
 */
public class TaskFlowAssignModel {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
