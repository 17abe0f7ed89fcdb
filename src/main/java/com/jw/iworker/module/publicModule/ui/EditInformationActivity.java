/*
 * Lets the user enter one value and either hands it back to the caller or saves it directly on the
 * server. initValue reads the intent extras that choose the input mode (multi-line, number,
 * single-line or money), the title, the starting text, an optional length limit and whether to
 * post the value. In money mode the EditText is hidden, and a NumberKeyBoardHelper keypad fills a
 * TextView through numberKeyBoardCallBack. On confirm, the value is either sent as a single
 * task-flow field update, finishing with RESULT_OK on success, or returned under
 * EDIT_FORMATION_RESULT_CODE in extra.param.obj.key.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.help.NumberKeyBoardHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.CreateTaskFlowLayout;

import java.util.HashMap;
import java.util.Map;

public class EditInformationActivity extends BaseActivity{
    public static final String EDIT_INFORMATION_DEFAULT_TEXT = "value";
    public static final String EDIT_INFORMATION_TITLE = "title";
    public static final String INPUT_TEXT_LENGTH = "input_text_length";
    /**
     * Result code used when the value is returned to the caller rather than posted.
     */
    public static final int EDIT_FORMATION_RESULT_CODE = 1031;
    /**
     * These three keys are a flag asking this screen to post the value itself, the id of the form
     * field and the id of its post; EditMoneyNumberActivity reads the same keys.
     */
    public static final String NEED_POST_DATA_BEFORE_BACK = "post_data_from_taskFlow_form_type";
    public static final String NEED_POST_DATA_ID = "post_data_from_taskFlow_form_field_id";
    public static final String TASK_FLOW_ID = "post_data_from_taskFlow_task_id";

    public static final int CUSTOMER_LINKMAN_NAME_REQEST_CODE = 103;
    private EditText mContextEt;
    private TextView mMoneyTv;
    private boolean isNeedPostFormData = false;
    private long postFormDataPostId;
    private long postFormDataId;
    /**
     * Length limit from INPUT_TEXT_LENGTH. It is 0 when the extra is absent, and then no counter
     * or filter is set up.
     */
    private int charNumber;
    private TextView mMaxCountTv;
    /**
     * Becomes true once the keypad has opened on its own, so later layout passes do not open it
     * again.
     */
    private boolean isAutoShowKeyPop;

    /**
     * Input modes a caller passes as a Serializable under extra.param.type.key.
     */
    public enum InformationInputType{
        MULTI_TEXT("多行输入文本"),NUMBER_TEXT("数字文本"),
        SINGLE_TEXT("单行输入文本"),MONEY_TEXT("金额输入文本");
        private String mInputType;
        InformationInputType(String typeString){
            mInputType = typeString;
        }
    }
    /**
     * Used when the caller passes no mode.
     */
    private InformationInputType mDefaultInputType = InformationInputType.MULTI_TEXT;
    @Override
    protected int getLayoutResId() {
        return R.layout.edit_formation;
    }

    @Override
    protected void initData() {
        initValue();
    }

    @Override
    protected void initView() {
        mContextEt = (EditText) findViewById(R.id.formation_content_et);
        mMoneyTv = (TextView) findViewById(R.id.formation_money_tv);
        mMaxCountTv = (TextView) findViewById(R.id.alter_text_number_tv);
    }

    @Override
    public void initEvent() {
        CreateTaskFlowLayout.touch_flag = 0;
        KeyBoardUtils.openKeybord(mContextEt, IworkerApplication.getContext());
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(mContextEt, IworkerApplication.getContext());
                String content ;
                // Money mode reads from the TextView the keypad fills, because the EditText is
                // hidden in that mode.
                if(mDefaultInputType == InformationInputType.MONEY_TEXT){
                    content  = mMoneyTv.getText().toString();
                }else {
                    content = mContextEt.getText().toString();
                }
                // Posting needs the flag and both ids to be non-zero. For example, if the flag is
                // true but the field id is 0, the value is returned through setResult instead.
                if (isNeedPostFormData && postFormDataPostId != 0 && postFormDataId != 0) {
                    edit(content);
                }else {
                    Intent it = new Intent();
                    it.putExtra("extra.param.obj.key", content);
                    setResult(EDIT_FORMATION_RESULT_CODE, it);
                    finish();
                }
            }
        });

        mMoneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper is created only in money mode, so this listener depends on that mode.
                mNumberKeyBoardHelper.showKeyBoardMenu();
            }
        });
        mMoneyTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass. The flag limits the automatic keypad
                // to the first pass, and the mode check keeps it from touching a helper that was
                // never created.
                if(mDefaultInputType == InformationInputType.MONEY_TEXT && !isAutoShowKeyPop){
                    mNumberKeyBoardHelper.showKeyBoardMenu();
                    isAutoShowKeyPop = true;
                }
            }
        });
    }

    /**
     * Every setting read here has a default when its extra is missing: multi-line mode, limit 0,
     * no posting and ids 0. The mode switch at the end runs even when there are no extras.
     */
    public void initValue() {
        Intent it = getIntent();
        if (it.getExtras() != null) {
            if(it.hasExtra("extra.param.type.key")){
                // The extra is cast straight to InformationInputType, so callers must put a value
                // of this enum.
                mDefaultInputType = (InformationInputType) it.getSerializableExtra("extra.param.type.key");
            }
            charNumber = it.getExtras().getInt(INPUT_TEXT_LENGTH);
            String titleText = it.getExtras().getString(EDIT_INFORMATION_TITLE);
            if (StringUtils.isNotBlank(titleText)) {
                setText(titleText);
            } else {
                // Shown when the caller gives a blank or missing title.
                setText("请输入文本内容");
            }
            String contextText = it.getExtras().getString(EDIT_INFORMATION_DEFAULT_TEXT);
            if (StringUtils.isNotBlank(contextText)) {
                    mContextEt.setText(contextText);
            }
            isNeedPostFormData = it.getBooleanExtra(NEED_POST_DATA_BEFORE_BACK,false);
            postFormDataId = it.getLongExtra(NEED_POST_DATA_ID,0);
            postFormDataPostId = it.getLongExtra(TASK_FLOW_ID,0);

        }
        // With charNumber 0 or below this call changes nothing.
        setInputTextLength(charNumber);
        switch (mDefaultInputType){
            case MULTI_TEXT:
            case SINGLE_TEXT:
                // Both text modes get the multi-line flag.
                mContextEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case NUMBER_TEXT:
                mContextEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case MONEY_TEXT:
                mContextEt.setVisibility(View.GONE);
                mMoneyTv.setVisibility(View.VISIBLE);
                // Money mode swaps the EditText for the TextView and builds the keypad that writes
                // into it, then shows the keypad at once.
                mNumberKeyBoardHelper = new NumberKeyBoardHelper(this, findViewById(R.id.root), false,0, numberKeyBoardCallBack);
                mNumberKeyBoardHelper.showKeyBoardMenu();
                break;
            default:
                    break;
        }
    }

    private NumberKeyBoardHelper mNumberKeyBoardHelper;

    /**
     * Blank strings are ignored. Only a string containing ￥ updates the TextView, with its first
     * character dropped; for example, "￥12.5" is shown as "12.5".
     */
    NumberKeyBoardHelper.Callback numberKeyBoardCallBack = new NumberKeyBoardHelper.Callback() {
        @Override
        public void callback(String moneyStr) {
            if(StringUtils.isBlank(moneyStr)){
            }else{
                if(moneyStr.contains("￥")){
                    mMoneyTv.setText(moneyStr.substring(1));
                }
            }
        }
        @Override
        public void complete() {

        }
    };


    /**
     * Sends the post id, the field id and the text as one field update. The dialog closes on
     * either outcome, but only success finishes the screen, so after an error the user stays here
     * with the text kept.
     */
    private void edit(String content) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", postFormDataPostId);
        params.put("id", postFormDataId);
        params.put("value", content);
        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, getString(R.string.is_posting));
        NetworkLayerApi.editTaskFlowSingleField(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Closes the soft keyboard before the default back handling finishes the activity.
        KeyBoardUtils.closeKeybord(mContextEt,IworkerApplication.getContext());
        super.onBackPressed();
    }


    /**
     * For a positive limit, shows the limit as the starting count, attaches the watcher and caps
     * input with a LengthFilter; for example, limit 50 shows 50. A limit of zero or below leaves
     * the counter and filter as they were.
     */
    private void setInputTextLength(int pCharNumber) {
        if(pCharNumber >0){
            mMaxCountTv.setVisibility(View.VISIBLE);
            mMaxCountTv.setText(String.valueOf(pCharNumber));
            mContextEt.addTextChangedListener(inputTextLengthWatcher);
            InputFilter[] filters = {new InputFilter.LengthFilter(pCharNumber)};
            mContextEt.setFilters(filters);
        }

    }

    /**
     * Keeps the latest text from onTextChanged. After each change it shows how many characters
     * remain and colors the count red once none are left. For example, with limit 50, typing 50
     * characters shows a red 0, while 49 characters shows 1 in the primary color.
     */
    TextWatcher inputTextLengthWatcher = new TextWatcher() {
        private CharSequence temp;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;

        }
        @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
            public void afterTextChanged(Editable s) {
                if(temp != null){
                    mMaxCountTv.setText(String.valueOf(charNumber - temp.length()));
                }

                if(charNumber - temp.length() <=0){
                    mMaxCountTv.setTextColor(getBaseContext().getResources().getColor(R.color.red));
                }else{
                    mMaxCountTv.setTextColor(getBaseContext().getResources().getColor(R.color.colorPrimary));
                }
        }
    };

    @Override
    protected void onStop() {
        // Also closes the keyboard when the screen goes to the background, not only on back.
        KeyBoardUtils.closeKeybord(mContextEt,IworkerApplication.getContext());
        super.onStop();
    }
}
