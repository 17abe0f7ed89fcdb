/*
 * Shows a vote's options as checkboxes, each followed by an inflated progress row whose bar and
 * text display that option's share of the votes. addChoice rebuilds the checkboxes and rows.
 * updateProgressBarWithText then fills the rows from a post by indexing its option list with the
 * same positions, so it must follow addChoice with options in the same order. In single-choice
 * mode, checking a box unchecks the previously checked one. getCheckedPosition and setChecked both
 * work by position.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyVoteOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 为一个动态创建的 组装多个CheckBox的容器
 */

public class VoteMultChoiceLayout extends LinearLayout {
    private Context context;
    private List<CheckBox> checkBoxes;
    private List<LinearLayout> progressLinearLayout;
    private  boolean isMultChoice=false;
    private List<Integer> mCheckedIntegers;
    /**
     * -1 means no box has been checked yet in single-choice mode; addChoice resets it.
     */
    private int mLastCheckBoxIndex=-1;

    public VoteMultChoiceLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VoteMultChoiceLayout(Context context) {
        this(context, null);
    }

    public VoteMultChoiceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        this.context=context;
        setOrientation(LinearLayout.VERTICAL);
        checkBoxes=new ArrayList<CheckBox>();
        mCheckedIntegers=new ArrayList<Integer>();
        progressLinearLayout=new ArrayList<LinearLayout>();
    }
    
    /**
     * 
     * description://每个选项添加一个CheckBox和一个vote_progress进度条
     * param: String... choiceTitle
     */
    public void addChoice(boolean isMultChoice,String... choiceTitle) {
        // A null array leaves the existing views and the choice mode unchanged.
        if (choiceTitle != null) {
            this.isMultChoice=isMultChoice;
            removeAllViews();
            progressLinearLayout.clear();
            checkBoxes.clear();
            mLastCheckBoxIndex=-1;
            for (int i = 0; i < choiceTitle.length; i++) {
                CheckBox checkBox = createCheckBox(choiceTitle[i], i);
                // Update code reads child 0 of this row as the ProgressBar and child 1 as the
                // TextView, so the vote_progress layout must keep that order.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.vote_progress, null);
                progressLinearLayout.add(linearLayout);
                checkBoxes.add(checkBox);
                addView(checkBox);
                addView(linearLayout);
            }
        }
    }
    /**
     * description://更新各选项的进度条和票数文字
     * param:MyPost post
     */
    public void updateProgressBarWithText(MyPost post,boolean isVotedUpdate){
        // Nothing is updated when the post reports zero total hits, so no percentage is computed
        // against a zero total.
        if (post.getAll_hit()!=0) {
            for (int i = 0; i < progressLinearLayout.size(); i++){
                progressLinearLayout.get(i).setVisibility(View.VISIBLE);
                TextView textView = (TextView) progressLinearLayout.get(i).getChildAt(1);
                ProgressBar bar = (ProgressBar) progressLinearLayout.get(i).getChildAt(0);
                // With isVotedUpdate, the user's own pending selection is added locally. For
                // example, an option with 3 votes that is checked, a total of 10 and two checked
                // boxes give checkSum 4 and allSum 12, which is 33.33%.
                int checkSum=post.getOpt_list().get(i).getNum()+(isVotedUpdate?(checkBoxes.get(i).isChecked()?1:0):0);
                int allSum=post.getAll_hit()+(isVotedUpdate?getCheckedPosition().size():0);
                double curNum=getPercentNumber(allSum, checkSum);
                textView.setText(getPercentString(checkSum, curNum));
                bar.setIndeterminate(false);
                bar.setProgressDrawable(getResources().getDrawable(R.drawable.vote_progressbar_style));
                bar.setMax(100);
                bar.setProgress((int)curNum);
            }
        }
    }
    
    /**
     * description:计算百分比
     */
    private double getPercentNumber(int all,int cur) {
        // Casting before the division keeps the fraction: 1 of 3 gives 33.33, not 0.
        return ((double)cur/all)*100;
    }
    /**
     * description://计算百分比字符串
     */
    private String getPercentString(int num,double percent){
        // For example, num 4 and percent 33.333 give " 4 (33.33%)".
        return (" "+num+" "+"("+String.format("%1$.2f", percent)+"%)");
    }
    
    private CheckBox createCheckBox(String title,Integer position) {
        CheckBox checkBox=new CheckBox(context);
        checkBox.setTextColor(context.getResources().getColor(R.color.black));
        checkBox.setText(title);
        // The view id equals the position and is used by the listener as an index into checkBoxes.
        checkBox.setId(position);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isMultChoice) {//如果不是多选
                    // Unchecking the previous box fires this listener again for that box. Its id
                    // still equals mLastCheckBoxIndex, so the nested call only reassigns the
                    // index, and the outer call then stores the new id.
                    if (mLastCheckBoxIndex!=-1&&mLastCheckBoxIndex!=buttonView.getId()) {
                        checkBoxes.get(mLastCheckBoxIndex).setChecked(false);
                        checkBoxes.get(buttonView.getId()).setChecked(true);
                    }
                    mLastCheckBoxIndex=buttonView.getId();
                    
                } else {
                    if(isChecked){
                        mCheckedIntegers.add((Integer)buttonView.getTag());
                    }else {
                        mCheckedIntegers.remove((Integer)buttonView.getTag());
                    }
                }
            }
        });
        return checkBox;
    }
    
    /**
     * description://获得勾选的项
     * return: List<Integer>
     */
    public List<Integer> getCheckedPosition() {
        // The result is built from the live checkbox states, in ascending position order.
        List<Integer> integers=new ArrayList<Integer>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                integers.add(i);
            }
        }
        return integers;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        checkBoxes.clear();
        progressLinearLayout.clear();
    }
    
    public void setChoiceEnable(boolean enabled){
        for (int i = 0; i < checkBoxes.size(); i++) {
           checkBoxes.get(i).setEnabled(enabled);
        }
    }
    public void setChecked(List<Integer> checkedItem){
        for (int i = 0; i < checkBoxes.size(); i++) {
            // This only checks boxes and never unchecks boxes that are not listed. In
            // single-choice mode, listing several positions leaves only the last one checked.
            if (checkedItem.contains(i)) {
                checkBoxes.get(i).setChecked(true);
            }
        }
    }
}
