/*
 * Single-field input screen whose keyboard type and title come from an InputNumberType passed
 * under INPUT_NUMBER_TYPE_KEY, defaulting to mobile phone. Confirming closes the keyboard and
 * returns the text with result code 1031 under "extra.param.obj.key".
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.KeyBoardUtils;

public class InputNumberActivity extends BaseActivity{

    public final static String INPUT_NUMBER_TYPE_KEY = "input_numbre_type_KEY";

    public enum InputNumberType{
        /**
         * Each constant pairs an InputType value for the EditText with a string resource for the
         * title. initEvent reads both private fields directly.
         */
        TYPE_PHONE(InputType.TYPE_CLASS_PHONE ,R.string.input_phone),//电话
        TYPE_MOBILE_PHONE(InputType.TYPE_CLASS_NUMBER,R.string.input_mobile_phone),//手机
        TYPE_FAX(InputType.TYPE_CLASS_NUMBER,R.string.input_fax),//传真
        TYPE_ID_CARD(InputType.TYPE_CLASS_NUMBER,R.string.input_id_card),//身份证
        TYPE_EMAIL(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,R.string.input_email)//邮件
        ;
        InputNumberType(int _InputType,int _InputTitle){
            inputType = _InputType;
            inputTitle = _InputTitle;
        }

        private int inputType;

        private int inputTitle;



    }

    private InputNumberType mInputNumberType = InputNumberType.TYPE_MOBILE_PHONE;//默认为手机类型

    private EditText mTextInputEditText = null;


    @Override
    protected int getLayoutResId() {
        return R.layout.edit_formation;
    }

    @Override
    protected void initView() {
        mTextInputEditText = (EditText)findViewById(R.id.formation_content_et);
    }

    @Override
    protected void initEvent() {
        if (getIntent().hasExtra(INPUT_NUMBER_TYPE_KEY)){
            // The extra is cast to InputNumberType, so a caller must pass one of these constants.
            mInputNumberType = (InputNumberType) getIntent().getSerializableExtra(INPUT_NUMBER_TYPE_KEY);
        }

        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KeyBoardUtils.closeKeybord(mTextInputEditText, IworkerApplication.getContext());
                Intent it = new Intent();
                // getText() returns the Editable, so the result carries it as a CharSequence
                // rather than a String.
                it.putExtra("extra.param.obj.key",mTextInputEditText.getText());
                // The caller has to check for 1031, since this is not RESULT_OK.
                setResult(1031,it);
                finish();
            }
        });

        // Title and input type are applied only after the extra is read, so they match the chosen
        // type.
        setText(mInputNumberType.inputTitle);

        mTextInputEditText.setInputType(mInputNumberType.inputType);


    }

    @Override
    protected void initData() {

    }
}
