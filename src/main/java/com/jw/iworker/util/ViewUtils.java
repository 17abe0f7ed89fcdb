/*
 * Builds and configures Android views in code for survey answers, detail-page header rows, form
 * rows, tips and score displays, and toggles state on views that already exist. Most add* helpers
 * create a view from the parent's context, attach it to that parent and return it so the caller
 * only has to style it further. Single-line text rows all pass through setTextViewConfig, which
 * renders the value as HTML with an optional icon on the left. The score helpers turn a numeric
 * score into a level with getScoreLeave and draw that many highlighted icons out of five. The
 * class holds no state; every method is static.
 */
package com.jw.iworker.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.entity.MyTaskGrade;
import com.jw.iworker.widget.AtEditText;
import com.jw.iworker.widget.ContentRelativeLayout;

import java.util.List;

/**
 * 工具类 view
 */
public class ViewUtils {
	public static final int VIEW_TYPE_ARROW= 0;
	public static final int VIEW_TYPE_START= 1;
	public static final int VIEW_TYPE_END= 2;

	/**
	 * Sets only the text colour and no layout params, so the parent's defaults apply when it is
	 * added.
	 */
	public static TextView getSurveyIndexText(Context context){
		TextView textview = new TextView(context);
		int textColor =context.getResources().getColor(R.color.black);
		textview.setTextColor(textColor);
		return textview;
	}

