/*
 * Builds a detached MyTaskFlow from a server dictionary, starting from the stored flow with the
 * same id when one exists, and fills only the keys present. Nested users, the attendance record,
 * files and pictures are delegated to their helpers. Nodes and fields are kept as raw JSON
 * strings. As the last step it derives an HTML status line for the current stage from
 * "current_node" or "nodes", and it may also store a stage description on the flow.
 */
package com.jw.iworker.db.Helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;

import io.realm.Realm;
import io.realm.RealmList;

import java.math.BigDecimal;

public class MyTaskFlowHelper extends DbHelper {

    /**
     * Returns an object that is never saved here. The caller decides whether to persist it.
     */
    public static MyTaskFlow taskFlowWithDictionary(JSONObject dictJson) {
        long id = dictJson.getLongValue("id");
        Realm realm = getRealm();
        MyTaskFlow myOldTaskFlow = findById(realm, MyTaskFlow.class, id);
        MyTaskFlow myTaskFlow = null;
        if (myOldTaskFlow == null) {
            myTaskFlow = new MyTaskFlow();
            myTaskFlow.setId(id);
        } else {
            // An unmanaged copy lets the setters run without a write transaction and keeps the
            // object usable after the realm is closed.
            myTaskFlow = realm.copyFromRealm(myOldTaskFlow);
        }
        upDatetaskFlowWithDictJson(myTaskFlow, dictJson);
        closeReadRealm(realm);
        return myTaskFlow;
    }

