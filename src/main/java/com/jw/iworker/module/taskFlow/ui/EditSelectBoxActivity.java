/*
 * Lets the user edit one task-flow custom field as either a multi-choice or a single-choice list,
 * then posts the chosen value to the server. The intent extras supply the selection type, the
 * field model and the post id. initData builds the matching choice view inside the container from
 * the field's name, options and current value. The confirm button reads the checked string back
 * from the same creator and sends it, with the post id and field id, through
 * editTaskFlowSingleField. On success the screen returns RESULT_OK and closes; on error only the
 * progress dialog is dismissed.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyTaskFlowCustomerFields;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.creator.MultiChoiceCreator;
import com.jw.iworker.util.creator.SingleChoiceCreator;

import java.util.HashMap;
import java.util.Map;

public class EditSelectBoxActivity extends BaseActivity {
    public static final String TYPE_KEY = "selection_type_key";
    public static final String TYPE_VALUE = "selection_type_value";
    public static final String POST_ID_KEY = "post_id";

    /**
     * Request code exposed for callers that start this screen for a result.
     */
    public static final int REQUEST_CODE = 4882;

    private FrameLayout mContainerLayout;
    private MyTaskFlowCustomerFields mTaskFlowFieldModel = null;
    private long mPostId;
    /**
     * Defaults to SINGLE, so the single-choice branch is taken unless MULTI is passed explicitly.
     */
    private SelectionType mDefaultSelectionType = SelectionType.SINGLE;

    //选择框
    private MultiChoiceCreator mMultiChoiceCreator;
    private SingleChoiceCreator mSingleChoiceCreator;

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_selection_box_layout;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.edit_fields));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        mContainerLayout = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    protected void initEvent() {
        Intent lIntent = getIntent();
        // All three extras are required together; if any one is absent, nothing is read, the
        // creators stay unset and only a log line is written.
        if (lIntent.hasExtra(TYPE_KEY) && lIntent.hasExtra(TYPE_VALUE) && lIntent.hasExtra(POST_ID_KEY)) {
           // The caller must put a SelectionType enum under TYPE_KEY, since it is read back with a
           // Serializable cast.
           mDefaultSelectionType = (SelectionType) lIntent.getSerializableExtra(TYPE_KEY);
            mTaskFlowFieldModel = (MyTaskFlowCustomerFields) lIntent.getSerializableExtra(TYPE_VALUE);
            // A missing value would read as 0, but the hasExtra check above means the key is
            // present here.
            mPostId = lIntent.getLongExtra(POST_ID_KEY, 0);
            mMultiChoiceCreator = MultiChoiceCreator.builder(this);
            mSingleChoiceCreator = SingleChoiceCreator.builder(this);
        }else{
            Logger.v("this class is used for edit checkBox or RadioGroup,so please give me the value and postId with the key ");
        }
    }

    @Override
    protected void initData() {
        // initData depends on initEvent having filled the model and creators. Multi-choice passes
        // the saved value straight into create so earlier choices show as checked.
        if (mDefaultSelectionType == SelectionType.MULTI) {
            /*多选类型回填数据*/
            mContainerLayout.addView(mMultiChoiceCreator.create(mTaskFlowFieldModel.getName(), mTaskFlowFieldModel.getOption_value(), mTaskFlowFieldModel.getValue()));
        } else {
            /*单选类型回填数据*/
            mContainerLayout.addView(mSingleChoiceCreator.init(mTaskFlowFieldModel.getName(), mTaskFlowFieldModel.getOption_value()));
            // Single choice takes two steps: init returns the view to attach, then
            // createRadioGroup fills it with the options and selects the saved value.
            mSingleChoiceCreator.createRadioGroup(mTaskFlowFieldModel.getValue());
        }
    }

    /**
     * The creator read here must match the branch used in initData, because only that creator's
     * view is on screen.
     */
    private void send() {
        String result;
        if (mDefaultSelectionType == SelectionType.MULTI) {
            result = mMultiChoiceCreator.getCheckedString();
        } else {
            result = mSingleChoiceCreator.getCheckedString();
        }

        edit(result, mPostId, mTaskFlowFieldModel.getId());
    }

    /**
     * Sends post_id, id and value as the request map. The progress dialog created here is closed
     * in both callbacks.
     */
    private void edit(String content, long postId, long currentClickItem) {
        final Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("id", currentClickItem);
        params.put("value", content);
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.editTaskFlowSingleField(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);

                // The result intent is empty, so the caller learns only that the edit succeeded.
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the activity stays open, so the user can try again.
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });

    }

    /**
     * Being an enum, this is Serializable and can travel as an intent extra. mTypeString holds a
     * display label that is never read in this class.
     */
    public enum SelectionType {
        SINGLE("单选"), MULTI("多选");

        private String mTypeString;

        SelectionType(String type) {
            mTypeString = type;
        }
    }
}
