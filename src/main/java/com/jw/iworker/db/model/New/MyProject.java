/*
 * Holds one project as a Realm record keyed by its long id. It carries a name, amount, dates,
 * description, state and type, permission flags, and links to a MyCustomer, a ProjectType, a
 * manager and a creator MyUser. It also holds lists of team users, files and pictures. Each
 * accessor stores or returns its field directly, with no checks. Several boolean fields have both
 * an isX and a getX getter that read the same field, so either name gives the same value.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**项目对象
 */
public class MyProject extends RealmObject implements Serializable {
    /**
     * Kept as a String, so the class does no arithmetic or format check on it.
     */
    private String amount;
    private int apptype;
    private boolean can_view;
    private int comments;
    private double created_at;
    private MyCustomer customer;
    private String description;
    /**
     * Dates are kept as Strings; the class never parses or compares them, so it does not check
     * their order against start_date.
     */
    private String end_date;
    private RealmList<PostFile> files;
    private boolean group_can_view;
    /**
     * group_id is a long and groupid an int; they are two separate fields, and setting one leaves
     * the other unchanged.
     */
    private long group_id;
    private int groupid;
    /**
     * Realm keeps one stored project per id. project_id is a separate plain field that setId never
     * touches, so the two can hold different values.
     */
    @PrimaryKey
    private long id;
    private boolean if_can_close;
    private boolean if_can_delete;
    private boolean if_can_edit;
    private boolean if_can_restart;
    private boolean is_attend;
    private boolean is_complete_data;
    private int is_media;
    /**
     * A String here, while MyPost keeps lastreply as a double.
     */
    private String lastreply;
    private MyUser manager;
    private RealmList<PostPicture> pictures;
    private long project_id;
    private String project_name;
    /**
     * A link to a ProjectType object, separate from the String type field; setting one does not
     * change the other.
     */
    private ProjectType projecttype;
    private int relation_type;
    private String source;
    private String start_date;
    private int state;
    /**
     * manager and user are single MyUser links outside team_users; adding someone to the list does
     * not set either link, nor the reverse.
     */
    private RealmList<MyUser> team_users;
    private String text;
    /**
     * A String here, while MyPost and MyMessage keep type as an int.
     */
    private String type;
    private MyUser user;

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
    }

    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    public ProjectType getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(ProjectType projecttype) {
        this.projecttype = projecttype;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    /**
     * Reads the same field as getCan_view().
     */
    public boolean isCan_view() {
        return can_view;
    }

    public boolean isGroup_can_view() {
        return group_can_view;
    }

    public boolean isIf_can_close() {
        return if_can_close;
    }

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public boolean isIf_can_edit() {
        return if_can_edit;
    }

    public boolean isIf_can_restart() {
        return if_can_restart;
    }

    /**
     * Reads the same field as getIs_attend().
     */
    public boolean is_attend() {
        return is_attend;
    }

    public boolean is_complete_data() {
        return is_complete_data;
    }

    public String getType() {
        return type;
    }

    public void setType(String pType) {
        type = pType;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public boolean getIs_attend() {
        return is_attend;
    }

    public void setIs_attend(boolean is_attend) {
        this.is_attend = is_attend;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    /**
     * Returns the list object held by the project, not a copy, so edits through it change this
     * project's team.
     */
    public RealmList<MyUser> getTeam_users() {
        return team_users;
    }

    public void setTeam_users(RealmList<MyUser> team_users) {
        this.team_users = team_users;
    }

    public boolean getCan_view() {
        return can_view;
    }

    public void setCan_view(boolean can_view) {
        this.can_view = can_view;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double created_at) {
        this.created_at = created_at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int is_media) {
        this.is_media = is_media;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLastreply() {
        return lastreply;
    }

    public void setLastreply(String lastreply) {
        this.lastreply = lastreply;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public MyUser getManager() {
        return manager;
    }

    public void setManager(MyUser manager) {
        this.manager = manager;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public MyCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MyCustomer customer) {
        this.customer = customer;
    }

    public boolean getIs_complete_data() {
        return is_complete_data;
    }

    public void setIs_complete_data(boolean is_complete_data) {
        this.is_complete_data = is_complete_data;
    }

    public boolean getGroup_can_view() {
        return group_can_view;
    }

    public void setGroup_can_view(boolean group_can_view) {
        this.group_can_view = group_can_view;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean getIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean if_can_edit) {
        this.if_can_edit = if_can_edit;
    }

    public boolean getIf_can_restart() {
        return if_can_restart;
    }

    public void setIf_can_restart(boolean if_can_restart) {
        this.if_can_restart = if_can_restart;
    }

    public boolean getIf_can_close() {
        return if_can_close;
    }

    public void setIf_can_close(boolean if_can_close) {
        this.if_can_close = if_can_close;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }
}