    /**
     * Absent keys keep the copied values. The status line is computed at the end, once state and
     * current_level have been updated.
     */
    private static void upDatetaskFlowWithDictJson(MyTaskFlow myTaskFlow, JSONObject dictJson) {
        if (dictJson.containsKey("created_at")) {
            myTaskFlow.setCreated_at(dictJson.getDoubleValue("created_at"));
        }
        if (dictJson.containsKey("text")) {
            myTaskFlow.setText(dictJson.getString("text"));
        }
        if (dictJson.containsKey("is_media")) {
            myTaskFlow.setIs_media(dictJson.getInteger("is_media"));
        }
        if (dictJson.containsKey("comments")) {
            myTaskFlow.setComments(dictJson.getInteger("comments"));
        }
        if (dictJson.containsKey("source")) {
            myTaskFlow.setSource(dictJson.getString("source"));
        }
        // Converting the double through BigDecimal.toPlainString avoids exponent notation: for
        // 1.5E9 the stored string is "1500000000", not "1.5E9". The exact binary value is kept, so
        // a fraction not exactly representable expands into many digits.
        if (dictJson.containsKey("lastreply")) {
            double value = dictJson.getDoubleValue("lastreply");
            myTaskFlow.setLastreply(new BigDecimal(value).toPlainString());
        }
        if (dictJson.containsKey("apptype")) {
            myTaskFlow.setApptype(dictJson.getInteger("apptype"));
        }
        if (dictJson.containsKey("groupid")) {
            myTaskFlow.setGroupid(dictJson.getInteger("groupid"));
        }
        if (dictJson.containsKey("user")) {
            JSONObject userObject = dictJson.getJSONObject("user");
            if (userObject != null) {
                myTaskFlow.setUser(UserHelper.userWithDictionary(userObject));
            }
        }
        if (dictJson.containsKey("group_can_view")) {
            myTaskFlow.setGroup_can_view(dictJson.getBooleanValue("group_can_view"));
        }
        if (dictJson.containsKey("relation_type")) {
            myTaskFlow.setRelation_type(dictJson.getInteger("relation_type"));
        }
        if (dictJson.containsKey("if_can_praise")) {
            myTaskFlow.setIf_can_praise(dictJson.getBoolean("if_can_praise"));
        }
        if (dictJson.containsKey("praises")) {
            myTaskFlow.setPraises(dictJson.getInteger("praises"));
        }
        if (dictJson.containsKey("taskflow_id")) {
            myTaskFlow.setTaskflow_id(dictJson.getInteger("taskflow_id"));
        }
        if (dictJson.containsKey("name")) {
            myTaskFlow.setName(dictJson.getString("name"));
        }
        if (dictJson.containsKey("state")) {
            myTaskFlow.setState(dictJson.getInteger("state"));
        }
        if (dictJson.containsKey("current_level")) {
            myTaskFlow.setCurrent_level(dictJson.getInteger("current_level"));
        }
        if (dictJson.containsKey("start_date")) {
            myTaskFlow.setStart_date(dictJson.getDoubleValue("start_date"));
        }
        if (dictJson.containsKey("end_date")) {
            myTaskFlow.setEnd_date(dictJson.getDoubleValue("end_date"));
        }
        if (dictJson.containsKey("is_whole")) {
            myTaskFlow.setIs_whole(dictJson.getInteger("is_whole"));
        }
        if (dictJson.containsKey("copy_user_num")) {
            myTaskFlow.setCopy_user_num(dictJson.getInteger("copy_user_num"));
        }
        // A null or empty array keeps the previous copy_users. Otherwise the list is rebuilt in
        // order from the non-null entries; files and pictures below work the same way.
        if (dictJson.containsKey("copy_users")) {
            JSONArray copyArray = dictJson.getJSONArray("copy_users");
            if (copyArray != null && copyArray.size() > 0) {
                RealmList<MyUser> userList = new RealmList<>();
                for (int i = 0; i < copyArray.size(); i++) {
                    JSONObject usersObject = copyArray.getJSONObject(i);
                    if (usersObject != null) {
                        MyUser myUser = UserHelper.userWithDictionary(usersObject);
                        userList.add(myUser);
                    }
                }
                myTaskFlow.setCopy_users(userList);
            }
        }
        if (dictJson.containsKey("if_can_edit")) {
            myTaskFlow.setIf_can_edit(dictJson.getBooleanValue("if_can_edit"));
        }
        if (dictJson.containsKey("if_can_delete")) {
            myTaskFlow.setIf_can_delete(dictJson.getBooleanValue("if_can_delete"));
        }
        if (dictJson.containsKey("if_can_urge")) {
            myTaskFlow.setIf_can_urge(dictJson.getBooleanValue("if_can_urge"));
        }
        if (dictJson.containsKey("if_can_restart")) {
            myTaskFlow.setIf_can_restart(dictJson.getBooleanValue("if_can_restart"));
        }
        if (dictJson.containsKey("if_can_stop")) {
            myTaskFlow.setIf_can_stop(dictJson.getBooleanValue("if_can_stop"));
        }
        if (dictJson.containsKey("if_can_finish")) {
            myTaskFlow.setIf_can_finish(dictJson.getBooleanValue("if_can_finish"));
        }
        if (dictJson.containsKey("if_can_claim")) {
            myTaskFlow.setIf_can_claim(dictJson.getBooleanValue("if_can_claim"));
        }
        if (dictJson.containsKey("if_can_accept")) {
            myTaskFlow.setIf_can_accept(dictJson.getBooleanValue("if_can_accept"));
        }
        if (dictJson.containsKey("if_can_reject")) {
            myTaskFlow.setIf_can_reject(dictJson.getBooleanValue("if_can_reject"));
        }
        if (dictJson.containsKey("if_can_pause")) {
            myTaskFlow.setIf_can_pause(dictJson.getBooleanValue("if_can_pause"));
        }
        if (dictJson.containsKey("if_can_resume")) {
            myTaskFlow.setIf_can_resume(dictJson.getBooleanValue("if_can_resume"));
        }
        if (dictJson.containsKey("if_can_transfer")) {
            myTaskFlow.setIf_can_transfer(dictJson.getBooleanValue("if_can_transfer"));
        }
        if (dictJson.containsKey("if_can_reply")) {
            myTaskFlow.setIf_can_reply(dictJson.getBooleanValue("if_can_reply"));
        }
        if (dictJson.containsKey("if_can_take_photo")) {
            myTaskFlow.setIf_can_take_photo(dictJson.getBooleanValue("if_can_take_photo"));
        }
        if (dictJson.containsKey("if_can_take_attend")) {
            myTaskFlow.setIf_can_take_attend(dictJson.getBooleanValue("if_can_take_attend"));
        }
        if (dictJson.containsKey("attend_record")) {
            JSONObject attendObject = dictJson.getJSONObject("attend_record");
            if (attendObject != null) {
                myTaskFlow.setAttend_record(SingleInfoHelper.singleInfoWithDictionary(attendObject));
            }
        }
        // Stored as the raw JSON text. getAssignsUserState re-reads the nodes array from dictJson,
        // not from this field.
        if (dictJson.containsKey("nodes")) {
            myTaskFlow.setNodes(dictJson.getString("nodes"));
        }
        if (dictJson.containsKey("fields")) {
            myTaskFlow.setFields(dictJson.getString("fields"));
        }
        if (dictJson.containsKey("files")) {
            JSONArray filesArray = dictJson.getJSONArray("files");
            if (filesArray != null && filesArray.size() > 0) {
                RealmList<PostFile> filesList = new RealmList<>();
                for (int i = 0; i < filesArray.size(); i++) {
                    JSONObject filesObject = filesArray.getJSONObject(i);
                    if (filesObject != null) {
                        PostFile postFile = PostFileHelper.fileWithDictionary(filesObject);
                        filesList.add(postFile);
                    }
                }
                myTaskFlow.setFiles(filesList);
            }
        }
        if (dictJson.containsKey("pictures")) {
            JSONArray picturesArray = dictJson.getJSONArray("pictures");
            if (picturesArray != null && picturesArray.size() > 0) {
                RealmList<PostPicture> picturesList = new RealmList<>();
                for (int i = 0; i < picturesArray.size(); i++) {
                    JSONObject picturesObject = picturesArray.getJSONObject(i);
                    if (picturesObject != null) {
                        PostPicture postPicture = PostPicturesHelper.postPicturesWithDictionary(picturesObject);
                        picturesList.add(postPicture);
                    }
                }
                myTaskFlow.setPictures(picturesList);
            }
        }
        // It must run after state and current_level are assigned, so that a key missing from this
        // dictionary falls back to the copied value. Example: the dictionary has no "state", but
        // the copy has state 1, so the completed label is still returned.
        myTaskFlow.setAssignContent(getAssignsUserState(dictJson, myTaskFlow.getCurrent_level(), myTaskFlow.getState(),myTaskFlow));

    }

