/*
 * Defines integer codes 0 to 12 for task-flow reply actions, maps action codes to icon resources,
 * and formats a reply line as HTML text.
 */
package com.jw.iworker.module.taskFlow;

import android.util.SparseIntArray;

import com.jw.iworker.R;

public class TaskFlowReplyType {
    public final static int DEFAULT = 0 ;
    public final static int EDIT = 1;
    public final static int CLAIM = 2;
    public final static int ACCEPT = 3;
    public final static int REJECT = 4;
    public final static int RESTART = 5;
    public final static int FINISH  = 6;
    public final static int PAUSE = 7 ;
    public final static int RESUME = 8;
    public final static int TRANSFER = 9;
    public final static int URGE     = 10;
    public final static int STOP = 11 ;
    public final static int EVALUATE = 12 ;


    /**
     * Double-brace initialization builds an anonymous SparseIntArray subclass and fills it when
     * the class loads. Twelve codes, DEFAULT through STOP, get an icon here, and EVALUATE has no
     * entry.
     */
    public static SparseIntArray REPLY_TYPE = new SparseIntArray() {{
        put(DEFAULT,R.mipmap.comment_default);
        put(EDIT,R.mipmap.comment_edit);
        put(CLAIM,R.mipmap.comment_claim);
        put(ACCEPT,R.mipmap.comment_accept);
        put(REJECT,R.mipmap.comment_reject);
        put(RESTART,R.mipmap.comment_restart);
        put(FINISH,R.mipmap.comment_finish);
        put(PAUSE,R.mipmap.comment_pause);
        put(RESUME,R.mipmap.comment_resume);
        put(TRANSFER,R.mipmap.comment_transfer);
        put(URGE,R.mipmap.comment_urge);
        put(STOP,R.mipmap.comment_stop);
    }};


    /**
     * Joins the two parts with an HTML non-breaking space entity, so the result shows as a space
     * only after HTML parsing. For example, "A" and "b" give "A&nbsp;b".
     */
    public static String getCommentContent(String name,String text){
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append(name).append("&nbsp;").append(text);
        return lStringBuilder.toString();
    }

}
