/*
 * Callback interface with three actions, top, cancleTop and delete, each given a MyInformation.
 */
package com.jw.iworker.module.homepage.listener;

import com.jw.iworker.db.model.New.MyInformation;

public interface OnMessageItemAction {
    void top(MyInformation object);
    void cancleTop(MyInformation object);
    void delete(MyInformation object);
}
