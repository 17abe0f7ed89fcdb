/*
 * Holds one assignment on a task flow node: ids, claim, assign and handle state, and the assigned
 * user. The static parse builds it from a fastjson object, copying only the keys that are present
 * and delegating the user to UserHelper.
 */
package com.jw.iworker.entity;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyUser;

public class TaskFlowNodeAssign {
    private long id;
    private String status ;

    private int claim_state;
    private int assign_state;
    private MyUser assign_user;
    private int state;
    private int handle_time;

    public long getId() {
        return id;
    }

    public void setId(long pId) {
        id = pId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String pStatus) {
        status = pStatus;
    }

    public int getAssign_state() {
        return assign_state;
    }

    public void setAssign_state(int pAssign_state) {
        assign_state = pAssign_state;
    }

    public MyUser getAssign_user() {
        return assign_user;
    }

    public void setAssign_user(MyUser pAssign_user) {
        assign_user = pAssign_user;
    }

    public int getClaim_state() {
        return claim_state;
    }

    public void setClaim_state(int pClaim_state) {
        claim_state = pClaim_state;
    }

    public int getHandle_time() {
        return handle_time;
    }

    public void setHandle_time(int pHandle_time) {
        handle_time = pHandle_time;
    }


    public int getState() {
        return state;
    }

    public void setState(int pState) {
        state = pState;
    }

    /**
     * Returns null for null input. Each field is set only when its key exists, so absent keys
     * leave 0 or null. With fastjson, a key present with a null value still gives 0 for the int
     * and long fields through getIntValue and getLongValue. Example: {"id":12,"state":2} gives id
     * 12, state 2, and 0 or null for the rest.
     */
    public static TaskFlowNodeAssign parse(JSONObject dictJsonObject) {
        if (dictJsonObject == null ){
            return null;
        }
        TaskFlowNodeAssign nodeAssign = new TaskFlowNodeAssign();
        if (dictJsonObject.containsKey("id")){
            nodeAssign.setId(dictJsonObject.getLongValue("id"));
        }
        if (dictJsonObject.containsKey("claim_state")){
            nodeAssign.setClaim_state(dictJsonObject.getIntValue("claim_state"));
        }
        if (dictJsonObject.containsKey("assign_state")){
            nodeAssign.setAssign_state(dictJsonObject.getIntValue("assign_state"));
        }
        if (dictJsonObject.containsKey("state")){
            nodeAssign.setState(dictJsonObject.getIntValue("state"));
        }
        if (dictJsonObject.containsKey("handle_time")){
            nodeAssign.setHandle_time(dictJsonObject.getIntValue("handle_time"));
        }
        if (dictJsonObject.containsKey("status")){
            nodeAssign.setStatus(dictJsonObject.getString("status"));
        }
        if (dictJsonObject.containsKey("assign_user")){
            // The nested object is passed as getJSONObject returns it; turning it into a MyUser is
            // left to UserHelper.userWithDictionary.
            nodeAssign.setAssign_user(UserHelper.userWithDictionary(dictJsonObject.getJSONObject("assign_user")));
        }
        return nodeAssign;
    }
}
