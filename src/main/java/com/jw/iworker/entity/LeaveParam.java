/*
 * Collects the values of one new leave request: post and status, day count, mentioned users, a
 * whole-day flag, an optional date range, the leave type and attachments. Each value is set and
 * read through its own accessor pair, with no checking or conversion.
 */
package com.jw.iworker.entity;

import com.jw.iworker.io.base.FileItem;

import java.util.List;

/**
 * What a new leave request sends
 */
public class LeaveParam {

    private long postId;
    private String status;
    /**
     * The day count is a String, so fractional values stay exactly as typed.
     */
    private String days;
    private String atUserIds;
    /**
     * Read through is_whole() and written through setIs_whole; it starts false.
     */
    private boolean is_whole;
    /**
     * The dates are boxed Long values that can be null, unlike postId, which reads 0 until set.
     */
    private Long startdate;
    private Long enddate;
    private int leavetype;
    /**
     * Two attachment lists, one of FileItem objects and one of Integer values. Each setter stores
     * the reference it receives without copying it.
     */
    private List<FileItem> files;
    private List<Integer> mServiceFiles;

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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAtUserIds() {
        return atUserIds;
    }

    public void setAtUserIds(String atUserIds) {
        this.atUserIds = atUserIds;
    }

    public boolean is_whole() {
        return is_whole;
    }

    public void setIs_whole(boolean is_whole) {
        this.is_whole = is_whole;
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

    public int getLeavetype() {
        return leavetype;
    }

    public void setLeavetype(int leavetype) {
        this.leavetype = leavetype;
    }

    public List<FileItem> getFiles() {
        return files;
    }

    public void setFiles(List<FileItem> files) {
        this.files = files;
    }

    public List<Integer> getmServiceFiles() {
        return mServiceFiles;
    }

    public void setmServiceFiles(List<Integer> mServiceFiles) {
        this.mServiceFiles = mServiceFiles;
    }
}
