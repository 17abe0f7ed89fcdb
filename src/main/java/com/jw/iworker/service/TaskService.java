/*
 * Fetches organisation and user data in the background and announces completion with a broadcast.
 * onHandleIntent picks one of four loaders by the intent's action string, and the static factory
 * methods build intents carrying those actions. Three loaders start a network request and return;
 * their work continues later in the response listeners, two of which hand the parsing or
 * signalling to a new thread. Every success path ends in sendTaskFinishBroadReceiver, while every
 * error listener is empty, so a failed request sends no broadcast.
 */
package com.jw.iworker.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.NetworkProcessAPI;
import com.jw.iworker.receiver.TaskReceiver;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskService extends IntentService {
    private static final String INTERNAL_INTENT = "internal_intent";
    private static final String ORG_INTENT = "org_intent";
    private static final String USER_LIST_INTENT = "user_list_intent";
    private static final String OUT_USER_INTENT = "out_user_intent";

    public TaskService(String name) {
        super(name);
    }

    public TaskService() {
        super("TaskService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null or unknown action matches none of the branches, so the intent is dropped without
        // any broadcast.
        String action = intent.getAction();
        if (INTERNAL_INTENT.equals(action))
            loadInternalUser();
        else if (ORG_INTENT.equals(action))
            loadOrg();
        else if (USER_LIST_INTENT.equals(action))
            loadUserList();
        else if (OUT_USER_INTENT.equals(action))
            loadOutUser();
    }

    private void loadOrg() {
        // The response body is not read; success only triggers the completion broadcast, sent from
        // a new thread.
        NetworkProcessAPI.requestOrg(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendTaskFinishBroadReceiver();
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            // Nothing is broadcast on error, so listeners to TaskReceiver's intent hear nothing
            // for this request.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private void loadUserList() {
        NetworkProcessAPI.requestUserList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Users are parsed and stored only when "ret" is true and "data" is present, but
                // the completion broadcast below is sent in either case.
                if (response.getBoolean("ret") && response.get("data") != null) {
                    JSONArray data = response.getJSONArray("data");
                    List<MyUser> mUsers = new ArrayList<MyUser>();
                    for (int i = 0; i < data.size(); i++) {
                        mUsers.add(UserHelper.userWithDictionary(data.getJSONObject(i)));
                    }
                    // The whole parsed batch is written in a single call after the loop, not one
                    // user at a time.
                    DbHandler.addAll(mUsers);
                }
                sendTaskFinishBroadReceiver();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * No request is made; completion is signalled at once.
     */
    private void loadInternalUser() {
        sendTaskFinishBroadReceiver();
    }

    private void loadOutUser() {
        NetworkLayerApi.requestOutUserList(new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray response) {

                // Parsing, the preference write and the database write run on a new thread rather
                // than in the listener itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<MyUser> mUserList = new ArrayList<MyUser>();
                        List<Long> mUserIdList = new ArrayList<Long>();

                        for (int i = 0; i < response.size(); i++) {
                            MyUser mModel = UserHelper.userWithDictionary(response.getJSONObject(i));
                            // Entries that UserHelper cannot turn into a user are skipped and are
                            // neither stored nor counted.
                            if (mModel != null) {
                                mUserList.add(mModel);
                                // Users in the three listed states are both stored and added to
                                // the id list; users in any other state are only stored.
                                if (mModel.getState() == UserManager.USER_STATE_UNVERIFY_INVITED || mModel.getState() == UserManager.USER_STATE_VERIFY || mModel.getState() == UserManager.USER_STATE_UNVERIFY_UNINVITED) {
                                    mUserIdList.add(mModel.getId());
                                }
                            }
                        }
                        // The collected ids are joined with "," and saved before the database
                        // write, so the broadcast fires only after both are done.
                        PreferencesUtils.setOutSideUserId(IworkerApplication.getContext(), StringUtils.join(mUserIdList, ","));
                        DbHandler.addAll(mUserList);
                        sendTaskFinishBroadReceiver();
                    }
                }).start();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Each factory returns an intent aimed at this service with its own action; the caller still
     * has to start the service with it.
     */
    public static Intent getInternalUser(Context context) {
        Intent lIntent = new Intent(context, TaskService.class);
        lIntent.setAction(INTERNAL_INTENT);
        return lIntent;
    }

    public static Intent getOrg(Context context) {
        Intent lIntent = new Intent(context, TaskService.class);
        lIntent.setAction(ORG_INTENT);
        return lIntent;
    }

    public static Intent getUserList(Context context) {
        Intent lIntent = new Intent(context, TaskService.class);
        lIntent.setAction(USER_LIST_INTENT);
        return lIntent;
    }

    public static Intent getOutUserList(Context context) {
        Intent lIntent = new Intent(context, TaskService.class);
        lIntent.setAction(OUT_USER_INTENT);
        return lIntent;
    }

    /**
     * Every successful loader path ends here, so a TaskReceiver intent means one request finished,
     * not that its data was valid.
     */
    private void sendTaskFinishBroadReceiver() {
        sendBroadcast(TaskReceiver.getIntent());
    }
}
