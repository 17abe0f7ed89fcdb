/*
 * Models one comment as a Realm row keyed by a long id. It carries the comment text, int type
 * codes, an author link, optional pictures and files, a linked attend record and a created_at
 * value. The existing notes list the comment_type and handle_type codes, and the class stores
 * whatever int it is given without checking it against them.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 评论模型类
 */

public class MyComment extends RealmObject {

    private String text;
    /**
     * attend_id is an int id, while attend_record links a MySignInfo row; this class does not keep
     * the two consistent.
     */
    private int attend_id;
    private int comment_type;
    /**
     * The author link is null until set, so readers must check it before reading user details.
     */
    private MyUser user;
    private RealmList<PostPicture> pictures;
    /**
     * reply_comment_user is a plain string, not a link to a MyUser row.
     */
    private String reply_comment_user;
    private MySignInfo attend_record;
    private int handle_type;//功能类型
    //comment_type    Integer    可选 评论类型 0表示普通评论 1表示图片评论 3表示语音评论，默认为普通评论
    //handle_type    Integer    可选  1代表跟进动态，2代表业务，3代表项目，默认为跟进动态

    @PrimaryKey
    private long id;
    /**
     * created_at is a double; this class leaves its unit and formatting to callers.
     */
    private double created_at;
    private RealmList<PostFile> files;

    /**
     * link_status is a long and level is an int; both read 0 until set.
     */
    private long link_status;
    private int level;

    public long getLink_status() {
        return link_status;
    }

    public void setLink_status(long link_status) {
        this.link_status = link_status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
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

    public int getAttend_id() {
        return attend_id;
    }

    public void setAttend_id(int attend_id) {
        this.attend_id = attend_id;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }

    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    public String getReply_comment_user() {
        return reply_comment_user;
    }

    public void setReply_comment_user(String reply_comment_user) {
        this.reply_comment_user = reply_comment_user;
    }

    public MySignInfo getAttend_record() {
        return attend_record;
    }

    public void setAttend_record(MySignInfo attend_record) {
        this.attend_record = attend_record;
    }

    public int getHandle_type() {
        return handle_type;
    }

    public void setHandle_type(int handle_type) {
        this.handle_type = handle_type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
