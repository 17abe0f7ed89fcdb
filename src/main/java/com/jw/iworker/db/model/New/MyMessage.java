/*
 * Holds one chat message as a Realm record keyed by its long id. It carries text plus type and
 * send-state codes, a location, voice and image data, a linked sender, and lists of attached files
 * and pictures. Each accessor stores or returns its field directly, with no checks. Unlike MyGroup
 * and MyPost it is not marked Serializable. It is also the only model among these whose field has
 * an initial value: sendStatus starts at 1 on every new instance.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Description: 用于表示消息的对象
 */
public class MyMessage extends RealmObject {
    //id
    @PrimaryKey
    private long id;
    //链接信息（表示关联之类）
    private String link_id;
    //消息类型
    private int type;
    //消息发送的状态
    private int sendStatus = 1;
    //消息内容
    private String text;
    //是否有消息未读
    private int un_read;
    //纬度
    private double lat;
    //经度
    private double lng;
    //地址信息
    private String address;
    //语音时长
    private int sound_len;
    //存储本地图片的文件名
    private String localImagePath;
    //服务端图片的链接
    private String localImageUrl;
    //本地音频路径
    private String localVoicePath;
    //语音索引id
    private int soundId;
    //语音类型
    private String soundType;
    //发送时的唯一标识
    private String send_unique_value;
    /**
     * A reference to a MyUser object, which Realm stores as a link to that object rather than as
     * copied fields inside the message.
     */
    private MyUser sender;
    /**
     * Kept as a String here, while MyGroup keeps company_id as a long, so values moved between the
     * two need a conversion.
     */
    private String company_id;
    /**
     * A long here, whereas MyPost and MyProject keep created_at as a double; this class does not
     * fix a unit.
     */
    private long created_at;
    //是否系统消息
    private int is_system;
    //文件集合
    private RealmList<PostFile> files;
    //语音地址
    private String sound_url;
    //图片集合
    private RealmList<PostPicture> pictures;
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 地址信息
     * @return 地址信息
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String pAddress) {
        address = pAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double dbLat) {
        lat = dbLat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double dbLng) {
        lng = dbLng;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String pLocalImagePath) {
        localImagePath = pLocalImagePath;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String pLocalImageUrl) {
        localImageUrl = pLocalImageUrl;
    }

    public String getLocalVoicePath() {
        return localVoicePath;
    }

    public void setLocalVoicePath(String pLocalVoicePath) {
        localVoicePath = pLocalVoicePath;
    }

    public String getSend_unique_value() {
        return send_unique_value;
    }

    public void setSend_unique_value(String pSend_unique_value) {
        send_unique_value = pSend_unique_value;
    }

    /**
     * id
     * @return id
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String pCompany_id) {
        company_id = pCompany_id;
    }

    /**
     * 时间
     * @return 时间
     */
    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long pCreated_at) {
        created_at = pCreated_at;
    }

    /**
     * 文件对象集合
     * @return 文件对象
     */
    public RealmList<PostFile> getFiles() {
        // Returns the list object this message holds, not a copy, so changes made through it
        // change this message's files.
        return files;
    }

    public void setFiles(RealmList<PostFile> pFiles) {
        files = pFiles;
    }

    /**
     * 图片对象
     * @return 图片对象
     */
    public RealmList<PostPicture> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PostPicture> pictures) {
        this.pictures = pictures;
    }

    /**
     * 是否系统消息
     * @return 是否系统
     */
    public int getIs_system() {
        return is_system;
    }

    public void setIs_system(int pIs_system) {
        is_system = pIs_system;
    }

    /**
     * 关联id
     * @return 关联id
     */
    public String getLink_id() {
        // A plain field, not a key, so several messages may share one link_id; in MyMessageGroup a
        // field of the same name is the primary key.
        return link_id;
    }

    public void setLink_id(String pLink_id) {
        link_id = pLink_id;
    }

    public MyUser getSender() {
        return sender;
    }

    public void setSender(MyUser pSender) {
        sender = pSender;
    }

    /**
     * 发送状态
     * @return 发送状态
     */
    public int getSendStatus() {
        // Returns 1 for an instance whose status was never set, because of the field's initial
        // value.
        return sendStatus;
    }

    /**
     * Overwrites the initial 1; nothing here restricts which codes are allowed.
     */
    public void setSendStatus(int pSendStatus) {
        sendStatus = pSendStatus;
    }

    /**
     * 文本
     * @return 文本
     */
    public String getText() {
        return text;
    }

    public void setText(String pText) {
        text = pText;
    }

    /**
     * 类型
     * @return 类型
     */
    public int getType() {
        return type;
    }

    public void setType(int pType) {
        type = pType;
    }

    /**
     * 语音长度
     * @return 长度
     */
    public int getSound_len() {
        return sound_len;
    }

    public void setSound_len(int pSound_len) {
        sound_len = pSound_len;
    }

    /**
     * 语音链接
     * @return 链接
     */
    public String getSound_url() {
        return sound_url;
    }

    public void setSound_url(String pSound_url) {
        sound_url = pSound_url;
    }

    /**
     * An int index kept apart from sound_url, localVoicePath and soundType; setting any one of
     * them never changes the others.
     */
    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public String getSoundType() {
        return soundType;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    /**
     * An int, not a boolean, so any count or code fits; the class does not check it.
     */
    public int getUn_read() {
        return un_read;
    }

    public void setUn_read(int un_read) {
        this.un_read = un_read;
    }

}
