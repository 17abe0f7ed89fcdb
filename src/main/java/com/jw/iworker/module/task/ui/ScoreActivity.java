/*
 * Builds a scoring form at runtime for a task or a work-plan entry, then posts the scores to the
 * server. For each MyTaskGrade passed in the intent, four views are added to the content layout: a
 * label, a 10-point score row, a comment box limited to 500 characters, and a hidden
 * remaining-character counter. Tapping a score row opens the numeric keypad from
 * NumberKeyBoardHelper and shifts the scroll view so the row stays visible until the keypad
 * completes. Submit reads the values back by child position and sends either one JSON batch per
 * task or a single work-plan evaluation.
 */
package com.jw.iworker.module.task.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.entity.MyTaskGrade;
import com.jw.iworker.help.NumberKeyBoardHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.ContentRelativeLayout;
import com.jw.iworker.widget.logWidget.LogRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreActivity extends BaseActivity {
  /**
   * Chooses the title text and which request submit sends.
   */
  public enum ScoreType {
    WORKPLAN,
    TASK
  }

  private NumberKeyBoardHelper mNumberKeyBoardHelper;
  LinearLayout content;
  /**
   * Score row tapped last; the keypad callback writes the typed value into it.
   */
  private ContentRelativeLayout mCurrOnClick;
  /**
   * Replaced in initEvent by the "type" extra; if that extra is missing it becomes null, the title
   * falls to the work-plan text, and submit sends nothing.
   */
  private ScoreType mScoreType = ScoreType.TASK;
  long postId;
  List<MyTaskGrade> mScoreModelList;
  boolean isEdit = false;
  private String hint;
  private LogRelativeLayout title;

  private ScrollView scrollview;
  private int keyboardHeight;
  private int title_height;

  private int score_height;

  /**
   * True while the scroll view's top margin is shifted; complete() resets the margin to 0 and
   * clears the flag.
   */
  private boolean move = false;

  /**
   * Maximum length of each comment box, and the starting value of its counter.
   */
  private static final int TEXT_LENGTH = 500;
  /**
   * Parallel lists filled in the same loop pass, so index i in both refers to the same entry.
   */
  private List<EditText> mEditText = new ArrayList<>();
  private List<TextView> mTextView = new ArrayList<>();
  /**
   * Index of the focused comment box; -1 until any box gets focus, so the shared text watcher does
   * nothing before that.
   */
  private  int current = -1;

  private EditText currentEditText;
  private TextView currentTextView;
  @Override
  protected int getLayoutResId() {
    return R.layout.activity_score;
  }

  @Override
  protected void initView() {
    content = (LinearLayout) findViewById(R.id.content_ll);
    scrollview = (ScrollView) findViewById(R.id.scrollview1);
    //控制scrollview移动的视图
    title = (LogRelativeLayout) findViewById(R.id.title);
  }

  @Override
  protected void initEvent() {
    mScoreType = (ScoreType) getIntent().getSerializableExtra("type");
    setLeftText(R.string.is_cancel, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    setText(mScoreType == ScoreType.TASK ? R.string.is_TaskScore : R.string.is_workplanScore);
    setRightText(R.string.is_submit, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // These always come from the first entry (children 1 and 2); only the work-plan branch
        // uses them.
        double point = Double.parseDouble(((ContentRelativeLayout) content.getChildAt(1)).getText());
        String desc = ((EditText) content.getChildAt(2)).getText().toString();

        if (mScoreType == ScoreType.TASK) {
          JSONObject json = new JSONObject();
          try {
            json.put("post_id", postId);
            JSONArray itemJsonArray = new JSONArray();
            // Entry i sits at children 4i..4i+3, so its score row is 4i+1 and its text box 4i+2;
            // with two entries that is children 1, 2, 5 and 6.
            for (int i = 0; i < mScoreModelList.size(); i++) {
              JSONObject jsonTemp = new JSONObject();

              jsonTemp.put("user_id", mScoreModelList.get(i).getUser().getId() + "");
              jsonTemp.put("point", ((ContentRelativeLayout) content.getChildAt(i * 4 + 1)).getText());
              jsonTemp.put("content", ((EditText) content.getChildAt(i * 4 + 2)).getText().toString());
              itemJsonArray.put(jsonTemp);
            }
            json.put("data", itemJsonArray);
            evaluateTask(json.toString());
          } catch (JSONException e) {
            ToastUtils.showShort("评分失败，请稍后重试");
          }

        } else if (mScoreType == ScoreType.WORKPLAN) {
          evaluateWorkPlan(postId, point, desc);
        }
      }
    });
    // Falls back to 0 when the intent carries no id.
    postId = getIntent().getLongExtra("postId", 0);
    mScoreModelList = (List<MyTaskGrade>) getIntent().getSerializableExtra("extra.param.obj.key");
    if (mScoreModelList != null) {
      //标记个数
      int mScoreModelListNumber = 0;
      // Submit depends on each pass adding exactly four children in this order: label, score row,
      // comment box, counter.
      for (MyTaskGrade scoreModel : mScoreModelList) {
        //显示员工姓名
        ViewUtils.getTextView(content, scoreModel.getDesc());

        //显示分数
        ContentRelativeLayout mContentRelativeLayout = ViewUtils.createContentRelativeLayout(content,
            "评分（10分制）", StringUtils.isNotBlank(scoreModel.getPoint()) ? scoreModel.getPoint() : "0.0", true);
        //添加点击事件
        mContentRelativeLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mCurrOnClick = (ContentRelativeLayout) v;
            // Measuring with unspecified specs gives the row's natural height, which the
            // visibility checks below use.
            mCurrOnClick.measure(0, 0);
            score_height = mCurrOnClick.getMeasuredHeight();
            //所点击视图的位置
            int[] location = new int[2];
            //获取在当前窗口内的绝对坐标,显示输入法后，所点击的视图就会移动
            mCurrOnClick.getLocationInWindow(location);
            // If the row's top lies lower than screen height minus keypad height minus row height,
            // the scroll view is pulled up. Example: screen 1920, keypad 600, row 100 at y 1400:
            // the limit is 1220, so the margin is -(1400-1920+600+100) = -180 and the row ends at
            // 1320, just above the keypad.
            if (location[1] > sScreenHeight - keyboardHeight - score_height) {
              move = true;
              FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) scrollview.getLayoutParams();
              lp1.topMargin = -(location[1] - sScreenHeight + keyboardHeight + score_height);
              scrollview.requestLayout();
            }
            //如果所点击的视图y值小于title视图y值，就下移动
            if (location[1] < title_height) {
              move = true;
              FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) scrollview.getLayoutParams();
              // Example: title 150, row at y 100, height 100: the margin is 150-100+100 = 150,
              // which pushes the row below the title.
              lp1.topMargin = title_height - location[1] + score_height;
              scrollview.requestLayout();
            }

            String string = mCurrOnClick.getText();
            mCurrOnClick.setRightTextViewText(string);
            // "0.0" is the default for an unscored entry, so the keypad opens empty instead of
            // with that value.
            if (string.equals("0.0")) {
              mNumberKeyBoardHelper.setValue("");
            } else {
              mNumberKeyBoardHelper.setValue(string);
            }
            mNumberKeyBoardHelper.showKeyBoardMenu();
            //隐藏输入法
            KeyBoardUtils.hideInputManager(ScoreActivity.this);
          }
        });
        // A task hint names the entry's desc; the counter picks the current entry, the same one as
        // scoreModel.
        if (mScoreType == ScoreType.TASK) {
          hint = "请输入对" + mScoreModelList.get(mScoreModelListNumber).getDesc() + "在该任务表现的评价";
        } else {
          hint = "请输入对该日志的评价";
        }
        //文本内容输入框
        EditText editText = new EditText(this);
        editText.setHint(hint);
        String desc;
        // The comment box is prefilled with the entry's desc only when it already has a point;
        // otherwise it starts empty.
        if (StringUtils.isNotBlank(scoreModel.getPoint())) {
          desc = scoreModel.getDesc();
        } else {
          desc = "";
        }
        editText.setText(desc);
        int currentlength = desc.length();
        editText.setSelection(currentlength);
        editText.setHintTextColor(getResources().getColor(R.color.gray));
        editText.setTextColor(getResources().getColor(R.color.black));
        editText.setBackgroundResource(R.drawable.more_about_one_select);
        editText.setGravity(Gravity.TOP);
        //创建EditText的LayoutParam对象
        LayoutParams lpet = new LayoutParams(LayoutParams.MATCH_PARENT, 300);
        lpet.setMargins(10, 10, 10, 0);
        editText.setLayoutParams(lpet);
        editText.setPadding(9, 9, 9, 9);
        // The length filter caps the text at TEXT_LENGTH, so the remaining count never goes below
        // 0.
        InputFilter[] filters = {new InputFilter.LengthFilter(TEXT_LENGTH)};
        editText.setFilters(filters);
        editText.setTextSize(15f);
        // One watcher is shared by every box; it updates whichever counter the focus listener last
        // selected.
        editText.addTextChangedListener(mTextWatcher);
        content.addView(editText);
        mEditText.add(editText);

        // Finds the box's index so current and currentTextView point at its counter, then shows
        // that counter on focus and hides it on blur.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View onFocus, boolean hasFocus) {
            currentEditText = (EditText) onFocus;
            for (int i = 0; i < mEditText.size(); i++) {
              if (mEditText.get(i) == currentEditText) {
                current = i;
                currentTextView = mTextView.get(i);
                break;
              }
            }
            if(hasFocus){
              currentTextView.setVisibility(View.VISIBLE);
            } else {
              currentTextView.setVisibility(View.INVISIBLE);
            }
          }
        });
        mScoreModelListNumber++;
        //最大输入文字的textView

        TextView mMaxCountTv = new TextView(this);
        // Starts hidden and shows the remaining count, for example 500 - 12 = 488 for a
        // 12-character prefill.
        mMaxCountTv.setVisibility(View.INVISIBLE);
        mMaxCountTv.setText(String.valueOf(TEXT_LENGTH - currentlength));
        mMaxCountTv.setTextColor(getResources().getColor(R.color.colorPrimary));
        LayoutParams lptv = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mMaxCountTv.measure(0,0);
        int mMaxCountTv_width = mMaxCountTv.getMeasuredWidth();
        // The left margin pushes the counter to the right edge, using the width measured from its
        // initial text.
        lptv.setMargins(sScreenWidth - mMaxCountTv_width - 10, 0, 0, 30);
        mMaxCountTv.setLayoutParams(lptv);
        content.addView(mMaxCountTv);
        mTextView.add(mMaxCountTv);
      }
    } else {
      ToastUtils.showShort("数据错误，请稍后重试");
    }
  }

  private TextWatcher mTextWatcher = new TextWatcher() {
    private CharSequence temp;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      temp = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
      // It turns red once the remaining count reaches 0, meaning the 500-character limit is hit.
      if(current != -1){
        currentTextView.setText(String.valueOf(TEXT_LENGTH - temp.length()));
        if(TEXT_LENGTH - temp.length() <= 0){
          currentTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
          currentTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
      }
    }
  };
  @Override
  protected void initData() {
    // The keypad height read here sets the lower visibility limit used by the score-row click
    // handler.
    mNumberKeyBoardHelper = new NumberKeyBoardHelper(this, content, isEdit, 2, numberKeyBoardCallBack);
    //键盘控制布局高度
    keyboardHeight = mNumberKeyBoardHelper.getWindowHeight();
    title.measure(0, 0);
    title_height = title.getMeasuredHeight();
  }

  NumberKeyBoardHelper.Callback numberKeyBoardCallBack = new NumberKeyBoardHelper.Callback() {
    @Override
    public void callback(String moneyStr) {
      // Blank keypad input leaves the row's previous value unchanged.
      if (!StringUtils.isBlank(moneyStr)) {
        mCurrOnClick.setRightTextViewText(moneyStr);
      }
    }

    @Override
    public void complete() {
      // Undoes any scroll-view shift made when the row was tapped.
      if (move) {
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) scrollview.getLayoutParams();
        lp1.topMargin = 0;
        scrollview.requestLayout();
        move = false;
      }
    }
  };

  /**
   * Sends the whole task batch as one "json" parameter. A non-null reply closes the screen with
   * RESULT_OK, a null reply shows a failure toast, and a network error shows the network toast.
   */
  private void evaluateTask(String evaluateJson) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("json", evaluateJson);

    NetworkLayerApi.evaluateTask(params, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
      @Override
      public void onResponse(com.alibaba.fastjson.JSONObject response) {
        if (response != null) {
          ToastUtils.showShort(getString(R.string.is_evaluate_success));
          setResult(Activity.RESULT_OK);
          finish();
        } else {
          ToastUtils.showShort(getString(R.string.is_evaluate_fail));
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ToastUtils.showNetErrorToast();
      }
    });
  }

  /**
   * Sends one work-plan score and comment as separate parameters, handling the reply the same way
   * as evaluateTask.
   */
  private void evaluateWorkPlan(long postId, double point, String content) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("post_id", postId);
    params.put("point", point);
    params.put("content", content);
    NetworkLayerApi.evaluateWorkPlan(params, new Response.Listener<com.alibaba.fastjson.JSONObject>() {
      @Override
      public void onResponse(com.alibaba.fastjson.JSONObject response) {
        if (response != null) {
          ToastUtils.showShort(getString(R.string.is_evaluate_success));
          setResult(Activity.RESULT_OK);
          finish();
        } else {
          ToastUtils.showShort(getString(R.string.is_evaluate_fail));
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ToastUtils.showNetErrorToast();
      }
    });
  }
}
