/*
 * Holds one group as a record persisted by Realm: a long id as primary key, a name, description
 * and avatar URL, owning company and user ids, counters, a deleted flag, and two lists of MyUser
 * for members and admins. Every accessor just stores or returns its field, with no checks or
 * derived values. The class is also marked Serializable.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Description: 用于表示群组信息的对象
 */
public class MyGroup extends RealmObject implements Serializable {
    //群人员列表
    private RealmList<MyUser> members;
    //群管理人员列表
    private RealmList<MyUser> admins;
    /**
     * Realm keeps only one stored group per id, and id starts at 0 on a new object, so each group
     * needs its own id set before it is stored.
     */
    @PrimaryKey
    private long id;
    private String description;
    private String profile_image_url;
    private long company_id;
    /**
     * An int code, not a boolean; nothing in this class limits which values it takes.
     */
    private int is_special;
    private String name;
    /**
     * Kept apart from members: setMembers does not update it, so the two agree only if the caller
     * sets both.
     */
    private int memberCount;
    private long messageCount;
    private long user_id;
    private boolean is_deleted;
    private long project_post_id;

    public RealmList<MyUser> getAdmins() {
        return admins;
    }

    public void setAdmins(RealmList<MyUser> admins) {
        this.admins = admins;
    }

    public RealmList<MyUser> getMembers() {
        return members;
    }

    public void setMembers(RealmList<MyUser> members) {
        this.members = members;
    }

    /**
     * 描述
     * @return 描述
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    /**
     * Boolean getter named after the field itself; there is no isIs_deleted or getIs_deleted to
     * call instead.
     */
    public boolean is_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getIs_special() {
        return is_special;
    }

    public void setIs_special(int is_special) {
        this.is_special = is_special;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public long getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(long pMessageCount) {
        messageCount = pMessageCount;
    }

    /**
     * 群名称
     * @return 名称
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 群头像
     * @return 头像URL
     */
    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public long getCompany_id() {
        return company_id;
    }

    public long getProject_post_id() {
        return project_post_id;
    }

    public void setProject_post_id(long project_post_id) {
        this.project_post_id = project_post_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
