/*
 * Builds a new ScheduleIndex from a JSON dictionary of counters without consulting the store, so
 * nothing from an earlier index is merged in.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.ScheduleIndex;

public class ScheduleIndexHelper extends DbHelper {

    public static ScheduleIndex sendScheduleIndexWithDictionary(JSONObject dictJson) {
        ScheduleIndex mScheduleIndex = null;
        // The variable was just set to null, so this branch runs on every call and each call
        // returns a fresh object.
        if (mScheduleIndex == null) {
            mScheduleIndex = new ScheduleIndex();
        }
        updateScheduleIndexWithDictJson(mScheduleIndex, dictJson);
        return mScheduleIndex;
    }
    /**
     * Here dictJson is the model being filled and dicJson is the source JSON. Each present key is
     * read with getIntValue, so a null value becomes 0, while absent keys keep the new object's
     * defaults.
     */
    private static void updateScheduleIndexWithDictJson(ScheduleIndex dictJson, JSONObject dicJson) {
        if (dicJson.containsKey("task")) {
            dictJson.setTask(dicJson.getIntValue("task"));
        }
        if (dicJson.containsKey("attend")) {
            dictJson.setAttend(dicJson.getIntValue("attend"));
        }
        if (dicJson.containsKey("leave")) {
            dictJson.setLeave(dicJson.getIntValue("leave"));
        }
        if (dicJson.containsKey("day")) {
            dictJson.setDay(dicJson.getIntValue("day"));
        }
        if (dicJson.containsKey("week")) {
            dictJson.setWeek(dicJson.getIntValue("week"));
        }
        if (dicJson.containsKey("month")) {
            dictJson.setMonth(dicJson.getIntValue("month"));
        }

        if (dicJson.containsKey("all_task_state")) {
            dictJson.setAll_task_state(dicJson.getIntValue("all_task_state"));
        }

    }
}
