/*
 * Lets the user pick colleagues from the locally stored user list and passes their work mobile
 * numbers, with a preset message, to the device's SMS app. initData reads link_id and message from
 * the intent extras. processNetReturns then starts an async Realm query whose change listener
 * fills mChatNumbserData, without the current user, and hands it to the adapter. Tapping a row
 * that has a work mobile toggles that user in mHasSelectUser, which the adapter also receives to
 * draw the selection. The confirm button joins the selected numbers into one smsto: address.
 */
package com.jw.iworker.module.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.ui.adapter.ChatSendSMSAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.LogListView;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Func: 群发短信页面
 */
public class ChatSendSMSActivity extends BaseActivity{

    private LogListView mSendNumbserLv;
    private List<MyUser> mChatNumbserData = new ArrayList<>();
    /**
     * Maps user id to work mobile for each selected user. Keys are unique, so tapping the same
     * user twice removes them again.
     */
    private Map<Long,String> mHasSelectUser = new HashMap<>();
    private ChatSendSMSAdapter chatSendSMSAdapter;
    private String mLinkId;
    private String message;
    /**
     * Kept as a field so the change listener can read the query results when it fires.
     */
    private RealmResults realmResults;
    /**
     * Working list that CollectionUtils.replaceUsers refreshes on each change. The current user is
     * removed from it before it is copied into mChatNumbserData.
     */
    private List<MyUser> mListUser = new ArrayList<>();
    /**
     * 获取页面布局
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.act_chat_send_sms_layout;
    }

    /**
     * 初始化 View
     */
    @Override
    protected void initView() {
        mSendNumbserLv = (LogListView) findViewById(R.id.act_send_sms_lv);
        chatSendSMSAdapter = new ChatSendSMSAdapter(getBaseContext());
        mSendNumbserLv.setAdapter(chatSendSMSAdapter);
    }

    /**
     * 监听事件
     */
    @Override
    protected void initEvent() {
        //返回
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the caller gets only RESULT_CANCELED.
                Intent intent = new Intent(ChatSendSMSActivity.this,ChatGroupActivity.class);
                setResult(Activity.RESULT_CANCELED,intent);
                finish();
            }
        });
        //标题
        setText(getString(R.string.is_pleaseSelect));
        //确定
        setRightText(R.string.is_positive_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paraSendSMS();
            }
        });
        mSendNumbserLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the loaded data.
                if(position>=0&&position<mChatNumbserData.size()){
                    MyUser myUser = mChatNumbserData.get(position);
                    // Rows without a work mobile are disabled and never selected, so every value
                    // stored in mHasSelectUser is a non-blank number.
                    if(myUser!=null&&StringUtils.isNotBlank(myUser.getWork_mobile())){
                        view.setEnabled(true);
                        detalSelectData(myUser);
                    }else{
                        view.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Action触发 进行数据初始化 如Intent数据提取
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without extras, mLinkId and message stay null, and the SMS body is then sent as null.
        if (intent.getExtras() != null) {
            mLinkId = intent.getExtras().getString("link_id");
            message = intent.getExtras().getString("message");
        }
        //初始化数据
        processNetReturns();
    }

    /**
     * 切换选中状态
     * @param myUser
     */
    private void detalSelectData(MyUser myUser){
        // The key scan works like containsKey. Example: with selection {5}, tapping user 5 empties
        // it, while tapping user 7 gives {5, 7}.
        if(mHasSelectUser!=null&& mHasSelectUser.size()>0){
            boolean mHasSelect = false;
            Iterator<Long> mIds = mHasSelectUser.keySet().iterator();
            long mSelectId = myUser.getId();
            while(mIds.hasNext()){
                long mCurrendId = mIds.next();
                if(mCurrendId ==mSelectId){
                    mHasSelect = true;
                    break;
                }
            }
            if(mHasSelect){
                mHasSelectUser.remove(mSelectId);
            }else{
                mHasSelectUser.put(mSelectId,myUser.getWork_mobile());
            }
        }else{
            mHasSelectUser.put(myUser.getId(),myUser.getWork_mobile());
        }
        // Passes the same map, so the adapter shows the updated selection once notified.
        chatSendSMSAdapter.setDataSelect(mHasSelectUser);
        chatSendSMSAdapter.notifyDataSetChanged();
    }
    /**
     * 發送短信
     */
    private void paraSendSMS(){
        if(mHasSelectUser!=null&& mHasSelectUser.size()>0){
            StringBuffer mMessageSB = new StringBuffer();
            Iterator<Long> mSMSId = mHasSelectUser.keySet().iterator();
            while(mSMSId.hasNext()){
                long id = mSMSId.next();
                String phone = mHasSelectUser.get(id);
                if(StringUtils.isNotBlank(phone)){
                    // Example: numbers a and b build "a;b;", and the substring below trims the
                    // trailing separator to give "a;b".
                    mMessageSB.append(phone+ ";");
                }
            }
            // If every stored number is blank, nothing is sent and no toast is shown.
            if(mMessageSB.length()>0){
                sendSMS(mMessageSB.substring(0,mMessageSB.length()-1),message);
            }
        }else{
            ToastUtils.showShort(getString(R.string.act_SMS_send_sure));
        }
    }
    /**
     * 发送短信
     *
     * @param number 需要发送对象的手机号码
     */
    private void sendSMS(String number, String message) {
        try {
            // Semicolon-separated recipients in one smsto: URI open a single draft. Any exception,
            // such as no app handling ACTION_SENDTO, is printed and swallowed.
            Uri uri = Uri.parse("smsto:" + number);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", message);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取职员信息
     */
    private void processNetReturns() {
        //获取成员职员
        realmResults = DbHandler.findAsyncResultByNamesValue(MyUser.class, "state", "is_external", 1, false);
        // The query result arrives asynchronously, so the list is filled only when this listener
        // fires. Each later change to the matching users runs it again and rebuilds the list.
        realmResults.addChangeListener(new RealmChangeListener() {
            @Override
            public void onChange() {
                Collection<MyUser> collection = realmResults;
                List<MyUser> mNewUsers = new ArrayList<MyUser>(collection);
                CollectionUtils.replaceUsers(mListUser, mNewUsers);
                //移除当前自己
                long mUserId = PreferencesUtils.getUserID(getBaseContext());
                // Breaks right after removing so the for-each iterator is not advanced on the
                // changed list. Only the first matching entry is removed.
                for (MyUser myUser : mListUser) {
                    if (myUser != null && myUser.getId() == mUserId) {
                        mListUser.remove(myUser);
                        break;
                    }
                }
                //添加公司成员
                mChatNumbserData.clear();
                mChatNumbserData.addAll(mListUser);
                // The adapter receives the same list object that is cleared and refilled on each
                // change.
                chatSendSMSAdapter.setData(mChatNumbserData);
            }
        });

    }
}
