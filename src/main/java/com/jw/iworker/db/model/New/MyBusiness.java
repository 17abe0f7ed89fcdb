/*
 * Models one business record as a Realm row keyed by a long id. It combines scalar details (text,
 * amount and possibility as strings, coordinates and time values as doubles), permission flags
 * such as if_can_edit, and links to a customer, a manager, a source, a phase, a remind option and
 * lists of pictures, files, team users and custom fields. Callers fill it through setters and read
 * it through getters, and several booleans have two getters that return the same field. Being
 * Serializable as well as a RealmObject, an instance can go through Java serialization, which then
 * also needs every non-null linked object to be serializable.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 线索模型类
 * 线索查看详情模型--也是通用模型
 */

public class MyBusiness extends RealmObject implements Serializable {

    private String type;
    private boolean link_customer;
    private boolean link_flow;
    private boolean link_project;
    /**
     * lng and lat default to 0.0, so from these fields alone an unset position cannot be told
     * apart from a position at that point.
     */
    private double lng;
    private double lat;
    private RealmList<PostPicture> pictures;
    /**
     * signing_date, created_at and lastreply are doubles; the class does no conversion, so callers
     * must use the same unit when comparing them.
     */
    private double signing_date;
    /**
     * possibility and amount are strings, so numeric sorting or summing requires parsing them
     * first.
     */
    private String possibility;
    private String status;
    private String status_name;
    /**
     * The four if_can_ flags default to false, so a record that never had them set reports false
     * for each action.
     */
    private boolean if_can_edit;
    private boolean if_can_delete;
    private boolean if_can_restart;
    private boolean if_can_close;
    /**
     * business_source and phase each hold a single linked row of the types that MyBaseAll keeps as
     * lists.
     */
    private MyBusinessSource business_source;
    private MyBusinessPhase phase;
    private String amount;
    private MyCustomer customer;
    private RealmList<PostFile> files;
    /**
     * remind1 holds one MyRemindOption link and is null until set.
     */
    private MyRemindOption remind1;
    private MyUser manager;
    private double created_at;
    private String text;
    private String source;
    private double lastreply;
    private String business_name;
    private String name;
    //1 个人  2  部门
    private int relation_type;
    /**
     * Starts at 0 until set and is separate from the string status field above.
     */
    private int state;//1,2,默认,状态
    /**
     * b_id is a separate long from the primary key id; setting one does not change the other.
     */
    private long b_id;
    private boolean is_attend;//0  false   1  true  是否签到
    /**
     * The long key defaults to 0, so every unsaved instance without a setId call shares key 0, and
     * a save replaces whichever row already has it.
     */
    @PrimaryKey
    private long id;
    /**
     * group_id is a long and groupid further down is an int; they are separate columns, and this
     * class does not synchronize them.
     */
    private long group_id;
    private RealmList<MyUser> team_users;
    //关联字段
    private RealmList<CustomerFields> fields;

    private int groupid;//--- groups 的查询数据可用
    private int apptype;
    /**
     * comments is a stored count, not the comments themselves, so it changes only when setComments
     * is called.
     */
    private int comments;//评论数
    /**
     * is_media is an int, not a boolean like the other is_ fields.
     */
    private int is_media;
    private boolean group_can_view;
    /**
     * Read through is_complete_data() and written through setIs_complete_data.
     */
    private boolean is_complete_data;
    private boolean can_view;

    public void setFields(RealmList<CustomerFields> fields) {
        this.fields = fields;
    }

    public RealmList<CustomerFields> getFields() {
        return fields;
    }

    /**
     * Returns the same is_attend field as getIs_attend.
     */
    public boolean is_attend() {
        return is_attend;
    }

    /**
     * isLink_customer, isLink_flow and isLink_project return the same fields as getLink_customer,
     * getLink_flow and getLink_project further down.
     */
    public boolean isLink_customer() {
        return link_customer;
    }

    public boolean isLink_flow() {
        return link_flow;
    }

    public boolean isLink_project() {
        return link_project;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getLink_customer() {
        return link_customer;
    }

    public void setLink_customer(boolean link_customer) {
        this.link_customer = link_customer;
    }

    public boolean getLink_flow() {
        return link_flow;
    }

    public void setLink_flow(boolean link_flow) {
        this.link_flow = link_flow;
    }


    public boolean getLink_project() {
        return link_project;
    }

    public void setLink_project(boolean link_project) {
        this.link_project = link_project;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    public double getSigning_date() {
        return signing_date;
    }

    public void setSigning_date(double signing_date) {
        this.signing_date = signing_date;
    }

    public String getPossibility() {
        return possibility;
    }

    public void setPossibility(String possibility) {
        this.possibility = possibility;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public boolean isIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean if_can_edit) {
        this.if_can_edit = if_can_edit;
    }

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }

    public boolean isIf_can_restart() {
        return if_can_restart;
    }

    public void setIf_can_restart(boolean if_can_restart) {
        this.if_can_restart = if_can_restart;
    }

    public boolean isIf_can_close() {
        return if_can_close;
    }

    public void setIf_can_close(boolean if_can_close) {
        this.if_can_close = if_can_close;
    }

    public MyBusinessSource getBusiness_source() {
        return business_source;
    }

    public void setBusiness_source(MyBusinessSource business_source) {
        this.business_source = business_source;
    }

    public MyBusinessPhase getPhase() {
        return phase;
    }

    public void setPhase(MyBusinessPhase phase) {
        this.phase = phase;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public MyCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MyCustomer customer) {
        this.customer = customer;
    }

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
    }

    public MyRemindOption getRemind1() {
        return remind1;
    }

    public void setRemind1(MyRemindOption remind1) {
        this.remind1 = remind1;
    }

    public MyUser getManager() {
        return manager;
    }

    public void setManager(MyUser manager) {
        this.manager = manager;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
    }

    public boolean is_complete_data() {
        return is_complete_data;
    }

    public void setIs_complete_data(boolean is_complete_data) {
        this.is_complete_data = is_complete_data;
    }

    public boolean isGroup_can_view() {
        return group_can_view;
    }

    public void setGroup_can_view(boolean group_can_view) {
        this.group_can_view = group_can_view;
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

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getB_id() {
        return b_id;
    }

    public void setB_id(long b_id) {
        this.b_id = b_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
     * Returns the team_users list itself, so on a managed object, edits to it change the stored
     * row and need a write transaction.
     */
    public RealmList<MyUser> getTeam_users() {
        return team_users;
    }

    public void setTeam_users(RealmList<MyUser> team_users) {
        this.team_users = team_users;
    }

    /**
     * can_view is independent of group_can_view; each is set and read on its own.
     */
    public boolean isCan_view() {
        return can_view;
    }

    public void setCan_view(boolean can_view) {
        this.can_view = can_view;
    }
}
