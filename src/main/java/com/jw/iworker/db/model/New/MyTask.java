/*
 * Realm stores each of these as the record of one task: its text, dates, location, permission
 * flags, and links to a media item, the creating user, assignees, customer, business, project, two
 * reminder options, grades, pictures and files. Every member is a plain field with a getter and a
 * setter. No method derives or checks a value, so whoever fills the object must keep related
 * fields consistent. Because this is a Realm model, renaming, adding or retyping any field changes
 * the stored schema and needs a migration.
 */
package com.jw.iworker.db.model.New;

import com.jw.iworker.entity.MyTaskGrade;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * It implements Serializable as well as extending RealmObject, and it defines no custom
 * serialization methods, so default Java serialization handles every non-transient field declared
 * below.
 */
public class MyTask extends RealmObject implements Serializable {

    /**
     * The primary key is the unique value Realm uses to find and update a stored task. A long left
     * unset is 0, so two tasks saved without setting the id collide on the same key.
     */
    @PrimaryKey
    private long id;
    private String text;
    private String source;
    /**
     * created_at, lastreply, start_date and end_date are stored as doubles and never converted in
     * this class, so every caller must agree on the unit.
     */
    private double created_at;
    private int comments;
    private double lastreply;
    private double start_date;
    private double end_date;
    /**
     * The state is an int code stored and returned unchanged, and the class defines no allowed
     * values for it.
     */
    private int state;

    private int apptype;

    private long task_id;

    private boolean is_whole;

    /**
     * Each of these permission flags defaults to false until it is set, so a task filled without
     * them reads as allowing none of these actions.
     */
    private boolean if_can_edit;
    private boolean if_can_delete;
    private boolean if_can_finish;
    private boolean if_can_restart;
    private boolean if_can_urge;
    private boolean if_can_transfer;
    private boolean if_can_evaluate;

    /**
     * has_attend is a separate field from is_attend, declared further down. Setting one never
     * changes the other.
     */
    private boolean has_attend;

    /**
     * Unset coordinates stay at 0.0, which cannot be told apart from a real zero longitude or
     * latitude.
     */
    private double lng;
    private double lat;
    private String address;

    private int priority;
    private float limit_day;

    private String task_type;
    /**
     * is_media is an int, not a boolean, so any meaning for values other than 0 and 1 lies with
     * the caller.
     */
    private int is_media;

    private String link_flow_name;
    private long link_flow_postid;
    /**
     * This is a to-one Realm link and stays null until it is set. The same applies to user,
     * customer, business, project, remind1 and remind2.
     */
    private MyMedia media;
    /**
     * This is a to-many Realm relationship. Each MyTaskAssign has its own primary key, so one
     * assignment row can appear in the lists of several tasks.
     */
    private RealmList<MyTaskAssign> assigns;
    private MyUser user;

    /**
     * link_customer and link_project are stored independently of the customer and project links,
     * so a flag can be true while the link is null, or the reverse.
     */
    private boolean link_customer;
    private boolean link_project;
    private MyCustomer customer;
    private MyBusiness business;
    private MyProject project;

    /**
     * Each reminder is kept as a linked option plus a separate time string. Setting one half
     * leaves the other untouched.
     */
    private MyRemindOption remind1;
    private String remind1_time;

    private MyRemindOption remind2;

    private String remind2_time;

    private float point;

    /**
     * The element type comes from another package, but RealmList only accepts Realm model classes,
     * so MyTaskGrade must be one too.
     */
    private RealmList<MyTaskGrade> list_evaluate;

    private RealmList<PostPicture> pictures;

    private RealmList<PostFile> files;

    private boolean link_flow;

    private boolean is_attend;

    public int getState() {
        return state;
    }

    /**
     * Each setter only assigns its field. On an object that Realm manages, the assignment writes
     * to the database and must run inside a write transaction.
     */
    public void setState(int pState) {
        this.state = pState;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double created_at) {
        this.created_at = created_at;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
    }

    public double getStart_date() {
        return start_date;
    }

    public void setStart_date(double start_date) {
        this.start_date = start_date;
    }

    public double getEnd_date() {
        return end_date;
    }

    public void setEnd_date(double end_date) {
        this.end_date = end_date;
    }

    /**
     * Boolean getters in this class use the get prefix, whereas MyTaskFlow uses is for its flags.
     */
    public boolean getIs_whole() {
        return is_whole;
    }

