/*
 * Holds one reply of schedule data: holidays and workdays as unparsed strings plus a list of
 * ScheduleIndex entries. All three stay null until set, and the list is handed out and replaced by
 * reference.
 */
package com.jw.iworker.entity;

import com.jw.iworker.db.model.New.ScheduleIndex;

import java.util.List;

public class ScheduleMonthCurrent {
    private String holidays;
    private String workdays;
    private List<ScheduleIndex> sheduleIndex;

    public String getHolidays() {
        return holidays;
    }

    public void setHolidays(String pHolidays) {
        holidays = pHolidays;
    }

    public List<ScheduleIndex> getSheduleIndex() {
        return sheduleIndex;
    }

    public void setSheduleIndex(List<ScheduleIndex> pSheduleIndex) {
        sheduleIndex = pSheduleIndex;
    }

    public String getWorkdays() {
        return workdays;
    }

    public void setWorkdays(String pWorkdays) {
        workdays = pWorkdays;
    }
}
