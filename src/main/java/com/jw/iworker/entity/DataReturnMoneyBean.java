/*
 * Holds one returned-money row: an id, the amount, the month and year it falls in, and a full
 * name, each read and written through its own accessor pair.
 */
package com.jw.iworker.entity;

/**
 * Returned money of one user in one month
 */
public class DataReturnMoneyBean {

    private long id;
    /**
     * The amount, month and year are all Strings, so any arithmetic or date handling is done by
     * whoever reads them.
     */
    private String amount;
    private String month;
    private String year;
    private String fullname;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
}
