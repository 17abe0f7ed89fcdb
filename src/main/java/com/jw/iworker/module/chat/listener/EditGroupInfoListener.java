package com.jw.iworker.module.chat.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

/**
 * 编辑群组信息的时候需要发送广播
 */
public class EditGroupInfoListener extends BroadcastReceiver {


    public static final String EXIT_GROUP_ACTION = "exit_group_action";
    public static final String EDIT_GROUP_ACTION = "edit_group_action";
    private Handler mHandler;

    /**
     * The handler must be non-null, because onReceive uses it without a check.
     */
    public EditGroupInfoListener(Handler pHandler){
        mHandler = pHandler;
    }




    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both actions send a Message with what left at 0. The handler can tell them apart only by
        // the string in obj, which is the link id here and the title below.
        if(EXIT_GROUP_ACTION.equals(action)){
            String lLink_id = intent.getStringExtra("link_id");
            Message lMessage = new Message();
            lMessage.obj = lLink_id;
            // If the extra is absent, obj is null.
            mHandler.sendMessage(lMessage);
        }else if(EDIT_GROUP_ACTION.equals(action)){
            String lLink_id = intent.getStringExtra("title");
            Message lMessage = new Message();
            lMessage.obj = lLink_id;
            mHandler.sendMessage(lMessage);
        }
    }


    /**
     * Matches the actions of getIntent and getTitleIntent. A receiver registered with this filter
     * gets both.
     */
    public static IntentFilter getIntentFilter(){
        IntentFilter lIntentFilter  = new IntentFilter();
        lIntentFilter.addAction(EXIT_GROUP_ACTION);
        lIntentFilter.addAction(EDIT_GROUP_ACTION);
        return lIntentFilter;

    }

    public static Intent getIntent(String pLink_id){
        Intent lIntentFilter  = new Intent();
        lIntentFilter.setAction(EXIT_GROUP_ACTION);
        lIntentFilter.putExtra("link_id",pLink_id);
        return lIntentFilter;

    }

    public static Intent getTitleIntent(String pTitle){
        Intent lIntentFilter  = new Intent();
        lIntentFilter.setAction(EDIT_GROUP_ACTION);
        lIntentFilter.putExtra("title",pTitle);
        return lIntentFilter;

    }

}
