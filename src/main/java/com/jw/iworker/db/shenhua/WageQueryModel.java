/*
 * Plain bean, not a Realm object, grouping a time string, a title and bonus values with a list of
 * MyQueryWageModel items.
 */
package com.jw.iworker.db.shenhua;

import java.util.List;

/**
 * Wages of one period
 */
public class WageQueryModel {

    private String time;
    private String bonusMark;
    private int bonusType;
    private String title;
    /**
     * setWages stores the given list itself without copying, so later changes to that list show
     * here; it is null until set.
     */
    private List<MyQueryWageModel> wages;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBonusMark(String bonusMark) {
        this.bonusMark = bonusMark;
    }

    public void setBonusType(int bonusType) {
        this.bonusType = bonusType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MyQueryWageModel> getWages() {
        return wages;
    }

    public void setWages(List<MyQueryWageModel> wages) {
        this.wages = wages;
    }
}
