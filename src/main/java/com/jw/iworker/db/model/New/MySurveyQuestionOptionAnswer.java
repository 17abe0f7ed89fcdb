/*
 * Holds one option row as a Realm-stored object. MySurvey keeps these rows in its list, and each
 * row also carries its own title_id, count, title and type.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Option of a survey question
 */
public class MySurveyQuestionOptionAnswer extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * title_id is a plain int copy, not a link back to the owning MySurvey, so it can disagree
     * with the list the row sits in; MySurvey's key is also long.
     */
    private int title_id;
    /**
     * all_num is a plain int with no bound check, reading 0 until set.
     */
    private int all_num;
    private String title;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
