/*
 * Builds a paged survey screen from the post the application currently holds, with one page per
 * question: an open text question, a single choice or a multiple choice. initEvent reads that post
 * into mMyPost, and initData builds its pages from it, so initEvent has to run first. Each page's
 * widget listeners write into a shared map of SurveyAnswer objects keyed by question id. When the
 * post is still open, the submit button first checks every entry in that map. It then flattens the
 * entries into one parameter map and sends it through NetworkLayerApi, using canSubmit to block a
 * second send while one is pending or done.
 */
package com.jw.iworker.module.dynamicState.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MySurvey;
import com.jw.iworker.db.model.New.MySurveyQuest;
import com.jw.iworker.db.model.New.MySurveyQuestionOptionAnswer;
import com.jw.iworker.entity.SurveyAnswer;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.oauth.PostParameter;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.ToastUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * One inflated page per question, in the same order as the post's su_title list; the pager
     * adapter shows these views directly.
     */
    private List<View> mViewPageView;
    private SurveyPageAdapter surveyPageAdapter;
    /**
     * checkBox, radioGroup and radioButton only hold the widget built most recently; listeners act
     * on the widget passed to them, not on these fields.
     */
    private CheckBox checkBox;
    private RadioGroup radioGroup;
    RadioButton radioButton;
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Keyed by question id; initData puts one empty SurveyAnswer per question, and the page
     * listeners look entries up with surveyAnswers.get(su.getId()).
     */
    private HashMap<Long, SurveyAnswer> surveyAnswers = new HashMap<>();
    /**
     * Starts true, is cleared when a send begins, and is set back only by the error callback, so a
     * send that succeeds can't be repeated.
     */
    private boolean canSubmit = true;
    private MyPost mMyPost;
    private static int RESOUT_CODE = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.survery_layout;
    }

    @Override
    protected void initView() {
         viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a post the screen only shows a title and gets no pages; initData checks the same
        // field.
        mMyPost = IworkerApplication.getInstance().getMyPost();
        if(mMyPost == null){
            setText(getString(R.string.is_survey));
        }else{
            // canAnswer dereferences mMyPost, so it is reached only inside this non-null branch.
            if(canAnswer()){
                setRightText(R.string.is_submit,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // canSubmit turns false once a send has started, so later taps do nothing. It is
                        // set only after the check passes, so an incomplete survey can be retried.
                        if (canSubmit) {
                            if (canSurvey()) {
                                survery();
                                canSubmit = false;
                            } else {
                                ToastUtils.showShort("请继续答题");
                            }
                        }
                    }
                });
            }
            //显示第一个问题
            setText("问题 1");
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Pages are zero-based, so the first page (i = 0) gets the title "问题1".
                    setText("问题"+(i+1));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }

    }

    @Override
    protected void initData() {
        // The list is created even without a post, so the adapter never gets null; with no post no
        // adapter is set at all.
        mViewPageView = new ArrayList<>();
        if (mMyPost != null) {
            if (mMyPost.getSu_title() != null){
                for (int i = 0; i < mMyPost.getSu_title().size(); i++) {
                    int num=-1;
                    final MySurvey su = mMyPost.getSu_title().get(i);
                    SurveyAnswer surveyAnswer = new SurveyAnswer();
                    surveyAnswer.setQuestionId(su.getId());
                    // A repeated question id would replace the earlier entry, leaving one answer
                    // object for both pages.
                    surveyAnswers.put(su.getId(), surveyAnswer);
                    View mView =  LayoutInflater.from(getBaseContext()).inflate(R.layout.survey_item_layout,null);
                    final LinearLayout container = (LinearLayout) mView.findViewById(R.id.survey_select_layout);
                    //开放问题
                    if (su.getClass_type() == 2) {
                        RealmList<MySurveyQuest> su_records = mMyPost.getSu_records();
                        for (int j = 0; j < su_records.size(); j++) {
                            if (su.getId() == su_records.get(j).getTitle_id()) {
                                num = j;
                                break;
                            }
                        }
                        final MySurveyQuest suAnswer = num == -1 ? null : mMyPost.getSu_records().get(num);
                        createOpenQuestion(container, su, suAnswer, canAnswer());
                    } else {
                        // Only choice questions get side padding; the open question's inflated
                        // layout is added without it.
                        container.setPadding(getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0,
                                getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0);
                        //单选
                        if (su.getType() == 1) {
                            RealmList<MySurveyQuest> su_records = mMyPost.getSu_records();
                            for (int j = 0; j < su_records.size(); j++) {
                                if (su.getId() == su_records.get(j).getTitle_id()) {
                                    num = j;
                                    break;
                                }
                            }
                            final MySurveyQuest suAnswer = num == -1 ? null : mMyPost.getSu_records().get(num);
                            createSingleChoice(container, su, suAnswer, canAnswer());
                            //多选
                        } else if (su.getType() == 2) {
                            RealmList<MySurveyQuest> su_records = mMyPost.getSu_records();
                            // A multiple choice answer can span several records, so every matching
                            // record is collected instead of the first one.
                            RealmList<MySurveyQuest> newSu_records=new RealmList<>();
                            for (int j = 0; j < su_records.size(); j++) {
                                if (su.getId() == su_records.get(j).getTitle_id()) {
                                    newSu_records.add(su_records.get(j));
                                }
                            }
                            // An empty list becomes null, so createMultChoice takes its branch
                            // with no saved answer.
                            if(newSu_records.size()<=0){
                                newSu_records=null;
                            }
                            createMultChoice(container, su,newSu_records, canAnswer());
                        }
                    }
                    mViewPageView.add(mView);
                }
            }
            surveyPageAdapter = new SurveyPageAdapter(getApplicationContext(), mViewPageView);
            viewPager.setAdapter(surveyPageAdapter);
            // The hint toast appears only when there is at least one question page.
            if (mMyPost.getSu_title() != null && mMyPost.getSu_title().size() > 0) {
                ToastUtils.showShort("向左滑动可继续答题");
            }

        }

    }

    /**
     * 是否都答完
     */
    private boolean canSurvey() {
        // Starts true, so an empty map counts as complete; each non-null entry must pass
        // isOkToSurvey, and null entries are skipped.
        boolean isSurvey = true;
        if (surveyAnswers != null && surveyAnswers.size() > 0) {
            for (SurveyAnswer mSurveyAnswer : surveyAnswers.values()) {
                if (mSurveyAnswer != null) {
                    if (!mSurveyAnswer.isOkToSurvey()) {
                        isSurvey = false;
                    }
                }
            }
        }
        return isSurvey;
    }

    /**
     * 发送问卷
     */
    private void survery() {
        // The dialog is dismissed in both callbacks, so it stays up for exactly one request.
        final MaterialDialog mMaterialDialog = PromptManager.showIndeterminateProgressDialog(this, "正在发送");
        NetworkLayerApi.survery(prepareParams(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject o) {
                // canSubmit stays false here, so the renamed button, whose listener is now null,
                // can't start another send.
                setRightText("已提交",null);
                PromptManager.dismissDialog(mMaterialDialog);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PromptManager.dismissDialog(mMaterialDialog);
                canSubmit = true;
                ToastUtils.showShort("发送失败");
            }
        });
    }

    /**
     * Each answer adds its own PostParameter pairs beside post_id; names are put into one HashMap,
     * so a repeated name keeps only the value put last, and answers are visited in no fixed order.
     */
    private Map<String, Object> prepareParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", mMyPost.getId());
        for (SurveyAnswer answer : surveyAnswers.values()) {
            List<PostParameter> parameters = answer.getParams();
            for (PostParameter postParameter : parameters) {
                params.put(postParameter.getName(), postParameter.getValue());
            }
        }
        return params;
    }

    /**
     * 是否能答题
     */
    private boolean canAnswer() {
        // True only when the post is neither voted on nor ended; otherwise every widget is built
        // disabled and no submit button is added.
        if (!mMyPost.is_vote() && !mMyPost.is_end()){
            return true;
        }
        return false;
    }



    /**
     * 开放问题
     */
    private void createOpenQuestion(final LinearLayout container, final MySurvey su, final MySurveyQuest suAnswer, boolean enabled) {
        // Any saved answer text is put in before the watcher is attached, so that prefill doesn't
        // reach surveyAnswers.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.survey_classt2_layout, null);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final EditText content = (EditText) view.findViewById(R.id.answer);
        title.setText(su.getTitle());
        if (suAnswer != null) {
            content.setText(suAnswer.getContent());
        }
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sets the text and marks the answer as content, tied to the
                // question's first option, so su.getList() must have at least one entry.
                surveyAnswers.get(su.getId()).setText(s.toString());
                surveyAnswers.get(su.getId()).setType("content");
                surveyAnswers.get(su.getId()).addOptionId(su.getList().get(0).getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        content.setEnabled(enabled);
        container.addView(view);
    }

    /**
     * 单选
     */
    private void createSingleChoice(final LinearLayout container, final MySurvey su, final MySurveyQuest suAnswer, boolean enabled) {
        // Child order matters: the question label, the title and the answer label come first, then
        // the radio group, an optional saved text, and last the optional edit text that the
        // listener shows or hides.
        container.addView(createTextView(getResources().getString(R.string.is_question), getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0, 14));
        container.addView(createTextView(su.getTitle(), getResources().getDimensionPixelOffset(R.dimen.subtitle_margin), getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 20));
        container.addView(createTextView(getResources().getString(R.string.is_answer), getResources().getDimensionPixelOffset(R.dimen.subtitle_margin), 0, 14));
        radioGroup = createRadioGroup();
        int checkedId = -1;
        for (int i = 0; i < su.getList().size(); i++) {
            MySurveyQuestionOptionAnswer answer = su.getList().get(i);
            radioButton = createRadioButton(su.getList().get(i).getTitle());
            // Button ids equal option indexes, so the group's checkedId can index su.getList()
            // directly; for example, the second of three options has id 1 and maps to
            // su.getList().get(1).
            radioButton.setId(i);
            if (suAnswer != null) {
                if (suAnswer.getOptions_id() == answer.getId()) {
                    checkedId = radioButton.getId();
                }
            }
            radioButton.setEnabled(enabled);
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Option ids and text are cleared before the new option is added, so the answer
                // holds just one option after each change.
                surveyAnswers.get(su.getId()).getOptionIds().clear();
                surveyAnswers.get(su.getId()).setText(null);
                surveyAnswers.get(su.getId()).addOptionId(su.getList().get(checkedId).getId());
                // An option of type 0 marks the answer as "content"; any other type clears the
                // type.
                if (su.getList().get(checkedId).getType() == 0) {
                    surveyAnswers.get(su.getId()).setType("content");
                } else {
                    surveyAnswers.get(su.getId()).setType(null);
                }
                // Only when the last option is type 0 is the last child the edit text; it is shown
                // when that option is picked and hidden for any other. With four options, picking
                // index 3 shows it and picking index 1 hides it.
                if (su.getList().get(su.getList().size() - 1).getType() == 0) {
                    if (checkedId == su.getList().size() - 1) {
                        container.getChildAt(container.getChildCount() - 1).setVisibility(View.VISIBLE);
                    } else {
                        container.getChildAt(container.getChildCount() - 1).setVisibility(View.GONE);
                    }
                }
            }
        });
        //回显已提交的答案
        if (checkedId != -1) {
            // The listener is already set, so restoring the check through the group records the
            // saved option in surveyAnswers as well. getChildAt works with the same id because
            // buttons were added in index order.
            radioGroup.check(checkedId);
            ((TextView) radioGroup.getChildAt(checkedId)).setTextColor(Color.RED);
        }

        radioGroup.setEnabled(enabled);
        container.addView(radioGroup);

        // A read-only survey shows the saved text in red below the choices.
        if (!enabled && suAnswer != null) {
            addTextToContent(container, su,suAnswer.getContent(),1);
        }

        //设置可填写
        if (su.getList().get(su.getList().size() - 1).getType() == 0) {
            EditText editText = createEditText(false);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    surveyAnswers.get(su.getId()).setText(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            container.addView(editText);
        }

    }


    private void createMultChoice(final LinearLayout container, final MySurvey su, final RealmList<MySurveyQuest> suAnswers, boolean enabled) {
        container.addView(createTextView(getResources().getString(R.string.is_question), getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0, 14));
        container.addView(createTextView(su.getTitle(), getResources().getDimensionPixelOffset(R.dimen.subtitle_margin), getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 20));
        container.addView(createTextView(getResources().getString(R.string.is_answer), getResources().getDimensionPixelOffset(R.dimen.subtitle_margin), 0, 14));
        int size = su.getList().size();
        for (int i = 0; i < size; i++) {
            int answerRecordIndex = -1;
            final MySurveyQuestionOptionAnswer answer = su.getList().get(i);
            checkBox = new CheckBox(getApplicationContext());
            checkBox.setTextColor(getResources().getColor(R.color.black));
            checkBox.setText(answer.getTitle());
            // As in single choice, the id is the option index and the listener uses it to find the
            // option.
            checkBox.setId(i);
            if (suAnswers != null) {
                for (int j = 0; j < suAnswers.size(); j++) {
                    //默认选中
                    if (answer.getId() == suAnswers.get(j).getOptions_id()) {
                        checkBox.setChecked(true);
                        checkBox.setTextColor(Color.RED);
                        // Only the last option's matching record index is kept, so its saved text
                        // can be shown just below that checkbox.
                        if (i == size - 1) {
                            answerRecordIndex = j;
                        }
                        break;
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setEnabled(enabled);
            // setChecked above runs before this listener is attached, so restored ticks do not
            // reach surveyAnswers; only later taps do.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // Ticking adds this option's id and unticking removes it; the type is then
                        // set from the option just toggled, so the last tap decides it.
                        surveyAnswers.get(su.getId()).addOptionId(su.getList().get(compoundButton.getId()).getId());
                    } else {
                        surveyAnswers.get(su.getId()).getOptionIds().remove(su.getList().get(compoundButton.getId()).getId());
                    }
                    if (su.getList().get(compoundButton.getId()).getType() == 0) {
                        surveyAnswers.get(su.getId()).setType("content");
                    } else {
                        surveyAnswers.get(su.getId()).setType(null);
                    }
                    // Only the last option, when it is type 0, shows or hides the trailing edit
                    // text, following its tick state.
                    if (compoundButton.getId() == su.getList().size() - 1) {
                        if (su.getList().get(su.getList().size() - 1).getType() == 0) {
                            container.getChildAt(container.getChildCount() - 1).setVisibility(b ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            });
            container.addView(checkBox);
            checkBoxes.add(checkBox);
            if (answerRecordIndex != -1) {
                addTextToContent(container, su,suAnswers.get(answerRecordIndex).getContent(),2);
            }
        }
        //设置可填写
        if (su.getList().get(su.getList().size() - 1).getType() == 0) {
            EditText editText = createEditText(true);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    surveyAnswers.get(su.getId()).setText(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            container.addView(editText);
        }


    }

    private void addTextToContent(LinearLayout container,MySurvey su,String content,int type){

        // A saved value equal to the literal "无" adds no view.
        if (content.equals("无")) {
            return;
        }
        // The saved text reuses the edit text style but is made visible, inert and red, so it
        // reads as a display only.
        TextView editText = createEditText(true);
        editText.setClickable(false);
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setVisibility(View.VISIBLE);
        editText.setTextColor(Color.RED);
        editText.setText(content);
        container.addView(editText);

    }

    /**
     * 创建 EditText
     */
    private EditText createEditText(boolean visibility) {
        EditText editText = new EditText(getApplicationContext());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setTextColor(getResources().getColor(R.color.black));
        editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_jw_input_backgroud));
        editText.setHintTextColor(getResources().getColor(R.color.status_from_text_color));
        // Every field built here starts hidden; the choice listeners or addTextToContent make it
        // visible.
        editText.setVisibility(View.GONE);
        editText.setHint("这是最后一题的回答区域");
        return editText;
    }

    /**
     * 创建TextView
     */
    private TextView createTextView(String title, int top, int bottom, int size) {
        TextView textView = new TextView(getApplicationContext());
        textView.setText(title);
        // top and bottom are pixel paddings and size is in sp, so callers pass dimension offsets
        // and sizes 14 or 20.
        textView.setPadding(0, top, 0, bottom);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return textView;
    }

    /***
     * 创建单选Radio
     */
    private RadioGroup createRadioGroup() {
        RadioGroup radio = new RadioGroup(getApplicationContext());
        radio.setOrientation(RadioGroup.VERTICAL);
        return radio;
    }

    /**
     * 创建RadioButton
     */
    private RadioButton createRadioButton(String title) {
        RadioButton radioButton = new RadioButton(getApplicationContext());
        radioButton.setText(title);
        radioButton.setTextColor(getResources().getColor(R.color.black));
        radioButton.setButtonDrawable(R.drawable.radio_sigle_select);
        return radioButton;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The list only gains entries in createMultChoice; clearing it drops the references to
        // those checkboxes.
        checkBoxes.clear();
    }

    /**
     * Serves the page views already built in initData instead of inflating them on demand.
     */
    class SurveyPageAdapter extends PagerAdapter {

        private List<View> mListView;

        private Context mContext;


        SurveyPageAdapter(Context mContext, List<View> mListView) {
            this.mContext = mContext;
            this.mListView = mListView;
        }

        @Override
        public int getCount() {
            return mListView.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is added and also returned as the page key, which is why
            // isViewFromObject only compares references.
            container.addView(mListView.get(position));
            return mListView.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        //从当前container中删除指定位置（position）的View
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only removed from the pager, not discarded, so the same instance comes
            // back with its state when the page is shown again.
            container.removeView((View) object);
        }


    }
}
