/*
 * Serializable assignee of a task flow node, made of an id and a name.
 */
package com.jw.iworker.entity;

import java.io.Serializable;

/**
 * Assignee of a task flow node
 */
public class TaskFlowAssignModel implements Serializable {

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
