/*
 * Sends a chat message to the server and builds the local unsent copy. executeSendTask fixes a tag
 * and calls sendMessage, which picks the endpoint from the MessageParam contents; send then posts
 * the parameters with any files. On success the server's message is stored in the database and
 * passed to the listener, and on failure the listener gets the tag. createSnapMessage builds an
 * unsent MyMessage from the same MessageParam through SnapMessage.Builder.
 */
package com.jw.iworker.module.chat.chatUtil;

import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.commons.URLConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMessageController {

    /**
     * Set by executeSendTask; each request captures the tag current when it is sent, and failed() reports that.
     */
    private String mUuidTag;

    public void executeSendTask(MessageParam pMessageParam, SendMessageListener sendMessageListener) {
        // A null or empty uuid falls back to the elapsed real time in milliseconds as text, such
        // as "123456". The posted send_unique_value is read from the param separately.
        mUuidTag = pMessageParam.getUuid() == null ? "" + SystemClock.elapsedRealtime() : pMessageParam.getUuid().length() == 0 ? "" + SystemClock.elapsedRealtime() : pMessageParam.getUuid();

        sendMessage(pMessageParam, sendMessageListener);

    }

    private SnapMessage.Builder mSnapMessageBuilder;

    /**
     * Calling this directly skips executeSendTask, so a failure reports whatever tag the last
     * executeSendTask left, or null if it never ran.
     */
    public void sendMessage(MessageParam pMessageParam, SendMessageListener sendMessageListener) {
        Map<String, Object> lPostParameters = new HashMap<>();
        lPostParameters.put("link_id", pMessageParam.getLinkId());
        // user_ids is posted only when at least one recipient id is set.
        if (StringUtils.isNotBlank(pMessageParam.getUserIds())) {
            lPostParameters.put("user_ids", pMessageParam.getUserIds());
        }
        lPostParameters.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        lPostParameters.put("send_unique_value", pMessageParam.getUuid());
        lPostParameters.put("type", pMessageParam.getType());
        // 语音
        if (pMessageParam.getVoiceFile() != null) {
            lPostParameters.put("sound_length", pMessageParam.getVoiceFileLength());
            send(URLConstants.getUrl(URLConstants.SEND_AUDIO_URL), lPostParameters, Arrays.asList(pMessageParam.getVoiceFile()),sendMessageListener);
        } else if (pMessageParam.getLat() != null && pMessageParam.getLng() != null) {
            // 位置
            lPostParameters.put("lat", pMessageParam.getLat());
            lPostParameters.put("lng", pMessageParam.getLng());
            lPostParameters.put("address", pMessageParam.getAddress());
            lPostParameters.put("status", pMessageParam.getContent());
            // Files are optional for a location; null is passed when there are none.
            if (!CollectionUtils.isEmpty(pMessageParam.getFiles())) {
                send(URLConstants.getUrl(URLConstants.SEND_LOCATION_URL), lPostParameters, pMessageParam.getFiles(),sendMessageListener);
            } else {
                send(URLConstants.getUrl(URLConstants.SEND_LOCATION_URL), lPostParameters,null ,sendMessageListener);
            }
        } else {
            // 文件或图片
            if (StringUtils.isNotBlank(pMessageParam.getContent())) {
                lPostParameters.put("status", pMessageParam.getContent());
            }
            if (!CollectionUtils.isEmpty(pMessageParam.getFiles())) {
                send(URLConstants.getUrl(URLConstants.SEND_TEXT_OR_IMAGE_URL), lPostParameters, pMessageParam.getFiles(),sendMessageListener);
            } else {
                // 只发送文字
                send(URLConstants.getUrl(URLConstants.SEND_TEXT_OR_IMAGE_URL), lPostParameters, null,sendMessageListener);
            }
        }
    }

    private void send(String url, Map<String, Object> params, List<FileItem> fileItems,final SendMessageListener sendMessageListener) {
        final String uuidTag = mUuidTag;

        NetworkLayerApi.sendChatMessage(params,url,fileItems, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response neither stores nor notifies, so the listener hears nothing in
                // that case.
                if(response != null){
                    // The server JSON becomes a MyMessage and is stored before success is called,
                    // so the listener gets a message already in the database.
                    MyMessage cmm = PrivateHelper.messageWithDictionary(response);

                    DbHandler.add(cmm);

                    if(sendMessageListener != null){
                        sendMessageListener.success(cmm);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(sendMessageListener != null){
                    sendMessageListener.failed(uuidTag);
                }

            }
        });
    }

    /**
     * Builds the message with send status 0, is_system 0 and a creation time in seconds. The id is
     * taken from the millisecond time as text, from character 6 up to but not including the last
     * one, so "1234567890123" gives 789012. isFileHas is what sets the voice marker.
     */
    public MyMessage createSnapMessage(MessageParam mMessageParam, boolean isImageHas, boolean isFileHas, boolean isLocation) {

        mSnapMessageBuilder = new SnapMessage().new Builder()
                .setCreatedAt(System.currentTimeMillis() / 1000)
                .setId(Integer.parseInt(("" + System.currentTimeMillis()).substring(6, ("" + System.currentTimeMillis()).length() - 1)))
                .setLinkId(mMessageParam.getLinkId())
                .setContent(mMessageParam.getContent())
                .setUUid(mMessageParam.getUuid())
                .setIsSystem(0)
                .setSendStatus(0)
                .setLocalImagePath(mMessageParam.getLocalImagePath())
                .setLocalImageUrl(mMessageParam.getLocalImageUrl())
                .setLocalFilePath(mMessageParam.getLocalVoicePath())
                .setTpe(mMessageParam.getType())
                .setVoiceTimeLength(mMessageParam.getVoiceFileLength())
                .setImage(isImageHas)
                .setVoice(isFileHas)
                .setLocation(isLocation, mMessageParam);
        // Returns the builder's own MyMessage, and the builder stays in mSnapMessageBuilder until
        // the next call.
        return mSnapMessageBuilder.create();

    }

}
