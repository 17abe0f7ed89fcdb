/*
 * Turns socket broadcasts into local work: onReceive switches on the intent action and reads a
 * JSON string from the "data" extra. Chat events and red-dot messages are parsed into model
 * objects, saved through DbHandler and then handed to the application's service manager for
 * display. Organization and base-config changes become server requests built from fields of the
 * payload. A connect that follows a disconnect reloads chat groups and the home page, which
 * depends on the isConnectFromDisconnect field lasting between broadcasts, so the same registered
 * instance has to receive both.
 */
package com.jw.iworker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.MyInformationHelper;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.model.New.MyInformation;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * CoreServiceReceiver
 * 监听socket
 *
 */
public class CoreServiceReceiver extends BroadcastReceiver {

    /**
     * Each action string ends with the application's package name, so a sender has to build
     * exactly the same string, and apps with different package names do not match each other's
     * actions.
     */
    public static final String CONNECT = "core_socket_connect_" + IworkerApplication.getContext().getPackageName();
    public static final String CHATEVENT = "core_socket_chatEvent_" + IworkerApplication.getContext().getPackageName();
    public static final String RED = "core_socket_red_" + IworkerApplication.getContext().getPackageName();
    public static final String PUSH = "core_socket_push_" +IworkerApplication.getContext().getPackageName();
    public static final String DIS_CONNECT = "core_socket_disconnect_" + IworkerApplication.getContext().getPackageName();
    public static final  String ORG_CHANGE = "org_change_" + IworkerApplication.getContext().getPackageName();
    public static final String BASE_CONFIG = "base_config_" + IworkerApplication.getContext().getPackageName();



    /**
     * Set by a disconnect broadcast; when true, the next connect reloads chat groups and the home
     * page before the increment check.
     */
    private boolean isConnectFromDisconnect = false;
    public CoreServiceReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Not every action carries a payload; only the org-change and base-config branches test
        // this value for blankness before parsing it.
        String data = intent.getStringExtra("data");
        if (CONNECT.equals(action)) {
            if (isConnectFromDisconnect) {
                IworkerApplication.getInstance().mServiceManager.loadChatGroupsFromServer();
                IworkerApplication.getInstance().mServiceManager.loadHomeFromServer();
            }
            // Runs on every connect, whether or not a disconnect came before it.
            checkIncrementDataChange();
            isConnectFromDisconnect = !isConnectFromDisconnect;
        } else if (CHATEVENT.equals(action)) {
            MyMessage cmm = PrivateHelper.messageWithDictionary(JSON.parseObject(data));
            DbHandler.add(cmm);
            IworkerApplication.getInstance().mServiceManager.notification_ChatView(cmm);
        } else if (RED.equals(action)) {
            JSONObject jsonObject = JSON.parseObject(data);
            // The one parsed MyInformation is both stored and passed to the badge update, so the
            // badge works from the same object that was saved.
            MyInformation myInformation = MyInformationHelper.homeMessageWithDictionary(jsonObject);
            DbHandler.add(myInformation);
            IworkerApplication.getInstance().mServiceManager.notification_RedView();
            IworkerApplication.getInstance().mServiceManager.notificationBadgeEvent(myInformation);

        } else if (PUSH.equals(action)) {
        } else if (DIS_CONNECT.equals(action)) {
            isConnectFromDisconnect  = true;
        }else if (ORG_CHANGE.equals(action)) {
            if(StringUtils.isNotBlank(data)){
                // The payload is parsed again for each field read. For
                // {"company_id":7,"orgs":[{"org":12},{"org":15}]} the request carries company_id 7
                // and org_ids [12], because only the first orgs entry is copied.
                long company_id = JSON.parseObject(data).getLongValue("company_id");
                JSONArray org_ids =new JSONArray();
                org_ids.add(0, JSON.parseObject(data).getJSONArray("orgs").getJSONObject(0).getLongValue("org"));
                Map<String, Object> params = new HashMap<>();
                params.put("company_id",company_id);
                params.put("org_ids",org_ids);
                NetworkProcessAPI.requestOrgChangeList(params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
            }
        }else if(BASE_CONFIG.equals(action)){
            if(StringUtils.isNotBlank(data)){
                // Follows the org-change branch: from
                // {"company_id":7,"refreshs":[{"key":"a"},{"key":"b"}]} only "a" goes into
                // config_keys.
                long company_id = JSON.parseObject(data).getLongValue("company_id");
                JSONArray key =new JSONArray();
                key.add(0, JSON.parseObject(data).getJSONArray("refreshs").getJSONObject(0).getString("key"));
                Map<String, Object> params = new HashMap<>();
                params.put("company_id",company_id);
                params.put("config_keys",key);
                NetworkProcessAPI.requestBaseConfig(params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

            }
        }
    }


    /**
     * 检查数据增量
     */
    private void checkIncrementDataChange(){
        NetworkProcessAPI.checkConfigVersion(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Adds all seven actions declared above, so a registration that uses this filter reaches every
     * branch in onReceive.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECT);
        intentFilter.addAction(CHATEVENT);
        intentFilter.addAction(RED);
        intentFilter.addAction(PUSH);
        intentFilter.addAction(DIS_CONNECT);
        intentFilter.addAction(BASE_CONFIG);
        intentFilter.addAction(ORG_CHANGE);
        return intentFilter;
    }
}
