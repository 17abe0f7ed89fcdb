/*
 * Plain holder for the year and month of a wage query, kept as strings and set and read without
 * any parsing or check.
 */
package com.jw.iworker.module.wageQuery;

/**
 * Year and month of a wage query
 */
public class WageQueryParam {

    private String year;
    private String month;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
