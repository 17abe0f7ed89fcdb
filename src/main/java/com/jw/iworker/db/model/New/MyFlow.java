/*
 * Holds one flow record as a Realm object and, unlike the company and customer models beside it,
 * it does not implement Serializable. It combines general post data (text, source, counters,
 * timestamps, author and audit users, pictures and files) with columns prefixed leave_, feeapply_
 * and afr_, custom fields, two lists of MyFlowAudit rows and an entry list of MyExpenseDetail.
 * Permissions arrive as if_can_* booleans, and related posts as link_* flags paired with *_postid
 * longs. Every accessor moves one field in or out without checks, so consistency between related
 * fields depends entirely on whoever fills the object.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyFlow extends RealmObject {

    /**
     * A double, while afr_amount below is a String, so amounts of different kinds need different
     * handling when read.
     */
    private double amount;
    /**
     * Stored as a double like the other date fields and defaults to 0.0 when unset; nothing here
     * converts or compares these dates.
     */
    private double back_date;
    private double created_at;
    private double lastreply;
    private String type;
    private String feeapply_dept;
    private String afr_fee_type;
    private String feeapply_fee_type;

    private String source;
    private String note;
    private String content;
    private String leave_type;
    private String text;
    /**
     * Realm keeps id unique across MyFlow rows. Writing an object with an existing id through an
     * update-style insert replaces that stored flow.
     */
    @PrimaryKey
    private long id;
    private double start_date;
    private double end_date;
    private double feeapply_amount;
    private double leave_days;
    /**
     * Kept as text, unlike amount and feeapply_amount which are doubles. Reading it as a number
     * means parsing it and handling null when it was never set.
     */
    private String afr_amount;
    /**
     * An int, while this class's own id and the *_postid fields are longs, so a value above
     * Integer.MAX_VALUE cannot be held here.
     */
    private int check_user_id;
    private int current_level;
    private int is_media;
    private int comments;
    private int praises;
    private int apptype;
    private int groupid;
    /**
     * Explicitly zero, which is the same value an int field gets with no initializer, so for
     * objects created with new it changes nothing.
     */
    private int relation_type = 0;
    private int leave_id;
    private int afr_id;
    private int feeapply_id;
    private String wf_name;
    /**
     * Any int is accepted, because no range or set of allowed values is checked in this class.
     */
    private int state;
    /**
     * Realm stores these as links to rows of their own classes rather than copies inside the flow
     * row, so one MyCustomer or MyProject row can be shared by many flows. Each link is null when
     * absent.
     */
    private MyBusiness business;
    private MyCustomer customer;
    private MyProject project;
    private boolean is_complete_data;
    private boolean group_can_view;
    /**
     * Plain boolean, false by default; this class never derives it from other fields.
     */
    private boolean is_whole;
    /**
     * These if_can_* flags are only stored, never computed here. An object created with new
     * reports false for all of them until they are set, which reads as every action denied.
     */
    private boolean if_can_audit;
    private boolean if_can_auditor_edit;
    private boolean if_can_back;
    private boolean if_can_delete;
    private boolean if_can_edit;
    private boolean if_can_praise;
    private boolean if_can_restart;
    private boolean if_can_to_afr;
    private boolean if_can_to_task;
    private boolean if_can_transfer;
    private boolean if_can_unaudit;
    private boolean if_can_urge;
    /**
     * Each link_* flag sits beside a matching *_postid long, but nothing keeps them in step. A
     * flag can be false while its postid is non-zero, so callers have to decide which one to
     * trust.
     */
    private boolean link_task;
    private boolean link_feeapply;
    private boolean link_afr;
    private long link_afr_postid;
    private long link_feeapply_postid;
    private long link_task_postid;
    /**
     * Both fields link to MyUser rows, and either may be null; they are set separately and can
     * point to the same user.
     */
    private MyUser audit_user;
    private MyUser user;
    private RealmList<PostPicture> pictures;
    private RealmList<PostFile> files;
    private RealmList<MyCustomFlowField> fields;
    /**
     * audits and audit_entrys are two separate lists of the same MyFlowAudit type. This class
     * never copies between them, so filling one leaves the other as it was.
     */
    private RealmList<MyFlowAudit> audits;
    /**
     * An int kept separately from the link_task boolean and link_task_postid; none of the three is
     * updated when another changes.
     */
    private int linked_task;
    private RealmList<MyFlowAudit> audit_entrys;
    /**
     * Null on an object built with new until setEntry runs, so code summing expense rows must
     * check for null first.
     */
    private RealmList<MyExpenseDetail> entry;
    /**
     * Both pay organisation values are Strings, including the id, so no numeric comparison or
     * range applies to it here.
     */
    private String pay_org_id;
    private String pay_org_name;
    /**
     * A String kept beside the int relation_type; this class does not check that the two agree.
     */
    private String relation_data;




    /**
     * Returns the stored list as is, which for an unmanaged object is the very list passed to
     * setEntry.
     */
    public RealmList<MyExpenseDetail> getEntry() {
        return entry;
    }

    public void setEntry(RealmList<MyExpenseDetail> entry) {
        this.entry = entry;
    }

    public String getPay_org_id() {
        return pay_org_id;
    }

    public void setPay_org_id(String pay_org_id) {
        this.pay_org_id = pay_org_id;
    }

    public String getPay_org_name() {
        return pay_org_name;
    }

    public void setPay_org_name(String pay_org_name) {
        this.pay_org_name = pay_org_name;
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

    public String getAfr_amount() {
        return afr_amount;
    }

    public void setAfr_amount(String afr_amount) {
        this.afr_amount = afr_amount;
    }

    public int getAfr_id() {
        return afr_id;
    }

    public void setAfr_id(int afr_id) {
        this.afr_id = afr_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public MyUser getAudit_user() {
        return audit_user;
    }

    public void setAudit_user(MyUser audit_user) {
        this.audit_user = audit_user;
    }

    public double getBack_date() {
        return back_date;
    }

    public void setBack_date(double back_date) {
        this.back_date = back_date;
    }

    public int getCheck_user_id() {
        return check_user_id;
    }

    public void setCheck_user_id(int check_user_id) {
        this.check_user_id = check_user_id;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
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

    public int getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(int current_level) {
        this.current_level = current_level;
    }

    public double getEnd_date() {
        return end_date;
    }

    public void setEnd_date(double end_date) {
        this.end_date = end_date;
    }

    public double getFeeapply_amount() {
        return feeapply_amount;
    }

    public void setFeeapply_amount(double feeapply_amount) {
        this.feeapply_amount = feeapply_amount;
    }

    public String getFeeapply_dept() {
        return feeapply_dept;
    }

    public void setFeeapply_dept(String feeapply_dept) {
        this.feeapply_dept = feeapply_dept;
    }

    public String getAfr_fee_type() {
        return afr_fee_type;
    }

    public void setAfr_fee_type(String afr_fee_type) {
        this.afr_fee_type = afr_fee_type;
    }

    public String getFeeapply_fee_type() {
        return feeapply_fee_type;
    }

    public void setFeeapply_fee_type(String feeapply_fee_type) {
        this.feeapply_fee_type = feeapply_fee_type;
    }

    /**
     * The setter sits apart from its getter getLeave_type further down; both touch only
     * leave_type.
     */
    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public int getFeeapply_id() {
        return feeapply_id;
    }

    public void setFeeapply_id(int feeapply_id) {
        this.feeapply_id = feeapply_id;
    }

    public RealmList<MyFlowAudit> getAudit_entrys() {
        return audit_entrys;
    }

    public void setAudit_entrys(RealmList<MyFlowAudit> audit_entrys) {
        this.audit_entrys = audit_entrys;
    }

    public RealmList<MyFlowAudit> getAudits() {
        return audits;
    }

    public void setAudits(RealmList<MyFlowAudit> audits) {
        this.audits = audits;
    }

    public RealmList<MyCustomFlowField> getFields() {
        return fields;
    }

    public void setFields(RealmList<MyCustomFlowField> fields) {
        this.fields = fields;
    }

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
    }

    public boolean isGroup_can_view() {
        return group_can_view;
    }

    public void setGroup_can_view(boolean group_can_view) {
        this.group_can_view = group_can_view;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIf_can_audit() {
        return if_can_audit;
    }

    public void setIf_can_audit(boolean if_can_audit) {
        this.if_can_audit = if_can_audit;
    }

    public boolean isIf_can_auditor_edit() {
        return if_can_auditor_edit;
    }

    public void setIf_can_auditor_edit(boolean if_can_auditor_edit) {
        this.if_can_auditor_edit = if_can_auditor_edit;
    }

    public boolean isIf_can_back() {
        return if_can_back;
    }

    public void setIf_can_back(boolean if_can_back) {
        this.if_can_back = if_can_back;
    }

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }

    public boolean isIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean if_can_edit) {
        this.if_can_edit = if_can_edit;
    }

    public boolean isIf_can_praise() {
        return if_can_praise;
    }

    public void setIf_can_praise(boolean if_can_praise) {
        this.if_can_praise = if_can_praise;
    }

    public boolean isIf_can_restart() {
        return if_can_restart;
    }

    public void setIf_can_restart(boolean if_can_restart) {
        this.if_can_restart = if_can_restart;
    }

    public boolean isIf_can_to_afr() {
        return if_can_to_afr;
    }

    public void setIf_can_to_afr(boolean if_can_to_afr) {
        this.if_can_to_afr = if_can_to_afr;
    }

    public boolean isIf_can_to_task() {
        return if_can_to_task;
    }

    public void setIf_can_to_task(boolean if_can_to_task) {
        this.if_can_to_task = if_can_to_task;
    }

    public boolean isIf_can_transfer() {
        return if_can_transfer;
    }

    public void setIf_can_transfer(boolean if_can_transfer) {
        this.if_can_transfer = if_can_transfer;
    }

    public boolean isIf_can_unaudit() {
        return if_can_unaudit;
    }

    public void setIf_can_unaudit(boolean if_can_unaudit) {
        this.if_can_unaudit = if_can_unaudit;
    }

    public boolean isIf_can_urge() {
        return if_can_urge;
    }

    public void setIf_can_urge(boolean if_can_urge) {
        this.if_can_urge = if_can_urge;
    }

    /**
     * Returns the same field a conventional getter would, under a name without the get/is prefix,
     * matching the naming used in the customer and company models.
     */
    public boolean is_complete_data() {
        return is_complete_data;
    }

    public void setIs_complete_data(boolean is_complete_data) {
        this.is_complete_data = is_complete_data;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int is_media) {
        this.is_media = is_media;
    }

    public boolean is_whole() {
        return is_whole;
    }

    public void setIs_whole(boolean is_whole) {
        this.is_whole = is_whole;
    }

    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
    }

    public double getLeave_days() {
        return leave_days;
    }

    public void setLeave_days(double leave_days) {
        this.leave_days = leave_days;
    }

    public int getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(int leave_id) {
        this.leave_id = leave_id;
    }

    /**
     * Returns null for an object built with new until setLeave_type assigns a value.
     */
    public String getLeave_type() {
        return leave_type;
    }

    public boolean isLink_afr() {
        return link_afr;
    }

    public void setLink_afr(boolean link_afr) {
        this.link_afr = link_afr;
    }

    /**
     * Returns 0 when no postid was set, which is also the value after a reset to 0, so 0 cannot be
     * told apart from "never linked".
     */
    public long getLink_afr_postid() {
        return link_afr_postid;
    }

    public void setLink_afr_postid(long link_afr_postid) {
        this.link_afr_postid = link_afr_postid;
    }

    public boolean isLink_feeapply() {
        return link_feeapply;
    }

    public void setLink_feeapply(boolean link_feeapply) {
        this.link_feeapply = link_feeapply;
    }

    public long getLink_feeapply_postid() {
        return link_feeapply_postid;
    }

    public void setLink_feeapply_postid(long link_feeapply_postid) {
        this.link_feeapply_postid = link_feeapply_postid;
    }

    public boolean isLink_task() {
        return link_task;
    }

    public void setLink_task(boolean link_task) {
        this.link_task = link_task;
    }

    public long getLink_task_postid() {
        return link_task_postid;
    }

    public void setLink_task_postid(long link_task_postid) {
        this.link_task_postid = link_task_postid;
    }

    /**
     * Reads the int counterpart of the link_task flag; the two are stored and returned
     * independently.
     */
    public int getLinked_task() {
        return linked_task;
    }

    public void setLinked_task(int linked_task) {
        this.linked_task = linked_task;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    /**
     * Returns the raw String as stored; this class does not parse or interpret it.
     */
    public String getRelation_data() {
        return relation_data;
    }

    public void setRelation_data(String relation_data) {
        this.relation_data = relation_data;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getStart_date() {
        return start_date;
    }

    public void setStart_date(double start_date) {
        this.start_date = start_date;
    }

    /**
     * Returns the stored int directly; any meaning of its values is outside this class.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public String getWf_name() {
        return wf_name;
    }

    public void setWf_name(String wf_name) {
        this.wf_name = wf_name;
    }

    /**
     * A String type kept alongside the int apptype; each is set and read on its own with no
     * cross-check.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
