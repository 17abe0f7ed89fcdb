/*
 * A white text box with a counter of remaining characters in its lower right corner, plus support
 * for mentioning people with "@". When the text ends in "@", SelectAtPeopleActivity opens for a
 * result with request code STATUS_AT_REQUEST_CODE. The host activity must pass that result to
 * onActivityResult. That method replaces the last "@" with one chip per chosen name and adds the
 * chosen ids to mAtUserIds. Each chip is an ImageSpan over the text "@[name]", drawn from the
 * at_layout layout rendered to a bitmap, so getEditText still returns plain text.
 */
package com.jw.iworker.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.ActivityConstants;
import com.jw.iworker.module.publicModule.ui.SelectAtPeopleActivity;
import com.jw.iworker.util.StringUtils;

public class AtEditText extends RelativeLayout {


	private EditText editText;
	private TextView mStringCountTextView;
	/**
	 * Maximum length used by both the input filter and the counter; 500 unless setMaxNumber
	 * changes it.
	 */
	private int TEXT_COUTN = 500;
	private FragmentActivity fragmentActivity;
	public final static int STATUS_AT_REQUEST_CODE = 17;
	/**
	 * When false, typing "@" no longer opens the people picker.
	 */
	private boolean isAtJump = true;
	private int padding = 0;
	/**
	 * Comma-joined ids from every picker result so far; it only grows, since neither setEditText
	 * nor deleting chips removes ids.
	 */
	private String mAtUserIds = "";
	private final LayoutInflater mInflater;
	private final Context context;

	public AtEditText(Context context) {
		this(context, null);
	}

	public AtEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * create must run before init, because init attaches the text listener to the EditText that
	 * create builds.
	 */
	public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		padding = context.getResources().getDimensionPixelOffset(R.dimen.activity_8dp);

		mInflater = LayoutInflater.from(context);
		this.context = context;



