/*
 * Holds one work plan as a Realm row keyed by id. Alongside its own text, dates, state and
 * permission flags, it links to other stored models: the author, the evaluator, copied-to users,
 * pictures, files, a reminder option, and a business, project and customer. The class has no logic
 * beyond field access. Callers fill it through the setters and read it back through the getters.
 * Realm stores primitive fields in the row itself and reference fields as links to rows of the
 * other model classes.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 *我的工作计划模型
 */

public class MyWorkPlan extends RealmObject implements Serializable {

    /**
     * Realm primary key: at most one stored plan can have a given id. A second insert with the
     * same id either fails, or, with an update-style copy, overwrites the stored values.
     */
    @PrimaryKey
    private long id;
    private String text;
    private String source;
    /**
     * Kept as an int rather than a boolean, like is_template below, so callers compare numbers
     * instead of testing true or false.
     */
    private int is_media;
    private int comments;
    private int apptype;
    private int groupid;
    private boolean is_attend;

    /**
     * Each of these permission flags has two getters, getX and isX, that read the same field.
     * Either spelling gives the same answer, and the one setter changes both.
     */
    private boolean is_complete_data;
    private boolean group_can_view;
    private boolean if_can_edit;
    private boolean if_can_delete;
    private boolean if_can_evaluate;
    private boolean if_can_view_eval_content;
    private int relation_type;
    private long plan_id;
    private int state;
    /**
     * point is a double here but an int in ScheduleListModel. Copying a value such as 3.5 into
     * that model needs a cast, which truncates it to 3.
     */
    private double point;
    private int plan_type;
    private int is_template;
    /**
     * copy_user_count is stored independently of copy_to_users. No setter keeps the count equal to
     * the list size, so a caller that replaces the list must also call setCopy_user_count if the
     * two should agree.
     */
    private int copy_user_count;
    private String content;
    /**
     * Times are kept as doubles here, and evaluateDate below as a long. No conversion happens in
     * this class, so each field carries whatever unit the caller stored.
     */
    private double created_at;
    private double evaluate_date;
    private double start_date;
    private double end_date;
    private double lastreply;
    /**
     * Reference fields are links to rows of other Realm models. On an object created with new they
     * stay null until set, so readers must handle null lists and users.
     */
    private RealmList<MyUser> copy_to_users;
    private MyUser user;
    private MyUser evaluate_user;

    private RealmList<PostPicture> pictures;
    private RealmList<PostFile> files;
    private double lng; //经度
    private double lat; //纬度
    /**
     * Holds a single reminder option, not a list, so setting a new one replaces the previous link.
     */
    private MyRemindOption remind1;

    private MyBusiness business;//商机
    private MyProject project;//项目
    private MyCustomer customer;//客户

    private String evaluateDesc;//评论
    /**
     * Separate from evaluate_date above. setEvaluateDate writes only this long and
     * setEvaluate_date writes only that double, so a value written through one accessor is never
     * visible through the other.
     */
    private long evaluateDate;//评论时间

    /**
     * These link flags are plain booleans that nothing here ties to the project and customer
     * references above. A plan can hold a customer while link_customer is false, so callers must
     * set both.
     */
    private boolean link_customer;//是否关联客户
    private boolean link_project;//是否关联项目
    private boolean link_flow;//是否关联审批
    private String questions;   //问题清单

    /**
     * Reads the same field as getIs_attend further down; both return identical values.
     */
    public boolean is_attend() {
        return is_attend;
    }

    public boolean isLink_customer() {
        return link_customer;
    }

    public boolean isLink_flow() {
        return link_flow;
    }


    public boolean isLink_project() {
        return link_project;
    }

