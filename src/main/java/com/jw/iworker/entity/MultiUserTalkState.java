/*
 * Holds one user's call state (user_id, a numeric call_state and its text), built from a fastjson
 * JSONObject through parse.
 */
package com.jw.iworker.entity;

import com.alibaba.fastjson.JSONObject;

public class MultiUserTalkState {
    private int call_state;
    private String call_state_text;

    private long user_id;

    public int getCall_state() {
        return call_state;
    }

    public void setCall_state(int pCall_state) {
        call_state = pCall_state;
    }

    public String getCall_state_text() {
        return call_state_text;
    }

    public void setCall_state_text(String pCall_state_text) {
        call_state_text = pCall_state_text;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long pUser_id) {
        user_id = pUser_id;
    }

    /**
     * Returns null for a null object; otherwise it copies only the keys that are present, so a
     * missing key leaves its field at the default. For example, {"user_id":5} gives user_id 5,
     * call_state 0 and call_state_text null. getLongValue and getIntValue turn a JSON null into 0.
     */
    public static MultiUserTalkState parse(JSONObject jsonObject){
        if(jsonObject == null){
            return  null;
        }

        MultiUserTalkState talkState = new MultiUserTalkState();
        if(jsonObject.containsKey("user_id")){
            talkState.setUser_id(jsonObject.getLongValue("user_id"));
        }

        if(jsonObject.containsKey("call_state_text")){
            talkState.setCall_state_text(jsonObject.getString("call_state_text"));
        }

        if(jsonObject.containsKey("call_state")){
            talkState.setCall_state(jsonObject.getIntValue("call_state"));
        }
        return  talkState;
    }
}
