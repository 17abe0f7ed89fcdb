package com.jw.iworker.module.chat.chatUtil;

import com.jw.iworker.db.model.New.MyMessage;

/**
 * The outcome of sending one chat message: the stored message, or the reason it failed or was
 * cancelled.
 */
public interface SendMessageListener {
    void success(MyMessage message);

    void failed(String reason);

    void cancle(String reason);
}
