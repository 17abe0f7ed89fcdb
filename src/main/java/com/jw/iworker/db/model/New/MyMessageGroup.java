/*
 * Holds one conversation entry as a Realm record keyed by the String link_id. It carries the
 * latest message text and its time, a title and avatar URL, flags for multi-person, pinned and
 * disable_push, the creating MyUser, and a list of member MyUsers. Each accessor stores or returns
 * its field with no checks or derived values.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**消息飞机票主界面实体模型
 */
public class MyMessageGroup extends RealmObject{
    //最新联系时间
    private double date;
    //是否多人会话
    private boolean is_multi_prv;
    //是否置顶
    private boolean is_top;
    //唯一标识
    @PrimaryKey
    private String link_id;
    //消息内容
    private String message;
    //消息头像地址
    private String profile_image_url;
    //名称
    private String title;
    //该对象对应的用户信息对象
    private MyUser create_user;
    //该对象对应的用户组对象
    private RealmList<MyUser> group_users;
    /**
     * The only boolean here with an isX-style getter; the other flags use getters named after the
     * field, such as is_top().
     */
    private boolean disable_push;

    /**
     * 用户对象
     * @return
     */
    public MyUser getCreate_user() {
        return create_user;
    }

    public void setCreate_user(MyUser create_user) {
        this.create_user = create_user;
    }

    public RealmList<MyUser> getGroup_users() {
        return group_users;
    }

    public void setGroup_users(RealmList<MyUser> group_users) {
        this.group_users = group_users;
    }

    /**
     * 最新消息时间
     * @return 最新消息时间
     */
    public double getDate() {
        // A double holding whatever setDate was given; the class does no unit conversion.
        return date;
    }

    public void setDate(double pDate) {
        date = pDate;
    }


    public boolean is_multi_prv() {
        return is_multi_prv;
    }

    public void setIs_multi_prv(boolean pIs_multi_prv) {
        is_multi_prv = pIs_multi_prv;
    }

    /**
     * 是否置顶
     * @return 是否置顶标识
     */
    public boolean is_top() {
        return is_top;
    }

    public void setIs_top(boolean pIs_top) {
        is_top = pIs_top;
    }

    /**
     * 关联
     * @return
     */
    public String getLink_id() {
        // Returns the primary key. Realm keeps one stored entry per link_id, so storing a second
        // entry with the same value either updates the existing record or throws, depending on the
        // insert call used.
        return link_id;
    }

    public void setLink_id(String pLink_id) {
        link_id = pLink_id;
    }

    /**
     * 消息文本
     * @return
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String pMessage) {
        message = pMessage;
    }

    /**
     * 消息头像
     * @return
     */
    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String pProfile_image_url) {
        profile_image_url = pProfile_image_url;
    }

    /**
     * 名称
     * @return
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        title = pTitle;
    }

    public boolean isDisable_push() {
        return disable_push;
    }

    public void setDisable_push(boolean disable_push) {
        this.disable_push = disable_push;
    }
}
