/*
 * Keeps one message string per linkId in Realm, so writing again for the same linkId with
 * copyToRealmOrUpdate replaces the earlier text.
 */
package com.jw.iworker.db.model.New;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 即时聊天消息序列化保存
 */

public class ChatLegacyInformation extends RealmObject {
    @PrimaryKey
    private String linkId;
    private String message;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
