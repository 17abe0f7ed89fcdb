/*
 * Realm stores each of these as one task flow item: its text, name, dates, state codes, level,
 * group, copied users, files, pictures, an attendance record and a long set of permission flags.
 * Each member is a field with a getter and a setter and nothing more. Counts such as copy_user_num
 * are therefore not derived from the related list, and callers must keep them in step. Several
 * fields that share a name with MyTask have different types here, so code moving data between the
 * two classes must convert them.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Boolean getters here use the is prefix, whereas MyTask uses get for the same kind of flag.
 */
public class MyTaskFlow extends RealmObject implements Serializable {

    private int apptype;
    /**
     * This is a to-one link to a MySignInfo record and stays null until it is set, like user.
     */
    private MySignInfo attend_record;
    private int comments;
    /**
     * copy_user_num is held separately from copy_users. Nothing here sets it to the list's size,
     * so the two can disagree.
     */
    private int copy_user_num;
    /**
     * On a managed object this to-many relationship is a live Realm list, so changes to it are
     * persisted and must happen inside a write transaction.
     */
    private RealmList<MyUser> copy_users;
    /**
     * created_at, start_date and end_date are doubles stored without conversion, matching the
     * numeric type MyTask uses for its dates.
     */
    private double created_at;
    /**
     * current_level is an int stored as given, with no range checked here.
     */
    private int current_level;
    private double end_date;
    private RealmList<PostFile> files;
    private boolean group_can_view;
    /**
     * groupid is an int; together with group_can_view it is stored as given and never checked
     * against anything.
     */
    private int groupid;
    /**
     * The primary key sits mid-list, but its position has no effect on how Realm stores it. As in
     * MyTask, an unset id is 0, so unsaved-id records collide.
     */
    @PrimaryKey
    private long id;
    /**
     * Each of these permission flags defaults to false, so an item filled without them reads as
     * allowing none of these actions.
     */
    private boolean if_can_accept;
    private boolean if_can_claim;
    private boolean if_can_delete;
    private boolean if_can_edit;
    private boolean if_can_finish;
    private boolean if_can_pause;
    private boolean if_can_praise;
    private boolean if_can_reject;
    private boolean if_can_reply;
    private boolean if_can_restart;
    private boolean if_can_resume;
    private boolean if_can_stop;
    private boolean if_can_transfer;
    private boolean if_can_urge;
    /**
     * is_media is an int here, the same as in MyTask.
     */
    private int is_media;
    /**
     * is_whole is an int here, while MyTask holds a boolean under the same name. Copying between
     * the two needs an explicit mapping.
     */
    private int is_whole;
    /**
     * lastreply is a String here, while MyTask stores a double under the same name.
     */
    private String lastreply;
    private String name;
    /**
     * nodes is held as an opaque string. This class never parses or validates its content.
     */
    private String nodes;
    private RealmList<PostPicture> pictures;
    private int praises;
    private int relation_type;
    private String source;
    private double start_date;
    private int state;
    /**
     * taskflow_id is an int, narrower than the long primary key, so it cannot hold values beyond
     * the int range.
     */
    private int taskflow_id;
    private String text;
    private MyUser user;
    /**
     * fields is an opaque string, stored and returned exactly as given.
     */
    private String fields;
    /**
     * stateDescription is stored separately from state. Nothing here derives one from the other,
     * so changing state leaves the description as it was.
     */
    private String stateDescription;
    private String assignContent;
    /**
     * These two flags also default to false until they are set.
     */
    private boolean if_can_take_photo;
    private boolean if_can_take_attend;

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int pApptype) {
        this.apptype = pApptype;
    }

    public MySignInfo getAttend_record() {
        return attend_record;
    }

    public void setAttend_record(MySignInfo pAttend_record) {
        this.attend_record = pAttend_record;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int pComments) {
        this.comments = pComments;
    }

    public int getCopy_user_num() {
        return copy_user_num;
    }

    public void setCopy_user_num(int pCopy_user_num) {
        this.copy_user_num = pCopy_user_num;
    }

    public RealmList<MyUser> getCopy_users() {
        return copy_users;
    }

    public void setCopy_users(RealmList<MyUser> pCopy_users) {
        this.copy_users = pCopy_users;
    }

    public double getCreated_at() {
        return created_at;
    }

    public void setCreated_at(double pCreated_at) {
        this.created_at = pCreated_at;
    }

    public int getCurrent_level() {
        return current_level;
    }

    public void setCurrent_level(int pCurrent_level) {
        this.current_level = pCurrent_level;
    }

    public double getEnd_date() {
        return end_date;
    }

    public void setEnd_date(double pEnd_date) {
        this.end_date = pEnd_date;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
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

    public void setGroup_can_view(boolean pGroup_can_view) {
        this.group_can_view = pGroup_can_view;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int pGroupid) {
        this.groupid = pGroupid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIf_can_accept() {
        return if_can_accept;
    }

    public void setIf_can_accept(boolean pIf_can_accept) {
        this.if_can_accept = pIf_can_accept;
    }

    public boolean isIf_can_claim() {
        return if_can_claim;
    }

    public void setIf_can_claim(boolean pIf_can_claim) {
        this.if_can_claim = pIf_can_claim;
    }

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean pIf_can_delete) {
        this.if_can_delete = pIf_can_delete;
    }

    public boolean isIf_can_edit() {
        return if_can_edit;
    }

    public void setIf_can_edit(boolean pIf_can_edit) {
        this.if_can_edit = pIf_can_edit;
    }

    public boolean isIf_can_finish() {
        return if_can_finish;
    }

    public void setIf_can_finish(boolean pIf_can_finish) {
        this.if_can_finish = pIf_can_finish;
    }

    public boolean isIf_can_pause() {
        return if_can_pause;
    }

    public void setIf_can_pause(boolean pIf_can_pause) {
        this.if_can_pause = pIf_can_pause;
    }

    public boolean isIf_can_praise() {
        return if_can_praise;
    }

    public void setIf_can_praise(boolean pIf_can_praise) {
        this.if_can_praise = pIf_can_praise;
    }

    public boolean isIf_can_reject() {
        return if_can_reject;
    }

    public void setIf_can_reject(boolean pIf_can_reject) {
        this.if_can_reject = pIf_can_reject;
    }

    public boolean isIf_can_reply() {
        return if_can_reply;
    }

    public void setIf_can_reply(boolean pIf_can_reply) {
        this.if_can_reply = pIf_can_reply;
    }

    public boolean isIf_can_restart() {
        return if_can_restart;
    }

    public void setIf_can_restart(boolean pIf_can_restart) {
        this.if_can_restart = pIf_can_restart;
    }

    public boolean isIf_can_resume() {
        return if_can_resume;
    }

    public void setIf_can_resume(boolean pIf_can_resume) {
        this.if_can_resume = pIf_can_resume;
    }

    public boolean isIf_can_stop() {
        return if_can_stop;
    }

    public void setIf_can_stop(boolean pIf_can_stop) {
        this.if_can_stop = pIf_can_stop;
    }

    public boolean isIf_can_transfer() {
        return if_can_transfer;
    }

    public void setIf_can_transfer(boolean pIf_can_transfer) {
        this.if_can_transfer = pIf_can_transfer;
    }

    public boolean isIf_can_urge() {
        return if_can_urge;
    }

    public void setIf_can_urge(boolean pIf_can_urge) {
        this.if_can_urge = pIf_can_urge;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int pIs_media) {
        this.is_media = pIs_media;
    }

    public int getIs_whole() {
        return is_whole;
    }

    public void setIs_whole(int pIs_whole) {
        this.is_whole = pIs_whole;
    }

    public String getLastreply() {
        return lastreply;
    }

    public void setLastreply(String lastreply) {
        this.lastreply = lastreply;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        this.name = pName;
    }

    public String getNodes() {
        return nodes;
    }

    public void setNodes(String nodes) {
        this.nodes = nodes;
    }

    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pPictures) {
        this.pictures = pPictures;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int pPraises) {
        this.praises = pPraises;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int pRelation_type) {
        this.relation_type = pRelation_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String pSource) {
        this.source = pSource;
    }

    public double getStart_date() {
        return start_date;
    }

    public void setStart_date(double pStart_date) {
        this.start_date = pStart_date;
    }

    public int getState() {
        return state;
    }

    /**
     * Each setter only assigns its field. On an object that Realm manages, the call must run
     * inside a write transaction.
     */
    public void setState(int pState) {
        this.state = pState;
    }

    public int getTaskflow_id() {
        return taskflow_id;
    }

    public void setTaskflow_id(int pTaskflow_id) {
        this.taskflow_id = pTaskflow_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String pText) {
        this.text = pText;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser pUser) {
        this.user = pUser;
    }

    public boolean isIf_can_take_photo() {
        return if_can_take_photo;
    }

    public void setIf_can_take_photo(boolean if_can_take_photo) {
        this.if_can_take_photo = if_can_take_photo;
    }

    public boolean isIf_can_take_attend() {
        return if_can_take_attend;
    }

    public void setIf_can_take_attend(boolean if_can_take_attend) {
        this.if_can_take_attend = if_can_take_attend;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public String getAssignContent() {
        return assignContent;
    }

    public void setAssignContent(String assignContent) {
        this.assignContent = assignContent;
    }
}
