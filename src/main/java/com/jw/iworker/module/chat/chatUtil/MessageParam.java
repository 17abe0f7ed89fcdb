/*
 * Holds everything needed to send one chat message: the target link, recipient ids, the unique
 * send value, text, voice, image paths, file attachments and a location. SendMessageController
 * reads it to choose the endpoint and the post parameters, and to build the local unsent message.
 * Recipient ids and files sit in collections that callers can either replace or append to.
 */
package com.jw.iworker.module.chat.chatUtil;

import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageParam implements Serializable {


    private int type;
    private String linkId;
    /**
     * Because this is a set, an id added twice is kept once. The set-taking setUserIds replaces
     * this instance, while setUserId and the list-taking setUserIds add to whichever set is
     * current.
     */
    private Set<Integer> userIds = new HashSet<>();
    private String uuid;
    private String content;
    private String localVoicePath;
    private FileItem voiceFile;
    private int voiceFileLength;

    private String localImagePath;
    private String localImageUrl;
    /**
     * Starts empty and non-null, so addFile and addFiles can append right away; setFiles swaps in
     * the caller's list object itself.
     */
    private List<FileItem> files = new ArrayList<>();
    /**
     * Both lat and lng must be non-null for SendMessageController to send a location, and
     * SnapMessage parses them as doubles.
     */
    private String lat;
    private String lng;
    private String address;
    private int msgId;
    private boolean heartbeat;

    public String getAddress() {
        return address;
    }

    public void setAddress(String pAddress) {
        address = pAddress;
    }

    public void setFiles(List<FileItem> pFiles) {
        files = pFiles;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String pLat) {
        lat = pLat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String pLng) {
        lng = pLng;
    }

    public void setUserIds(Set<Integer> pUserIds) {
        userIds = pUserIds;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getLocalVoicePath() {
        return localVoicePath;
    }

    public void setLocalVoicePath(String localVoicePath) {
        this.localVoicePath = localVoicePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * A null varargs array is ignored; each element of a non-null array is added as is.
     */
    public void setUserId(Integer... ids) {
        if (ids != null) {
            for (Integer id : ids) {
                userIds.add(id);
            }
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FileItem getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(FileItem voiceFile) {
        this.voiceFile = voiceFile;
    }

    public int getVoiceFileLength() {
        return voiceFileLength;
    }

    public void setVoiceFileLength(int voiceFileLength) {
        this.voiceFileLength = voiceFileLength;
    }

    public void addFile(FileItem file) {
        if (file != null) {
            files.add(file);
        }
    }

    /**
     * A list that CollectionUtils reports empty is skipped; otherwise its items are appended to
     * the current list.
     */
    public void addFiles(List<FileItem> files) {
        if (!CollectionUtils.isEmpty(files)) {
            this.files.addAll(files);
        }
    }

    public List<FileItem> getFiles() {
        return files;
    }

    /**
     * Empties the current set in place, so a set handed in earlier through setUserIds is emptied
     * as well.
     */
    public void clearUserIds() {
        userIds.clear();
    }

    public void setUserIds(List<Integer> ids) {
        if (!CollectionUtils.isEmpty(ids)) {
            this.userIds.addAll(ids);
        }

    }

    /**
     * Joins the ids with commas, so {3, 7} gives "3,7" in HashSet iteration order; an empty set
     * gives "", which senders test with isNotBlank.
     */
    public String getUserIds() {
        return CollectionUtils.isEmpty(userIds) ? "" : StringUtils.join(userIds, ",");
    }

    /**
     * Returns the live set, so a caller's changes alter this message's recipients.
     */
    public Set<Integer> getSetUserId() {
        return userIds;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public boolean isHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(boolean heartbeat) {
        this.heartbeat = heartbeat;
    }
}
