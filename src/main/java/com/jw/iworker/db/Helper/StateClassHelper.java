/*
 * Maps a workflow-state JSON object onto a new StateClass, setting the state number and the four
 * need_* flags only for keys that exist. Nothing is read from or stored in Realm, and absent keys
 * keep the entity's defaults.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.entity.StateClass;

/**
 * StateClass Helper
 */
public class StateClassHelper{

    public static StateClass stateClassWithJson(JSONObject jsonObject) {
        StateClass stateClass = new StateClass();
        if(jsonObject.containsKey("state")){
            // getInteger returns a boxed value that is null when the key holds JSON null.
            stateClass.setState(jsonObject.getInteger("state"));
        }
        if(jsonObject.containsKey("need_next_node_assigner")){
            stateClass.setNeed_next_node_assigner(jsonObject.getBooleanValue("need_next_node_assigner"));
        }
        if(jsonObject.containsKey("need_attach")){
            stateClass.setNeed_attach(jsonObject.getBooleanValue("need_attach"));
        }
        if(jsonObject.containsKey("need_attend")){
            stateClass.setNeed_attend(jsonObject.getBooleanValue("need_attend"));
        }
        if(jsonObject.containsKey("need_photo")){
            stateClass.setNeed_photo(jsonObject.getBooleanValue("need_photo"));
        }
        return stateClass;
    }
}
