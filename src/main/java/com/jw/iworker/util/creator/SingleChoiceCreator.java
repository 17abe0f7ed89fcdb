/*
 * Builds a titled radio group from a comma-separated option string and records the label the user
 * clicks. init must run first because it inflates the layout and stores the options.
 * createRadioGroup and createDefaultText both look up their views inside that layout and only log
 * a message when it is missing. createRadioGroup rebuilds the buttons and checks the one equal to
 * the default, and click listeners write the clicked label to the field that getCheckedString
 * returns.
 */
package com.jw.iworker.util.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.StringUtils;

public class SingleChoiceCreator {

    private static final String SINGLE_CHOICE_STRING_PATTERN = ",";
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Options saved by init and read later by createRadioGroup.
     */
    private String mOptionValue = null;
    private View mView = null;
    private TextView mShownChoiceText = null;
    private RadioGroup mRadioGroup = null;
    /**
     * Set only by a button click, so it stays null until the user clicks, even when a default was
     * checked.
     */
    private String mSelectedString = null;

    private SingleChoiceCreator(Context pContext) {
        mContext = pContext;
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public static SingleChoiceCreator builder(Context pContext) {
        return new SingleChoiceCreator(pContext);
    }

    public View init(String titleValue, String optionValue) {
        this.mOptionValue = optionValue;
        mView = mLayoutInflater.inflate(R.layout.act_radio_layout, null);
        TextView titleText = (TextView) mView.findViewById(R.id.radio_title_name_tv);
        titleText.setText(titleValue);
        return mView;
    }

    /**
     * @param defaultValue 默认值
     */
    public void createRadioGroup(String defaultValue) {
        if (mView == null) {
            Logger.v("mView == null , you should invoke init method before you want to create RadioGroup");
        } else {
            mRadioGroup = (RadioGroup) mView.findViewById(R.id.task_flow_radiogroup);
            // Clearing the group first lets createRadioGroup be called again without duplicating
            // buttons.
            mRadioGroup.removeAllViews();
            createViewGroupItem(mOptionValue, defaultValue);
        }
    }

    private void createViewGroupItem(String mOptionValue, String value) {
        // As in the multi-choice creator, an option string without a comma produces no buttons.
        if (StringUtils.isNotBlank(mOptionValue) && mOptionValue.contains(SINGLE_CHOICE_STRING_PATTERN)) {
            String[] arrayItemStr = mOptionValue.split(SINGLE_CHOICE_STRING_PATTERN);
            for (int i = 0; i < arrayItemStr.length; i++) {
                String itemValue = arrayItemStr[i];
                RadioButton lRadioButton = createRadioButton(itemValue);
                // Each button's ID is its index in the split array. For example, options "A,B,C"
                // with default "B" give IDs 0, 1 and 2, and the group calls check(1).
                lRadioButton.setId(i);
                mRadioGroup.addView(lRadioButton);
                // The match is exact and case-sensitive, and a null default matches nothing, so no
                // button is checked.
                if (itemValue.equals(value)) {
                    mRadioGroup.check(lRadioButton.getId());
                }

            }
        }
    }

    private RadioButton createRadioButton(String itemName) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setText(itemName);
        radioButton.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
        // This is a click listener, not a check-change listener, so programmatic check(...) calls
        // never update mSelectedString.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedString = ((RadioButton)v).getText().toString();
            }
        });
        return radioButton;
    }

    /**
     * @param enable       是否可以选择
     * @param valueEmpty   值是否为空
     */
    public void createDefaultText(boolean enable, boolean valueEmpty, String defaultText) {
        if (mView == null) {
            Logger.v("mView == null , you should invoke init method before you want to create shownChoiceText");
        } else {
            mShownChoiceText = (TextView) mView.findViewById(R.id.radio_default);
            mShownChoiceText.setVisibility(View.VISIBLE);
            // When valueEmpty is true, the is_unSet string resource is shown and defaultText is
            // ignored.
            mShownChoiceText.setText(valueEmpty ? mContext.getResources().getText(R.string.is_unSet) : defaultText);
            if (enable) {
                mShownChoiceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    public String getCheckedString(){
        return mSelectedString;
    }


}
