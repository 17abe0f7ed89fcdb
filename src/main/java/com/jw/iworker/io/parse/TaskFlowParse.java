/*
 * Turns task-flow data into display strings: a per-stage status label, an HTML-tagged list of
 * assignee names, a two-field summary, and whether the current stage needs claiming. The public
 * label methods choose between fixed labels for finished or terminated flows and a per-assignee
 * rendering. That rendering is done by one of two private getSingleNodeInfo overloads: one reads
 * org.json node objects, the other reads a TaskFlowNodeModel whose assigns are a fastjson string.
 * Both overloads repeat the same status-to-markup mapping, so a format change has to be made in
 * both. All methods are static and keep no state.
 */
package com.jw.iworker.io.parse;

import com.alibaba.fastjson.JSON;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.Helper.TaskFlowNodeModelHelper;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.entity.TaskFlowNodeAssign;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFlowParse {
    /**
     * Chooses the label for the stage at pCurrentLevel. A taskState of 1 gives the green "已完成"
     * (completed) label before the JSON is read at all. Otherwise the node for that level is
     * looked up, either in the nodes array when there is no current_node key, or as current_node
     * itself. A matching node yields "已终止" (terminated) when a MyTaskFlow is passed and taskState
     * is 2, and its assignee list otherwise.
     */
    public static  String getAssignsUserState(JSONObject pJSONObject, int pCurrentLevel, int taskState, MyTaskFlow pTaskFlowListModel) {
        if (taskState == 1) {
            return "<font color=#45bf7b>已完成</font>";
        } else {
            // Without current_node, the first entry of nodes whose level equals pCurrentLevel
            // wins, and the terminated check only runs after such a match.
            if (!pJSONObject.has("current_node")) {

                JSONArray lJSONArray = pJSONObject.optJSONArray("nodes");
                for (int i = 0; i < lJSONArray.length(); i++) {
                    JSONObject lJSONObject = lJSONArray.optJSONObject(i);
                    if (pCurrentLevel == lJSONObject.optInt("level")) {
                        return pTaskFlowListModel != null && taskState == 2 ? "已终止" : getSingleNodeInfo(pCurrentLevel, lJSONObject);
                    }
                }
            } else {
                JSONObject lJSONObject = pJSONObject.optJSONObject("current_node");
                String lStateDescription = lJSONObject.optString("state_description");
                if (lStateDescription == null || lStateDescription.isEmpty()) {
                    lStateDescription = "第" + lJSONObject.optString("level") + "阶段";
                }
                // In this branch the terminated check runs before the level comparison, so a
                // terminated flow with a MyTaskFlow gives "已终止" even when current_node is at
                // another level.
                if (pTaskFlowListModel != null && taskState == 2) {
                    return "已终止";
                }
                if (lJSONObject.optInt("level") == pCurrentLevel) {
                    return getSingleNodeInfo(pCurrentLevel, lJSONObject);
                }
            }
            // Reached when no node matches pCurrentLevel, e.g. pCurrentLevel 3 while current_node
            // is at level 2, giving "正在进行中" (in progress).
            return "正在进行中";
        }
    }

    /**
     * Gives the same labels as getAssignsUserState but is driven only by stage: 1 gives completed
     * and 2 gives terminated with no model check. Any other value renders the assignees of
     * pTaskFlowNodeModel.
     */
    public static String getTaskDetialAssignsUserState(int currentLevel, int stage, TaskFlowNodeModel pTaskFlowNodeModel) {
        if (stage == 1) {
            return "<font color=#45bf7b>已完成</font>";
        } else if (stage == 2) {
            return "已终止";
        } else {
            return getSingleNodeInfo(currentLevel, pTaskFlowNodeModel);
        }
    }

    /**
     * Renders the assigns of one org.json node as font tags joined in array order, each followed
     * by a non-breaking space. A node with is_need_claim 1 and assign_users_count 0 returns "待认领"
     * (awaiting claim) without reading assigns. Example: accept "A" then finish "B" give "<font
     * color=#000000>A</font> &nbsp;<font color=#45bf7b>B</font>&nbsp;". An empty assigns array
     * yields an empty string.
     */
    private static String getSingleNodeInfo(int currentLevel, JSONObject lJSONObject) {
        StringBuilder lStringBuilder = new StringBuilder();
        int lAssignUserCount = lJSONObject.optInt("assign_users_count");
        if (lJSONObject.optInt("is_need_claim") == 1 && lAssignUserCount == 0) {
            return "待认领";
        }
        JSONArray lJSONArray = lJSONObject.optJSONArray("assigns");
        for (int i = 0; i < lJSONArray.length(); i++) {
            JSONObject lChildrenJsonObject = lJSONArray.optJSONObject(i);
            String status = lChildrenJsonObject.optString("status");
            String lUserName = lChildrenJsonObject.optJSONObject("assign_user").optString("name");
            // Accept, reject and pause use black text, with reject and pause adding a "(拒绝)"
            // (rejected) or "(暂停)" (paused) suffix inside the tag. Finish is green, and remain is
            // grey.
            if ("accept".equals(status)) {
                lStringBuilder.append("<font color=#000000>")
                        .append(lUserName)
                        .append("</font>")
                        .append(" &nbsp;");
            } else if ("reject".equals(status)) {
                lStringBuilder.append("<font color=#000000>")
                        .append(lUserName)
                        .append("  (拒绝) ")
                        .append("</font>")
                        .append("&nbsp;");
            } else if ("remain".equals(status)) {

                lStringBuilder.append("<font color=#979797>")
                        .append(lUserName)
                        .append("</font>")
                        .append(" &nbsp;");
            } else if ("pause".equals(status)) {
                lStringBuilder.append("<font color=#000000>")
                        .append(lUserName)
                        .append(" (暂停) ")
                        .append("</font>")
                        .append(" &nbsp;");
            } else if ("finish".equals(status)) {
                lStringBuilder.append("<font color=#45bf7b>" + lUserName + "</font>")
                        .append("&nbsp;");
            } else {
                // A missing or unrecognised status is rendered in the same grey as remain.
                lStringBuilder.append("<font color=#979797>" + lUserName + "</font>")
                        .append("&nbsp;");
            }
        }
        return lStringBuilder.toString();
    }

    /**
     * Produces the same output as the JSONObject overload, but the assigns come as a JSON string
     * on the model. That string is parsed with fastjson into TaskFlowNodeAssign objects in a first
     * pass and rendered in a second. The "待认领" shortcut uses the model getters and also skips
     * parsing.
     */
    private static String getSingleNodeInfo(int currentLevel, TaskFlowNodeModel pTaskFlowNodeModel) {
        StringBuilder lStringBuilder = new StringBuilder();
        int lAssignUserCount = pTaskFlowNodeModel.getAssign_users_count();
        if (pTaskFlowNodeModel.getIs_need_claim() == 1 && lAssignUserCount == 0) {
            return "待认领";
        }
        String assigns = pTaskFlowNodeModel.getAssigns();
        List<TaskFlowNodeAssign> lTaskFlowNodeAssigns = new ArrayList<>();
        // Each array element becomes a TaskFlowNodeAssign in order, so the rendering order matches
        // the stored JSON order.
        com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(assigns);
        for (int i = 0; i < jsonArray.size(); i++) {
            TaskFlowNodeAssign taskFlowNodeAssign = TaskFlowNodeAssign.parse(jsonArray.getJSONObject(i));
            lTaskFlowNodeAssigns.add(taskFlowNodeAssign);
        }
        for (int i = 0; i < lTaskFlowNodeAssigns.size(); i++) {
            TaskFlowNodeAssign lTaskFlowNodeAssign = lTaskFlowNodeAssigns.get(i);
            String status = lTaskFlowNodeAssign.getStatus();
            String lUserName = lTaskFlowNodeAssign.getAssign_user().getName();
            // This status mapping must stay identical to the org.json overload so that both entry
            // points show assignees the same way.
            if ("accept".equals(status)) {
                lStringBuilder.append("<font color=#000000>")
                        .append(lUserName)
                        .append("</font>")
                        .append(" &nbsp;");
            } else if ("reject".equals(status)) {
                lStringBuilder.append("<font color=#000000>")
                        .append(lUserName)
                        .append("  (拒绝) ")
                        .append("</font>")
                        .append("&nbsp;");
            } else if ("remain".equals(status)) {

                lStringBuilder.append("<font color=#979797>")
                        .append(lUserName)
                        .append("</font>")
                        .append(" &nbsp;");
            } else if ("pause".equals(status)) {
                lStringBuilder.append("<font color=#000000>")
                        .append(lUserName)
                        .append(" (暂停) ")
                        .append("</font>")
                        .append(" &nbsp;");
            } else if ("finish".equals(status)) {
                lStringBuilder.append("<font color=#45bf7b>" + lUserName + "</font>")
                        .append("&nbsp;");
            } else {
                lStringBuilder.append("<font color=#979797>" + lUserName + "</font>")
                        .append("&nbsp;");
            }
        }
        return lStringBuilder.toString();
    }

    //拼接前两个字段的名称和内容
    public static final String getTaskFlowContent(MyTaskFlow taskFlow) throws JSONException {
        // Stops after index 1 and separates the two entries with a newline. For example, fields
        // Title with an empty value and Amount with "5" give "Title : 未填写\nAmount : 5".
        StringBuilder lStringBuilder = new StringBuilder();
        // The fields are a JSON string on the model, and a malformed string makes the JSONArray
        // constructor throw the declared JSONException.
        JSONArray lFields = new JSONArray(taskFlow.getFields());
        for (int pFieldsIndex = 0; pFieldsIndex < lFields.length() && pFieldsIndex <= 1; pFieldsIndex++) {
            if (pFieldsIndex != 0) {
                lStringBuilder.append("\n");
            }
            JSONObject lFieldsChildrenObject = lFields.optJSONObject(pFieldsIndex);
            int type = lFieldsChildrenObject.optInt("type");
            lStringBuilder.append(lFieldsChildrenObject.optString("name")).append(" : ");
            // Customer, project and business fields read a name from a nested object and show
            // "无内容" (no content) when that object key is absent.
            if (type == Constants.TASK_FLOW_CUSTOMER) {
                if (lFieldsChildrenObject.has("customer")) {
                    lStringBuilder.append(lFieldsChildrenObject.optJSONObject("customer").optString("customer_name"));
                } else {
                    lStringBuilder.append("无内容");
                }
            } else if (type == Constants.TASK_FLOW_PROJECT) {
                if (lFieldsChildrenObject.has("project")) {
                    lStringBuilder.append(lFieldsChildrenObject.optJSONObject("project").optString("project_name"));
                } else {
                    lStringBuilder.append("无内容");
                }
            } else if (type == 8) {
                if (lFieldsChildrenObject.has("business")) {
                    lStringBuilder.append(lFieldsChildrenObject.optJSONObject("business").optString("business_name"));
                } else {
                    lStringBuilder.append("无内容");
                }
            } else if (type == Constants.TASK_FLOW_DIVIDER_TYPE) {
                // 该类型不显示内容
            } else {
                // All other non-divider types show the raw value string, and an empty or missing
                // value becomes "未填写" (not filled in). Divider fields still get their name and " :
                // " but no value.
                String lOptionValue = lFieldsChildrenObject.optString("value");
                if (lOptionValue.length() == 0) {
                    lOptionValue = "未填写";
                }
                lStringBuilder.append(lOptionValue);
            }
        }
        return lStringBuilder.toString();
    }


    /**
     * 判断当前阶段是否需要认领
     */
    public static boolean getIsNeedClaim(MyTaskFlow pTaskFlowDetailsModel) {
        // Finds the node whose level equals the flow's current level. Returns true only when that
        // node has is_need_claim 1 and a non-zero claim_limit. A null model, a blank nodes string
        // or no matching level all give false.
        boolean result = false;
        if (pTaskFlowDetailsModel != null) {
            int level = pTaskFlowDetailsModel.getCurrent_level();
            if (StringUtils.isNotBlank(pTaskFlowDetailsModel.getNodes())) {
                List<TaskFlowNodeModel> mTaskFlowNodeModelList = TaskFlowNodeModelHelper.nodeListWithDetailDictionary(pTaskFlowDetailsModel.getNodes());
                for (TaskFlowNodeModel lTaskFlowNodeModel : mTaskFlowNodeModelList) {
                    if (lTaskFlowNodeModel.getLevel() == level) {
                        int is_nedd = lTaskFlowNodeModel.getIs_need_claim(); //是否需要认领
                        int limit = lTaskFlowNodeModel.getClaim_limit();
                        if (is_nedd == 1 && limit != 0) {
                            result = true;
                        }
                        // Only the first node at the current level is considered, whether or not
                        // it needs claiming.
                        break;
                    }
                }
            }
        }

        return result;
    }

}
