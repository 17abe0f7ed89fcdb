/*
 * Sits between the socket service and the UI. It keeps three listener lists (red-change, chat and
 * badge) that callers register into and notify through, and it starts and stops SocketService by
 * intent. loadHomeFromServer writes MyInformation rows to Realm, keeping each row's local pin
 * state, then notifies red-change listeners so they read the new data.
 * createDefaultHomeMessageModel seeds empty storage with one row per known type.
 */
package com.jw.iworker.module.globeNetwork;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyInformationHelper;
import com.jw.iworker.db.model.New.MessageGroupNumber;
import com.jw.iworker.db.model.New.MyInformation;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.hybridApp.HybridAppManager;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.homepage.HomeMessageType;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.Utils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServiceManager {
    /**
     * Used to start and stop the service and for the service-running check.
     */
    private IworkerApplication mContext;
    /**
     * Rebuilt by every startService and stopService call; only the latest intent is kept.
     */
    private Intent intent;
    /**
     * Registration order is kept, and each listener appears once because the register methods skip
     * entries already present by equals.
     */
    private List<SocketRedChangeListener> homeListeners;
    private List<SocketChatChangeListener> chatListeners;
    private List<SocketBadgeEventListener> badgeListeners;

    public ServiceManager(IworkerApplication jwApplication) {
        mContext = jwApplication;
        homeListeners = new ArrayList<>();
        chatListeners = new ArrayList<>();
        badgeListeners = new ArrayList<>();
    }

    /**
     * Empties all three lists; registrations made afterwards work as before.
     */
    public void clear() {
        if (homeListeners != null) {
            homeListeners.clear();
        }
        if (chatListeners != null) {
            chatListeners.clear();
        }
        if (badgeListeners != null) {
            badgeListeners.clear();
        }
    }


    /**
     * Calls listeners in registration order. The list is walked with for-each, so a listener that
     * registers or unregisters during its callback makes the iterator throw
     * ConcurrentModificationException.
     */
    public void notification_RedView() {
        for (SocketRedChangeListener listener : homeListeners) {
            listener.onRedRefresh();
        }
    }


    /**
     * Badge listeners are told first. A record whose type is application, in any letter case, is
     * then also passed to the hybrid app manager, and a null type simply fails that check.
     */
    public void notificationBadgeEvent(MyInformation messageModel) {
        for (SocketBadgeEventListener listener : badgeListeners) {
            listener.onBadgeEvent(messageModel);
        }
        if ("application".equalsIgnoreCase(messageModel.getType())) {
            HybridAppManager.hybridAppNotifyAction(messageModel);
        }
    }


    public void notification_ChatView(MyMessage cmm) {
        for (SocketChatChangeListener listener : chatListeners) {
            listener.onChatRefresh(cmm);
        }
    }


    /**
     * Accepts several listeners at once. Duplicates are skipped both against the list and within
     * the same call, since each add is visible to the next contains check.
     */
    public void registerHomeRedListener(SocketRedChangeListener... newListeners) {
        for (SocketRedChangeListener listener : newListeners) {
            if (!homeListeners.contains(listener)) {
                homeListeners.add(listener);
            }
        }
    }

    /**
     * Removes one matching entry if present; an absent listener is a no-op.
     */
    public void unRegisterHomeRedListener(SocketRedChangeListener newListener) {
        homeListeners.remove(newListener);
    }

    public void registerBadgeListener(SocketBadgeEventListener... newListeners) {
        for (SocketBadgeEventListener listener : newListeners) {
            if (!badgeListeners.contains(listener)) {
                badgeListeners.add(listener);
            }
        }
    }

    public void unRegisterBadgeListener(SocketBadgeEventListener newListener) {
        badgeListeners.remove(newListener);
    }

    public void unRegisterChatListener(SocketChatChangeListener newListener) {
        if (chatListeners.contains(newListener)) {
            chatListeners.remove(newListener);
        }
    }

    public void registerChatListener(SocketChatChangeListener... newListeners) {
        for (SocketChatChangeListener listener : newListeners) {
            if (!chatListeners.contains(listener)) {
                chatListeners.add(listener);
            }
        }
    }


    /**
     * Sends the start intent only when the running check fails, so repeated calls do not restart
     * anything. The action string is the same name checkServiceRunning looks for.
     */
    public void startService() {
        if (!checkServiceRunning()) {
            intent = SocketService.getIntent(IworkerApplication.getContext());
            intent.setAction("com.iworker.ui.chat.socket.SocketService");
            mContext.startService(intent);


        }
    }

    /**
     * Always sends the stop intent, whether or not the service is running.
     */
    public void stopService() {
        intent = SocketService.getIntent(IworkerApplication.getContext());
        intent.setAction("com.iworker.ui.chat.socket.SocketService");
        mContext.stopService(intent);
    }


    public void restartService() {
        // Stop comes first, and startService then sends its intent only if the running check
        // reports the service as not running.
        stopService();
        startService();
    }

    public boolean checkServiceRunning() {

        // Delegates to Utils.isServiceRunning with the same fixed name used as the intent action
        // above.
        return Utils.isServiceRunning(mContext.getApplicationContext(), "com.iworker.ui.chat.socket.SocketService");
    }


    public void loadHomeFromServer() {
        // The response has two independent parts, and either may be absent: current_company.tabs
        // rebuilds local home rows and the pending settings, and companys sets the other-company
        // unread flag.
        NetworkLayerApi.requestHomeMessage(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.containsKey("current_company")) {
                    JSONObject currentCompanyJson = response.getJSONObject("current_company");
                    if (currentCompanyJson.containsKey("tabs")) {
                        JSONArray tabJson = currentCompanyJson.getJSONArray("tabs");
                        List<MyInformation> myInformations = new ArrayList<>();
                        // Both pending settings are reset before the loop, so they end up cleared
                        // when no pending tab arrives.
                        PreferencesUtils.setPendingPermission(false);
                        PreferencesUtils.setPendingUrl("");
                        for (int i = 0; i < tabJson.size(); i++) {
                            JSONObject companyJson = tabJson.getJSONObject(i);
                            if (companyJson.containsKey("type")) {
                                String homeType = companyJson.getString("type");
                                // Tabs with a missing or blank type are skipped entirely.
                                if (StringUtils.isNotBlank(homeType)) {
                                    MyInformation myInformation = MyInformationHelper.homeMessageWithDictionary(companyJson);
                                    // A row is built for every typed tab but stored only when its
                                    // type is in MessageAllType, while the pending check below
                                    // uses it either way.
                                    if (HomeMessageType.MessageAllType.contains(homeType)) {
                                        myInformations.add(myInformation);
                                    }
                                    if (homeType.equals("pending")) {
                                        PreferencesUtils.setPendingPermission(true);
                                        // Example: a tab with type pending and a blank ext_url
                                        // grants pending permission but leaves the URL as the
                                        // empty string set above.
                                        if (StringUtils.isNotBlank(myInformation.getExt_url())) {
                                            PreferencesUtils.setPendingUrl(myInformation.getExt_url());
                                        }
                                    }
                                }
                            }
                        }
                        // Only MessageGroupNumber rows are deleted here, so MyInformation rows for
                        // types the server no longer sends stay in storage.
                        DbHandler.deleteDB(MessageGroupNumber.class);//清空当前消息列表后 重新从服务器重新赋值
                        Realm realm = DbHandler.getSaveRealm();
                        realm.beginTransaction();
                        for (MyInformation hmm : myInformations) {
                            // Matching by type copies the local is_top onto the server row, so the
                            // user's pinning survives the upsert. A type not yet stored keeps
                            // whatever is_top the server data produced.
                            MyInformation localHmm = realm.where(MyInformation.class).equalTo("type", hmm.getType()).findFirst();
                            if (localHmm != null) {
                                hmm.setIs_top(localHmm.is_top());
                            }
                            // copyToRealmOrUpdate upserts by primary key, so an existing row is
                            // replaced rather than duplicated.
                            realm.copyToRealmOrUpdate(hmm);
                        }
                        realm.commitTransaction();
                        realm.close();
                        // Notifying only after the commit and close means listeners read the new
                        // rows.
                        notification_RedView();

                    }
                }

                if (response.containsKey("companys")) {
                    JSONObject companys = response.getJSONObject("companys");//其余未看的企业
                    Iterator<String> keyIterator = companys.keySet().iterator();
                    // The flag is reset first, then set true at the first company with a nonzero
                    // count. For example, {101: 0, 102: 3} ends true, while an empty object leaves
                    // it false.
                    IworkerApplication.setOtherCompanyHasUnread(false);
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        if (key != null) {
                            int nums = companys.getIntValue(key);
                            if (nums != 0) {
                                IworkerApplication.setOtherCompanyHasUnread(true);
                                break;
                            }
                        }
                    }

                }
            }
        });
    }

    public void loadChatGroupsFromServer() {
    }

    /**
     * Writes only when no MyInformation row exists, so existing rows and pin states are never
     * overwritten. The transaction is opened and committed even when nothing is written.
     */
    public void createDefaultHomeMessageModel() {
        Realm realm = DbHandler.getRealm();
        realm.beginTransaction();
        if (realm.where(MyInformation.class).count() == 0) {
            for (String type : HomeMessageType.MessageTypeList) {
                MyInformation messageModel = new MyInformation();
                messageModel.setType(type);
                realm.copyToRealmOrUpdate(messageModel);
            }
        }
        realm.commitTransaction();
    }
}
