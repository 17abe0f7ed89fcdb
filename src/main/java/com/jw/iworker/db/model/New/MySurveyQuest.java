/*
 * Holds one survey answer row as a Realm-stored object: a long key, two int ids, an int type and
 * free text.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Answer record of a survey
 */
public class MySurveyQuest extends RealmObject {

    @PrimaryKey
    private long id;
    /**
     * title_id and options_id are plain ints, not links, so nothing in the store ties them to
     * other rows. They are int while the keys of MySurvey and MySurveyQuestionOptionAnswer are
     * long, so larger values do not fit.
     */
    private int title_id;
    private int type;
    private int options_id;
    /**
     * content is null until set and is stored exactly as given.
     */
    private String content;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOptions_id() {
        return options_id;
    }

    public void setOptions_id(int options_id) {
        this.options_id = options_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
