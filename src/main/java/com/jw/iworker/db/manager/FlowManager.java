/*
 * Formats workflow records as text with <font> and <br /> tags: audit user lists with approved
 * names in green, state labels, a per-type summary line, @-mention highlighting, type names and a
 * source-and-time line. getTypeString combines two parts. getAuditsNameString gathers the auditor
 * names at the flow's current level through getCurrentAuditNameString and UserManager.getName.
 * getStateFinishText maps the state to a label from Constants.FLOW_STATE_TEXT. All methods are
 * static and share no state.
 */
package com.jw.iworker.db.manager;

import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;

import java.util.List;

public class FlowManager {

    /**
     * Each audit entry adds its user's name and a trailing space, in list order, and entries with
     * state 1 are wrapped in a green font tag. A null or empty list gives "".
     */
    public static String showExpenseAuditUser(List<MyFlowAudit> auditModels) {
        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isNotEmpty(auditModels)) {
            for (MyFlowAudit mModel : auditModels) {
                // 已审核的用户标为绿色
                if (mModel.getState() == 1) {
                    sb.append("<font color=#45bf7b>" + mModel.getUser().getName() + "</font>").append(" ");
                } else {
                    sb.append(mModel.getUser().getName() + " ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * state is used directly as an array index, so a value outside the bounds of
     * Constants.FLOW_STATE_TEXT throws ArrayIndexOutOfBoundsException.
     */
    private static String getStateLabel(int state) {
        return Constants.FLOW_STATE_TEXT[state];
    }

    /**
     * The sent-back check comes first, so state 0 at level 0 gets the red label, while state 0 at
     * any other level falls through to the plain label. State 1 shows its label in green.
     */
    public static String getStateFinishText(int state, int currentLevel) {
        if (isReBack(state, currentLevel)) {
            return "<font color=red>已打回</font>";
        } else if (state == 1) {
            return "<font color=#45bf7b>" + getStateLabel(state) + "</font>";
        } else {
            return getStateLabel(state);
        }
    }

    /**
     * Both values must be 0, so (0, 2) means pending at level 2 rather than sent back.
     */
    public static boolean isReBack(int state, int currentLevel) {
        return state == 0 && currentLevel == 0;
    }

    /**
     * For an unfinished flow at current level 2, level-2 entries with state 1 are listed in green,
     * then a comma, then the names of level-2 entries with state 0. If no one at that level has
     * approved, only the pending names are returned. A null list or a finished flow gives "".
     */
    public static String getAuditsNameString(List<MyFlowAudit> auditInfos, int state, int currentLevel) {
        String nameString;
        if (auditInfos == null) {
            nameString = "";
        } else if (state == 1) {
            nameString = "";
        } else {
            String auditNameString = getCurrentAuditNameString(auditInfos, 1, currentLevel);
            String unAuditNameString = getCurrentAuditNameString(auditInfos,
                    0, currentLevel);

            if (!StringUtils.isBlank(auditNameString)) {
                // The concat chain attaches to the closing tag first, but the text is the same as
                // joining left to right: green names, closing tag, comma, pending names.
                nameString = "<font color=#45bf7b>" + auditNameString + "</font>".concat(",").concat(unAuditNameString);
            } else {
                nameString = unAuditNameString;
            }
        }
        return nameString;
    }

    /**
     * Type 6 shows the flow text and type 12 shows the amount after a fixed prefix. Types 7, 3, 14
     * and 11 combine audit names with the state text. Type 7 joins those two parts with no space,
     * while the others put one space between them. Any other type gives "".
     */
    public static String getTypeString(int appType, MyFlow myFlow) {
        String content = "";
        switch (appType) {
            case 7:   // 请假单
                content = getAuditsNameString(myFlow.getAudit_entrys(),
                        myFlow.getState(), myFlow.getCurrent_level()) + getStateFinishText(myFlow.getState(), myFlow.getCurrent_level());
                break;
            case 11: // wtf
                // A finished type-11 flow shows only its state text. Otherwise it is laid out like
                // types 3 and 14.
                if (myFlow.getState() == 1) {
                    content = getStateFinishText(myFlow.getState(), myFlow.getCurrent_level());
                } else {
                    content = getAuditsNameString(myFlow.getAudit_entrys(),
                            myFlow.getState(), myFlow.getCurrent_level()) + " " + getStateFinishText(myFlow.getState(), myFlow.getCurrent_level());

                }

                break;
            case 6: // 公告
                content = myFlow.getText();
                break;
            case 3: // 报销
                content = getAuditsNameString(myFlow.getAudit_entrys(),
                        myFlow.getState(), myFlow.getCurrent_level()) + " " + getStateFinishText(myFlow.getState(), myFlow.getCurrent_level());
                break;
            case 12: // 回款
                content = "\uffe5 " + myFlow.getAmount();
                break;
            case 14: // 费用申请
                content = getAuditsNameString(myFlow.getAudit_entrys(),
                        myFlow.getState(), myFlow.getCurrent_level()) + " " + getStateFinishText(myFlow.getState(), myFlow.getCurrent_level());

                break;
            default:
                break;
        }
        return content;
    }

    /**
     * Appends, in list order, the display name and a trailing space of every entry whose level and
     * state both match. An empty list gives "". getAuditsNameString returns before ever passing a
     * null list here.
     */
    private static String getCurrentAuditNameString(List<MyFlowAudit> auditInfos, int state, int currentLevel) {
        if (auditInfos == null) {
            throw new NullPointerException("auditInfos can not be null");

        } else {
            if (auditInfos.size() == 0) {
                return "";
            }
            String nameString;
            StringBuilder nameStringBuilder = new StringBuilder();

            for (int i = 0; i < auditInfos.size(); i++) {
                if (auditInfos.get(i).getLevel() == currentLevel && auditInfos.get(i).getState() == state) {
                    nameStringBuilder.append(UserManager.getName(auditInfos.get(i).getUser())).append(" ");
                }
            }

            if (nameStringBuilder.toString().endsWith(",")) {
                nameStringBuilder.deleteCharAt(nameStringBuilder.length() - 1);
            }

            nameString = nameStringBuilder.toString();
            return nameString;
        }
    }

    /**
     * Text that lacks "@[" or lacks "]" only has its line breaks turned into <br />.
     */
    public static String getAtContent(String content) {
        if (StringUtils.isBlank(content)) {
            return "";
        } else if(!content.contains("@[") || !content.contains("]")){
            return content.replace("\n", "<br />");
        }
        // The text is split on "@" and blank pieces are dropped. In a piece holding both brackets,
        // the text between the first "[" and the first "]" becomes a blue "@name " tag, and the
        // text before "[" and after "]" is kept. For example, "[Tom] hi" becomes <font
        // color=#4a90e2>@Tom </font> hi.
        String[] tmps = StringUtils.split(content, "@");
        StringBuffer contentSb = new StringBuffer();
        for (String str : tmps) {
            if (StringUtils.isNotBlank(str)) {
                if (str.contains("]") && str.contains("[")) {
                    int len = str.length();
                    int endIndex = str.indexOf("]");
                    int startIndex = str.indexOf("[");
                    contentSb.append(str.substring(0, startIndex) + "<font color=#4a90e2>@" + str.substring(startIndex + 1, endIndex) + " " + "</font>");
                    if (len > endIndex + 1) {
                        contentSb.append(str.substring(endIndex + 1));
                    }
                } else {
                    contentSb.append(str);
                }
            }
        }
        return contentSb.toString().replace("\n", "<br />");
    }

    /**
     * Gives the display name for each flow type. Type 11 uses the supplied wfName, and unknown
     * types give "".
     */
    public static String getFlowTypeName(int flowType, String wfName) {
        String type = "";
        switch (flowType) {
            case 6:
                type = "公告";
                break;
            case 11:
                type = wfName;
                break;
            case 7:
                type = "请假";
                break;
            case 3:
                type = "报销";
                break;
            case 12:
                type = "回款";
                break;
            case 14:
                type = "费用申请";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Builds the fixed prefix, the source, two spaces, the creation time formatted by
     * DateUtils.getStatusFormatDate and a fixed suffix. A null flow gives "".
     */
    public static String getSourceWithTime(MyFlow flowModel) {
        if (flowModel == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("来自");
            stringBuilder.append(flowModel.getSource()).append("  ");
            if (flowModel.getComments() == 0) {
                stringBuilder.append(DateUtils.getStatusFormatDate(flowModel.getCreated_at()));
            } else {
                stringBuilder.append(DateUtils.getStatusFormatDate(flowModel.getCreated_at()));
            }
            stringBuilder.append("发起");
            return stringBuilder.toString();
        }
    }

    /**
     * Same layout as the MyFlow overload, built from a task flow.
     */
    public static String getSourceWithTime(MyTaskFlow pTaskFlowListModel) {
        if (pTaskFlowListModel == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("来自");
            stringBuilder.append(pTaskFlowListModel.getSource()).append("  ");
            if (pTaskFlowListModel.getComments() == 0) {
                stringBuilder.append(DateUtils.getStatusFormatDate(pTaskFlowListModel.getCreated_at()));
            } else {
                stringBuilder.append(DateUtils.getStatusFormatDate(pTaskFlowListModel.getCreated_at()));
            }
            stringBuilder.append("发起");
            return stringBuilder.toString();
        }
    }

    /**
     * Same layout built from raw values, for callers that have no model object.
     */
    public static String getSourceWithTime(String source, double createTime, double lastTime, int comments) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("来自");
        stringBuilder.append(source).append("  ");
        if (comments == 0) {
            stringBuilder.append(DateUtils.getStatusFormatDate(createTime));
        } else {
            stringBuilder.append(DateUtils.getStatusFormatDate(createTime));
        }
        stringBuilder.append("发起");
        return stringBuilder.toString();
    }
}
