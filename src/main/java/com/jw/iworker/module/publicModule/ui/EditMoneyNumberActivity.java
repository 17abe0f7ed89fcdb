/*
 * Lets the user set one numeric value, money or days, through a NumberKeyBoardHelper keypad that
 * writes into a TextView, then returns it or saves it on the server. initValue reads the title,
 * the starting value, the edit type, an optional decimal length and the posting flag and ids; the
 * posting keys are the same as in EditInformationActivity. It then builds the keypad, which opens
 * on the first layout pass and again whenever the value is tapped. Confirm sends the TextView text
 * as a task-flow field update, or returns it under EDIT_FORMATION_RESULT_CODE.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.help.NumberKeyBoardHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.logWidget.LogLinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 专业设置数据的界面
 *
 */
public class EditMoneyNumberActivity extends BaseActivity {

    private TextView mTitletv;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private boolean isNeedPostFormData = false;
    private long postFormDataPostId;
    private long postFormDataId;
    private TextView mMoneyTv;
    private EditText mContextEt;
    /**
     * Used only when the intent has no extras. With extras, this field is overwritten, and a blank
     * result leaves the title view as it was.
     */
    private String titleName = "请填写";
    private String mContent = "";
    /**
     * True when a starting value was supplied; it is passed to the keypad constructor.
     */
    private boolean isEdit;
    private boolean isAutoShowKeyPop;
    private LogLinearLayout mRelativeWrapperLayout;
    private int mEditType;
    /**
     * Both this flag and decimalLength are set only when CHAR_NUMBER_KEY is present, and they
     * decide which keypad constructor is used.
     */
    private boolean isControlDecimalCount = false;
    private int decimalLength = 0;
    public static final String CHAR_NUMBER_KEY = "textNumber";
    /**
     * Result code for returning the value to the caller, which receives it under
     * extra.param.obj.key.
     */
    public static final int EDIT_FORMATION_RESULT_CODE = 10001;

    /**
     * Edit types read from extra.param.type.key and handed to the keypad. Money (0) is also the
     * value when the extra is absent.
     */
    public static final int EDIT_TEYP_MONEY = 0 ;
    public static final int EDIT_TEYP_DAY = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_com_edit_layout;
    }

    @Override
    protected void initView() {
        mTitletv = (TextView) findViewById(R.id.title_tv);
        mLeftIv = (ImageView) findViewById(R.id.left_iv);
        mRightIv = (ImageView) findViewById(R.id.right_iv);
        mLeftTv = (TextView) findViewById(R.id.left_text_tv);
        mLeftTv.setVisibility(View.VISIBLE);
        mRightTv = (TextView) findViewById(R.id.right_text_tv);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setBackgroundResource(R.drawable.new_select);
        mLeftIv.setVisibility(View.GONE);
        mRightIv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mContextEt = (EditText) findViewById(R.id.formation_content_et);
        mContextEt.setFocusable(true);
        mMoneyTv = (TextView) findViewById(R.id.formation_money_tv);
        mRelativeWrapperLayout = (LogLinearLayout) findViewById(R.id.warpper_layout);
    }

    @Override
    protected void initData() {
        initValue();
    }

    @Override
    public void initEvent() {
        setText("设置数据");
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reads the TextView, because the keypad is this screen's only input.
                String content =mMoneyTv.getText().toString();
                // Posting needs the flag and both ids to be non-zero; otherwise the value is
                // returned to the caller.
                if (isNeedPostFormData && postFormDataPostId != 0 && postFormDataId != 0) {
                    edit(content,postFormDataPostId,postFormDataId);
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
                mNumberKeyBoardHelper.showKeyBoardMenu();
            }
        });
        mRelativeWrapperLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so this flag lets the keypad open on
                // its own only once.
                if (!isAutoShowKeyPop) {
                    mNumberKeyBoardHelper.showKeyBoardMenu();
                    isAutoShowKeyPop = true;
                }
            }
        });
    }

    /**
     * The same field update as in EditInformationActivity, with the ids passed in. On error the
     * dialog closes and the screen stays open.
     */
    private void edit(String content,long postId, long currentClickItem) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", postId);
        params.put("id", currentClickItem);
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

    public void initValue() {
        Intent it = getIntent();
        if (it.getExtras() != null) {
            titleName = it.getExtras().getString("extra.param.back.name.key");
            mContent = it.getExtras().getString("extra.param.obj.key");
            mEditType = it.getExtras().getInt("extra.param.type.key");
            if (it.getExtras().containsKey(CHAR_NUMBER_KEY)) {
                // The presence of the key, not its value, turns on decimal control. For example, a
                // value of 2 selects the constructor that takes a decimal length of 2.
                decimalLength = it.getExtras().getInt(CHAR_NUMBER_KEY);
                isControlDecimalCount = true;
            }
            if (StringUtils.isNotBlank(mContent)) {
                isEdit = true;
            }
            isNeedPostFormData = it.getBooleanExtra(EditInformationActivity.NEED_POST_DATA_BEFORE_BACK, false);
            postFormDataId = it.getLongExtra(EditInformationActivity.NEED_POST_DATA_ID, 0);
            postFormDataPostId = it.getLongExtra(EditInformationActivity.TASK_FLOW_ID, 0);
        }
        // The EditText is always hidden here; all input goes from the keypad into mMoneyTv.
        mContextEt.setVisibility(View.GONE);
        mMoneyTv.setVisibility(View.VISIBLE);
        if (isControlDecimalCount) {
            mNumberKeyBoardHelper = new NumberKeyBoardHelper(this, mRelativeWrapperLayout, isEdit,mEditType, decimalLength, numberKeyBoardCallBack);
        } else {
            mNumberKeyBoardHelper = new NumberKeyBoardHelper(this, mRelativeWrapperLayout, isEdit , mEditType,numberKeyBoardCallBack);
        }
        if (StringUtils.isNotBlank(titleName)) {
            mTitletv.setText(titleName);
        }
        // A starting value is shown in the TextView and also given to the keypad through setValue.
        if (StringUtils.isNotBlank(mContent)) {
            mMoneyTv.setText(mContent);
            isEdit = true;
            mNumberKeyBoardHelper.setValue(mContent);
        }

    }

    private NumberKeyBoardHelper mNumberKeyBoardHelper;

    /**
     * Blank strings are ignored. A string containing ￥ is shown without its first character, and
     * any other string is shown as it is; for example, "￥8" shows "8" and "3" shows "3".
     */
    NumberKeyBoardHelper.Callback numberKeyBoardCallBack = new NumberKeyBoardHelper.Callback() {
        @Override
        public void callback(String moneyStr) {
            if (StringUtils.isBlank(moneyStr)) {
            } else {
                if (moneyStr.contains("￥")) {
                    mMoneyTv.setText(moneyStr.substring(1));
                }else {
                    mMoneyTv.setText(moneyStr);
                }
            }
        }
        @Override
        public void complete() {

        }
    };
}
