/*
 * One row of returned money: an id and name, the planned and actual amounts, a rate and an int
 * tag.
 */
package com.jw.iworker.entity;

/**
 * Planned and actual returned money of one entry
 */
public class ReturnSituation {

    private long id;
    private String name;
    /**
     * plan, act and rate are independent Strings. The rate is not computed here from plan and act,
     * so a caller must keep the three consistent.
     */
    private String plan;
    private String act;
    private String rate;
    /**
     * Reads 0 until set.
     */
    private int tag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
