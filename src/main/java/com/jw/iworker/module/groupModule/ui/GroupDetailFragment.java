/*
 * Shows one group's details and builds the group actions that fit the logged-in user. initData
 * first shows the locally stored group and then requests it from the server. Both results go
 * through the host GroupDetailActivity to this fragment's refreshDetail and to the member
 * fragment's freshMemberList, so the host must be a GroupDetailActivity. refreshDetail stores the
 * group in mGroupModel, which the manager row, leave dialog and transfer picker read later. Edit
 * and transfer return through onActivityResult, which reloads the group or confirms and sends the
 * transfer. A successful leave or dissolve deletes the local group record and finishes the host
 * activity.
 */
package com.jw.iworker.module.groupModule.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.GroupHelper;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.ContentRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class GroupDetailFragment extends BaseFragment {

    /**
     * Read from the "groupId" argument in onCreate; stays 0 when the fragment has no arguments.
     */
    private long mGroupId;
    /**
     * Last group passed to refreshDetail. It is null until the first local or network load
     * arrives.
     */
    private MyGroup mGroupModel;
    /**
     * Request code for the member picker opened by toChoiceTransferPerson; onActivityResult
     * matches it to start the transfer confirmation.
     */
    public static final int RESULT_CODE_FOR_STATUS_HAS_DELETE =164;

    private LinearLayout mActionLayoutContainer;
    private ImageView mGroupPhotoImageView;
    private TextView mGroupNameTextView;
    private TextView mGroupDescriptionTextView;
    private ContentRelativeLayout mGroupManagerLayout;
    private ContentRelativeLayout mGroupMessageLayout;
    private ContentRelativeLayout mGroupMemberLayout;
    /**
     * Action rows created inside mActionLayoutContainer by refreshDetail. They are set back to
     * null on each refresh so that a fresh set is built.
     */
    private ContentRelativeLayout editGroupLayout;
    private ContentRelativeLayout dissloveLayout;
    private ContentRelativeLayout leaveLayout;
    private ContentRelativeLayout transferLayout;



    /**
     * Stores the id under "groupId", the same key onCreate reads back.
     */
    public static GroupDetailFragment newInstance(long groupId) {
        GroupDetailFragment groupDetailFragment = new GroupDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        groupDetailFragment.setArguments(bundle);
        return groupDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getLong("groupId");
        }
    }


    @Override
    protected int getResourceId() {
        return R.layout.fragment_group_detail;
    }

    @Override
    protected void initView() {
        // Container that refreshDetail empties and refills with the action rows.
        mActionLayoutContainer = (LinearLayout) findViewById(R.id.add_group_permissions_layout);
        mGroupPhotoImageView = (ImageView) findViewById(R.id.group_icon);
        mGroupNameTextView = (TextView) findViewById(R.id.group_name_textview);
        mGroupDescriptionTextView = (TextView) findViewById(R.id.group_desc_textview);
        mGroupManagerLayout = (ContentRelativeLayout) findViewById(R.id.groupManager_crl);
        mGroupMessageLayout = (ContentRelativeLayout) findViewById(R.id.groupMessage_crl);
        mGroupMemberLayout = (ContentRelativeLayout) findViewById(R.id.groupMember_crl);
    }

    @Override
    protected void initEvent() {
        mGroupManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any load there is no group to read. Opens the profile of the first admin,
                // the same admin whose name refreshDetail shows on this row.
                if(mGroupModel != null) {
                    Intent lIntent = new Intent(getActivity(), UserViewActivity.class);
                    lIntent.putExtra("user_id", mGroupModel.getAdmins().get(0).getId());
                    startActivity(lIntent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The local load runs first so cached data shows at once; the network reply then replaces
        // it.
        loadDataFromLocal();
        loadGroupDataFromNet();
    }

    private void loadDataFromLocal() {
        // The cast requires the host to be GroupDetailActivity. Updates go through the activity's
        // fragment fields so that the member list gets the same group.
        GroupDetailActivity groupDetailActivity = (GroupDetailActivity) getActivity();
        // When no row with this id is stored, nothing is shown until the network reply arrives.
        MyGroup lMyGroup = DbHandler.findById(MyGroup.class, "id", mGroupId);
        if (lMyGroup != null) {
            groupDetailActivity.groupDetailFragment.refreshDetail(lMyGroup);
            groupDetailActivity.groupMemberFragment.freshMemberList(lMyGroup);
        }
    }

    private void loadGroupDataFromNet()
    {
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("count",10);
        params.put("group_id",mGroupId);
        // Progress dialog that is dismissed on both the success path and the error path.
        final MaterialDialog materialDialog=PromptManager.showIndeterminateProgressDialog(getActivity(),getString(R.string.is_loading));
        NetworkLayerApi.loadGroupMembers(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                materialDialog.dismiss();
                // getActivity() can be null if the fragment is detached before the reply arrives.
                // The null checks below then skip the update.
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) getActivity();
                MyGroup lMyGroupModel = GroupHelper.groupWithDictionary(response);
                if(lMyGroupModel!=null&&groupDetailActivity!=null&&groupDetailActivity.groupDetailFragment!=null&&groupDetailActivity.groupMemberFragment != null){
                    groupDetailActivity.groupDetailFragment.refreshDetail(lMyGroupModel);
                    groupDetailActivity.groupMemberFragment.freshMemberList(lMyGroupModel);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                materialDialog.dismiss();
            }
        });
    }

    private void loadDataFromNet() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("count", 10);
        params.put("group_id", mGroupId);
        NetworkLayerApi.loadGroupMembers( null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyGroup lMyGroupModel = GroupHelper.groupWithDictionary(response);
                if (lMyGroupModel != null) {
                    refreshDetail(lMyGroupModel);
                }
            }
        });
    }

    /**
     * Empty name or description leaves the previous text in place. The counts are shown as plain
     * decimals, so a memberCount of 12 shows "12".
     */
    public void refreshDetail(MyGroup lMyGroupModel) {
        mGroupModel = lMyGroupModel;
        if (!TextUtils.isEmpty(lMyGroupModel.getDescription())) {
            mGroupDescriptionTextView.setText(lMyGroupModel.getDescription());
        }
        if (!TextUtils.isEmpty(lMyGroupModel.getName())) {
            mGroupNameTextView.setText(lMyGroupModel.getName());
        }

        if(CollectionUtils.isNotEmpty(lMyGroupModel.getAdmins())){
            mGroupManagerLayout.setRightTextViewText(lMyGroupModel.getAdmins().get(0).getName());
        }
        mGroupMemberLayout.setRightTextViewText(String.valueOf(lMyGroupModel.getMemberCount()));
        mGroupMessageLayout.setRightTextViewText(String.valueOf(lMyGroupModel.getMessageCount()));

        // Glide loads with the application context, so the request is not bound to this fragment.
        // The placeholder portrait shows while the image loads.
        Glide.with(IworkerApplication.getContext()).load(lMyGroupModel.getProfile_image_url()).centerCrop().placeholder(R.mipmap.icon_jw_portrait).crossFade().into(mGroupPhotoImageView);

        // Each refresh removes the old rows and nulls their fields. The null checks below then
        // build one row of each kind again instead of stacking duplicates.
        if (mActionLayoutContainer != null) {
            mActionLayoutContainer.removeAllViews();
            editGroupLayout=null;
            dissloveLayout=null;
            transferLayout=null;
            leaveLayout=null;
        }
        // An admin gets edit, dissolve and, when allowed, transfer rows. Any other member gets
        // only the leave row.
        if (isAdmin(lMyGroupModel)) {
            if(editGroupLayout==null){
                editGroupLayout = ViewUtils.createContentRelativeLayout(mActionLayoutContainer,"编辑群组","",true);
                editGroupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CreateGroupActivity.class);
                        // Passes the group id under "extra.param.type.key". Request code 161 makes
                        // onActivityResult reread the group from the local database.
                        intent.putExtra("extra.param.type.key", mGroupId);
                        startActivityForResult(intent, 161);
                    }
                });
            }
            if(dissloveLayout==null){
                dissloveLayout = ViewUtils.createContentRelativeLayout(mActionLayoutContainer,"解散群组","",true);
                dissloveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteGroup();
                    }
                });
            }
            // Transfer needs another member to receive the group. With a memberCount of 1 no row
            // is added; with 2 or more the row appears.
            if(lMyGroupModel.getMemberCount() > 1 && transferLayout==null){
                transferLayout = ViewUtils.createContentRelativeLayout(mActionLayoutContainer,"移交群组","",true);
                transferLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toChoiceTransferPerson();
                    }
                });
            }
        } else {
            if(leaveLayout==null){
                leaveLayout = ViewUtils.createContentRelativeLayout(mActionLayoutContainer, "离开群组","",true);
                leaveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitGroup();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results act. 164 is the picked new owner, and 161 is the return from the
        // edit screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_FOR_STATUS_HAS_DELETE) {
                transferGroup(data);
            } else if (requestCode == 161) {
                loadDataFromLocal();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void transferGroup(final Intent data) {
        // The confirmation text includes the picked user's name from "extra.param.user.name.key".
        PromptManager.showMessageWithBtnDialog(getActivity(), getActivity().getString(R.string.is_transfer_group), getActivity().getString(R.string.is_verify_transfer_group, data.getStringExtra("extra.param.user.name.key")), new
                OnDialogClickInvoke() {
                    @Override
                    public void onPositiveInvoke() {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("group_id", mGroupId);
                        // The picker returns the user id as a string, which is parsed to an int
                        // here. A non-numeric value throws NumberFormatException before any
                        // request is sent.
                        params.put("user_id", Integer.parseInt(data.getStringExtra("extra.param.user.id.key")));
                        NetworkLayerApi.transferGroup(getActivity(), params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // The reply is the updated group. refreshDetail recomputes isAdmin
                                // from it, so the action rows follow the reply's admin list.
                                MyGroup lMyGroupModel = GroupHelper.groupWithDictionary(response);
                                if (lMyGroupModel != null) {
                                    refreshDetail(lMyGroupModel);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNegativeInvoke() {

                    }
                });
    }

    private void exitGroup() {
        // The name comes from mGroupModel, which refreshDetail set before the leave row existed.
        PromptManager.showMessageWithBtnDialog(getActivity(), "退出群组", "确定要退出" + mGroupModel.getName() + "吗？", new
                OnDialogClickInvoke() {

                    @Override
                    public void onPositiveInvoke() {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("group_id", mGroupId);
                        NetworkLayerApi.exitGroup(getActivity(), params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // After the server confirms, the cached group is removed and the
                                // host activity closes, so no stale detail screen remains.
                                DbHandler.delete(MyGroup.class, mGroupId);
                               getActivity().finish();
                            }
                        });
                    }

                    @Override
                    public void onNegativeInvoke() {
                    }
                });
    }

    private void deleteGroup() {
        PromptManager.showEditTextDialog(getActivity(), R.string.is_delete_group, R.string
                .is_input_password_to_delete_group, R.string.is_please_input_password, new
                OnSimpleDialogClickInvoke() {
                    @Override
                    public void onInputOkInvoke(CharSequence input) {
                        // Blank input only shows a toast and sends nothing. Otherwise the password
                        // is sent with the group id.
                        if (StringUtils.isNotBlank(input.toString())) {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("group_id", mGroupId);
                            params.put("password", input.toString());
                            NetworkLayerApi.deleteGroup(params, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Same ending as leaving: delete the local record by its "id"
                                    // column, then finish the host.
                                    DbHandler.delete(MyGroup.class, "id", mGroupId);
                                    getActivity().finish();
                                }
                            });
                        } else {
                            ToastUtils.showShort(R.string.is_please_input_password);
                        }
                    }
                });
    }

    private void toChoiceTransferPerson() {
        // Copies each member's id in list order. Three members give an array of three ids, sent to
        // the picker under "ids".
        long[] ids = new long[mGroupModel.getMembers().size()];
       for (int i = 0; i < mGroupModel.getMembers().size(); i++) {
            ids[i] = mGroupModel.getMembers().get(i).getId();
        }
         Intent intent = new Intent(getActivity(), SelectAtPeopleActivity.class);
        intent.putExtra("extra.param.back.name.key", 225);
        intent.putExtra("type", SelectAtPeopleActivity.DataSourceType.MYSELF_USERS);
        intent.putExtra("ids", ids);
        startActivityForResult(intent, RESULT_CODE_FOR_STATUS_HAS_DELETE);
    }

    /**
     * Compares each admin id with the logged-in user's id from preferences and stops at the first
     * match. An empty admin list returns false.
     */
    public boolean isAdmin(MyGroup groupModel) {
        boolean lIsAdmin = false;
        for (int i = 0; i < groupModel.getAdmins().size(); i++) {
            if (groupModel.getAdmins().get(i).getId() == PreferencesUtils.getUserID(IworkerApplication.getContext())) {
                lIsAdmin = true;
                break;
            }
        }
        return lIsAdmin;
    }
}
