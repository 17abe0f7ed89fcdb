/*
 * Converts one schedule entry from a JSON dictionary into a detached ScheduleListModel. It reuses
 * the stored entry with the same id, so keys missing from the JSON keep their stored values.
 * singleInfoWithDictionary does the lookup and copy, then updatePostWithDictionary merges each
 * present key, passing the nested user to UserHelper and the nested picture to PostPicturesHelper.
 * The realm is closed only after the merge, and nothing here writes the result back to the store.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.ScheduleListModel;

import io.realm.Realm;

/**
 * 日程列表 日程界面一些数据库操作
 */
public class ScheduleListHelper extends DbHelper {

    /**
     * The id is read with getIntValue, so a missing id gives 0 and the entry is looked up or
     * created under 0.
     */
    public static ScheduleListModel singleInfoWithDictionary(JSONObject dicJson) {
        int id = dicJson.getIntValue("id");
        // The realm and the lookup are reached through CustomerHelper's static members, while
        // closeReadRealm below is called unqualified.
        Realm realm = CustomerHelper.getRealm();
        ScheduleListModel oldScheduleListModel = CustomerHelper.findById(realm, ScheduleListModel.class, id);
        ScheduleListModel mScheduleListModel;
        if (oldScheduleListModel == null) {
            mScheduleListModel = new ScheduleListModel();
            mScheduleListModel.setId(id);
        } else {
            // A detached copy, so it can be modified here and returned after the realm is closed.
            mScheduleListModel = realm.copyFromRealm(oldScheduleListModel);
        }
        updatePostWithDictionary(mScheduleListModel, dicJson);
        closeReadRealm(realm);
        return mScheduleListModel;
    }