    public MyProject getProject() {
        return project;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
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

    public MyBusiness getBusiness() {
        return business;
    }

    public void setBusiness(MyBusiness business) {
        this.business = business;
    }

    public MyUser getEvaluate_user() {
        return evaluate_user;
    }

    public void setEvaluate_user(MyUser evaluate_user) {
        this.evaluate_user = evaluate_user;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public RealmList<MyUser> getCopy_to_users() {
        return copy_to_users;
    }

    public void setCopy_to_users(RealmList<MyUser> copy_to_users) {
        this.copy_to_users = copy_to_users;
    }


    /**
     * is_template is an int, so callers compare it with a number rather than test it as a
     * condition.
     */
    public int getIs_template() {
        return is_template;
    }

    public void setIs_template(int is_template) {
        this.is_template = is_template;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    /**
     * getIs_complete_data and is_complete_data both return the same field. Either can be used, and
     * setIs_complete_data changes what both report.
     */
    public boolean getIs_complete_data() {
        return is_complete_data;
    }

    public boolean is_complete_data() {
        return is_complete_data;
    }

    public void setIs_complete_data(boolean is_complete_data) {
        this.is_complete_data = is_complete_data;
    }

    public boolean getGroup_can_view() {
        return group_can_view;
    }

    public boolean isGroup_can_view() {
        return group_can_view;
    }

    public void setGroup_can_view(boolean group_can_view) {
        this.group_can_view = group_can_view;
    }

    public boolean getIf_can_edit() {
        return if_can_edit;
    }

    public boolean isIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean if_can_edit) {
        this.if_can_edit = if_can_edit;
    }

    public boolean getIf_can_delete() {
        return if_can_delete;
    }

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }

    public boolean getIf_can_evaluate() {
        return if_can_evaluate;
    }

    public boolean isIf_can_evaluate() {
        return if_can_evaluate;
    }

    public void setIf_can_evaluate(boolean if_can_evaluate) {
        this.if_can_evaluate = if_can_evaluate;
    }

    public boolean getIf_can_view_eval_content() {
        return if_can_view_eval_content;
    }

    public boolean isIf_can_view_eval_content() {
        return if_can_view_eval_content;
    }

    public void setIf_can_view_eval_content(boolean if_can_view_eval_content) {
        this.if_can_view_eval_content = if_can_view_eval_content;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public long getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(long plan_id) {
        this.plan_id = plan_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public int getPlan_type() {
        return plan_type;
    }

    public void setPlan_type(int plan_type) {
        this.plan_type = plan_type;
    }

    /**
     * Returns only the stored counter. It does not count copy_to_users, so the result can differ
     * from getCopy_to_users().size().
     */
    public int getCopy_user_count() {
        return copy_user_count;
    }

    public void setCopy_user_count(int copy_user_count) {
        this.copy_user_count = copy_user_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double created_at) {
        this.created_at = created_at;
    }

    public double getEvaluate_date() {
        return evaluate_date;
    }

    public void setEvaluate_date(double evaluate_date) {
        this.evaluate_date = evaluate_date;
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

    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
    }

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
    }

    /**
     * Returns the list link as held. On an object created with new and never given a list, the
     * result is null rather than empty.
     */
    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    public String getEvaluateDesc() {
        return evaluateDesc;
    }

    public void setEvaluateDesc(String evaluateDesc) {
        this.evaluateDesc = evaluateDesc;
    }

    public long getEvaluateDate() {
        return evaluateDate;
    }

    public void setEvaluateDate(long evaluateDate) {
        this.evaluateDate = evaluateDate;
    }

    /**
     * Same field as is_attend(), kept under a getter-style name as well.
     */
    public boolean getIs_attend() {
        return is_attend;
    }

    public void setIs_attend(boolean is_attend) {
        this.is_attend = is_attend;
    }

    /**
     * Reports the flag only; a true value does not guarantee that getCustomer() returns non-null.
     */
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

    public boolean getLink_flow() {
        return link_flow;
    }

    public void setLink_flow(boolean link_flow) {
        this.link_flow = link_flow;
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

    public MyRemindOption getRemind1() {
        return remind1;
    }

    public void setRemind1(MyRemindOption remind1) {
        this.remind1 = remind1;
    }
}
