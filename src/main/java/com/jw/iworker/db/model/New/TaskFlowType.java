/*
 * Holds one folder row as a Realm-stored object keyed by folder_id, owning an ordered RealmList of
 * TaskFlowTemplate rows.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Task flow folder with its templates
 */
public class TaskFlowType extends RealmObject {

    @PrimaryKey
    private String folder_id;
    private String folder_name;
    /**
     * The list holds links, not copies: a template listed in two folders is one row, and deleting
     * that row removes it from both lists. On a managed object the list is never null, but on an
     * unmanaged one it stays null until set.
     */
    private RealmList<TaskFlowTemplate> templates;

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public RealmList<TaskFlowTemplate> getTemplates() {
        return templates;
    }

    public void setTemplates(RealmList<TaskFlowTemplate> templates) {
        this.templates = templates;
    }
}
