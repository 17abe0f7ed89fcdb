/*
 * Maps a day_time string key to an isHoliday flag, one Realm row per day.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 考勤考页,标记哪天是周末的数据表
 */

public class HolidayIndex extends RealmObject {
    @PrimaryKey
    private String day_time;//这一天的时间戳

    /**
     * Realm queries name this column isHoliday, after the field, while the setter is called
     * setIsHoliday.
     */
    private boolean isHoliday;//是否是休息日false---否  true--是

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(boolean isHoliday) {
        this.isHoliday = isHoliday;
    }
}
