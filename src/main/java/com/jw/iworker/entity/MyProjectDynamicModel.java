/*
 * Plain data holder for one dynamic entry on a task, carrying ids, state numbers, location, dates,
 * the related user, group, project and customer objects, permission flags, and lists of audits,
 * assigns, pictures and files. There is no logic: setters overwrite fields and getters return
 * them. Lists and related objects are stored by reference, so a later change to a passed list
 * shows through here. Many boolean fields have two readers, a getX form and an isX or is_x form,
 * that return the same field. Unlike several nearby models, it neither extends RealmObject nor
 * implements Serializable.
 */
package com.jw.iworker.entity;

import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyRemindOption;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;

import io.realm.annotations.PrimaryKey;

import java.util.List;

/**
 * 任务动态
 */
public class MyProjectDynamicModel {

    /**
     * id, groupid and task_id are separate longs; the model does not tie task_id or groupid to the
     * group and project objects below, so callers must keep them consistent.
     */
    @PrimaryKey
    private long id;
    private long groupid;
    private long task_id;
    /**
     * state, priority, limit_day and point are bare ints with no range checks, so any value set is
     * kept, and the class gives no meaning to particular numbers.
     */
    private int state;
    private int priority;
    private int limit_day;
    private int point;
    /**
     * user, group, project and customer hold whole objects set by the caller rather than ids, and
     * each stays null if never set.
     */
    private MyUser user;
    private MyGroup group;
    private MyProject project;
    private MyCustomer customer;

    private int comments;
    /**
     * lat and lng default to 0.0 when never set, so a zero here cannot be told apart from a
     * location that was never filled in.
     */
    private double lat;
    private double lng;
    /**
     * relation_type, is_media and apptype are ints even where the name reads like a flag, so any
     * number is accepted.
     */
    private int relation_type;
    private int is_media;
    private int apptype;
    /**
     * lastreply and created_at are doubles, not dates, and keep whatever unit the source used.
     */
    private double lastreply;
    private double created_at;

    /**
     * start_date and end_date are strings, unlike the double timestamps above, so ordering or
     * comparing them needs parsing by the caller.
     */
    private String start_date;
    private String end_date;

    private String linked_flow;
    private String task_type;
    private String address;
    /**
     * feeapply_amount is a String, so arithmetic on it needs the caller to parse it and handle
     * text that is not a number; relation_data is likewise kept raw and not decoded here.
     */
    private String feeapply_amount;
    private String relation_data;
    private String text;
    private String source;
    private String wf_name;
    /**
     * Every boolean field defaults to false, so an if_can_ flag that was never set reads as not
     * allowed.
     */
    private boolean if_can_delete;
    private boolean is_complete_data;
    private boolean group_can_view;
    private boolean is_sms_remind;
    private boolean if_can_edit;//编辑 true 能编辑，false 不能
    private boolean if_can_finish;//结束任务
    private boolean if_can_restart;//重启
    private boolean if_can_urge;//日常催办
    private boolean if_can_transfer;//转交
    private boolean if_can_evaluate;//评价
    private boolean has_attend;
    private boolean is_whole;//任务是否是全员
    private boolean link_customer;
    private boolean link_project;
    private boolean link_flow;
    private boolean is_attend;//是否可以签到
    /**
     * current_level defaults to 0 when never set.
     */
    private int current_level;//当前级别

    /**
     * remind1 holds a single MyRemindOption. audits and audit_entrys share the element type
     * MyFlowAudit but are separate lists with their own setters, so filling one leaves the other
     * untouched.
     */
    private MyRemindOption remind1;
    private List<MyFlowAudit> audits;
    private List<MyTaskAssign> assigns;
    private List<MyFlowAudit> audit_entrys;
    private List<PostPicture> pictures;
    private List<PostFile> files;

    public int getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(int current_level) {
        this.current_level = current_level;
    }

    public String getWf_name() {
        return wf_name;
    }

    public void setWf_name(String wf_name) {
        this.wf_name = wf_name;
    }

    /**
     * These get-prefixed boolean readers duplicate the is-prefixed readers further down; both
     * forms read the same field, so setting a field changes what both names return.
     */
    public boolean getIs_complete_data() {
        return is_complete_data;
    }

    public boolean getGroup_can_view() {
        return group_can_view;
    }

    public boolean getIf_can_delete() {
        return if_can_delete;
    }

    public boolean getIs_sms_remind() {
        return is_sms_remind;
    }

    public boolean getIf_can_edit() {
        return if_can_edit;
    }

    public boolean getIf_can_finish() {
        return if_can_finish;
    }

    public boolean getIf_can_restart() {
        return if_can_restart;
    }

    public boolean getIf_can_urge() {
        return if_can_urge;
    }

    public boolean getIf_can_transfer() {
        return if_can_transfer;
    }

    public boolean getIf_can_evaluate() {
        return if_can_evaluate;
    }

    public boolean getHas_attend() {
        return has_attend;
    }

    public boolean getIs_whole() {
        return is_whole;
    }

