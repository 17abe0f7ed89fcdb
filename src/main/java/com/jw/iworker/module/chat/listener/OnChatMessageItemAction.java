package com.jw.iworker.module.chat.listener;

import com.jw.iworker.db.model.New.MyMessageGroup;

/**
 * Callbacks for the top, cancleTop and delete actions on one chat group row.
 */
public interface OnChatMessageItemAction {
    void top(MyMessageGroup object);

    void cancleTop(MyMessageGroup object);

    void delete(MyMessageGroup object);
}