    public void setIs_whole(boolean is_whole) {
        this.is_whole = is_whole;
    }

    public boolean getIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean if_can_edit) {
        this.if_can_edit = if_can_edit;
    }

    public boolean getIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }

    public boolean getIf_can_finish() {
        return if_can_finish;
    }

    public void setIf_can_finish(boolean if_can_finish) {
        this.if_can_finish = if_can_finish;
    }

    public boolean getIf_can_restart() {
        return if_can_restart;
    }

    public void setIf_can_restart(boolean if_can_restart) {
        this.if_can_restart = if_can_restart;
    }

    public boolean getIf_can_urge() {
        return if_can_urge;
    }

    public void setIf_can_urge(boolean if_can_urge) {
        this.if_can_urge = if_can_urge;
    }

    public boolean getIf_can_transfer() {
        return if_can_transfer;
    }

    public void setIf_can_transfer(boolean if_can_transfer) {
        this.if_can_transfer = if_can_transfer;
    }

    public boolean getIf_can_evaluate() {
        return if_can_evaluate;
    }

    public void setIf_can_evaluate(boolean if_can_evaluate) {
        this.if_can_evaluate = if_can_evaluate;
    }

    public boolean getHas_attend() {
        return has_attend;
    }

    public void setHas_attend(boolean has_attend) {
        this.has_attend = has_attend;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public float getLimit_day() {
        return limit_day;
    }

    public void setLimit_day(float limit_day) {
        this.limit_day = limit_day;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int is_media) {
        this.is_media = is_media;
    }

    public String getLink_flow_name() {
        return link_flow_name;
    }

    public void setLink_flow_name(String link_flow_name) {
        this.link_flow_name = link_flow_name;
    }

    public long getLink_flow_postid() {
        return link_flow_postid;
    }

    public void setLink_flow_postid(long link_flow_postid) {
        this.link_flow_postid = link_flow_postid;
    }

    public MyMedia getMedia() {
        return media;
    }

    public void setMedia(MyMedia media) {
        this.media = media;
    }

    /**
     * On a managed task this returns the live Realm list, so adding or removing elements persists
     * the change and needs a write transaction. On an unmanaged task it returns whatever list was
     * set, or null.
     */
    public RealmList<MyTaskAssign> getAssigns() {
        return assigns;
    }

    public void setAssigns(RealmList<MyTaskAssign> assigns) {
        this.assigns = assigns;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public boolean getLink_customer() {
        return link_customer;
    }

    public void setLink_customer(boolean link_customer) {
        this.link_customer = link_customer;
    }

    public boolean getLink_project() {
        return link_project;
    }

    public void setLink_project(boolean link_project) {
        this.link_project = link_project;
    }

    public MyBusiness getBusiness() {
        return business;
    }

    public void setBusiness(MyBusiness business) {
        this.business = business;
    }

    public MyCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(MyCustomer customer) {
        this.customer = customer;
    }

    public MyProject getProject() {
        return project;
    }

    public void setProject(MyProject project) {
        this.project = project;
    }

    public MyRemindOption getRemind1() {
        return remind1;
    }

    public void setRemind1(MyRemindOption remind1) {
        this.remind1 = remind1;
    }

    public String getRemind1_time() {
        return remind1_time;
    }

    public void setRemind1_time(String remind1_time) {
        this.remind1_time = remind1_time;
    }

    public MyRemindOption getRemind2() {
        return remind2;
    }

    public void setRemind2(MyRemindOption remind2) {
        this.remind2 = remind2;
    }

    public String getRemind2_time() {
        return remind2_time;
    }

    public void setRemind2_time(String remind2_time) {
        this.remind2_time = remind2_time;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    /**
     * The same live-list behaviour applies to list_evaluate, pictures and files.
     */
    public RealmList<MyTaskGrade> getList_evaluate() {
        return list_evaluate;
    }

    public void setList_evaluate(RealmList<MyTaskGrade> list_evaluate) {
        this.list_evaluate = list_evaluate;
    }

    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
    }

    public boolean getLink_flow() {
        return link_flow;
    }

    public void setLink_flow(boolean link_flow) {
        this.link_flow = link_flow;
    }

    public boolean getIs_attend() {
        return is_attend;
    }

    public void setIs_attend(boolean is_attend) {
        this.is_attend = is_attend;
    }
}
