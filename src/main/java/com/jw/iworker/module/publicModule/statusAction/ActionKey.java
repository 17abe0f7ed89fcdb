/*
 * Names of the boolean permission flags read from a server record. ActionParse matches these names
 * against the record's field names and turns each flag that reads as true into an ActionIds code.
 * Each name must equal a field name in the record class exactly, or the flag is never seen.
 */
package com.jw.iworker.module.publicModule.statusAction;

public class ActionKey {

    /**
     * common key
     */
    public final static String EDIT = "if_can_edit";
    public final static String DELETE = "if_can_delete";
    public final static String URGE = "if_can_urge";
    public final static String RESTART = "if_can_restart";
    public final static String STOP = "if_can_stop";
    public final static String FINISH = "if_can_finish";
    public final static String CLAIM = "if_can_claim";
    public final static String ACCEPT = "if_can_accept";
    public final static String REJECT = "if_can_reject";
    public final static String PAUSE = "if_can_pause";
    public final static String RESUME = "if_can_resume";
    public final static String TRANSFER = "if_can_transfer";
    public final static String REPLY = "if_can_reply";
    public final static String AUDIT = "if_can_audit";
    public final static String UN_AUDIT = "if_can_unaudit";
    public final static String EVALUATE = "if_can_evaluate";
    public final static String TO_TASK = "if_can_to_task";
    public final static String BACK = "if_can_back";
    public final static String TO_AFR = "if_can_to_afr";
    public final static String PRAISE = "if_can_praise";
    public final static String ATTEND = "if_can_attend"; // can deal with attend
    /**
     * Unlike the if_can_ keys, this flag holds state, not a permission. ActionParse reads its
     * value directly to choose between ADD_ATTEND and CANCEL_ATTEND.
     */
    public final static String IS_ATTEND = "is_attend"; // is attend
    public final static String CLOSE = "if_can_close";
    public final static String PHOTO = "if_can_photo";
    public final static String DETAILS_ATTEND = "if_can_take_attend";
    public final static String DETAILS_PHOTO = "if_can_take_photo";
    /**
     * ActionParse offers EDIT when either this key or EDIT reads as true, but only in the
     * task-flow path and the generic path.
     */
    public final static String AUDITOR_EDIT = "if_can_auditor_edit";

}
