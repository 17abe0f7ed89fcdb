/*
 * Maps a JSON object onto a fresh ReturnSituation, with no database lookup.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.entity.ReturnSituation;

public class ReturnSituationHelper {
    public static ReturnSituation returnSituationWithJson(JSONObject jsonObject) {
        ReturnSituation returnSituation = new ReturnSituation();
        // A missing id keeps the entity's default, while a null id becomes 0.
        if (jsonObject.containsKey("id")) {
            returnSituation.setId(jsonObject.getLongValue("id"));
        }
        if (jsonObject.containsKey("name")) {
            returnSituation.setName(jsonObject.getString("name"));
        }
        // plan, act and rate are copied as the strings sent, with no numeric parsing; absent keys
        // leave the entity's defaults.
        if (jsonObject.containsKey("plan")) {
            returnSituation.setPlan(jsonObject.getString("plan"));
        }
        if (jsonObject.containsKey("act")) {
            returnSituation.setAct(jsonObject.getString("act"));
        }
        if (jsonObject.containsKey("rate")) {
            returnSituation.setRate(jsonObject.getString("rate"));
        }
        return returnSituation;
    }
}
