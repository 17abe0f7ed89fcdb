package com.jw.iworker.entity;

/**
 * An audit entry of a flow template: the members of CreateFlowConfigEntry plus its id.
 */
public class EntrysModel extends CreateFlowConfigEntry {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
