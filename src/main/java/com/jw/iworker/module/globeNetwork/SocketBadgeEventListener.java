/*
 * Callback that ServiceManager.notificationBadgeEvent invokes with each MyInformation record.
 */
package com.jw.iworker.module.globeNetwork;

import com.jw.iworker.db.model.New.MyInformation;

/**
 * 徽章事件监听
 */
public interface SocketBadgeEventListener {


    public void onBadgeEvent(MyInformation myInformation);


}
