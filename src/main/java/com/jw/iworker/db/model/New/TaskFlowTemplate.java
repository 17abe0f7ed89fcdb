/*
 * Holds one template as a Realm-stored object keyed by a String id, with its name and two text
 * fields.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Task flow template; nodes and fields hold JSON text
 */
public class TaskFlowTemplate extends RealmObject {

    @PrimaryKey
    private String id;
    private String name;
    /**
     * nodes and fields are stored as single strings; nothing here parses or checks them, so any
     * text is kept as given.
     */
    private String nodes;
    private String fields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodes() {
        return nodes;
    }

    public void setNodes(String nodes) {
        this.nodes = nodes;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }
}
