/*
 * Settings screen for one chat, identified by the link_id extra. It loads the chat's detail from
 * the server, saves it locally, and shows the members in a grid. The grid also holds
 * pseudo-members that act as an add button and, for the creator, a delete button. The screen also
 * covers renaming, a do-not-disturb toggle and leaving the chat. Each successful add, remove or
 * rename calls getGroupDetail again, and processNetReturns rebuilds mAllShowData, mCreateUserId
 * and mSelectNamesMap, which the grid click handler reads. For a one-to-one chat (link_mult
 * false), the title row and exit button are hidden, and adding people creates a new chat holding
 * the existing members plus the picked users.
 */
package com.jw.iworker.module.chat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.ActivityStack;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.PrivateHelper;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.listener.EditGroupInfoListener;
import com.jw.iworker.module.chat.ui.adapter.EditChatGroupAdapter;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.FixedGridView;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包间设置
 */
public class EditChatGroupActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell an add result from a delete result of
     * SelectDGOUserActivity.
     */
    public static final int ADD_CHAT_USER_REQUEST_CODE = 17;
    public static final int DETELE_CHAT_USER_REQUEST_CODE = 18;
    public static final int SHOW_USER_MESSAGE = 19;
    /**
     * Negative ids mark the pseudo-users that addDeleteButton appends. The grid click handler
     * compares against them before treating an item as a real member.
     */
    private long ID_DETELE_BUTTON = -2;
    private long ID_ADD_BUTTON = -1;
    private Button mExitBtn;
    private EditChatGroupAdapter mEditChatGroupAdapter;
    private boolean isMultChat;
    private FixedGridView mGridView;
    private ContentRelativeLayout mGroupNameContentRelativeLayout, mGroupMessageNoDisturb;
    private String mLinkId;
    /**
     * Do-not-disturb state. It is flipped on tap, and controlPush overwrites it with the server
     * value whenever group detail is processed.
     */
    private boolean mHasNoPlush = false;
    private List<Long> mUserSet = new ArrayList<>();
    /**
     * Member id to name. It is passed to the picker as already-selected names for internal users.
     * Entries are only ever added here.
     */
    private HashMap<Long, String> mSelectNamesMap = new HashMap<>();
    /**
     * Exactly what the grid adapter shows: real members first, then the add pseudo-user, then the
     * delete pseudo-user if the current user is the creator.
     */
    private List<MyUser> mAllShowData = new ArrayList<>();
    private MyMessageGroup mChatGroupInfo;
    /**
     * Set only when the chat is multi-person. Both showing the delete button and honouring its
     * click require this to equal the current user id.
     */
    private long mCreateUserId;

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_chat_group;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.is_chat_setting));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGridView = (FixedGridView) findViewById(R.id.gridView);
        mGroupNameContentRelativeLayout = (ContentRelativeLayout) findViewById(R.id.group_name);
        mGroupMessageNoDisturb = (ContentRelativeLayout) findViewById(R.id.group_message_not_disturb);
        // Shows the "off" icon until the server value arrives through controlPush.
        mGroupMessageNoDisturb.setRightTextViewText("");
        mGroupMessageNoDisturb.setRightImageView(R.mipmap.whole_day_no);
        mExitBtn = (Button) findViewById(R.id.chatting_mutip_exit_btn);
    }

    @Override
    protected void initEvent() {
        // mLinkId keys every server request on this screen.
        mLinkId = getIntent().getStringExtra("link_id");
        isMultChat = getIntent().getBooleanExtra("link_mult", false);
        mGroupMessageNoDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips before the server replies. A successful reply goes through
                // processNetReturns, which applies the server's value. The error listener does
                // nothing.
                mHasNoPlush = !mHasNoPlush;
                controlPush(mHasNoPlush);
                setMessagePushForServer(mHasNoPlush);
            }
        });
        if (!isMultChat) {
            mGroupNameContentRelativeLayout.setVisibility(View.GONE);
            mExitBtn.setVisibility(View.GONE);
        }
        mExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user id is turned into a string by appending "".
                exitFromGroup(mLinkId, PreferencesUtils.getUserID(EditChatGroupActivity.this.getApplicationContext()) + "");
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long mUserId = PreferencesUtils.getUserID(EditChatGroupActivity.this.getApplicationContext());
                // The item may be one of the pseudo-users, so its id is checked against the button
                // ids first.
                MyUser myUser = (MyUser) parent.getItemAtPosition(position);
                // The adapter's member ids feed both picker launches.
                List<Long> userSet = mEditChatGroupAdapter.getmUserSet();
                //delete button
                if (myUser.getId() == ID_DETELE_BUTTON && mCreateUserId == mUserId) {
                    // The picker is limited to current members (user_id_can_view) and returns
                    // under the delete request code. If the member id list is empty, nothing
                    // opens.
                    Intent it_can_detele_users = new Intent();
                    if (CollectionUtils.isNotEmpty(userSet)) {
                        String mUserid = StringUtils.getUserIdsAddSplis(userSet);
                        it_can_detele_users.putExtra("user_id_can_view", mUserid);
                        it_can_detele_users.putExtra("user_id_can_view_boolean", true);
                        it_can_detele_users.putExtra("select_holder_layout", 0);
                        it_can_detele_users.setClass(EditChatGroupActivity.this, SelectDGOUserActivity.class);
                        startActivityForResult(it_can_detele_users, DETELE_CHAT_USER_REQUEST_CODE);
                    }
                } else if (myUser.getId() == ID_ADD_BUTTON) {
                    //add button
                    Intent it_select_assign_users = new Intent();
                    // External users may pick only from their stored outside-company link.
                    // Internal users get the picker with current members and names preselected.
                    if (PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))) {
                        //外部用户添加群组外部人员
                        it_select_assign_users.putExtra("user_id_can_view", PreferencesUtils.getOutCompanyLink(EditChatGroupActivity.this.getBaseContext()));
                        it_select_assign_users.putExtra("user_id_can_view_boolean", true);
                        it_select_assign_users.putExtra("select_holder_layout", 2);
                    } else {
                        //内部用户添加
                        it_select_assign_users.putExtra("has_select_id", (Serializable) userSet);
                        it_select_assign_users.putExtra("has_select_name", mSelectNamesMap);
                    }
                    it_select_assign_users.setClass(EditChatGroupActivity.this, SelectDGOUserActivity.class);
                    startActivityForResult(it_select_assign_users, ADD_CHAT_USER_REQUEST_CODE);
                } else {
                    //蜂巢人员信息
                    Intent intent = new Intent(EditChatGroupActivity.this, UserViewActivity.class);
                    // Any real member opens that user's profile.
                    intent.putExtra("user_id", myUser.getId());
                    startActivityForResult(intent, SHOW_USER_MESSAGE);
                }
            }
        });
        mGroupNameContentRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.showEditTextDialog(EditChatGroupActivity.this,
                        R.string.is_edit_group_name,
                        R.string.is_edit_group_name_notice,
                        R.string.is_default_edit_group_name,
                        new OnSimpleDialogClickInvoke() {
                            @Override
                            public void onInputOkInvoke(CharSequence input) {
                                // Empty or null input is ignored and no request is sent.
                                if (input != null && input.length() != 0) {
                                    updateGroupTitle(mLinkId, input.toString());
                                }
                            }
                        }
                );
            }
        });
        // processNetReturns calls setData on this adapter, so it has to exist before a detail
        // response is handled.
        mEditChatGroupAdapter = new EditChatGroupAdapter(getApplicationContext());
        mGridView.setAdapter(mEditChatGroupAdapter);
    }

    @Override
    protected void initData() {
        getGroupDetail();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_CHAT_USER_REQUEST_CODE && data != null) {
            // The picked ids arrive as a serialized list under extra.param.obj.key.
            List<Long> mAtIds = (List<Long>) data.getSerializableExtra("extra.param.obj.key");
            // In a multi-person chat, only ids not already in the adapter's member set are sent.
            // Example: members [1, 2] and picked [1, 2, 3] send just 3.
            if(isMultChat) {
                List<Long> addedUserIds = new ArrayList<>();
                if (mEditChatGroupAdapter != null) {
                    List<Long> userSet = mEditChatGroupAdapter.getmUserSet();
                    for (Long id : mAtIds) {
                        if (!userSet.contains(id))
                            addedUserIds.add(id);
                    }
                } else {
                    addedUserIds = mAtIds;
                }
                // Builds a bracketed list. Example: ids 3 and 4 produce "[3,4,", and deleting the
                // last character then appending "]" gives "[3,4]".
                StringBuilder lStringBuilder = new StringBuilder("[");
                for (Long lLong : addedUserIds) {
                    lStringBuilder.append(lLong).append(",");
                }
                lStringBuilder.deleteCharAt(lStringBuilder.length() - 1).append("]");
                addUserToGroup(mLinkId, lStringBuilder.toString());
            }else{
                // A one-to-one chat is not extended. The current members are merged into the
                // picked list in place, without duplicates, and a new chat is created from the
                // result.
                if(mChatGroupInfo!=null){
                    RealmList<MyUser> myUsers = mChatGroupInfo.getGroup_users();
                    if(myUsers!=null){
                        for(int i = 0;i<myUsers.size();i++){
                            if(!mAtIds.contains(Long.valueOf(myUsers.get(i).getId()))){
                                mAtIds.add(myUsers.get(i).getId());
                            }
                        }
                        createChatMessage(mAtIds);
                    }
                }
            }
        } else if (requestCode == DETELE_CHAT_USER_REQUEST_CODE && data != null) {
            List<Long> mHasSelectUserId = (List<Long>) data.getExtras().get("extra.param.obj.key");
            HashMap map = (HashMap) data.getExtras().get("extra.param.obj1.key");
            // The ids picked for removal are joined by StringUtils.getUserIds and sent in one
            // request.
            removeUserFromGroup(mLinkId, "" + StringUtils.getUserIds(mHasSelectUserId));
        }
    }


    /**
     * Posts the company id and the joined user ids to create a new chat. The activity itself is
     * passed to NetworkLayerApi.
     */
    private void createChatMessage(List<Long> ids){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        params.put("user_ids", StringUtils.getUserIds(ids));
        NetworkLayerApi.createChatMessage(this, params);

    }

    private void getGroupDetail() {
        // Double-brace initialisation: an anonymous HashMap subclass filled in its instance
        // initializer.
        NetworkLayerApi.requestChatGroupDetail(new HashMap<String, Object>() {{
            put("link_id", mLinkId);
            put("company_id", PreferencesUtils.getCompanyID(EditChatGroupActivity.this.getApplicationContext()));
        }},  new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                // Only responses with a positive "date" field are processed. Any other response is
                // dropped without feedback.
                if (response.containsKey("date") && response.getDoubleValue("date") > 0) {
                    EditChatGroupActivity.this.processNetReturns(response);
                }
            }
        });
    }

    private void exitFromGroup(final String linkId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_id", linkId);
        params.put("user_id", userId);
        params.put("company_id", PreferencesUtils.getCompanyID(this.getApplicationContext()));
        NetworkLayerApi.exitChatGroup(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success, the screen closes, ChatDetailsActivity is cleared from the activity
                // stack, and the local group row for this link_id is deleted.
                EditChatGroupActivity.this.finish();
                ActivityStack.getActivityStack().clearActivity(ChatDetailsActivity.class);
                DbHandler.delete(MyMessageGroup.class, "link_id", linkId);
            }
        });
    }

    private void removeUserFromGroup(final String linkId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_id", linkId);
        params.put("user_ids", userId);
        params.put("company_id", PreferencesUtils.getCompanyID(this.getApplicationContext()));
        NetworkLayerApi.removeUserFromChatGroup(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reloads the detail so the grid reflects the removal.
                EditChatGroupActivity.this.getGroupDetail();
            }
        });
    }

    private void addUserToGroup(final String linkId, String userIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_id", linkId);
        params.put("user_ids", userIds);
        params.put("company_id", PreferencesUtils.getCompanyID(this.getApplicationContext()));
        NetworkLayerApi.addUserToChatGroup(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Reloads the detail so the grid shows the new members.
                EditChatGroupActivity.this.getGroupDetail();
            }
        });
    }

    private void updateGroupTitle(final String linkId, final String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("link_id", linkId);
        params.put("title", title);
        params.put("company_id", PreferencesUtils.getCompanyID(this.getApplicationContext()));
        NetworkLayerApi.updateChatGruopTitle(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                EditChatGroupActivity.this.getGroupDetail();
                // Other screens learn the new title from this broadcast, because this screen only
                // refreshes itself.
                EditChatGroupActivity.this.sendBroadcast(EditGroupInfoListener.getTitleIntent(title));
            }
        });
    }


    /**
     * 操作是否推送
     * @param hasNoPlush
     */
    private void controlPush(boolean hasNoPlush) {
        // Also stores the value, so a server-driven call keeps the next tap's toggle in step.
        mHasNoPlush = hasNoPlush;
        if (mGroupMessageNoDisturb != null) {
            if (hasNoPlush)
                mGroupMessageNoDisturb.setRightImageView(R.mipmap.whole_day_yes);
            else
                mGroupMessageNoDisturb.setRightImageView(R.mipmap.whole_day_no);
        }
    }

    /**
     * 上传到服务器
     *
     * @param isNoPust
     */
    private void setMessagePushForServer(boolean isNoPust) {
        // The reply is parsed as full group detail, so a successful change also rebuilds the grid.
        HashMap<String, Object> setPushParam = getSetPushParam(isNoPust);
        NetworkLayerApi.setModelPush(setPushParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    processNetReturns(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * 获取设置参数
     *
     * @param isNoPust
     * @return
     */
    private HashMap<String, Object> getSetPushParam(boolean isNoPust) {
        HashMap<String, Object> setPushParam = new HashMap<>();
        setPushParam.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        // 1 means push is disabled and 0 means it is enabled.
        setPushParam.put("value", isNoPust ? 1 : 0);
        setPushParam.put("link_id", mLinkId);
        return setPushParam;
    }

    /**
     * Parses and saves the group, applies its push setting, then rebuilds the grid list.
     * mCreateUserId is set before addDeleteButton reads it.
     */
    private void processNetReturns(JSONObject response) {
        MyMessageGroup myMessageGroup = PrivateHelper.messageGroupWithDictionary(response);
        DbHandler.add(myMessageGroup);
        controlPush(myMessageGroup.isDisable_push());
        mChatGroupInfo = myMessageGroup;
        // For a chat that is not multi-person, mCreateUserId keeps its previous value.
        if (mChatGroupInfo.is_multi_prv()) {
            mCreateUserId = mChatGroupInfo.getCreate_user().getId();
        }
        // Cleared before refilling so the pseudo-users from the last load are not repeated.
        mAllShowData.clear();
        mAllShowData.addAll(myMessageGroup.getGroup_users());
        mGroupNameContentRelativeLayout.setRightTextViewText(myMessageGroup.getTitle());
        //添加已有成员数据
        List<MyUser> myUsers = myMessageGroup.getGroup_users();
        for (int i = 0; i < myUsers.size(); i++) {
            // Existing entries are kept, so a name already stored for an id is not replaced.
            if (!mSelectNamesMap.containsKey(myUsers.get(i).getId())) {
                mSelectNamesMap.put(myUsers.get(i).getId(), myUsers.get(i).getName());
            }
        }
        //添加删除按钮
        addDeleteButton();
        mEditChatGroupAdapter.setData(mAllShowData);
    }

    /**
     * 添加删除按钮
     */
    private void addDeleteButton() {
        //添加人员按钮
        MyUser mAddPseudoUser = new MyUser();
        // The add pseudo-user is always appended. The delete one is appended only for the creator.
        mAddPseudoUser.setId(ID_ADD_BUTTON);
        mAllShowData.add(mAddPseudoUser);
        //如果是创建人 添加删除按钮
        if (mCreateUserId == PreferencesUtils.getUserID(this.getApplicationContext())) {
            MyUser mDeletePseudoUser = new MyUser();
            mDeletePseudoUser.setId(ID_DETELE_BUTTON);
            mAllShowData.add(mDeletePseudoUser);
        }
    }

}
