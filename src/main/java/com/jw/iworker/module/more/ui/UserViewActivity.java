/*
 * Shows a person's profile for the user id passed in the launching Intent, and offers actions on
 * that person: chat, assign a task, view their activity, dial their numbers and, on one's own
 * profile, edit. initEvent reads the id and applies permission-based visibility, initData asks the
 * server for the user's details, and both the server callback and onResume read the record from
 * the local database and hand it to bindDataToView. bindDataToView fills the fields and then hides
 * or shows the three action rows according to the user's state, whether they are external, and
 * whether the current viewer is external. onClick routes each tapped row by view id.
 */
package com.jw.iworker.module.more.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.addressList.ui.UserDynamicActivity;
import com.jw.iworker.module.homepage.ui.myselfModule.EditUserInfoActivity;
import com.jw.iworker.module.task.ui.CreateTaskActivity;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.ContentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserViewActivity extends BaseActivity implements View.OnClickListener {


    private static int Edit_OUT_SIDE_CODE = 0XD8;
    private ImageView mHeadView;
    private TextView mUserName;
    private TextView mUserPosition;
    private TextView descripter;
    private TextView mMoblienumber;
    private TextView mPhoneNumber;
    private TextView mEmailAddress;
    /**
     * Intent extra key for the viewed user's id, read as a long in initEvent; a missing extra
     * yields -1.
     */
    public static final String PARAM_USER_ID = "user_id";
    public static final String IS_TO_CHANG = "is_to_change";
    private RelativeLayout mSendChatLayout;
    private RelativeLayout mSetTaskLayout;
    private RelativeLayout mLookPersonStatusLayout;
    private TextView mGender;
    /**
     * Set only in initEvent; compared with the logged-in user's id, the external link list and the
     * chat and task extras.
     */
    private long mUserId;
    private RelativeLayout mWorkerMobileLayout;
    private RelativeLayout mWorkerPhoneLayout ;

    /**
     * Cached record of the viewed user; it can still be null when onClick runs, so every use there
     * checks it first.
     */
    private MyUser mUserModel;
    private ImageView mEditTextPersonImageView;
    /**
     * Section for an external user's contact and allowed viewers; bindDataToView shows or hides
     * it.
     */
    private LinearLayout mOutUserContactLayout;
    private ContentRelativeLayout mOutUserContact;
    private ContentRelativeLayout mOutUserCanView;
    @Override
    protected void initView() {
        mHeadView = (ImageView) findViewById(R.id.user_logo_imageview);
        mUserName = (TextView) findViewById(R.id.author_name);
        mUserPosition = (TextView) findViewById(R.id.author_position_name);
        descripter = (TextView) findViewById(R.id.descripter);
        mMoblienumber = (TextView) findViewById(R.id.work_mobile);
        mPhoneNumber = (TextView) findViewById(R.id.work_phone);
        mEmailAddress = (TextView) findViewById(R.id.work_email);
        mGender = (TextView) findViewById(R.id.gender);
        mSendChatLayout = (RelativeLayout) findViewById(R.id.send_chat);
        mSetTaskLayout = (RelativeLayout) findViewById(R.id.set_task);
        mLookPersonStatusLayout = (RelativeLayout) findViewById(R.id.look_person_status);
        mEditTextPersonImageView = (ImageView) findViewById(R.id.outside_user_edit_iv);
        mWorkerMobileLayout = (RelativeLayout) findViewById(R.id.work_mobile_layout);
        mWorkerPhoneLayout  = (RelativeLayout) findViewById(R.id.work_phone_layout);
        mOutUserContactLayout = (LinearLayout) findViewById(R.id.out_user_contact_layout);
        mOutUserContact =(ContentRelativeLayout)findViewById(R.id.out_user_contact );
        mOutUserCanView = (ContentRelativeLayout)findViewById(R.id.out_user_can_view);
        // These two rows get listeners even when the id is invalid, because initEvent sets the
        // others only for a valid id.
        mWorkerMobileLayout.setOnClickListener(this);
        mWorkerPhoneLayout.setOnClickListener(this);


        // The title bar's back image closes this screen.
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    @Override
    protected void initEvent() {
        setText(getString(R.string.is_user_center));

        if (getIntent() != null) {
            // -1 marks a missing id; in that case no permission layout is applied and the chat,
            // task, status, avatar and edit taps are not wired.
            mUserId = getIntent().getLongExtra(PARAM_USER_ID, -1);
            if (mUserId == -1) {
                ToastUtils.showShort("加载数据出错");
            } else {
                    updateUIWithPermission();
                mWorkerMobileLayout.setOnClickListener(this);
                mWorkerPhoneLayout.setOnClickListener(this);
                mHeadView.setOnClickListener(this);
                mSendChatLayout.setOnClickListener(this);
                mSetTaskLayout.setOnClickListener(this);
                mLookPersonStatusLayout.setOnClickListener(this);
                mEditTextPersonImageView.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void initData() {
        // Uses the id stored by initEvent; if that had not run yet, the field would still hold 0.
        loadUserInfoFromServer(mUserId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the record on every resume instead of reusing mUserModel, so the view reflects
        // what the database holds at that moment.
        mUserModel = DbHandler.findById(MyUser.class, mUserId);
        if (mUserModel == null) {
            ToastUtils.showShort("加载数据出错");
        } else {
            bindDataToView(mUserModel);
        }
    }

    private void updateUIWithPermission() {
        // The edit icon is only made visible on one's own profile; nothing here hides it, so other
        // profiles keep the layout's default visibility.
        if(mUserId == PreferencesUtils.getUserID(getBaseContext())){
            mEditTextPersonImageView.setVisibility(View.VISIBLE);
        }
        if (!PermissionUtils.isTaskVisible()) {
            mSetTaskLayout.setVisibility(View.GONE);
        }
        // Chat is set both ways, while the task row is only ever hidden here.
        if (PermissionUtils.isChatFlowVisible()) {
            mSendChatLayout.setVisibility(View.VISIBLE);
        } else {
            mSendChatLayout.setVisibility(View.GONE);
        }
    }

    private void loadUserInfoFromServer(final long userId) {
        // Anonymous HashMap subclass filled by an instance initializer; userId is final so the
        // initializer can capture it.
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("user_id", userId);
            }
        };
        NetworkLayerApi.requestUserDetails(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response body is not read; the handler looks the user up again in
                        // the local database by mUserId and binds only when a record is found.
                        mUserModel = DbHandler.findById(MyUser.class, mUserId);
                        if (mUserModel != null) {
                            bindDataToView(mUserModel);
                        }
                    }
                }, params);
    }

    private void bindDataToView(MyUser pUserModel) {
        // Name and photo come from the mUserModel field, not the parameter; every shown caller
        // passes mUserModel, so both are the same object.
        mUserName.setText(UserManager.getName(mUserModel));

        Glide.with(getBaseContext()).load(mUserModel.getProfile_image_url()).centerCrop().placeholder(R.mipmap.icon_jw_portrait).crossFade().into(mHeadView);
        mUserPosition.setText(pUserModel.getDepartment());
        // A null description hides the line, but an empty string keeps it visible with no text.
        if(pUserModel.getDescription() != null){
            descripter.setText(pUserModel.getDescription());
        }else {
            descripter.setVisibility(View.GONE);
        }
        // Both null and empty values show the "not set" text; a whitespace-only value is displayed
        // as is.
        mPhoneNumber.setText(pUserModel.getPhone()== null ? getString(R.string.is_not_set) : pUserModel.getPhone().length() == 0 ? getString(R.string.is_not_set) : pUserModel.getPhone());
        mMoblienumber.setText(pUserModel.getWork_mobile()== null ? getString(R.string.is_not_set) : pUserModel.getWork_mobile().length() == 0? getString(R.string.is_not_set) : pUserModel.getWork_mobile());
        mEmailAddress.setText(pUserModel.getWork_email() == null ? getString(R.string.is_not_set) : pUserModel.getWork_email().length() == 0 ? getString(R.string.is_not_set) : pUserModel.getWork_email());
        if(StringUtils.isNotBlank(pUserModel.getGender())){
            // "f" shows ♀ and any other non-blank value shows ♂; a blank gender leaves the text
            // view unchanged.
            mGender.setText("f".equals(pUserModel.getGender())?"♀":"♂");
        }

        // Users in either unverified state cannot be chatted with, given tasks or have their
        // activity viewed, so all three rows are hidden.
        if(pUserModel.getState() == Constants.USER_STATE_UNVERIFY_UNINVITED|| pUserModel.getState() == Constants.USER_STATE_UNVERIFY_INVITED){
            mSendChatLayout.setVisibility(View.GONE);
            mSetTaskLayout.setVisibility(View.GONE);
            mLookPersonStatusLayout.setVisibility(View.GONE);
        }
        // 外部人员
        if(pUserModel.getIs_external()){
            // 外部联系人
            if(pUserModel.getExt_linker() != 0 ){
                // The contact section appears only when the current user is this external user's
                // linked contact.
                if(pUserModel.getExt_linker()  == PreferencesUtils.getUserID(getBaseContext())){
                    mOutUserContactLayout.setVisibility(View.VISIBLE);
                    MyUser userModel = DbHandler.findById(MyUser.class,pUserModel.getExt_linker());
                    mOutUserContact.setRightTextViewText(userModel.getName());
                    mOutUserContact.setShowArrow(false);
                }
            }
            // 可查看人员
            if( pUserModel.getExt_viewer() != null){
                // ext_viewer holds a JSON array of user ids. For example, "[12,34]" viewed by user
                // 34: the loop skips 12, matches 34, shows the section with the contact's name and
                // the viewer list "name12 name34 ", then stops.
                String mOutViewUserIds = pUserModel.getExt_viewer();
                if(mOutViewUserIds.length() != 0){
                    JSONArray jsonArrayIds = JSON.parseArray(mOutViewUserIds);
                    for (Object id : jsonArrayIds){
                        int userId = (Integer) id;
                        if(userId == PreferencesUtils.getUserID(getBaseContext())){
                            mOutUserContactLayout.setVisibility(View.VISIBLE);
                            MyUser userModel = DbHandler.findById(MyUser.class,pUserModel.getExt_linker());
                            if (userModel != null) {
                                mOutUserContact.setRightTextViewText(userModel.getName());
                            }
                            mOutUserCanView.setRightTextViewText(getCanViewUserName(mOutViewUserIds));
                            mOutUserContact.setShowArrow(false);
                            mOutUserCanView.setShowArrow(false);
                            break;
                        }
                    }
                }
            }
        }else {
            // For an external user matched by neither check above, the section keeps whatever
            // visibility it already had.
            mOutUserContactLayout.setVisibility(View.GONE);
        }

        // A negative state also removes the three actions, in addition to the unverified states
        // above.
        if(pUserModel.getState() < 0){
            mSendChatLayout.setVisibility(View.GONE);
            mSetTaskLayout.setVisibility(View.GONE);
            mLookPersonStatusLayout.setVisibility(View.GONE);
        }


        // Runs last, so for a viewer who is external it decides the final visibility of the three
        // actions. They are hidden, then shown again only if the viewed id is in the
        // comma-separated link list. For example, "5,9" with mUserId 9 shows them.
        if(PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))){
            mSendChatLayout.setVisibility(View.GONE);
            mSetTaskLayout.setVisibility(View.GONE);
            mLookPersonStatusLayout.setVisibility(View.GONE);
            String userStr =PreferencesUtils.getOutCompanyLink(getBaseContext());
            if (StringUtils.isNotBlank(userStr)) {
                try {
                    String[] mOutLinkUser = userStr.split(",");
                    for (int i = 0; i < mOutLinkUser.length; i++) {
                        // A non-numeric entry throws NumberFormatException, which the catch below
                        // swallows; the scan stops there and the actions stay hidden.
                        if (Long.parseLong(mOutLinkUser[i]) == mUserId) {
                            mSendChatLayout.setVisibility(View.VISIBLE);
                            mSetTaskLayout.setVisibility(View.VISIBLE);
                            mLookPersonStatusLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins the names of the ids in a JSON array, each followed by a space, so the result carries
     * a trailing space. Ids with no local record are skipped, and an empty input returns "".
     */
    private String getCanViewUserName(String mOutViewUserIDS) {
        String memberUserNames = "";
        if(mOutViewUserIDS.length() != 0){
            JSONArray jsonIDSArray = JSON.parseArray(mOutViewUserIDS);
            for (Object id : jsonIDSArray){
                int userId = (Integer) id;
                MyUser userModel = DbHandler.findById(MyUser.class,userId);
                if (userModel != null) {
                    memberUserNames  += userModel.getName() +" ";
                }
            }
        }
        return memberUserNames;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.act_user_view;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; only views whose listener was set to this activity reach here.
        switch (v.getId()) {
            case R.id.outside_user_edit_iv:
                Intent idIntent = new Intent(this,EditUserInfoActivity.class);
                // The editor receives the id under the plain key "id".
                idIntent.putExtra("id",mUserId);
                startActivity(idIntent);
                break;
            case R.id.work_mobile_layout:
                // Dialing needs a loaded record and a non-blank number; otherwise a toast asks for
                // a phone number to be filled in.
                if(mUserModel != null && StringUtils.isNotBlank(mUserModel.getWork_mobile())){
                    showAlertDailPhone(mUserModel.getWork_mobile());
                }else {
                    ToastUtils.showShort("请填写电话号码");
                }
                break;
            case R.id.work_phone_layout:
                if(mUserModel != null && StringUtils.isNotBlank(mUserModel.getPhone())){
                    showAlertDailPhone(mUserModel.getPhone());
                }else {
                    ToastUtils.showShort("请填写电话号码");
                }

                break;
            case R.id.send_chat:
                // A chat opened from the profile has just the viewed user as its member.
                List<Integer> ids = new ArrayList<Integer>();
                ids.add((int) mUserId);
                createChatMessage(ids);
                break;
            case R.id.set_task:
                // The task screen receives the viewed user as the responsible person (id and name)
                // plus the "sendTask" type; the name falls back to "" when the record is missing.
                Intent lIntent = new Intent(this, CreateTaskActivity.class);
                lIntent.putExtra("id",mUserId);  //责任人
                lIntent.putExtra("name",mUserModel != null ? mUserModel.getName() : "");  //责任人
                lIntent.putExtra("type","sendTask");
                startActivity(lIntent);
                break;
            case R.id.look_person_status:
                Intent userIntent = new Intent(this, UserDynamicActivity.class);
                userIntent.putExtra("mUserId",mUserId);
                startActivity(userIntent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful result with request code 1 carries a list of user ids under
            // "extra.param.obj.key", which starts a chat with those users.
            if (requestCode == 1) {
                if (data != null) {
                    List<Integer> ids = (List<Integer>) data
                            .getSerializableExtra("extra.param.obj.key");
                    createChatMessage(ids);
                }
            }
        }
    }

    private void createChatMessage(List<Integer> ids) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The company id comes from the application context's stored preferences, not from this
        // activity.
        params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));

        // Copying into a HashSet drops duplicate ids before StringUtils.getUserIds formats them
        // for the request.
        Set<Integer> idHashSet = new HashSet<Integer>();
        idHashSet.addAll(ids);

        params.put("user_ids", StringUtils.getUserIds(idHashSet));

        NetworkLayerApi.createChatMessage(this, params);
    }

    private void showAlertDailPhone(String number){
        // Hands the number to PromptManager, which presents the telephone prompt for this
        // activity.
        PromptManager.showTelephone(this,number);
    }
}
