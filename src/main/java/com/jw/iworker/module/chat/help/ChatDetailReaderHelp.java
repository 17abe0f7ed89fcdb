package com.jw.iworker.module.chat.help;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.DbHelper;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息是否被阅读的网络请求帮助类
 */
public class ChatDetailReaderHelp extends DbHelper {
    private String mLink_id;

    private DetailOKBack detailOKBack;

    /**
     * Static, so it is shared by every instance: only one read-status request can be in flight
     * across all chats. It is cleared on both success and error. If neither callback fires, no
     * further request is sent.
     */
    private static boolean isNetBack = true;

    /**
     * Holds the list sent in the last request. Response entries update these same objects, and the
     * whole list is handed to the callback.
     */
    private List<MyMessage> mDetaiData;

    public ChatDetailReaderHelp(String Link_id) {
        mLink_id = Link_id;
    }

    //返回所有由我发送且发送成功的消息数据
    public List<MyMessage> getChatSendWithMe(List<MyMessage> mAllData) {
        List<MyMessage> mMySendMessage = new ArrayList<MyMessage>();
        if(CollectionUtils.isNotEmpty(mAllData)){
            long mUserId = PreferencesUtils.getUserID(IworkerApplication.getContext());
            for (MyMessage myMessage : mAllData) {

                // Entries with a null sender are skipped so that getSender().getId() cannot throw.
                if ((myMessage != null) && (myMessage.getSender() != null)
                        && (myMessage.getSendStatus() == 1)
                        && (myMessage.getSender().getId() == mUserId)) {
                    mMySendMessage.add(myMessage);
                }

            }
        }
        return mMySendMessage;
    }


    //返回所有的还没有被阅读的消息
    public List<MyMessage> getUnreadMessage(List<MyMessage> mMySendMessage) {
        List<MyMessage> mHasUnReadMessage = new ArrayList<MyMessage>();
        if(CollectionUtils.isNotEmpty(mMySendMessage)){
            for (MyMessage myMessage : mMySendMessage) {
                if ((myMessage != null) && (myMessage.getUn_read() > 0)) {

                    mHasUnReadMessage.add(myMessage);
                }
            }
        }
        return mHasUnReadMessage;

    }

    /**
     * Builds a JSON array of message ids, for example ids 12 and 15 give "[12,15]". A null or
     * empty list gives "", which getUnReadParam treats as nothing to send.
     */
    public String getUnReadMessageJsonId(List<MyMessage> mHasUnReadMessage){
        JSONArray messageId = null;
        if(CollectionUtils.isNotEmpty(mHasUnReadMessage)){
            messageId = new JSONArray();
            for (MyMessage mMyMessage : mHasUnReadMessage) {
                if (mMyMessage != null) {
                    messageId.add(mMyMessage.getId());
                }

            }
        }

         return ( messageId == null )?"": messageId.toString();

    }

    /**
     * 获取是否被阅读的网络数据
     */
    public void getUnReadMessageForNet(List<MyMessage> mAllData) {
        // Skipped while an earlier request is still pending.
        if (isNetBack && CollectionUtils.isNotEmpty(mAllData)) {
            List<MyMessage> mySelfMessage = getChatSendWithMe(mAllData);
            if(CollectionUtils.isNotEmpty(mySelfMessage)){
                List<MyMessage> mHasNoReadUser = getUnreadMessage(mySelfMessage);
                if (CollectionUtils.isNotEmpty(mHasNoReadUser)) {
                    // Assigned before the request, so a later call replaces the list that the
                    // response will update.
                    mDetaiData = mHasNoReadUser;
                    String mMessageJsonId = getUnReadMessageJsonId(mHasNoReadUser);

                    Map<String, Object> mParam = getUnReadParam(mMessageJsonId);


                    // A null map means the link id or the id list is blank, and no request is
                    // made.
                    if (mParam != null) {
                        // Set before the call; both listeners below reset it.
                        isNetBack = false;
                        NetworkLayerApi.chatUnReadMessage(mParam, new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                isNetBack = true;
                                if ((response != null) && (response.size() > 0)) {
                                    dealReadMessage(response);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                isNetBack = true;
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Returns null when the link id or the message id JSON is blank. Otherwise it returns
     * company_id, link_id and message_ids.
     */
    private Map<String, Object> getUnReadParam(String MessageJsonId) {
        long mComPanyId = PreferencesUtils.getCompanyID(IworkerApplication.getContext());
        Map<String, Object> mParam = new HashMap<String, Object>();
        if (StringUtils.isBlank(mLink_id)) {
            mParam = null;
        } else if (StringUtils.isBlank(MessageJsonId)) {
            mParam = null;
        } else {
            mParam.put("company_id", mComPanyId);
            mParam.put("link_id", mLink_id);
            mParam.put("message_ids", MessageJsonId);
        }
        return mParam;
    }

    private void dealReadMessage(JSONArray mReadArray) {
        if ((mReadArray != null) && (mReadArray.size() > 0)) {
            int size = mReadArray.size();
            // Declared outside the loop. An entry missing "message_id" or "un_read" keeps the
            // value read from the previous entry.
            long messageId = 0;
            int  un_read = 0;
            for (int i = 0; i < size; i++) {
                JSONObject mReadJson = mReadArray.getJSONObject(i);
                if (mReadJson != null) {
                    if (mReadJson.containsKey("message_id")) {
                        messageId = mReadJson.getLongValue("message_id");
                    }
                    if (mReadJson.containsKey("un_read")) {
                        un_read = mReadJson.getIntValue("un_read");
                    }

                    // Entries with an id of 0 or below, or with no id before any valid one, are
                    // ignored.
                    if (messageId > 0) {
                        // Updates the stored record first, then the in-memory list passed to the
                        // callback.
                        detalLocatData(messageId,un_read);
                        detalAllData(messageId,un_read);
                    }

                }
            }
        }
    }


    private void detalLocatData(long messageId,int un_read) {
        try {
            Realm realm = DbHandler.getRealm();
            // Realm changes must happen inside a transaction. A missing record is skipped, and any
            // exception is printed and swallowed.
            RealmObject realmObject = DbHandler.findById(MyMessage.class, messageId);
            if (realmObject != null) {
                MyMessage myMessage = (MyMessage) realmObject;
                realm.beginTransaction();
                myMessage.setUn_read(un_read);
                realm.commitTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void detalAllData(long  messageId,int un_read) {

        if (CollectionUtils.isNotEmpty(mDetaiData) && (messageId > 0)) {
            for (MyMessage mmMyMessage : mDetaiData) {
                if (mmMyMessage != null && mmMyMessage.getId() == messageId) {
                    try {
                        mmMyMessage.setUn_read(un_read);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Fires once per response entry with a positive id, each time with the full list.
            if(detailOKBack!=null){
                detailOKBack.detailBack(mDetaiData);
            }
        }
    }

    public void setDetailOKBack(DetailOKBack detailOKBack) {
        // A null argument is ignored, so any listener already set stays in place.
        if(detailOKBack!=null){
            this.detailOKBack = detailOKBack;
        }

    }

    public interface DetailOKBack {
        public abstract void detailBack(List<MyMessage> mAllData);
    }

    private void adddLogFile(String mUrl) {
        FileUtils.writeFile(mUrl, true);
    }
}
