/*
 * Lets the user pick people to hand a task flow over to, optionally adding themselves, and sends
 * that transfer to the server. initEvent reads the launch extras: post id, claim mode, selectable
 * ids and whether outside users may be picked. The person row opens a picker, and onActivityResult
 * replaces the selected ids and names with what it returns. The confirm button turns that
 * selection into a bracketed id string, posts it with the reason text and self flag, and finishes
 * with RESULT_OK on success. On destroy it clears two selection values held on the application
 * object.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.module.publicModule.ui.SelectOutSideUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFlowTransferActivity extends BaseActivity implements View.OnClickListener {

    public static final int TASK_FLOW_TRANSFER_CODE = 401;
    ContentRelativeLayout crlExcutor;
    /**
     * Starts true, so the current user is included unless the row is tapped; initView picks the
     * row's check icon from this value.
     */
    boolean isSelectMSelf=true;
    private AtEditText mAtEditText;
    private ContentRelativeLayout mAddMyselfToTranslfer;
    private long mPostId;
    private boolean mIsClaim;
    /**
     * Ids returned by the user picker, in the order it gave them; they are also sent back to the
     * picker as the preselection.
     */
    private List<Long> mHasSelectUserId=new ArrayList<>();
    private HashMap<Long, String> mSelectUserName=new HashMap<>();
    private String mCanSelectUserIds;
    private boolean mCanSelectOutSideUser;

    @Override
    protected int getLayoutResId() {
        return R.layout.task_flow_transfer;
    }

    @Override
    protected void initView() {
        mAtEditText = (AtEditText) findViewById(R.id.at_edit);
        mAddMyselfToTranslfer = (ContentRelativeLayout) findViewById(R.id.myselef_crl);
        if (isSelectMSelf) {
            mAddMyselfToTranslfer.setRightImageView(R.mipmap.whole_day_yes);
        }else{
            mAddMyselfToTranslfer.setRightImageView(R.mipmap.whole_day_no);
        }
        crlExcutor = (ContentRelativeLayout) findViewById(R.id.transfer_person);
        mAddMyselfToTranslfer.setOnClickListener(this);
        crlExcutor.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        setText(R.string.is_transfer_task_flow);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                // Back leaves with RESULT_CANCELED, so the caller can tell no transfer happened.
                TaskFlowTransferActivity.this.setResult(BaseActivity.RESULT_CANCELED);
            TaskFlowTransferActivity.this.finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                String mTransferPeople = getTransferPeopleString();
                // Null means no user was picked in the picker; including only oneself is not
                // enough to submit.
                if (mTransferPeople == null){
                    ToastUtils.showShort("请选择转发人");
                }else{
                    transfer(mTransferPeople);
                }
            }
        });
        mPostId = getIntent().getLongExtra("post_id",-1);
        mIsClaim = getIntent().getBooleanExtra("is_claim",false);
        mCanSelectUserIds = getIntent().getStringExtra("can_select_id");
        mCanSelectOutSideUser = getIntent().getBooleanExtra("can_select_out_user",false);
        // -1 is the default when the caller passes no post id, so the screen shows an error toast
        // and closes.
        if (mPostId == -1) {
            ToastUtils.showShort("数据出错");
            finish();
        }
        // In claim mode the include-myself row is hidden, so the flag cannot be toggled and keeps
        // its starting value.
        if (mIsClaim) {
            mAddMyselfToTranslfer.setVisibility(View.GONE);
        }
    }

    private void transfer(String mTransferPeople) {
        // The progress dialog is dismissed in both callbacks; on failure the screen stays open so
        // the user can try again.
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.transferTaskFlow(prepareParams(mTransferPeople), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject pResponse) {
                PromptManager.dismissDialog(lMaterialDialog);
                ToastUtils.showShort(getResources().getString(R.string.is_transfer_success));
                Intent lIntent = new Intent();
                // The result intent carries no extras; the caller only learns that the transfer
                // succeeded.
                TaskFlowTransferActivity.this.setResult(BaseActivity.RESULT_OK,lIntent);
                TaskFlowTransferActivity.this.finish();
            }
        }, new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showNetErrorToast();
        PromptManager.dismissDialog(lMaterialDialog);
    }
});

    }

    private Map<String,Object> prepareParams(String mTransferPeople) {
        Map<String,Object> params = new HashMap<>();
        params.put("post_id",mPostId);
        // transfer_user is rebuilt from the current selection rather than taken from the argument;
        // with_self is sent as 1 or 0.
        params.put("transfer_user",getTransferPeopleString());
        params.put("reason",mAtEditText.getEditText());
        params.put("with_self",isSelectMSelf ? 1 : 0);
        return params;
    }

    // Builds a bracketed id list of the selected users, plus the current user when selected
    private String getTransferPeopleString() {
        String mTransferPeople = null;
        // An empty selection returns null even when the current user is selected.
        if (CollectionUtils.isNotEmpty(mHasSelectUserId) ){
            // For ids [12, 34] the builder holds "[[12, 34]", loses its first and last characters
            // to give "[12, 34", gains ",99" when the current user with id 99 is included, and is
            // closed to "[12, 34,99]"; without self it ends as "[12, 34]".
            StringBuilder lStringBuilder = new StringBuilder("[").append(mHasSelectUserId.toString());
            if (lStringBuilder.length() > 0) {
                lStringBuilder.deleteCharAt(0).deleteCharAt(lStringBuilder.length()-1);
            }
            if (isSelectMSelf) {
                // A length over 1 means at least one id follows the bracket, so the comma only
                // ever separates two ids.
                if (lStringBuilder.length() > 1) {
                    lStringBuilder.append(",");
                }
                String userIds =   "" +PreferencesUtils.getUserID(getApplicationContext());
                lStringBuilder.append(userIds);
            }
            lStringBuilder.append("]");
            mTransferPeople  = lStringBuilder.toString();
        }
        return mTransferPeople;
    }



    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myselef_crl:
                // The icon is swapped before the flag is flipped, so each branch shows the state
                // being switched to.
                if (isSelectMSelf) {
                    mAddMyselfToTranslfer.setRightImageView(R.mipmap.whole_day_no);
                }else{
                    mAddMyselfToTranslfer.setRightImageView(R.mipmap.whole_day_yes);
                }
                isSelectMSelf = !isSelectMSelf;
                break;
            case R.id.transfer_person:
                Intent intent=new Intent(this, SelectDGOUserActivity.class);
                // Claim mode limits the picker to a single user.
                if (mIsClaim) {
                    intent.putExtra("single_user",true);
                }
                // Layout 3 also offers outside users; layout 0 offers only the users whose ids are
                // passed in user_id_can_view.
                if (mCanSelectOutSideUser) {
                    intent.putExtra("select_holder_layout", 3);
                    intent.putExtra("out_side_value_come_type",SelectOutSideUserActivity.OutSideValue.FOR_SUPERIOR);
                }else{
                    intent.putExtra("select_holder_layout",0);
                }
                intent.putExtra("user_id_can_view",mCanSelectUserIds);
                intent.putExtra("user_id_can_view_boolean",true);
                // Earlier choices are passed back so the picker opens with them already selected.
                if (CollectionUtils.isNotEmpty(mHasSelectUserId)) {
                    intent.putExtra("has_select_id", (Serializable) mHasSelectUserId);
                    intent.putExtra("has_select_name", mSelectUserName);
                }
                // 215 is the request code that onActivityResult checks for.
                startActivityForResult(intent,215);
                break;
        }
    }

    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pIntent) {
        // The result code is not checked; any returned intent for request 215 replaces the whole
        // selection and the summary text.
        if (pIntent != null) {
            if (pRequestCode == 215) {
                mHasSelectUserId =  (List<Long>) pIntent.getExtras().get("extra.param.obj.key");
                mSelectUserName = (HashMap<Long, String>) pIntent.getExtras().get("extra.param.obj1.key");
                crlExcutor.setRightTextViewText(StringUtils.getSelectUserFormations(mSelectUserName));
            }
        }
        super.onActivityResult(pRequestCode, pResultCode, pIntent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both values live on the application object, which outlives this activity, so they are
        // reset when it is destroyed.
        IworkerApplication mAppliact = (IworkerApplication) getApplication();
        mAppliact.setReplaceUserModel(null);
        mAppliact.setTaskFlowCanSelect(null);
    }

}
