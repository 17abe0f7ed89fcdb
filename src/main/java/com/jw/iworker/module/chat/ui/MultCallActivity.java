/*
 * Runs a multi-party phone conference screen. It builds a participant list, either from a list
 * passed in the intent or from a group-detail request for the link id, and moves the current
 * user's entry to the top. Starting a call checks that 3 to 10 people are selected, asks the
 * server whether a talk may begin, then creates one and stores the returned session id under the
 * "session" preference. While a call runs, a Timer polls the session state every five seconds and
 * maps each returned code onto the adapter rows. Append, recall, remove and stop requests all read
 * that stored session id, falling back to "-1" when none is stored.
 */
package com.jw.iworker.module.chat.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;
import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.MultiUserTalkState;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.info.UserSimpleInfo;
import com.jw.iworker.module.chat.ui.adapter.MultCallAdapter;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the selectable participant rows in lUserSimpleInfos, which also backs the adapter. While
 * isStartMultCall is set, the start button ends the talk and picked users are appended to the live
 * session instead of only being listed.
 */
public class MultCallActivity extends BaseActivity {
    /**
     * Row states written to UserSimpleInfo. EDITING is restored on reset. The value -1 is written
     * when a call starts and when the server reports user code 0.
     */
    public static final int EDITING = 0;
    public static final int DILA_CALL = 2;// 拨打电话中
    public static final int REDIL_ACALL = 3; // 等待进行重播
    public static final int NO_RESPONCE = 4; // 未响应

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private MultCallAdapter mMultCallAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private Button mStartOrStopBtn;
    /**
     * Created fresh on each start. It is cancelled on reset, and cancelled and cleared in
     * updateToStop and onDestroy, so at most one polling loop is scheduled at a time.
     */
    private Timer lTimer;

    private boolean isStartMultCall = false;

    /**
     * The first sync runs at once, then every 5000 ms until the timer is cancelled.
     */
    private static final long DELAY_TIME = 0;
    private static final long PERIOD_TIME = 5000; // 5 second

    private ArrayList<UserSimpleInfo> lUserSimpleInfos;

    /**
     * Shown while the server reports talk_state 1. A new one is created only when none exists or
     * the old one is no longer showing.
     */
    private MaterialDialog mCallManagerDialog = null; // 正在调度dialog
    /**
     * When non-null, initData fetches the group members, and newMultiTalk sends it as link_id.
     */
    private String mLinkId;