    /**
     * Merges dicJson into scheduleListModel one key at a time, changing a field only when its key
     * is present. For example, a stored entry with priority 3 keeps 3 when the JSON lacks
     * "priority", while "priority": null sets 0 through getIntValue.
     */
    private static void updatePostWithDictionary(ScheduleListModel scheduleListModel, JSONObject dicJson) {
        if (dicJson.containsKey("end_date")) {
            // end_date, created_at, lastreply, start_date, limit_day and leave_days are held as
            // doubles from getDoubleValue, so a present null value becomes 0.0.
            scheduleListModel.setEnd_date(dicJson.getDoubleValue("end_date"));

        }
        if (dicJson.containsKey("linked_flow")) {
            scheduleListModel.setLinked_flow(dicJson.getString("linked_flow"));

        }
        if (dicJson.containsKey("created_at")) {
            scheduleListModel.setCreated_at(dicJson.getDoubleValue("created_at"));

        }
        if (dicJson.containsKey("text")) {
            scheduleListModel.setText(dicJson.getString("text"));

        }
        if (dicJson.containsKey("task_type")) {
            scheduleListModel.setTask_type(dicJson.getString("task_type"));

        }if (dicJson.containsKey("remind1_time")) {
            // remind1_time is kept as a string, unlike the other times, which are doubles.
            scheduleListModel.setRemind1_time(dicJson.getString("remind1_time"));

        }
        if (dicJson.containsKey("lastreply")) {
            scheduleListModel.setLastreply(dicJson.getDoubleValue("lastreply"));

        }
        if (dicJson.containsKey("source")) {
            scheduleListModel.setSource(dicJson.getString("source"));

        }
        if (dicJson.containsKey("address")) {
            scheduleListModel.setAddress(dicJson.getString("address"));

        }
        if (dicJson.containsKey("start_date")) {
            scheduleListModel.setStart_date(dicJson.getDoubleValue("start_date"));

        }
        if (dicJson.containsKey("plan_id")) {
            // plan_id, task_id, leave_id and groupid are read as longs, and a null value gives 0.
            scheduleListModel.setPlan_id(dicJson.getLongValue("plan_id"));

        }
        if (dicJson.containsKey("task_id")) {
            scheduleListModel.setTask_id(dicJson.getLongValue("task_id"));

        }
        if (dicJson.containsKey("leave_id")) {
            scheduleListModel.setLeave_id(dicJson.getLongValue("leave_id"));


        }
        if (dicJson.containsKey("groupid")) {
            scheduleListModel.setGroupid(dicJson.getLongValue("groupid"));

        }
        if (dicJson.containsKey("limit_day")) {
            scheduleListModel.setLimit_day(dicJson.getDoubleValue("limit_day"));

        }
        if (dicJson.containsKey("leave_days")) {
            scheduleListModel.setLeave_days(dicJson.getDoubleValue("leave_days"));

        }
        if (dicJson.containsKey("plan_type")) {
            scheduleListModel.setPlan_type(dicJson.getIntValue("plan_type"));

        }if (dicJson.containsKey("state")) {
            scheduleListModel.setState(dicJson.getIntValue("state"));

        }
        if (dicJson.containsKey("relation_type")) {
            scheduleListModel.setRelation_type(dicJson.getIntValue("relation_type"));


        }if (dicJson.containsKey("is_media")) {
            scheduleListModel.setIs_media(dicJson.getIntValue("is_media"));

        }
        if (dicJson.containsKey("priority")) {
            scheduleListModel.setPriority(dicJson.getIntValue("priority"));

        }
        if (dicJson.containsKey("apptype")) {
            scheduleListModel.setApptype(dicJson.getIntValue("apptype"));

        }
        if (dicJson.containsKey("point")) {
            scheduleListModel.setPoint(dicJson.getIntValue("point"));

        }
        if (dicJson.containsKey("comments")) {
            scheduleListModel.setComments(dicJson.getIntValue("comments"));

        }
        if (dicJson.containsKey("lng")) {
            // Coordinates are stored as separate doubles. A missing key keeps the stored position,
            // but a null value sets 0.0.
            scheduleListModel.setLng(dicJson.getDoubleValue("lng"));

        }
        if (dicJson.containsKey("lat")) {
            scheduleListModel.setLat(dicJson.getDoubleValue("lat"));

        }
        if (dicJson.containsKey("has_attend")) {
            // Permission and flag keys use getBooleanValue, so a present null value turns the flag
            // off.
            scheduleListModel.setHas_attend(dicJson.getBooleanValue("has_attend"));


        }
        if (dicJson.containsKey("if_can_evaluate")) {
            scheduleListModel.setIf_can_evaluate(dicJson.getBooleanValue("if_can_evaluate"));

        }
        if (dicJson.containsKey("if_can_restart")) {
            scheduleListModel.setIf_can_restart(dicJson.getBooleanValue("if_can_restart"));

        }
        if (dicJson.containsKey("if_can_urge")) {
            scheduleListModel.setIf_can_urge(dicJson.getBooleanValue("if_can_urge"));


        }if (dicJson.containsKey("if_can_finish")) {
            scheduleListModel.setIf_can_finish(dicJson.getBooleanValue("if_can_finish"));
        }
        if (dicJson.containsKey("if_can_edit")) {
            scheduleListModel.setIf_can_edit(dicJson.getBooleanValue("if_can_edit"));


        } if (dicJson.containsKey("if_can_transfer")) {
            scheduleListModel.setIf_can_transfer(dicJson.getBooleanValue("if_can_transfer"));

        }
        if (dicJson.containsKey("is_whole")) {
            scheduleListModel.setIs_whole(dicJson.getBooleanValue("is_whole"));


        }
        if (dicJson.containsKey("is_sms_remind")) {
            scheduleListModel.setIs_sms_remind(dicJson.getBooleanValue("is_sms_remind"));


        }
        if (dicJson.containsKey("is_complete_data")) {
            scheduleListModel.setIs_complete_data(dicJson.getBooleanValue("is_complete_data"));

        }
        if (dicJson.containsKey("group_can_view")) {
            scheduleListModel.setGroup_can_view(dicJson.getBooleanValue("group_can_view"));

        }
        if (dicJson.containsKey("if_can_delete")) {
            scheduleListModel.setIf_can_delete(dicJson.getBooleanValue("if_can_delete"));

        }
        if (dicJson.containsKey("user")) {
            // A nested user or picture is replaced only when the value is a JSON object; null
            // keeps the earlier one.
            JSONObject object = dicJson.getJSONObject("user");
            if (object != null) {
                scheduleListModel.setUser(UserHelper.userWithDictionary(object));
            }
        }
        if (dicJson.containsKey("picture")) {
            JSONObject picture = dicJson.getJSONObject("picture");
            if (picture != null) {
                scheduleListModel.setPicture(PostPicturesHelper.postPicturesWithDictionary(picture));
            }
        }
        if (dicJson.containsKey("task_post_id")) {

            // task_post_id is read as an int, unlike the other id fields, which are longs.
            scheduleListModel.setTask_post_id(dicJson.getIntValue("task_post_id"));

        }
    }
}
