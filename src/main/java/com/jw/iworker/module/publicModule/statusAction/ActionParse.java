/*
 * Turns a server record into an ordered list of ActionIds codes for a given StatusType. The
 * record's own fields whose names start with "if" or "is" are first copied into a JSONObject by
 * reflection. One of several per-type builders then checks ActionKey flags in that object and
 * appends codes. The order in which codes are added is the order of the returned list. Some codes
 * are added unconditionally, and a few also depend on PermissionUtils or the app type.
 */
package com.jw.iworker.module.publicModule.statusAction;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionParse {

    /**
     * parse the action by the object which from server
     */
    public static List<Integer> parse(Object object, int pAppType) {
        // A null record gives null rather than an empty list, so callers must handle both.
        if (object == null) {
            return null;
        }
        // This can be null if reflection or JSON insertion fails. hasActionForKey then returns
        // false for every key, so only the unconditional codes such as REPLY are added. The task
        // and task-flow builders return an empty list in that case.
        JSONObject pJSONObject = parse(object);
        List<Integer> termIds = new ArrayList<>();
        if (pAppType == StatusType.TASK_FLOW) {
            addTaskFlowActions(termIds, pJSONObject);
        } else {
            if (pAppType == StatusType.TASK) {
                addTaskActions(termIds, pJSONObject);
            } else if (pAppType == StatusType.PROJECT || pAppType == StatusType.CUSTOMER || pAppType == StatusType.BUSSINESS) {
                addProjectActions(termIds, pJSONObject, pAppType);
            } else {
                // Worked example for RETURN_MONEY with both if_can_audit and if_can_back true:
                // this adds AUDIT then BACK. The next check is skipped because BACK is already
                // present, so UN_AUDIT is not added from the back flag. For EXPENSE the same flags
                // add AGREE then BACK.
                if (hasActionForKey(pJSONObject, ActionKey.AUDIT)) {
                    if (pAppType == StatusType.RETURN_MONEY) {
                        termIds.add(ActionIds.AUDIT);
                        termIds.add(ActionIds.BACK);
                    } else {
                        termIds.add(ActionIds.AGREE);
                    }
                }
                if (hasActionForKey(pJSONObject, ActionKey.BACK) && !termIds.contains(ActionIds.BACK)) {
                    if (pAppType == StatusType.RETURN_MONEY) {
                        termIds.add(ActionIds.UN_AUDIT);
                    } else {
                        termIds.add(ActionIds.BACK);
                    }
                }
                // Every type that reaches this generic path gets REPLY. Praise is added only for
                // the four types listed in checkWhetherHasPraise.
                termIds.add(ActionIds.REPLY);
                checkWhetherHasPraise(termIds, pJSONObject, pAppType);
                if (hasActionForKey(pJSONObject, ActionKey.TRANSFER)) {
                    termIds.add(ActionIds.TRANSFER);
                }
                if (hasActionForKey(pJSONObject, ActionKey.EDIT) || hasActionForKey(pJSONObject, ActionKey.AUDITOR_EDIT)) {
                    termIds.add(ActionIds.EDIT);
                }
                if (checkWhetherHasFlow(pAppType)) {
                    termIds.add(ActionIds.FLOW);
                }
                if (hasActionForKey(pJSONObject, ActionKey.UN_AUDIT)) {
                    termIds.add(ActionIds.UN_AUDIT);
                }
                // TO_TASK and TO_AFR need both the server flag and a visibility check from
                // PermissionUtils. A true flag alone adds nothing.
                if (hasActionForKey(pJSONObject, ActionKey.TO_TASK) && PermissionUtils.isTaskVisible()) {
                    termIds.add(ActionIds.TO_TASK);
                }
                if (hasActionForKey(pJSONObject, ActionKey.TO_AFR) && PermissionUtils.isAfrVisible()) {
                    termIds.add(ActionIds.TO_AFR);
                }
                if (hasActionForKey(pJSONObject, ActionKey.URGE)) {
                    termIds.add(ActionIds.URGE);
                }
                if (hasActionForKey(pJSONObject, ActionKey.DELETE)) {
                    if (pAppType == StatusType.STATUS && PreferencesUtils.getIsCompanyAdmin(IworkerApplication.getContext())) {
                        termIds.add(ActionIds.DELETE);
                    } else {
                        termIds.add(ActionIds.DELETE);
                    }
                }
                if (hasActionForKey(pJSONObject, ActionKey.EVALUATE)) {
                    termIds.add(ActionIds.EVALUATE);
                }
            }
        }
        return termIds;
    }

    /**
     * Used for PROJECT, CUSTOMER and BUSSINESS records. Codes are added in this order: delete,
     * edit, attend toggle, restart, close.
     */
    private static void addProjectActions(List<Integer> pIds, JSONObject pPJSONObject, int appType) {
        if (hasActionForKey(pPJSONObject, ActionKey.DELETE)) {
            pIds.add(ActionIds.DELETE);
        }
        if (hasActionForKey(pPJSONObject, ActionKey.EDIT)) {
            pIds.add(ActionIds.EDIT);
        }
        // When is_attend is present, exactly one of the attend codes is added. When it is absent,
        // neither is added. A true value gives CANCEL_ATTEND and false gives ADD_ATTEND.
        if (pPJSONObject.has(ActionKey.IS_ATTEND)) {
            boolean isAttend = pPJSONObject.optBoolean(ActionKey.IS_ATTEND);
            if (isAttend) {
                pIds.add(ActionIds.CANCEL_ATTEND);
            } else {
                pIds.add(ActionIds.ADD_ATTEND);
            }
        }
        if (hasActionForKey(pPJSONObject, ActionKey.RESTART)) {
            pIds.add(ActionIds.RESTART);
        }
        // Only PROJECT records can get CLOSE. A true if_can_close on a customer or bid record is
        // ignored.
        if (hasActionForKey(pPJSONObject, ActionKey.CLOSE) && appType == StatusType.PROJECT) {
            pIds.add(ActionIds.CLOSE);
        }
    }


    /**
     * For the four praisable types, one of the praise codes is always added. PRAISE is added when
     * if_can_praise reads as true, and CANCEL_PRAISE is added when the flag is false or missing.
     */
    private static void checkWhetherHasPraise(List<Integer> pActions, JSONObject pJSONObject, int pAppType) {
        if (pAppType == StatusType.ANNOUCEMENT || pAppType == StatusType.STATUS || pAppType == StatusType.SURVEY || pAppType == StatusType.VOTE) {
            if (hasActionForKey(pJSONObject, ActionKey.PRAISE)) {
                pActions.add(ActionIds.PRAISE);
            } else {
                pActions.add(ActionIds.CANCEL_PRAISE);
            }
        }
    }

    /**
     * REPLY and ATTEND are added to every task regardless of flags. The other codes depend on
     * their if_can_ keys.
     */
    private static void addTaskActions(List<Integer> pActions, JSONObject pJSONObject) {
        if (pJSONObject == null || pActions == null) {
            return;
        }
        if (hasActionForKey(pJSONObject, ActionKey.TRANSFER)) {
            pActions.add(ActionIds.TRANSFER);
        }
        if (hasActionForKey(pJSONObject, ActionKey.FINISH)) {
            pActions.add(ActionIds.FINISH);
        }
        pActions.add(ActionIds.REPLY);
        if (hasActionForKey(pJSONObject, ActionKey.EDIT)) {
            pActions.add(ActionIds.EDIT);
        }
        pActions.add(ActionIds.ATTEND);
        if (hasActionForKey(pJSONObject, ActionKey.URGE)) {
            pActions.add(ActionIds.URGE);
        }
        if (hasActionForKey(pJSONObject, ActionKey.DELETE)) {
            pActions.add(ActionIds.DELETE);
        }
        if (hasActionForKey(pJSONObject, ActionKey.RESTART)) {
            pActions.add(ActionIds.RESTART);
        }
        if (hasActionForKey(pJSONObject, ActionKey.EVALUATE)) {
            pActions.add(ActionIds.EVALUATE);
        }
    }

    // Collects the object's declared "if..." / "is..." fields into a JSONObject via reflection
    private static JSONObject parse(Object object) {
        Class clz;
        Field[] fields;
        try {
            clz = object.getClass();
            // getDeclaredFields returns only fields declared on the record's own class. Flags
            // inherited from a superclass are not collected.
            fields = clz.getDeclaredFields();
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                // Needed so that private fields can be read by field.get.
                field.setAccessible(true);
                if (field.getName().startsWith("if") || field.getName().startsWith("is")) {
                    Object value = field.get(object);
                    jsonObject.put(field.getName(), value);
                }
            }
            return jsonObject;
        } catch (IllegalAccessException | JSONException e) {
            return null;
        }

    }

    /**
     * Every code here is gated by its own flag, including REPLY. Unlike the task path, a task-flow
     * record can therefore end up with an empty list.
     */
    private static void addTaskFlowActions(List<Integer> pActions, JSONObject pJSONObject) {
        if (pJSONObject == null || pActions == null) {
            return;
        }
        if (hasActionForKey(pJSONObject, ActionKey.CLAIM)) {
            pActions.add(ActionIds.CLAIM);
        }
        if (hasActionForKey(pJSONObject, ActionKey.ACCEPT)) {
            pActions.add(ActionIds.ACCEPT);
        }
        if (hasActionForKey(pJSONObject, ActionKey.REJECT)) {
            pActions.add(ActionIds.REJECT);
        }
        if (hasActionForKey(pJSONObject, ActionKey.REPLY)) {
            pActions.add(ActionIds.REPLY);
        }
        if (hasActionForKey(pJSONObject, ActionKey.FINISH)) {
            pActions.add(ActionIds.FINISH);
        }
        if (hasActionForKey(pJSONObject, ActionKey.DETAILS_ATTEND)) {
            pActions.add(ActionIds.DETAIL_ATTEND);
        }
        if (hasActionForKey(pJSONObject, ActionKey.DETAILS_PHOTO)) {
            pActions.add(ActionIds.DETAIL_PHOTO);
        }
        if (hasActionForKey(pJSONObject, ActionKey.URGE)) {
            pActions.add(ActionIds.URGE);
        }
        if (hasActionForKey(pJSONObject, ActionKey.PAUSE)) {
            pActions.add(ActionIds.PAUSE);
        }
        if (hasActionForKey(pJSONObject, ActionKey.RESUME)) {
            pActions.add(ActionIds.RESUME);
        }
        if (hasActionForKey(pJSONObject, ActionKey.TRANSFER)) {
            pActions.add(ActionIds.TRANSFER);
        }
        if (hasActionForKey(pJSONObject, ActionKey.EDIT) ||
                hasActionForKey(pJSONObject, ActionKey.AUDITOR_EDIT)) {
            pActions.add(ActionIds.EDIT);
        }
        if (hasActionForKey(pJSONObject, ActionKey.STOP)) {
            pActions.add(ActionIds.STOP);
        }
        if (hasActionForKey(pJSONObject, ActionKey.RESTART)) {
            pActions.add(ActionIds.RESTART);
        }
        if (hasActionForKey(pJSONObject, ActionKey.DELETE)) {
            pActions.add(ActionIds.DELETE);
        }
    }

    /**
     * FLOW is offered for exactly these four approval-style types. No flag in the record is
     * checked.
     */
    private static boolean checkWhetherHasFlow(int pAppType) {
        return (pAppType == StatusType.EXPENSE) || (pAppType == StatusType.LEAVE) || (pAppType == StatusType.CUSTOM_FLOW) || (pAppType == StatusType.EXPENSE_APPLY);
    }


    /**
     * Returns true only when the key is present and optBoolean reads it as true. A missing key, a
     * false value, or a null JSON object all give false.
     */
    private static boolean hasActionForKey(JSONObject pJSONObject, String key) {
        boolean result = false;
        if (pJSONObject != null) {
            // A null key throws only when the JSON object is non-null. When the object is null the
            // method returns false without checking the key.
            if (key == null) {
                throw new IllegalStateException("the key can not be null , please check here");
            }
            if (pJSONObject.has(key)) {
                if (pJSONObject.optBoolean(key)) {
                    result = true;
                }
            }
        }
        return result;
    }
}