		create(context);
		init(context);

	}

	/**
	 * Replaces the length filter and shows the new limit in full; the counter returns to showing
	 * the remaining count after the next edit.
	 */
	public void setMaxNumber(int number) {
		this.TEXT_COUTN = number;
		if (editText != null) {
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_COUTN)});
		}
		if (mStringCountTextView != null) {
			mStringCountTextView.setText(TEXT_COUTN + "字");
		}
	}
	/**
	 * Without an activity the "@" picker never opens, since onTextChanged checks for it first.
	 */
	public void setFragmentActivity(FragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;

	}
	private void create(Context context) {

		setPadding(0,0, 0, context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
		setBackgroundColor(context.getResources().getColor(R.color.white));
		// The edit text is added and given its id before the counter is built, because the
		// counter's layout rules refer to that id.
		addView(createEdtText(context), 0);

		addView(crateTextView(context), 1);

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private EditText createEdtText(Context context){


		editText = new EditText(context);

		editText.setHint("请输入内容...");
		editText.setBackgroundResource(R.drawable.icon_jw_userinfo_photo);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		editText.setTextColor(context.getResources().getColor(R.color.black));
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_COUTN)});
		editText.setGravity(Gravity.TOP);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
		// A fixed id lets the counter's ALIGN_BOTTOM and ALIGN_RIGHT rules point at this view
		// inside the RelativeLayout.
		editText.setId(Integer.parseInt("100100"));
		editText.setLayoutParams(layoutParams);
		editText.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.write_taskContentHigh));
		return editText;
	}

	private TextView crateTextView(Context context){

		mStringCountTextView = new TextView(context);
		mStringCountTextView.setText(TEXT_COUTN + "字");
		mStringCountTextView.setTextColor(context.getResources().getColor(R.color.table_text_nor_color));
		mStringCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mStringCountTextView.setPadding(padding, padding, padding, padding);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Pins the counter to the edit text's bottom-right corner, so it overlaps the edit area
		// rather than sitting below it.
		layoutParams.addRule(ALIGN_BOTTOM, editText.getId());
		layoutParams.addRule(ALIGN_RIGHT, editText.getId());
		mStringCountTextView.setLayoutParams(layoutParams);

		return mStringCountTextView;
	}




	private void init(Context context){

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String searchStr = s.toString();
				if (StringUtils.isNotBlank(searchStr)) {
					if (fragmentActivity != null) {
						// The check looks at the whole text, not only what was typed. Any change
						// that leaves the text ending in "@", including deleting back to one,
						// opens the picker.
						if (searchStr.endsWith("@")) {
							if (isAtJump) {
								Intent it_select_assign_users = new Intent();
								it_select_assign_users.setClass(fragmentActivity, SelectAtPeopleActivity.class);
								it_select_assign_users.putExtra("extra.param.type.key", ActivityConstants.SELECT_USER_MUTI);
								fragmentActivity.startActivityForResult(it_select_assign_users, STATUS_AT_REQUEST_CODE);
							}
						}
					}
				}


			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mStringCountTextView != null) {
					mStringCountTextView.setText("");
					// Example: with a limit of 500 and 12 characters typed, the counter shows
					// "488字".
					mStringCountTextView.setText((TEXT_COUTN - s.length()) + "字");
				}
			}
		});
	}

	/**
	 * 设置是否可以@人员
	 */
	public void setIsAtJump(boolean isAtJump) {
		this.isAtJump = isAtJump;
	}



	/**
	 * The host must forward its own onActivityResult here; other request codes and a null intent
	 * are ignored.
	 */
	public void onActivityResult(int requestCode, Intent data) {
		if (requestCode == STATUS_AT_REQUEST_CODE && data != null) {
			String mAtNames = data.getStringExtra("extra.param.user.name.key");
			String mAtIds = data.getStringExtra("extra.param.user.id.key");
			setAtUserString(mAtNames,mAtIds);
		}
	}

	private void setAtUserString(String mAtNames, String mAtIds) {
		// Ids are recorded before the names check, so a result with ids but no names adds ids
		// without inserting chips. Example: stored "3" plus new "7,9" gives "3,7,9".
		if (StringUtils.isNotBlank(mAtIds)) {
			mAtUserIds = StringUtils.isBlank(mAtUserIds) ? mAtIds : mAtUserIds + "," + mAtIds;
		}
		if (StringUtils.isBlank(mAtNames) || StringUtils.isBlank(mAtIds)) {
			return;
		}
		String[] atTempNames = mAtNames.split(",");
		// Removes the single "@" that triggered the picker, found as the last "@" in the text.
		int start = editText.getText().toString().lastIndexOf("@");
		int end = start + 1;
		editText.getText().delete(start, end);
		int len = atTempNames.length;
		// Chips are appended at the end of the text in the order the names arrive; for example,
		// names "A,B" add "@[A]" then "@[B]".
		for (int i = 0; i < len; i++) {
			String atText = "@[" + atTempNames[i] + "]";
			SpannableString spanStr = getAtUserNameSpan(atText);
			editText.append(spanStr);
		}
	}



	/**
	 * Returns null for null or empty text. The span covers the whole string, so it shows as one
	 * picture but keeps "@[name]" as its characters.
	 */
	public SpannableString getAtUserNameSpan(String atText) {
		SpannableString spannable = null;

		if (TextUtils.isEmpty(atText)) {
			return null;
		}
		Drawable drawable = LayoutToDrawable(atText);
		// ImageSpan needs bounds to draw, so the bitmap's own size is used.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		ImageSpan imageSpan = new ImageSpan(drawable, atText);
		spannable = new SpannableString(atText);
		spannable.setSpan(imageSpan, 0, atText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * The text size is set before measuring, so the width from Layout.getDesiredWidth matches the
	 * size drawn into the bitmap.
	 */
	public  Drawable LayoutToDrawable(String atUserName) {
		View mAtView = mInflater.inflate(R.layout.at_layout, null);
		TextView textView = (TextView) mAtView.findViewById(R.id.at_user_content);
		textView.setText(atUserName);
		int len = textView.getText().length();
		float textSize = context.getResources().getDimension(R.dimen.font_size_14sp);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		TextPaint paint = textView.getPaint();
		int width = (int) Layout.getDesiredWidth(atUserName, 0, len, paint);

		Bitmap snapshot = convertViewToBitmap(mAtView, width);
		return new BitmapDrawable(snapshot);
	}

	/**
	 * Measuring with UNSPECIFIED lets the view report its natural height; the width is forced to
	 * the given value, and the drawing cache then yields the rendered bitmap.
	 */
	public static Bitmap convertViewToBitmap(View view, int width) {
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, width, view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}


	public String getEditText() {
		return editText == null ? "" : editText.getText().toString();
	}

	public void setEditText(String mEditText) {
		if (editText != null) {
			editText.setText(mEditText);
		}
	}


	/**
	 * Example: ids "3,7" give "[3,7]"; with nothing selected the result is "[]".
	 */
	public String getmAtUserIds() {
		return "[" + mAtUserIds + "]";
	}
}
