/*
 * Editor view of one work plan question: an id, an int state and the question text.
 */
package com.jw.iworker.entity;

/**
 * A work plan question as shown in the editor
 */
public class Template {

    private long id;
    private int state;
    private String questStr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getQuestStr() {
        return questStr;
    }

    public void setQuestStr(String questStr) {
        this.questStr = questStr;
    }
}