    public boolean getLink_customer() {
        return link_customer;
    }

    public boolean getLink_project() {
        return link_project;
    }

    public boolean getLink_flow() {
        return link_flow;
    }

    public boolean getIs_attend() {
        return is_attend;
    }

    /**
     * isLink_customer returns the same field as getLink_customer above; the same pairing holds for
     * link_project and link_flow.
     */
    public boolean isLink_customer() {
        return link_customer;
    }

    public void setLink_customer(boolean link_customer) {
        this.link_customer = link_customer;
    }

    public boolean isLink_project() {
        return link_project;
    }

    public void setLink_project(boolean link_project) {
        this.link_project = link_project;
    }

    public boolean isLink_flow() {
        return link_flow;
    }

    public void setLink_flow(boolean link_flow) {
        this.link_flow = link_flow;
    }

    /**
     * is_attend() mirrors the field name with no extra prefix and returns the same value as
     * getIs_attend.
     */
    public boolean is_attend() {
        return is_attend;
    }

    public void setIs_attend(boolean is_attend) {
        this.is_attend = is_attend;
    }

    /**
     * is_sms_remind() and getIs_sms_remind read the same field.
     */
    public boolean is_sms_remind() {
        return is_sms_remind;
    }

    public void setIs_sms_remind(boolean is_sms_remind) {
        this.is_sms_remind = is_sms_remind;
    }


    public boolean isIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean if_can_edit) {
        this.if_can_edit = if_can_edit;
    }

    public boolean isIf_can_finish() {
        return if_can_finish;
    }

    public void setIf_can_finish(boolean if_can_finish) {
        this.if_can_finish = if_can_finish;
    }

    public boolean isIf_can_restart() {
        return if_can_restart;
    }

    public void setIf_can_restart(boolean if_can_restart) {
        this.if_can_restart = if_can_restart;
    }

    public boolean isIf_can_urge() {
        return if_can_urge;
    }

    public void setIf_can_urge(boolean if_can_urge) {
        this.if_can_urge = if_can_urge;
    }

    public boolean isIf_can_transfer() {
        return if_can_transfer;
    }

    public void setIf_can_transfer(boolean if_can_transfer) {
        this.if_can_transfer = if_can_transfer;
    }

    public boolean isIf_can_evaluate() {
        return if_can_evaluate;
    }

    public void setIf_can_evaluate(boolean if_can_evaluate) {
        this.if_can_evaluate = if_can_evaluate;
    }

    public boolean isHas_attend() {
        return has_attend;
    }

    public void setHas_attend(boolean has_attend) {
        this.has_attend = has_attend;
    }

    /**
     * is_whole() and getIs_whole read the same field.
     */
    public boolean is_whole() {
        return is_whole;
    }

    public void setIs_whole(boolean is_whole) {
        this.is_whole = is_whole;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getLimit_day() {
        return limit_day;
    }

    public void setLimit_day(int limit_day) {
        this.limit_day = limit_day;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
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

    public String getLinked_flow() {
        return linked_flow;
    }

    public void setLinked_flow(String linked_flow) {
        this.linked_flow = linked_flow;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFeeapply_amount() {
        return feeapply_amount;
    }

    public void setFeeapply_amount(String feeapply_amount) {
        this.feeapply_amount = feeapply_amount;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public MyGroup getGroup() {
        return group;
    }

    public void setGroup(MyGroup group) {
        this.group = group;
    }

    public MyProject getProject() {
        return project;
    }

    public void setProject(MyProject project) {
        this.project = project;
    }

    public MyCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MyCustomer customer) {
        this.customer = customer;
    }

    public String getRelation_data() {
        return relation_data;
    }

    public void setRelation_data(String relation_data) {
        this.relation_data = relation_data;
    }

    /**
     * Returns null when no reminder option was set.
     */
    public MyRemindOption getRemind1() {
        return remind1;
    }

    public void setRemind1(MyRemindOption remind1) {
        this.remind1 = remind1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double created_at) {
        this.created_at = created_at;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * is_complete_data() and getIs_complete_data read the same field.
     */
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

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int is_media) {
        this.is_media = is_media;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    /**
     * The list setters store the reference given, so null stays null and the list getters may
     * return null; callers should check before iterating.
     */
    public List<MyTaskAssign> getAssigns() {
        return assigns;
    }

    public void setAssigns(List<MyTaskAssign> assigns) {
        this.assigns = assigns;
    }

    public List<MyFlowAudit> getAudit_entrys() {
        return audit_entrys;
    }

    public void setAudit_entrys(List<MyFlowAudit> audit_entrys) {
        this.audit_entrys = audit_entrys;
    }

    public List<MyFlowAudit> getAudits() {
        return audits;
    }

    public void setAudits(List<MyFlowAudit> audits) {
        this.audits = audits;
    }

    public List<PostFile> getFiles() {
        return files;
    }

    public void setFiles(List<PostFile> files) {
        this.files = files;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this model.
     */
    public List<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<PostPicture> pictures) {
        this.pictures = pictures;
    }

}
