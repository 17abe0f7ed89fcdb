/*
 * Collects the values of one new expense claim: post and status, amount, an optional date range,
 * fee type, organisation, attachments, linked business, customer, project and apply posts, a
 * detail string and mentioned users. Each value is set and read through its own accessor pair,
 * with no checking or conversion.
 */
package com.jw.iworker.entity;

import com.jw.iworker.io.base.FileItem;

import java.util.List;

/**
 * What a new expense claim sends
 */
public class ExpenseParam {

    private long postId;
    private String status;
    /**
     * The amount is kept as text, so this class neither parses it nor rounds it.
     */
    private String amount;
    /**
     * The start and end dates are boxed Long values, so they can be null when no date is set. The
     * primitive long ids, by contrast, read 0 until they are set.
     */
    private Long startdate;
    private Long enddate;
    private int feetype;
    private long expenseOrgId;
    /**
     * Attachments are held in two lists, one of FileItem objects and one of Integer values. Each
     * setter stores the list reference it is given without copying it.
     */
    private List<FileItem> files;
    private List<Integer> mSerViceFils;
    private int type;
    /**
     * Like customer_postid, project_postid and applyPostId, this reads 0 when the claim is not
     * linked to that kind of post.
     */
    private long businessId;
    private long customer_postid;
    private long project_postid;
    private long applyPostId;
    /**
     * Detail lines travel as a single String, so any structure inside it is built and parsed
     * elsewhere.
     */
    private String expDetail;
    /**
     * The mentioned users are kept as one String, not a list.
     */
    private String atUserIds;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Long getStartdate() {
        return startdate;
    }

    public void setStartdate(Long startdate) {
        this.startdate = startdate;
    }

    public Long getEnddate() {
        return enddate;
    }

    public void setEnddate(Long enddate) {
        this.enddate = enddate;
    }

    public int getFeetype() {
        return feetype;
    }

    public void setFeetype(int feetype) {
        this.feetype = feetype;
    }

    public long getExpenseOrgId() {
        return expenseOrgId;
    }

    public void setExpenseOrgId(long expenseOrgId) {
        this.expenseOrgId = expenseOrgId;
    }

    public List<FileItem> getFiles() {
        return files;
    }

    public void setFiles(List<FileItem> files) {
        this.files = files;
    }

    public List<Integer> getmSerViceFils() {
        return mSerViceFils;
    }

    public void setmSerViceFils(List<Integer> mSerViceFils) {
        this.mSerViceFils = mSerViceFils;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public long getCustomer_postid() {
        return customer_postid;
    }

    public void setCustomer_postid(long customer_postid) {
        this.customer_postid = customer_postid;
    }

    public long getProject_postid() {
        return project_postid;
    }

    public void setProject_postid(long project_postid) {
        this.project_postid = project_postid;
    }

    public long getApplyPostId() {
        return applyPostId;
    }

    public void setApplyPostId(long applyPostId) {
        this.applyPostId = applyPostId;
    }

    public String getExpDetail() {
        return expDetail;
    }

    public void setExpDetail(String expDetail) {
        this.expDetail = expDetail;
    }

    public String getAtUserIds() {
        return atUserIds;
    }

    public void setAtUserIds(String atUserIds) {
        this.atUserIds = atUserIds;
    }
}
