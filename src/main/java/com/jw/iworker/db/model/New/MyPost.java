/*
 * Holds one post as a Realm record keyed by its long id. It covers counters, content, text and
 * title, timing values, permission and state flags, and links to a MyGroup, a MyMedia and a
 * MyUser. It also holds lists of files, pictures, vote options and survey records. Each accessor
 * stores or returns its field directly, so no getter derives or checks anything. Through group,
 * media and user the post reaches the other models.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class MyPost extends RealmObject implements Serializable {
    /**
     * all_hit and all_p_hit are separate counters; setting one never changes the other.
     */
    private int all_hit;
    private int all_p_hit;
    private int apptype;
    private int comments;
    private String content;
    /**
     * A double, while MyMessage stores created_at as a long; values copied between them need a
     * conversion.
     */
    private double created_at;
    private double endtime;
    private RealmList<PostFile> files;
    /**
     * group links a whole MyGroup while groupid below is a bare id. The class does not keep them
     * in step: setGroup leaves groupid unchanged, and setGroupid leaves group unchanged.
     */
    private MyGroup group;
    private boolean group_can_view;
    private long groupid;
    /**
     * Realm keeps one stored post per id, and a new object starts at 0, so each post needs a
     * distinct id before it is stored.
     */
    @PrimaryKey
    private long id;
    private boolean if_can_delete;
    private boolean if_can_praise;
    private boolean is_end;
    /**
     * An int code, whereas is_vote and is_end are booleans; nothing checks its range.
     */
    private int is_media;
    private boolean is_vote;
    private double lastreply;
    /**
     * A single link, not a list, so a post refers to at most one MyMedia.
     */
    private MyMedia media;
    private RealmList<MyVoteOption> opt_list;
    private RealmList<PostPicture> pictures;
    private int praises;
    private String relation_data;
    private String sound_url;
    private String source;
    /**
     * su_records holds MySurveyQuest items and su_title holds MySurvey items; each is its own
     * RealmList, with nothing linking the two.
     */
    private RealmList<MySurveyQuest> su_records;
    private RealmList<MySurvey> su_title;
    private String text;
    private String title;
    private int type;
    private MyUser user;

    public int getAll_hit() {
        return all_hit;
    }

    public void setAll_hit(int all_hit) {
        this.all_hit = all_hit;
    }

    public int getAll_p_hit() {
        return all_p_hit;
    }
    public void setAll_p_hit(int all_p_hit) {
        this.all_p_hit = all_p_hit;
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

    public double getEndtime() {
        return endtime;
    }

    public void setEndtime(double endtime) {
        this.endtime = endtime;
    }

    public RealmList<PostFile> getFiles() {
        return files;
    }

    public void setFiles(RealmList<PostFile> files) {
        this.files = files;
    }

    public MyGroup getGroup() {
        return group;
    }

    public void setGroup(MyGroup group) {
        this.group = group;
    }

    public boolean isGroup_can_view() {
        return group_can_view;
    }

    public void setGroup_can_view(boolean group_can_view) {
        this.group_can_view = group_can_view;
    }

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIf_can_delete() {
        return if_can_delete;
    }

    public void setIf_can_delete(boolean if_can_delete) {
        this.if_can_delete = if_can_delete;
    }

    public boolean isIf_can_praise() {
        return if_can_praise;
    }

    public void setIf_can_praise(boolean if_can_praise) {
        this.if_can_praise = if_can_praise;
    }

    /**
     * Boolean getter named after the field, as is_vote() is; there is no isIs_end or getIs_end.
     */
    public boolean is_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public int getIs_media() {
        return is_media;
    }

    public void setIs_media(int is_media) {
        this.is_media = is_media;
    }

    public boolean is_vote() {
        return is_vote;
    }

    public void setIs_vote(boolean is_vote) {
        this.is_vote = is_vote;
    }

    public double getLastreply() {
        return lastreply;
    }

    public void setLastreply(double lastreply) {
        this.lastreply = lastreply;
    }

    public MyMedia getMedia() {
        return media;
    }

    public void setMedia(MyMedia media) {
        this.media = media;
    }

    public RealmList<MyVoteOption> getOpt_list() {
        return opt_list;
    }

    public void setOpt_list(RealmList<MyVoteOption> opt_list) {
        this.opt_list = opt_list;
    }

    /**
     * Returns the list object held by the post, not a copy, so edits through it change this post's
     * pictures.
     */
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

    public String getRelation_data() {
        return relation_data;
    }

    public void setRelation_data(String relation_data) {
        this.relation_data = relation_data;
    }

    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String sound_url) {
        this.sound_url = sound_url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public RealmList<MySurveyQuest> getSu_records() {
        return su_records;
    }

    public void setSu_records(RealmList<MySurveyQuest> su_records) {
        this.su_records = su_records;
    }

    public RealmList<MySurvey> getSu_title() {
        return su_title;
    }

    public void setSu_title(RealmList<MySurvey> su_title) {
        this.su_title = su_title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MyUser getUser() {
        return user;
    }

    public void setUser(MyUser user) {
        this.user = user;
    }
}
