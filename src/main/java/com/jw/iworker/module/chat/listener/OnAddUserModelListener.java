package com.jw.iworker.module.chat.listener;

import com.jw.iworker.db.model.New.MyUser;

/**
 * Tells the call screen that a contact was ticked or unticked.
 */
public interface OnAddUserModelListener {
    void add(MyUser pUserModel);

    void remove(MyUser pUserModel);
}