	/**
	 * Answer box for a survey question: input is capped at 500 characters, at most 5 lines are
	 * shown, and text is anchored to the top-left corner.
	 */
	public static EditText getSurveyEditText(Context context){
		EditText edittext = new EditText(context);
		edittext.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		));
		float textSize = context.getResources().getDimension(R.dimen.font_size_10sp);
		// getDimension already returns a density-scaled pixel value, so the unit must be PX or the
		// size would be scaled a second time.
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		edittext.setBackgroundResource(R.drawable.icon_jw_send_message_edit_bg);
		edittext.setMaxLines(5);
		edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
		edittext.setGravity(Gravity.LEFT|Gravity.TOP);
        edittext.setHint("请输入回答内容");
		return edittext;
	}

	public static LinearLayout getLinearLayoutOrientationVertical(Context context){
		LinearLayout mLinearLayout=new LinearLayout(context);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		return mLinearLayout;
	}

	public static LinearLayout getLinearLayoutOrientationHorizontal(Context context){
		LinearLayout mLinearLayout=new LinearLayout(context);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		return mLinearLayout;
	}
	/**
	 * iOrientation is expected to be LinearLayout.HORIZONTAL or LinearLayout.VERTICAL; the row is
	 * full width and as tall as its content.
	 */
	public static LinearLayout createLayout(int iOrientation,Context context) {
		LinearLayout lay = new LinearLayout(context);
		lay.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(iOrientation);
		return lay;
	}

    /**
     * Pairs with setBtnUnEnableSent: enabled and selected with a fully opaque background (255)
     * versus disabled with the background dimmed to 180. The view must have a background, since it
     * is dereferenced without a check.
     */
    public static void setBtnEnableSent(View sentBtn){
		sentBtn.setSelected(true);
		sentBtn.setEnabled(true);
		sentBtn.getBackground().setAlpha(255);
	}

	public static void setBtnUnEnableSent(View sentBtn){
		sentBtn.setSelected(false);
		sentBtn.setEnabled(false);
		sentBtn.getBackground().setAlpha(180);
	}

	public static void setViewAlpha(View view,int alpha){
		view.getBackground().setAlpha(alpha);
	}

	//停止背景动画
	public static void stopAnimation(View view) {
		// The cast requires the background to be an AnimationDrawable; any other background type
		// throws ClassCastException.
		AnimationDrawable anim=(AnimationDrawable) view.getBackground();
		if(anim.isRunning()){
			anim.stop();
		}
	}


	/**
	 * White text sized from a dimension in pixels, so the PX unit keeps it from being scaled
	 * twice.
	 */
	public static TextView getFlowtv(Context mContext) {
	    TextView mFlowTv = new TextView(mContext);
		mFlowTv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mFlowTv.setTextColor(mContext.getResources().getColor(R.color.white));
		mFlowTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_10sp));
		return mFlowTv;
	}

	/**
	 * Measuring with UNSPECIFIED in both directions lets the view report its natural height; it is
	 * then laid out at the caller's width with that height, so the bitmap is width pixels wide.
	 * The returned bitmap is the view's own drawing cache, not a separate copy.
	 */
	public static Bitmap convertViewToBitmap(View view,int width) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);

		view.layout(0, 0, width, view.getMeasuredHeight());

		view.buildDrawingCache();
		return view.getDrawingCache();
	}
    /**
     * Short clips grow with their length, longer ones use the cap. Example: mVoiceLen 5, denisty 2
     * gives 2*80 + 3*5 = 175; any length of 20 or more returns maxLen.
     */
    public static int getVoiceMinWidth(int mVoiceLen, int maxLen, int denisty) {
		return mVoiceLen < 20 ? denisty * 80 + 3 * mVoiceLen : maxLen;
	}
    /**
     * A null popup or one that is not showing is ignored, so this can be called unconditionally.
     */
    public static void dissmissPopWindow(PopupWindow pop) {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}
	/**
	 * The attributes object must be written back with setAttributes for the change to take effect;
	 * 0.5, for example, makes the whole window half transparent. A null activity is ignored.
	 */
	public static void setLayoutAlpha(Activity activity, float alpha) {
		if (activity != null) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = alpha; //0.0-1.0
			activity.getWindow().setAttributes(lp);
		}
	}
	/**
	 * Each header helper adds one full-width row to the parent, with its own icon on the left, and
	 * returns that TextView.
	 */
	public static TextView addUserHeader(ViewGroup parent, String text) {

		return setTextViewConfig(parent, R.mipmap.icon_jw_task_assign_user, text);

	}
	public static TextView addExpenseHeader(ViewGroup parent, String text) {

		return setTextViewConfig(parent, R.mipmap.icon_jw_expense_money,
				text);

	}
	public static TextView addFileHeader(ViewGroup parent, String text) {

		return setTextViewConfig(parent, R.mipmap.icon_jw_attachment_logo,
				text);
	}

	public static TextView addWorkPlanHeader(ViewGroup parent, String text ) {

		return setTextViewConfig(parent, R.mipmap.icon_jw_workplan_time_logo,
                text);
	}
	public static TextView addCustomerHeader(ViewGroup parent, String text ) {

		return setTextViewConfig(parent, R.mipmap.icon_jw_status_detail_customer,text);
	}

	public static TextView addProjectHeader(ViewGroup parent, String text ) {

		return setTextViewConfig(parent, R.mipmap.icon_jw_status_detail_project,text);
	}
	/**
	 * Start and end dates sit side by side in one horizontal row; the end date and its icon are
	 * added only when endDate is not blank. The row is attached to the parent before it is
	 * returned.
	 */
	public static LinearLayout addDateHeader(ViewGroup parent, String startDate,String endDate) {

		LinearLayout layout = createLayout(LinearLayout.HORIZONTAL,parent.getContext());

		setTextViewConfig(ViewGroup.LayoutParams.WRAP_CONTENT,layout, R.mipmap.icon_jw_leave_alarmclock, startDate);

		if(StringUtils.isNotBlank(endDate)){
			setTextViewConfig(ViewGroup.LayoutParams.WRAP_CONTENT,layout, R.mipmap.icon_jw_status_detail_datetime_to, endDate);
		}

		parent.addView(layout);
		return layout;
	}

	/**
	 * Same layout as addDateHeader but without icons: a resource id of 0 makes setTextViewConfig
	 * skip the drawable.
	 */
	public static LinearLayout addTwoTextHeader(ViewGroup parent, String startDate,String endDate) {

		LinearLayout layout = createLayout(LinearLayout.HORIZONTAL,parent.getContext());

		setTextViewConfig(ViewGroup.LayoutParams.WRAP_CONTENT,layout, 0, startDate);

		if(StringUtils.isNotBlank(endDate)){
			setTextViewConfig(ViewGroup.LayoutParams.WRAP_CONTENT,layout, 0,endDate);
		}

		parent.addView(layout);
		return layout;
	}

	public static TextView addEvaluation(ViewGroup parent, String text) {

		return setTextViewConfig(parent, R.mipmap.icon_jw_workplan_score_content_logo,
				text);
	}

    /**
     * Core row builder: the value is parsed as HTML, so markup such as <b> in it is rendered
     * rather than shown literally. An imgresid of 0 means no icon. The view is already attached to
     * parent when returned.
     */
    private static TextView setTextViewConfig(int width,ViewGroup parent, int imgresid, String value) {

		TextView textView = new TextView(parent.getContext());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		textView.setPadding(5, 5, 5, 5);
		if (0 != imgresid) {
			Drawable drawable = parent.getContext().getResources()
					.getDrawable(imgresid);
			/// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			// setCompoundDrawables draws with the drawable's own bounds instead of its intrinsic
			// size, which is why the bounds are set just above.
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setCompoundDrawablePadding(5);
		}
		textView.setText(Html.fromHtml(value));
		parent.addView(textView);
		return textView;
	}

	/**
	 * The raw score goes both into the RatingBar and into a text label beside it, e.g. 8.5 is
	 * shown as "8.5". The Float is unboxed for setRating, so a null score throws
	 * NullPointerException.
	 */
	public static LinearLayout addScore(ViewGroup parent, Float score) {

		LinearLayout layout = createLayout(LinearLayout.HORIZONTAL,parent.getContext());

		RatingBar ratingBar = new RatingBar(parent.getContext());
		ratingBar.setMax(10);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(0.1f);
		ratingBar.setRating(score);
		layout.addView(ratingBar);

		setTextViewConfig(ViewGroup.LayoutParams.WRAP_CONTENT,layout, 0, String.valueOf(score));

		parent.addView(layout);

		return layout;
	}

	/**
	 * Default form used by the header helpers: the row spans the full width of the parent.
	 */
	private static TextView setTextViewConfig(ViewGroup parent, int imgresid, String value) {
		return setTextViewConfig(ViewGroup.LayoutParams.MATCH_PARENT,parent, imgresid, value);
	}

	/**
	 * Appends three children in this order: the tip text, the note text, then a 1-pixel full-width
	 * divider in line_color. Both texts get a white background and size 14 in the default sp unit.
	 */
	public static void addTips(ViewGroup parent, String tip,String note){
		TextView textView = setTextViewConfig(parent, 0, tip);
		textView.setPadding(parent.getContext().getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 5, 16, 10);
		textView.setTextColor(parent.getResources().getColor(R.color.text_black_color));
		textView.setTextSize(14);
		textView.setBackgroundColor(Color.WHITE);
		TextView mTv = setTextViewConfig(parent, 0, note);
		mTv.setPadding(parent.getContext().getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0, 16, 5);
		mTv.setTextSize(14);
		mTv.setBackgroundColor(Color.WHITE);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setBackgroundColor(parent.getResources().getColor(R.color.line_color));
        ViewGroup.LayoutParams imgLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        imageView.setLayoutParams(imgLayoutParams);
        parent.addView(imageView);
	}

	/**
	 * The right-hand value is coloured with the primary colour when the arrow is shown and black
	 * otherwise.
	 */
	public static ContentRelativeLayout createContentRelativeLayout(ViewGroup llContent,String leftText,String value,boolean showarrow){
		ContentRelativeLayout contentRelativeLayout = new ContentRelativeLayout(llContent.getContext());
		contentRelativeLayout.setLeftTextViewText(leftText);
		contentRelativeLayout.setRightTextViewText(value);
		contentRelativeLayout.setShowArrow(showarrow);
		contentRelativeLayout.setRightTextColor(llContent.getResources().getColor(showarrow?R.color.colorPrimary:R.color.black));
		llContent.addView(contentRelativeLayout);

		return contentRelativeLayout;
	}

	/**
	 * @param llContent
	 * @param leftText
	 * @param value
	 * @param isRequire True 代表必填 False 代表不必填
	 * @return
	 */
	public static ContentRelativeLayout createContentRelativeLayoutWithRequire(ViewGroup llContent,String leftText,String value,boolean isRequire){
		ContentRelativeLayout contentRelativeLayout = new ContentRelativeLayout(llContent.getContext());
		contentRelativeLayout.setLeftTextViewText(leftText);
		contentRelativeLayout.setRightTextViewText(value);
		// For required rows the left text is set again through the required variant, replacing the
		// plain text set just above.
		if (isRequire) {
			contentRelativeLayout.setLeftTextViewTextIsRequire(leftText);
		}else {
			contentRelativeLayout.setLeftTextViewText(leftText);
		}
		// Required rows also colour the right-hand value with the primary colour; optional rows
		// use black.
		contentRelativeLayout.setRightTextColor(llContent.getResources().getColor(isRequire?R.color.colorPrimary:R.color.black));
		llContent.addView(contentRelativeLayout);

		return contentRelativeLayout;
	}

	/**
	 * Returns nothing: it appends an 18sp TextView with full-width params, padded on the left by
	 * the horizontal margin and at the bottom by the subtitle margin.
	 */
	public static void getTextView(LinearLayout content,String s){
		Context context = content.getContext();
		TextView textView = new TextView(context);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin=context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		layoutParams.topMargin=context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin);
		layoutParams.leftMargin=context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		textView.setLayoutParams(param);
		textView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin), 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin));
		textView.setText(s);
		textView.setTextSize(18);

		content.addView(textView);
	}

	/**
	 * Adds a label and then a read-only answer field to llContent and returns the field.
	 */
	public static AtEditText getEditTextWithText( LinearLayout llContent,int state, String s, int grade, String answer) {
		Context context = llContent.getContext();
		TextView tvName = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin=context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		layoutParams.topMargin=context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin);
		layoutParams.leftMargin=context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		tvName.setLayoutParams( layoutParams);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// A state of 1 marks the question as required: a red asterisk followed by the bold label,
		// parsed as HTML. Any other state shows the label as plain text.
		tvName.setText(state==1 ? Html.fromHtml("<font color='#FF0000'>*</font><b>"+s+"</b>") : s);
		llContent.addView(tvName);

		AtEditText atEditText = new AtEditText(context);
		atEditText.setMaxNumber(5000);
		// Not focusable, so the answer is shown prefilled but cannot be typed into; the limit is
		// set to 5000.
		atEditText.setFocusable(false);
		atEditText.setEditText(answer);
		llContent.addView(atEditText);
		return atEditText;
	}

	/**
	 * 添加评分信息
	 */
	public static void addTaskEvaluateDescView(Context mContext,LayoutInflater mInflater,List<MyTaskGrade> taskEvaluates, LinearLayout mContainerLayout) {
		// Returns without change on a null container or inflater, or an empty list. Otherwise
		// existing children are cleared first, so repeated calls replace the list rather than
		// append to it.
		if (null == mContainerLayout || null == mInflater || CollectionUtils.isEmpty(taskEvaluates))
			return;
		mContainerLayout.removeAllViews();
		int len = taskEvaluates.size();
		for (int i = 0; i < len; i++) {
			MyTaskGrade mTaskEvaluate = taskEvaluates.get(i);
			// Inflated with a null root, so the view has no layout params until the ones built
			// below are set.
			View scoreView = mInflater.inflate(R.layout.myplatformlineview_header_score, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 10, 0, 10);
			scoreView.setLayoutParams(params);
			LinearLayout evaluateUserLy = (LinearLayout) scoreView.findViewById(R.id.evaluate_score_user_layout);
			evaluateUserLy.setVisibility(View.VISIBLE);
			LinearLayout descLy = (LinearLayout) scoreView.findViewById(R.id.score_desc_layout);
			descLy.setVisibility(View.VISIBLE);
			TextView mUserNameTv  = (TextView) scoreView.findViewById(R.id.evaluate_user_tv);
			TextView mScoreTv  = (TextView) scoreView.findViewById(R.id.status_point_textview);
			TextView mDescTv  = (TextView) scoreView.findViewById(R.id.status_evaluate_desc_textview);
			// When an entry has no user, the name view keeps whatever the layout defines.
			if (null != mTaskEvaluate.getUser()) {
				mUserNameTv.setText(mTaskEvaluate.getUser().getName());
			}
			mScoreTv.setText(String.valueOf(mTaskEvaluate.getPoint()));
			mDescTv.setText(mTaskEvaluate.getDesc());
			mContainerLayout.addView(scoreView);
		}

	}

	/**
	 * 工作总结评分等级
	 * @param score
	 * @param mScoreLayout
	 */
	public static void addWorkPlanScore(Context mContext, float score, LinearLayout mScoreLayout){
		// Always draws five icon slots; the first curLeave are highlighted and the rest are plain.
		// Example: score 8.2 gives level 3, so three highlighted and two plain. mContext must be
		// non-null.
		if (null == mScoreLayout)
			return;
		mScoreLayout.removeAllViews();
		int curLeave = getScoreLeave(score);
		for (int i = 0; i <= 4; i++) {
			LinearLayout mLinearLayout = new LinearLayout(mContext);
			mLinearLayout.setPadding(0, 0, 5, 0);
			mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
			ImageView iv = new ImageView(mContext);
			iv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			if (i < curLeave) {
				iv.setBackgroundResource(R.mipmap.icon_jw_workplan_score_leave_prs);
			} else {
				iv.setBackgroundResource(R.mipmap.icon_jw_workplan_score_leave_nor);
			}
			mLinearLayout.addView(iv);
			mScoreLayout.addView(mLinearLayout);
		}

	}

	/**
	 * Maps a score to a level from 0 to 5 using half-open ranges. Examples: 5.9 gives 0, 6.0 gives
	 * 1, 9.99 gives 4, and 10 or more gives 5. Negative scores and NaN match no branch and keep
	 * the initial 0.
	 */
	public static int getScoreLeave(float score) {
		float six = (float) 6.0,seven = (float) 7.0,eight = (float) 8.0,nine = (float) 9.0, ten = (float) 10.0;
		int leave = 0;
		// 当前得分的等级
		if (0 <= score && score < six) {
			leave = 0;
		} else if (six <= score && score < seven) {
			leave = 1;
		} else if (seven <= score && score < eight) {
			leave = 2;
		} else if (eight <= score && score < nine) {
			leave = 3;
		} else if (nine <= score && score < ten) {
			leave = 4;
		} else if (ten <= score) {
			leave = 5;
		}
		return leave;
	}
}
