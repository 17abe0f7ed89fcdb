/*
 * Builds a titled list of check boxes from a comma-separated option string and keeps track of
 * which option labels are checked. create inflates the layout, seeds the selection from the
 * comma-separated default string, and passes the options to createItem, which adds one CheckBox
 * per option. Each box's listener adds or removes its label in the shared checked list, and
 * getCheckedString turns that list into a string.
 */
package com.jw.iworker.util.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiChoiceCreator {
    private static final String MULTI_CHOICE_STRING_PATTERN = ",";
    private Context mContext = null;
    private LayoutInflater mLayoutInflater = null;
    private String mTag = null;
    /**
     * Labels that are currently checked. It starts as a copy of the defaults, and the listener
     * adds a label only when it is not already present.
     */
    private List<String> mCheckedBoxValues = new ArrayList<>();
    /**
     * Defaults parsed in create. crateCheckBox reads this list to pre-check matching labels, so
     * create must fill it before createItem runs.
     */
    private List<String> mDefaultSelectValue = new ArrayList<>();

    public MultiChoiceCreator(Context pContext) {
        mContext = pContext;
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static MultiChoiceCreator builder(Context context) {
        return new MultiChoiceCreator(context);
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * Defaults enter the checked list before any box exists, so getCheckedString reports them even
     * if the user never touches a box, including labels that match no option. For example,
     * defaultValue "A,C" with options "A,B" gives the checked list [A, C].
     */
    public View create(String titleValue, String optionValue, String defaultValue) {
        if (defaultValue != null) {
            String[] defaultStr = defaultValue.split(MULTI_CHOICE_STRING_PATTERN);
            mDefaultSelectValue.addAll(Arrays.asList(defaultStr));
            mCheckedBoxValues.addAll(mDefaultSelectValue);
        }
        View view = mLayoutInflater.inflate(R.layout.act_task_flow_check_box_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.task_flow_check_box_title_tv);
        LinearLayout checkBoxContainer = (LinearLayout) view.findViewById(R.id.task_flow_check_box_layout);
        titleView.setText(titleValue);
        createItem(checkBoxContainer, optionValue);
        return view;
    }

    /**
     * 根据选项的值来创建checkBox
     */
    private void createItem(LinearLayout checkBoxContainer, String optionValue) {
        // Options are split only when the string contains a comma, so a single option such as "A"
        // produces no check boxes.
        if(StringUtils.isNotBlank(optionValue) && optionValue.contains(MULTI_CHOICE_STRING_PATTERN)){
            String[] checkBoxArrays = optionValue.split(MULTI_CHOICE_STRING_PATTERN);
            for (String itemValue : checkBoxArrays) {
                checkBoxContainer.addView(crateCheckBox(itemValue));
            }
        }
    }

    private CheckBox crateCheckBox(String itemName) {
        CheckBox mCheckBox = new CheckBox(mContext);
        mCheckBox.setText(itemName);
        mCheckBox.setId(0);
        // setChecked runs before the listener is attached, so pre-checking a default does not add
        // it to the checked list a second time.
        if (mDefaultSelectValue.contains(itemName)) {
            mCheckBox.setChecked(true);
        }
        mCheckBox.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String buttonViewString = buttonView.getText().toString();
                if (isChecked) {
                    if (!mCheckedBoxValues.contains(buttonViewString)) {
                        mCheckedBoxValues.add(buttonViewString);
                    }
                } else {
                    if (mCheckedBoxValues.contains(buttonViewString)) {
                        mCheckedBoxValues.remove(buttonViewString);
                    }
                }
            }
        });

        return mCheckBox;

    }

    /**
     * 获取checkBox选项值
     */
    public String getCheckedString() {
        return StringUtils.getStringValueForList(mCheckedBoxValues);
    }

}
