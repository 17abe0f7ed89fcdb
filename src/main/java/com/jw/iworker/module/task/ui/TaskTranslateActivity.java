/*
 * Hands a task over to users picked in a selector screen, optionally adding the current user, with
 * a typed reason. Picked ids and the "myself" toggle are kept in fields. When the confirm text is
 * pressed, they are joined into the new_user parameter of the transfer request. A reply updates or
 * removes the local task copy from the returned status and visibility. The screen then sets
 * RESULT_OK and closes, so the caller can reload.
 */
package com.jw.iworker.module.task.ui;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.TaskHelper;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskReplace;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskTranslateActivity extends BaseActivity implements View.OnClickListener {

    private ContentRelativeLayout mTransferMySelfLayout;
    private ContentRelativeLayout mTransferUserLayout;
    private AtEditText mTransferContentEditText;

    /**
     * Starts selected and flips on each click of the myself row, with its icon updated to match.
     */
    private boolean isSelectMySelf = true;
    /**
     * Taken from the postId extra; it is 0 when the extra is absent.
     */
    private long mPostId;
    /**
     * Replaced as a whole by the list returned from the selector.
     */
    private List<Long> mTransferUserIds = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_translate;
    }

    @Override
    protected void initView() {
        //获取StatusId
        mPostId = getIntent().getLongExtra("postId", 0);
        //获取转交内容
        mTransferContentEditText = (AtEditText) findViewById(R.id.content_et);
        //是否转交给自己
        mTransferMySelfLayout = (ContentRelativeLayout) findViewById(R.id.myselef_crl);

        if(isSelectMySelf){
            mTransferMySelfLayout.setRightImageView(R.mipmap.whole_day_yes);
        }else{
            mTransferMySelfLayout.setRightImageView(R.mipmap.whole_day_no);
        }

        mTransferUserLayout = (ContentRelativeLayout) findViewById(R.id.executor_crl);
    }

    @Override
    protected void initEvent() {
        mTransferMySelfLayout.setOnClickListener(this);
        mTransferUserLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setText(R.string.is_transfer_flow);
        setRightText(R.string.is_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
    }

    private void transfer() {

        String transferUserIdString = getTransferUserIdString();
        // getTransferUserIdString returns null when no users were picked. So the myself toggle
        // alone leads to the toast instead of a request.
        if (!StringUtils.isBlank(transferUserIdString)) {

            Map<String, Object> params = new HashMap<>();
            // Wrapped in brackets, e.g. "[7, 9,3]".
            params.put("new_user", "[" + transferUserIdString + "]");
            params.put("post_id", mPostId);
            params.put("reason", mTransferContentEditText.getEditText());

            // The progress dialog is dismissed in both the success and the error callback.
            final MaterialDialog materialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));

            NetworkLayerApi.transferTask(params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    PromptManager.dismissDialog(materialDialog);
                    if (response != null) {
                        MyTask myTask = null;
                        if (response.containsKey("status")) {
                            JSONObject statusJson = response.getJSONObject("status");
                            if (statusJson != null) {
                                myTask = TaskHelper.taskWithDictionary(statusJson);
                            }
                        }
                        // A false visible flag with a parsed task removes the local copy. For
                        // apptype 2, it also removes the mapping rows and tasks keyed by task_id.
                        // Otherwise the returned task is stored.
                        if (response.containsKey("visible")) {
                            boolean isCanView = response.getBooleanValue("visible");
                            if (!isCanView && myTask != null) {
                                DbHandler.delete(MyTask.class, myTask.getId());
                                if (myTask.getApptype() == 2) {
                                    DbHandler.delete(MyTaskReplace.class, "task_id", myTask.getId());
                                    DbHandler.delete(MyTask.class, "task_id", myTask.getId());
                                }
                            } else {
                                DbHandler.add(myTask);
                            }
                        }
                    }
                    // Runs for any successful reply, even a null one. On a network error the
                    // screen stays open for another try.
                    setResult(RESULT_OK);
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    PromptManager.dismissDialog(materialDialog);
                }
            });

        } else {
            ToastUtils.showShort(getString(R.string.is_plz_choice_transfer_user));
        }

    }

    /**
     * Strips the brackets from the list's toString and appends the current user id when myself is
     * selected. For example, ids 7 and 9 with user 3 give "[7, 9]", then "7, 9", then "7, 9,3".
     * The spaces from toString are kept.
     */
    private String getTransferUserIdString() {
        String transferUserIdString = null;
        if (CollectionUtils.isNotEmpty(mTransferUserIds)) {
            StringBuilder lStringBuilder = new StringBuilder(mTransferUserIds.toString());
            if (lStringBuilder.length() > 0) {
                lStringBuilder.deleteCharAt(0).deleteCharAt(lStringBuilder.length() - 1);
            }
            if (isSelectMySelf) {
                if (lStringBuilder.length() > 0) {
                    lStringBuilder.append(",");
                }
                String userIds = "" + PreferencesUtils.getUserID(getApplicationContext());
                lStringBuilder.append(userIds);
            }
            transferUserIdString = lStringBuilder.toString();
        }
        return transferUserIdString;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myselef_crl:
                // The icon is chosen from the state before the flip, so it ends up showing the new
                // state.
                mTransferMySelfLayout.setRightImageView(isSelectMySelf?R.mipmap.whole_day_no:R.mipmap.whole_day_yes);
                isSelectMySelf = !isSelectMySelf;
                break;
            case R.id.executor_crl:
                Intent intent = new Intent(TaskTranslateActivity.this, SelectDGOUserActivity.class);
                // Code 215 is the only request code that onActivityResult acts on.
                startActivityForResult(intent, 215);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null && requestCode == 215){
            // The selector returns the picked ids under one extra and an id-to-name map under
            // another. The map is used only to show the chosen names.
            mTransferUserIds = (List<Long>) data.getExtras().get("extra.param.obj.key");
            HashMap<Long,String> mHasSelectUser = (HashMap<Long, String>) data.getExtras().get("extra.param.obj1.key");

            mTransferUserLayout.setRightTextViewText(StringUtils.getSelectUserFormations(mHasSelectUser));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
