/*
 * Holds the data for sending a whole task flow: the post id, its nodes, its field values, a
 * whole-flow flag, start and end dates, copy recipients and attached files. It has only private
 * fields with matching getters and setters, and no checks. Each setter stores the caller's
 * reference rather than a copy, so later changes to a passed list show through this object.
 */
package com.jw.iworker.module.taskFlow.model;

import com.jw.iworker.io.base.FileItem;

import java.util.List;

public class SendAllTaskFLowModel {

    private long post_id;


    /**
     * Each element describes one flow node, carrying its level, its claim flag and its assignee id
     * lists.
     */
    private List<SendTaskFlowNodeModel> nodes;

    /**
     * Each element pairs a field id with its string value.
     */
    private List<SendTaskFlowFieldModel> fields;

    /**
     * Kept as a String rather than a boolean, so the text stored here is exactly what is held and
     * read back.
     */
    private String is_whole;


    /**
     * Both dates are plain ints, and nothing here checks that startdate comes before enddate.
     */
    private int startdate;

    private int enddate;

    /**
     * Copy recipients are split into three separate id lists for users, groups and orgs, and each
     * list is set on its own.
     */
    private List<Long> copy_users_user;
    private List<Long> copy_users_group;
    private List<Long> copy_users_org;

    /**
     * Files are held as FileItem objects, next to a separate list of integers in mSerViceFile.
     */
    private List<FileItem> mListFile;

    private List<Integer> mSerViceFile;


    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public List<SendTaskFlowNodeModel> getNodes() {
        return nodes;
    }

    public void setNodes(List<SendTaskFlowNodeModel> nodes) {
        this.nodes = nodes;
    }

    public List<SendTaskFlowFieldModel> getFields() {
        return fields;
    }

    public void setFields(List<SendTaskFlowFieldModel> fields) {
        this.fields = fields;
    }

    public String getIs_whole() {
        return is_whole;
    }

    public void setIs_whole(String is_whole) {
        this.is_whole = is_whole;
    }

    public int getStartdate() {
        return startdate;
    }

    public void setStartdate(int startdate) {
        this.startdate = startdate;
    }

    public int getEnddate() {
        return enddate;
    }

    public void setEnddate(int enddate) {
        this.enddate = enddate;
    }

    public List<Long> getCopy_users_user() {
        return copy_users_user;
    }

    public void setCopy_users_user(List<Long> copy_users_user) {
        this.copy_users_user = copy_users_user;
    }

    public List<Long> getCopy_users_group() {
        return copy_users_group;
    }

    public void setCopy_users_group(List<Long> copy_users_group) {
        this.copy_users_group = copy_users_group;
    }

    public List<Long> getCopy_users_org() {
        return copy_users_org;
    }

    public void setCopy_users_org(List<Long> copy_users_org) {
        this.copy_users_org = copy_users_org;
    }

    public List<FileItem> getmListFile() {
        return mListFile;
    }

    public void setmListFile(List<FileItem> mListFile) {
        this.mListFile = mListFile;
    }

    public List<Integer> getmSerViceFile() {
        return mSerViceFile;
    }

    public void setmSerViceFile(List<Integer> mSerViceFile) {
        this.mSerViceFile = mSerViceFile;
    }
}