    @Override
    protected int getLayoutResId() {
        return R.layout.mult_call_layout;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.is_mult_call));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightImageRes(R.drawable.addpeople_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it_select_assign_users = new Intent();
                it_select_assign_users.setClass(MultCallActivity.this, SelectAtPeopleActivity.class);
                it_select_assign_users.putExtra("extra.param.type.key", ActivityConstants.SELECT_USER_SINGLE);
                // Request code 17 is matched in onActivityResult. The picker is opened in
                // single-user mode, so each result carries one user.
                startActivityForResult(it_select_assign_users, 17);
            }
        });
        mStartOrStopBtn = (Button) findViewById(R.id.start_mult_call);
        mStartOrStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartMultCall) { // 结束会议
                    stopTalk();

                } else {  // 开始会议
                    // Positions come back as strings. For example, 2 selected gives the minimum
                    // toast, 11 gives the maximum toast, and 3 to 10 goes on to check().
                    List<String> lSelectPosints = mMultCallAdapter.getSelectPersonPositions();
                    if (lSelectPosints.size() < 3) {
                        ToastUtils.showShort("多人会议人数最少为3人");
                    } else if (lSelectPosints.size() > 10) {
                        ToastUtils.showShort("多人会议人数最多为10人");
                    } else {
                        check(getNewTalkIdsAndPhones());
                    }
                }
            }
        });

    }

    @Override
    protected void initEvent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mMultCallAdapter = new MultCallAdapter();
        mRecyclerView.setAdapter(mMultCallAdapter);

        // There are two launch modes. The first passes only a link id, and the members then arrive
        // through getGroupDetail. The second passes a user list plus link_id, and if link_id is
        // present, initData later replaces this list with the fetched group. If neither extra
        // exists, lUserSimpleInfos stays null.
        if (getIntent().hasExtra("extra.param.type.key")) {
            mLinkId = getIntent().getStringExtra("extra.param.type.key");
        } else if (getIntent().hasExtra("home")) {
            lUserSimpleInfos = getIntent().getParcelableArrayListExtra("home");
            mLinkId = getIntent().getStringExtra("link_id");
            sortUserInfo(); // 对原用户进行用户移动 （提到第一）
            mMultCallAdapter.refreshUsers(lUserSimpleInfos);
        }

        mMultCallAdapter.setOnMultActionInvoke(new MultCallAdapter.OnMultActionInvoke() {
            @Override
            public void remove(UserSimpleInfo pUserSimpleInfo, int position) {
                //from:需要移除人的id to： phone
                removeUserFromTalk(pUserSimpleInfo.getId() + "", pUserSimpleInfo.getPhone());
            }

            @Override
            public void recall(UserSimpleInfo pUserSimpleInfo, int position) {
                recallTalk(pUserSimpleInfo.getId() + "", pUserSimpleInfo.getPhone());
            }

            @Override
            public void edit(final UserSimpleInfo pUserSimpleInfo, final int position) {
                PromptManager.showEditTextDialog(MultCallActivity.this, R.string.is_plz_input_phone, 0, R.string.is_mult_call_input_phone, new OnSimpleDialogClickInvoke() {
                    @Override
                    public void onInputOkInvoke(CharSequence input) {
                        // Only a number accepted by isMobile replaces the row's phone. The change
                        // is local and sends nothing to the server.
                        if (StringUtils.isMobile(input.toString())) {
                            mMultCallAdapter.getDataAtPosition(position).setPhone(input.toString());
                            mMultCallAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("请输入正确的电话号码");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        if (mLinkId != null) {
            getGroupDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The id extra must be a decimal string, because Long.parseLong throws on null or
        // non-numeric input.
        if (requestCode == 17) {
            if (data != null) {
                final String mAtNames = data.getStringExtra("extra.param.user.name.key");
                final String mAtIds = data.getStringExtra("extra.param.user.id.key");
                final String phones = data.getStringExtra("extra.param.id.key");
                final String url = data.getStringExtra("url");
                final UserSimpleInfo lUserSimpleInfo = new UserSimpleInfo();
                lUserSimpleInfo.setId(Long.parseLong(mAtIds));
                lUserSimpleInfo.setPhone(phones);
                lUserSimpleInfo.setName(mAtNames);
                lUserSimpleInfo.setUrl(url);
                if (!isStartMultCall) {
                    // Before a call, the user is added only if List.contains
                    // (UserSimpleInfo.equals) finds no match. Nothing happens when the list was
                    // never loaded.
                    if (lUserSimpleInfos != null && !lUserSimpleInfos.contains(lUserSimpleInfo)) {
                        lUserSimpleInfos.add(lUserSimpleInfo);
                        mMultCallAdapter.refreshAfterClear(lUserSimpleInfos);
                    }
                } else { // 正在会议，需要添加用户
                    // During a call, a picked user without a valid mobile number is first asked
                    // for one. The user is then listed and appended to the session only once a
                    // valid number is entered.
                    if (!StringUtils.isMobile(phones)) {
                        PromptManager.showEditTextDialog(this, R.string.is_plz_input_phone, 0, R.string.is_mult_call_input_phone, new OnSimpleDialogClickInvoke() {
                            @Override
                            public void onInputOkInvoke(CharSequence input) {
                                if (StringUtils.isMobile(input.toString())) {
                                    lUserSimpleInfo.setPhone(input.toString());
                                    lUserSimpleInfos.add(lUserSimpleInfo);
                                    mMultCallAdapter.refreshAfterClear(lUserSimpleInfos);
                                    appendUserToMultiTalk(mAtIds, input.toString());
                                } else {
                                    ToastUtils.showShort("请输入正确的电话号码");
                                }
                            }
                        });
                    } else {
                        lUserSimpleInfos.add(lUserSimpleInfo);
                        mMultCallAdapter.refreshAfterClear(lUserSimpleInfos);
                        appendUserToMultiTalk(mAtIds, phones);
                    }
                }
            }
        }
    }

    private void getGroupDetail() {
        // The double-brace HashMap is filled in its initializer with the link id and the current
        // company id.
        NetworkLayerApi.requestChatGroupDetail(new HashMap<String, Object>() {
            {
                put("link_id", mLinkId);
                put("company_id", PreferencesUtils.getCompanyID(getApplicationContext()));
            }

        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyMessageGroup myMessageGroup = PrivateHelper.messageGroupWithDictionary(response);
                // Group members are reloaded from the local database before conversion, then
                // reordered and shown.
                lUserSimpleInfos = MultCallSelectPeopleActivity.makeCallPeople(transferSendModelToUserModel(myMessageGroup.getGroup_users()));
                sortUserInfo();
                mMultCallAdapter.refreshUsers(lUserSimpleInfos);
            }
        });
    }

    /**
     * Replaces each user with the copy stored locally under the same id. Ids with no local row are
     * dropped, input order is kept, and empty input gives an empty list.
     */
    public List<MyUser> transferSendModelToUserModel(List<MyUser> pSenderModel) {
        List<MyUser> lUserModels = new ArrayList<MyUser>();
        for (int i = 0; i < pSenderModel.size(); i++) {
            MyUser user = DbHandler.findById(MyUser.class, pSenderModel.get(i).getId());
            if (user != null)
                lUserModels.add(user);
        }
        return lUserModels;
    }

    /**
     * 获取选中id和手机号码
     */
    public String[] getNewTalkIdsAndPhones() {
        String[] idAndNames = new String[2];
        StringBuilder lIdBuilder = new StringBuilder("[");
        StringBuilder lPhoneBuilder = new StringBuilder("[");
        List<String> lSelectPoints = mMultCallAdapter.getSelectPersonPositions();
        for (int i = 0; i < lUserSimpleInfos.size(); i++) {
            if (lSelectPoints.contains(i + "")) {
                lIdBuilder.append(lUserSimpleInfos.get(i).getId() + ",");
                lPhoneBuilder.append(lUserSimpleInfos.get(i).getPhone() + ",");
            }
        }
        lIdBuilder.deleteCharAt(lIdBuilder.length() - 1);
        lPhoneBuilder.deleteCharAt(lPhoneBuilder.length() - 1);
        lIdBuilder.append("]");
        lPhoneBuilder.append("]");
        idAndNames[0] = lIdBuilder.toString();
        idAndNames[1] = lPhoneBuilder.toString();
        return idAndNames;
    }

    /**
     * Moves the current user's entry to index 0 and keeps the others' relative order. For example,
     * [A,B,Me,C] becomes [Me,A,B,C]. It does nothing when the list is null or the user is absent.
     */
    public void sortUserInfo() {
        if (lUserSimpleInfos != null) {
            int position = -1;
            for (int i = 0; i < lUserSimpleInfos.size(); i++) {
                if (lUserSimpleInfos.get(i).getId() == PreferencesUtils.getUserID(getApplicationContext())) {
                    position = i;
                    break;
                }
            }
            if (position < 0)
                return;
            UserSimpleInfo lUserSimpleInfo = lUserSimpleInfos.get(position);
            lUserSimpleInfos.remove(position);
            lUserSimpleInfos.add(0, lUserSimpleInfo);
        }
    }


    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            syncState();
        }
    };

    /**
     * Every row is marked -1 before polling begins. The old timer is cancelled before the new one
     * is made, so two loops never poll together.
     */
    public void startMultCall() {
        // This method sets the flag, while reSetMultCall clears it.
        isStartMultCall = true;
        mMultCallAdapter.isCalling = true;
        for (int i = 0; i < mMultCallAdapter.getData().size(); i++) {
            mMultCallAdapter.getDataAtPosition(i).setState(-1);
        }
        if (lTimer != null)
            lTimer.cancel();
        lTimer = new Timer();
        // 一个TimerTask只能调度一次，重新开始会议时需新建
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                syncState();
            }
        };
        //定时轮训同步状态
        lTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
        mMultCallAdapter.notifyDataSetChanged();
        mStartOrStopBtn.setText("停止会议");
    }


    /**
     * Returns the screen to editing: every row goes back to EDITING and polling stops. The timer
     * reference is kept, and the next start replaces it.
     */
    public void reSetMultCall() {
        mMultCallAdapter.isCalling = false;
        isStartMultCall = false;
        for (int i = 0; i < mMultCallAdapter.getData().size(); i++) {
            mMultCallAdapter.getDataAtPosition(i).setState(EDITING);
        }
        if (lTimer != null)
            lTimer.cancel();
        mMultCallAdapter.notifyDataSetChanged();
        mStartOrStopBtn.setText("开始会议");
    }

    /**
     * Stops polling before closing the screen, so no sync runs against a finishing activity.
     */
    public void updateToStop() {
        if (lTimer != null){
            lTimer.cancel();
            lTimer = null;
        }
        finish();
    }

    /**
     * 检查 管理状态
     */
    private void checkManagerState(int talk_state) {
        switch (talk_state) {
            case 0: //正常结束
                updateToStop();
                break;
            case 1: //给变量赋值
                if (mCallManagerDialog == null)
                    mCallManagerDialog = PromptManager.showIndeterminateProgressDialog(this, R.string.is_mult_talk_manager, null);
                else if (mCallManagerDialog != null && !mCallManagerDialog.isShowing()) {
                    mCallManagerDialog = PromptManager.showIndeterminateProgressDialog(this, R.string.is_mult_talk_manager, null);
                }
                break;
            case 2: //关闭dialog
                if (mCallManagerDialog != null && mCallManagerDialog.isShowing())
                    mCallManagerDialog.dismiss();
                break;
            case 3: //重启
                if (mCallManagerDialog != null && mCallManagerDialog.isShowing())
                    mCallManagerDialog.dismiss();
                reSetMultCall();
                break;
        }
    }

    /**
     * 每次轮询回来 都会检查用的状态
     */
    private void checkUserState(List<MultiUserTalkState> pMultTalkStates) {
        // Applies every user state first and refreshes the list once at the end, rather than once
        // per user.
        for (int i = 0; i < pMultTalkStates.size(); i++) {
            MultiUserTalkState multiUserTalkState = pMultTalkStates.get(i);
            setPositionUserState(multiUserTalkState.getUser_id(), multiUserTalkState.getCall_state());
        }
        mMultCallAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the row by user id with a linear scan. Ids not in the adapter are ignored.
     */
    private void setPositionUserState(long userId, int state) {
        int position = -1;
        for (int i = 0; i < mMultCallAdapter.getData().size(); i++) {
            if (mMultCallAdapter.getDataAtPosition(i).getId() == userId) {
                position = i;
                break;
            }
        }
        if (position < 0)
            return;
        // Server codes 1 and 2 both show as DILA_CALL. Codes other than 0 to 4 leave the row
        // unchanged.
        switch (state) {
            case 0:
                mMultCallAdapter.getDataAtPosition(position).setState(-1);
                break;
            case 1:
                mMultCallAdapter.getDataAtPosition(position).setState(DILA_CALL);
                break;
            case 2:
                mMultCallAdapter.getDataAtPosition(position).setState(DILA_CALL);
                break;
            case 3:
                mMultCallAdapter.getDataAtPosition(position).setState(REDIL_ACALL);
                break;
            case 4:
                mMultCallAdapter.getDataAtPosition(position).setState(NO_RESPONCE);
                break;
        }
    }


    /**
     * The id and phone strings are built before the request, so selection changes made while it is
     * pending are not sent. A null response means no talk is created.
     */
    public void check(final String[] paramsArray) {
        NetworkLayerApi.checkCanTalk(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {// 新建
                    newMultiTalk(paramsArray);
                }
            }
        });
    }

    /**
     * link_id is added only when this screen has one.
     */
    private void newMultiTalk(String[] paramsArray) {
        Map<String, Object> params = new HashMap<>();
        if (mLinkId != null)
            params.put("link_id", mLinkId);
        params.put("user_ids", paramsArray[0]);
        params.put("phones", paramsArray[1]);
        NetworkLayerApi.newMultTalk(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // The "data" field becomes the session id that every later sync, append,
                    // recall, remove and stop request reads.
                    PreferencesUtils.put(getApplicationContext(), "session", response.getString("data"));
                    startMultCall();
                }
            }
        });
    }

    /**
     * Runs from the timer thread on each period. The talk state is handled before the user states,
     * so after code 0 the rows are still updated while the activity finishes.
     */
    private void syncState() {
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", (String) PreferencesUtils.get(getApplicationContext(), "session", "-1"));
        NetworkLayerApi.syncMultiTalkState(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    checkManagerState(response.getIntValue("talk_state"));
                    // Each element of "data" is parsed into a MultiUserTalkState and passed on in
                    // array order.
                    JSONArray userStates = response.getJSONArray("data");
                    List<MultiUserTalkState> list = new ArrayList<MultiUserTalkState>();
                    for (int i = 0; i < userStates.size(); i++) {
                        list.add(MultiUserTalkState.parse(userStates.getJSONObject(i)));
                    }
                    checkUserState(list);
                }
            }
        });
    }

    /**
     * The response is not read. The local list was already updated by the caller, and the new
     * row's state changes only through later polls.
     */
    private void appendUserToMultiTalk(String idString, String phoneString) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", idString);
        params.put("phones", phoneString);
        params.put("session_id", (String) PreferencesUtils.get(getApplicationContext(), "session", "-1"));
        NetworkLayerApi.appendUserToMultiTalk(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        });
    }

    /**
     * The request is sent with the row's current phone, which the edit action may have changed.
     * The response is ignored, and the row updates on the next poll.
     */
    private void recallTalk(String user_id, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("phones", phone);
        params.put("session_id", (String) PreferencesUtils.get(getApplicationContext(), "session", "-1"));
        NetworkLayerApi.recallMultiTalk(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        });
    }

    /**
     * Only the request is sent. The local list is not changed here.
     */
    private void removeUserFromTalk(String user_id, String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("phones", phone);
        params.put("session_id", (String) PreferencesUtils.get(getApplicationContext(), "session", "-1"));
        NetworkLayerApi.removeUserFromMulitTalk(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        });
    }

    /**
     * Any response, whatever its content, cancels polling and closes the screen.
     */
    private void stopTalk() {
        Map<String, Object> params = new HashMap<>();
        params.put("session_id", (String) PreferencesUtils.get(getApplicationContext(), "session", "-1"));
        NetworkLayerApi.stopMulitTalk(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                updateToStop();
            }
        });
    }


    /**
     * Cancels polling when the activity is destroyed by any path, including the back button, which
     * finishes without stopping the talk.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lTimer != null) {
            lTimer.cancel();
            lTimer = null;
        }
    }
}
