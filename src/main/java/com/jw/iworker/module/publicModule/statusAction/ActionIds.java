/*
 * Integer codes for the actions a record can offer, each paired with an icon resource and a
 * Chinese display label. ActionParse produces lists of these codes, and a caller looks each code
 * up in ACTION_DRAWABLES and ACTION_NAMES to build a button. The codes run from 0 to 29 with no
 * gaps, and both tables are keyed by these same values.
 */
package com.jw.iworker.module.publicModule.statusAction;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.jw.iworker.R;

public class ActionIds {
    /**
     * 编辑
     */
    public final static int EDIT = 0;

    /**
     * 删除
     */
    public final static int DELETE = 1;

    public final static int URGE = 2;

    public final static int RESTART = 3;

    public final static int STOP = 4;

    public final static int FINISH = 5;

    public final static int CLAIM = 6;

    public final static int ACCEPT = 7;

    public final static int REJECT = 8;

    public final static int PAUSE = 9;

    public final static int RESUME = 10;

    public final static int TRANSFER = 11;

    public final static int REPLY = 12;

    public final static int AUDIT = 13;

    public final static int UN_AUDIT = 14;

    public final static int EVALUATE = 15;

    public final static int TO_TASK = 16;

    public final static int BACK = 17;

    public final static int TO_AFR = 18;

    public final static int PRAISE = 19;

    public final static int CANCEL_PRAISE = 20;

    public final static int ATTEND = 21;

    public final static int FLOW = 22;

    public final static int AGREE = 23;

    public final static int ADD_ATTEND = 24;

    public final static int CANCEL_ATTEND = 25;

    public final static int CLOSE = 26;

    /**
     * PHOTO, DETAIL_ATTEND and DETAIL_PHOTO are separate codes, but DETAIL_ATTEND reuses the same
     * icon as ATTEND and DETAIL_PHOTO reuses the icon of PHOTO.
     */
    public final static int PHOTO = 27;
    public final static int DETAIL_ATTEND = 28;
    public final static int DETAIL_PHOTO = 29;

    /**
     * Built once at class load with double-brace initialisation, which creates an anonymous
     * subclass whose initializer fills the map. Every code from EDIT to DETAIL_PHOTO has an entry
     * here.
     */
    public final static SparseIntArray ACTION_DRAWABLES = new SparseIntArray() {{
        put(EDIT, R.drawable.action_edit);
        put(DELETE, R.drawable.action_delete);
        put(URGE, R.drawable.action_urge);
        put(RESTART, R.drawable.action_restart);
        put(STOP, R.drawable.action_stop);
        put(FINISH, R.drawable.action_finish);
        put(CLAIM, R.drawable.action_claim);
        put(ACCEPT, R.drawable.action_accept);
        put(REJECT, R.drawable.action_reject);
        put(PAUSE, R.drawable.action_pause);
        put(RESUME, R.drawable.action_start);
        put(TRANSFER, R.drawable.action_trasfer);
        put(REPLY, R.drawable.action_reply);
        put(AUDIT, R.drawable.action_audit);
        put(UN_AUDIT, R.drawable.action_un_audit);
        put(EVALUATE, R.drawable.action_evaluate);
        put(TO_TASK, R.drawable.action_to_task);
        put(BACK, R.drawable.action_back);
        put(TO_AFR, R.drawable.action_to_far);
        // Four entries, PRAISE, CANCEL_PRAISE, ADD_ATTEND and CANCEL_ATTEND, take their icon from
        // R.mipmap instead of R.drawable.
        put(PRAISE, R.mipmap.action_praise);
        put(CANCEL_PRAISE, R.mipmap.action_un_praise);
        put(ATTEND, R.drawable.action_attend);
        put(FLOW, R.drawable.action_flow);
        put(AGREE, R.drawable.action_agree);
        // ADD_ATTEND gets the look_no icon and CANCEL_ATTEND gets look_yes, so the icon shows the
        // current attend state rather than the action that will be taken.
        put(ADD_ATTEND, R.mipmap.action_look_no);
        put(CANCEL_ATTEND, R.mipmap.action_look_yes);
        put(CLOSE, R.drawable.action_close);
        put(PHOTO, R.drawable.action_photo);
        put(DETAIL_ATTEND, R.drawable.action_attend);
        put(DETAIL_PHOTO, R.drawable.action_photo);
    }};

    /**
     * Unlike ACTION_DRAWABLES, this map has no entries for ADD_ATTEND, CANCEL_ATTEND or PHOTO.
     * SparseArray.get returns null for those codes, so a caller needs its own label for them.
     * DETAIL_ATTEND and ATTEND share the same label.
     */
    public final static SparseArray<String> ACTION_NAMES = new SparseArray<String>() {{
        put(EDIT, "编辑");
        put(DELETE, "删除");
        put(URGE, "催办");
        put(RESTART, "重启");
        put(STOP, "终止");
        put(FINISH, "完成");
        put(CLAIM, "认领");
        put(ACCEPT, "接受");
        put(REJECT, "拒绝");
        put(PAUSE, "暂停");
        put(RESUME, "继续");
        put(TRANSFER, "转发");
        put(REPLY, "回复");
        put(AUDIT, "审核");
        put(UN_AUDIT, "反审");
        put(EVALUATE, "评价");
        put(TO_TASK, "转任务");
        put(BACK, "打回");
        put(TO_AFR, "转报销");
        put(PRAISE, "赞");
        put(CANCEL_PRAISE, "取消赞");
        put(DETAIL_ATTEND, "签到");
        put(DETAIL_PHOTO, "拍照");
        put(ATTEND, "签到");
        put(FLOW, "流程图");
        put(AGREE, "同意");
        put(CLOSE, "关闭");
    }};
}
