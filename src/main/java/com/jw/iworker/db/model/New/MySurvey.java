/*
 * Holds one survey question as a Realm-stored object that owns an ordered RealmList of option
 * rows, alongside its title and int counters.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Survey question with its options
 */
public class MySurvey extends RealmObject {

    @PrimaryKey
    private long id;
    private String title;
    private int type;
    private int class_type;
    /**
     * all_num is an int kept apart from the list, so nothing keeps it equal to the list size or to
     * any total over the list.
     */
    private int all_num;
    /**
     * On a managed object this list is live and never null, so adding or removing items needs a
     * write transaction; on a new unmanaged object it stays null until setList is called.
     */
    private RealmList<MySurveyQuestionOptionAnswer> list;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public RealmList<MySurveyQuestionOptionAnswer> getList() {
        return list;
    }

    public void setList(RealmList<MySurveyQuestionOptionAnswer> list) {
        this.list = list;
    }
}