    /**
     * Returns an HTML or plain label for the flow's current stage. When a matching node is found
     * and pTaskFlowListModel is non-null, it also stores that node's state description on the
     * model.
     */
    public static String getAssignsUserState(JSONObject pJSONObject, int pCurrentLevel, int state, MyTaskFlow pTaskFlowListModel) {
        // State 1 short-circuits before any node is examined, so no state description is set in
        // that case.
        if (state == 1) {
            return "<font color=#45bf7b>已完成</font>";
        }
        if (pJSONObject.containsKey("current_node")) {
            JSONObject lJSONObject = pJSONObject.getJSONObject("current_node");
            if (lJSONObject != null) {
                String lStateDescription = lJSONObject.getString("state_description");
                // Example: an empty state_description with level 3 gives "第3阶段".
                if (lStateDescription == null || lStateDescription.isEmpty()) {
                    lStateDescription = "第" + lJSONObject.getString("level") + "阶段";
                }
                if (pTaskFlowListModel != null) {
                    pTaskFlowListModel.setStateDescription(lStateDescription);
                }
                // State 2 is checked only after the description is stored, so a terminated flow
                // still records its stage description.
                if (state == 2) {
                    return "已终止";
                }
                // If current_node's level differs from pCurrentLevel, or current_node is null,
                // control falls through to the in-progress label.
                if (lJSONObject.getIntValue("level") == pCurrentLevel) {
                    return getSingleNodeInfo(pCurrentLevel, lJSONObject);
                }
            }
        } else {
            // Used only when "current_node" is absent. The first node whose level equals
            // pCurrentLevel decides the result; with no match the in-progress label is returned.
            JSONArray lJSONArray = pJSONObject.getJSONArray("nodes");
            if (lJSONArray != null) {
                for (int i = 0; i < lJSONArray.size(); i++) {
                    JSONObject lJSONObject = lJSONArray.getJSONObject(i);
                    if (pCurrentLevel == lJSONObject.getIntValue("level")) {
                        String lStateDescription = lJSONObject.getString("state_description");
                        if (lStateDescription == null || lStateDescription.isEmpty()) {
                            lStateDescription = "第" + lJSONObject.getString("level") + "阶段";
                        }
                        if (pTaskFlowListModel != null) {
                            pTaskFlowListModel.setStateDescription(lStateDescription);
                        }
                        return state == 2 ? "已终止" : getSingleNodeInfo(pCurrentLevel, lJSONObject);
                    }
                }
            }
        }
        return "正在进行中";
    }

    /**
     * Renders each assignee of one node as a coloured HTML font span followed by a non-breaking
     * space. Example: assigns [accept "A", finish "B"] give "<font color=#000000>A</font>
     * &nbsp;<font color=#45bf7b>B</font>&nbsp;". With no assigns array the result is an empty
     * string.
     */
    private static String getSingleNodeInfo(int currentLevel, JSONObject lJSONObject) {
        StringBuilder lStringBuilder = new StringBuilder();
        int lAssignUserCount = lJSONObject.getIntValue("assign_users_count");
        // A node needing a claim with zero assigned users gets the to-be-claimed label instead of
        // names.
        if (lJSONObject.getIntValue("is_need_claim") == 1 && lAssignUserCount == 0) {
            return "待认领";
        }
        JSONArray lJSONArray = lJSONObject.getJSONArray("assigns");
        if (lJSONArray != null) {
            for (int i = 0; i < lJSONArray.size(); i++) {
                JSONObject lChildrenJsonObject = lJSONArray.getJSONObject(i);
                String status = lChildrenJsonObject.getString("status");
                JSONObject assign_user = lChildrenJsonObject.getJSONObject("assign_user");
                // An entry without assign_user still yields a span, with an empty name.
                String lUserName = "";
                if (assign_user != null) {
                    lUserName = assign_user.getString("name");
                }

                if ("accept".equals(status)) {
                    lStringBuilder.append("<font color=#000000>" + lUserName + "</font>").append(" &nbsp;");
                } else if ("reject".equals(status)) {
                    lStringBuilder.append("<font color=#000000>" + lUserName + "  (拒绝) " + "</font>").append("&nbsp;");
                } else if ("remain".equals(status)) {
                    lStringBuilder.append("<font color=#979797>" + lUserName + "</font>").append(" &nbsp;");
                } else if ("pause".equals(status)) {
                    lStringBuilder.append("<font color=#000000>" + lUserName + " (暂停) " + "</font>").append(" &nbsp;");
                } else if ("finish".equals(status)) {
                    lStringBuilder.append("<font color=#45bf7b>" + lUserName + "</font>").append("&nbsp;");
                } else {
                    lStringBuilder.append("<font color=#979797>" + lUserName + "</font>").append("&nbsp;");
                }
            }
        }
        return lStringBuilder.toString();

    }
}
