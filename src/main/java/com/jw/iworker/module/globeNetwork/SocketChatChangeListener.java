package com.jw.iworker.module.globeNetwork;

import com.jw.iworker.db.model.New.MyMessage;

/**
 * 聊天消息监听: called by ServiceManager for each chat message the socket delivers.
 */
public interface SocketChatChangeListener {
    void onChatRefresh(MyMessage message);
}
