/*
 * Realm record for one flow template: its name, remark and settings, an optional attached file,
 * and its list of custom field definitions.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Flow template; entrys holds JSON text
 */
public class MyFlowTemplate extends RealmObject {

    /**
     * Primary key: saving a template with a stored id replaces or clashes with that row.
     */
    @PrimaryKey
    private long id;
    private String wf_name;
    private String remark;
    private String type;
    private String entrys;
    /**
     * An int flag, not a boolean.
     */
    private int auditor_modify;
    private int level;
    private int state;
    /**
     * To-one link to a PostFile row; null when no file is attached.
     */
    private PostFile file;
    /**
     * To-many link to MyCustomFlowField rows; each field's workflow_id is a String, while this id
     * is a long.
     */
    private RealmList<MyCustomFlowField> fields;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWf_name() {
        return wf_name;
    }

    public void setWf_name(String wf_name) {
        this.wf_name = wf_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntrys() {
        return entrys;
    }

    public void setEntrys(String entrys) {
        this.entrys = entrys;
    }

    public int getAuditor_modify() {
        return auditor_modify;
    }

    public void setAuditor_modify(int auditor_modify) {
        this.auditor_modify = auditor_modify;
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

    public PostFile getFile() {
        return file;
    }

    public void setFile(PostFile file) {
        this.file = file;
    }

    public RealmList<MyCustomFlowField> getFields() {
        return fields;
    }

    public void setFields(RealmList<MyCustomFlowField> fields) {
        this.fields = fields;
    }
}
