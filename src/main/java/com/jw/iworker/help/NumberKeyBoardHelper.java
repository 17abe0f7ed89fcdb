/*
 * Drives a bottom popup numeric keypad and turns each key press into edited text handed to a
 * Callback. The constructor inflates the keypad layout, wraps it in a popup and routes every
 * button to onClick. onClick edits the shared mValue according to mEditType, trims its decimals
 * and reports the result through callback(). complete() is called from the Done key and from the
 * popup's dismiss listener. isEdit makes the first key after construction or after the clear key
 * replace the current value rather than extend it.
 */
package com.jw.iworker.help;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jw.iworker.R;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.PullScrollView;

public class NumberKeyBoardHelper implements View.OnClickListener {

	private static final int DAY_END_LEN = 2;
	/**
	 * Characters kept from the dot onward for type 0 values, dot included: the default 3 keeps two
	 * decimal digits, and the second constructor sets it to float_len + 1, or to 0 so the dot
	 * itself is cut off.
	 */
	private int MONEY_END_LEN = 3;
	/**
	 * Appending a key stops once the text reaches 14 characters, with or without a dot; without a
	 * dot, a "." key is still accepted at the limit.
	 */
	private static final int MONEY_MAX_LEN = 14;
	private static final int MONEY_MAX_LEN_DOT = 14;

	/**
	 * indexOf returns -1 when absent, so "> FIND_INDEX" means the value contains a dot.
	 */
	private static final int FIND_INDEX = -1;
	private static final int STR_LEN_ONE = 1;


	/**
	 * callback receives the formatted text after every key press, including Done and clear;
	 * complete signals that the keypad has finished.
	 */
	public interface Callback{
		public void callback(String value);
		public void complete();
	}

	private Callback mCallback;
	private Activity mActivity;
	private View mMenuNumberKeyBoardLayout;
	private PopupWindow mPopKeyPad;


	/**
	 * When true, the next digit, dot or zero key discards the current value before it is applied.
	 */
	private boolean isEdit;
	/**
	 * 0 formats with MONEY_END_LEN decimals, and 1 and 2 keep one decimal, with 2 also limiting
	 * the digits before the dot; any other value reports an empty string.
	 */
	private int mEditType;
	private View mParentRelativeLayout;

	private PullScrollView mParentPullScrollView;

	public NumberKeyBoardHelper(Activity mActivity,View mParentRelativeLayout,boolean isEdit,int type,Callback callback){
		this.mActivity = mActivity;
		this.mParentRelativeLayout = mParentRelativeLayout;
		this.isEdit = isEdit;
		this.mEditType = type;
		this.mCallback = callback;
		Init();
	}

	/**
	 * Sets the decimal precision for type 0: float_len 2 gives MONEY_END_LEN 3 and two decimals,
	 * while zero or less gives 0, so a dot and everything after it are trimmed.
	 */
	public NumberKeyBoardHelper(Activity mActivity,View mParentRelativeLayout,boolean isEdit,int type,int float_len,Callback callback){
		this.mActivity = mActivity;
		this.mParentRelativeLayout = mParentRelativeLayout;
		this.isEdit = isEdit;
		this.mEditType = type;
		if(float_len > 0){
			MONEY_END_LEN = float_len + 1;
		}else {
			MONEY_END_LEN = 0;
		}
		this.mCallback = callback;
		Init();
	}




	/**
	 * 按键
	 */
	private Button mOneBtn = null;
	private Button mTwoBtn = null;
	private Button mThreeBtn = null;
	private Button mFourBtn = null;
	private Button mFiveBtn = null;
	private Button mSixBtn = null;
	private Button mSevenBtn = null;
	private Button mEightBtn = null;
	private Button mNineBtn = null;
	private Button mDelBtn = null;
	private Button mDotBtn = null;
	private Button mZeroBtn = null;
	private Button mCompleteBtn = null;

	/**
	 * mActivity must be assigned before this runs, since it inflates the layout; every button
	 * shares this object as its listener.
	 */
	private void Init(){
		mMenuNumberKeyBoardLayout = mActivity.getLayoutInflater().inflate(R.layout.expensekeypad, null);
		mPopKeyPad = PopWindowViewHelper.getPopWrapContent(mMenuNumberKeyBoardLayout);
		mOneBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.one_btn);
		mTwoBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.two_btn);
		mThreeBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.three_btn);
		mFourBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.four_btn);
		mFiveBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.five_btn);
		mSixBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.six_btn);
		mSevenBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.seven_btn);
		mEightBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.eight_btn);
		mNineBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.nine_btn);
		mDelBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.clean_btn);
		mDotBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.dot_btn);
		mZeroBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.zero_btn);
		mCompleteBtn = (Button)mMenuNumberKeyBoardLayout.findViewById(R.id.complete_btn);
		mOneBtn.setOnClickListener(this);
		mTwoBtn.setOnClickListener(this);
		mThreeBtn.setOnClickListener(this);
		mFourBtn.setOnClickListener(this);
		mFiveBtn.setOnClickListener(this);
		mSixBtn.setOnClickListener(this);
		mSevenBtn.setOnClickListener(this);
		mEightBtn.setOnClickListener(this);
		mNineBtn.setOnClickListener(this);
		mDelBtn.setOnClickListener(this);
		mDotBtn.setOnClickListener(this);
		mZeroBtn.setOnClickListener(this);
		mCompleteBtn.setOnClickListener(this);
		mPopKeyPad.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Any dismissal restores full window alpha, reports completion and sets an
				// attached scroll view back to wrapping its content.
				ViewUtils.setLayoutAlpha(mActivity, 1.0f);
				mCallback.complete();

				if(mParentPullScrollView!=null){
					mParentPullScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}

			}
		});
	}



	/**
	 * 当前数值
	 */

	private String mValue = "0.00";
	/**
	 * 展示数字键盘
	 */
	public void showKeyBoardMenu(){
		PopWindowViewHelper.showPop(mPopKeyPad, mParentRelativeLayout);
	}
	public void disKeyBoardMenu(){
		PopWindowViewHelper.dissmissPopHasAlpha(mActivity,mPopKeyPad);
	}

	/**
	 * Optional; when set, its layout params are reset to MATCH_PARENT width and WRAP_CONTENT
	 * height each time the popup is dismissed.
	 */
	public void setScrollView(PullScrollView mScrollView){
		this.mParentPullScrollView = mScrollView;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.complete_btn:
				if (mPopKeyPad != null) {
					if (mPopKeyPad.isShowing()) {
						// Dismissing also fires the dismiss listener set in Init; control then
						// continues to the formatting below, so the callback still receives the
						// current value.
						mPopKeyPad.dismiss();
						mCallback.complete();
					}
				}
				break;
			case R.id.clean_btn:
				// Clear resets to the placeholder and re-arms isEdit, so the next key starts a
				// fresh entry.
				mValue = "0.00";
				isEdit = true;
				break;
			default:
				// The first key of a fresh entry drops whatever was shown: types 1 and 2 start
				// empty, and type 0 starts from the placeholder, which the next check also
				// empties.
				if (isEdit) {
					//如果可编辑并且类型为 1 或 2
					if (mEditType == 1 || mEditType == 2) {
						mValue = "";
					} else {
						mValue = "0.00";
					}
					isEdit = false;
				}
				// "0.00" is only a placeholder, so typing into it starts from an empty string.
				if (mValue.equals("0.00")) {
					mValue = "";
				}
				if (v.getId() == R.id.zero_btn) {
					// A leading zero becomes "0." for types 1 and 2, or stays "0.00" for type 0;
					// the break skips the append below, so no digit is added.
					if (mValue.equals("")) {
						if (mEditType == 1 || mEditType == 2) {
							mValue = "0.";
						} else {
							mValue = "0.00";
						}
						break;
					}
					//类型为2且只有一位数时
					if(mEditType == 2 && mValue.length() == STR_LEN_ONE){
						String value = mValue + ((Button) v).getText();
						//数字加 0 大于10那么就加入小点
						if(Integer.parseInt(value) > 10){
							mValue = mValue +"."+ ((Button) v).getText();
						}else{
							mValue = mValue + ((Button) v).getText();
						}

					}
				}

				if (v.getId() == R.id.dot_btn) {
					// A second dot is ignored; a dot on an empty value first becomes "0", so the
					// append below yields "0.".
					if (mValue.indexOf(".") > FIND_INDEX) {
						break;
					}
					if (mValue.equals("")) {
						mValue = "0";
					}
				}

				// Once a dot is present, keys are appended up to the length cap; the number of
				// decimals is cut afterwards by the formatting step.
				if (mValue.indexOf(".") > FIND_INDEX) {
					if (mValue.length() < MONEY_MAX_LEN_DOT) {
						mValue = mValue + ((Button) v).getText();
					}

				} else if(mEditType == 2){
					if(StringUtils.isBlank(mValue)){ //如果为第一位
						mValue = mValue + ((Button) v).getText();
					}else{
						if(mValue.indexOf(".") > FIND_INDEX){  //当具有小数点时
							if(mValue.length() < MONEY_END_LEN){  //长度小于 MONEY_END_LEN 时追加当前值
								mValue = mValue + ((Button) v).getText();
							}
						}else{   //当不具有小数点时
							//长度为1时
							if(mValue.length()==STR_LEN_ONE){
								if (v.getId() == R.id.dot_btn || v.getId() == R.id.zero_btn) {

								}else{
									mValue = mValue +"."+ ((Button) v).getText();
								}
							}

						}
					}
				} else if (mValue.length() < MONEY_MAX_LEN) {
					mValue = mValue + ((Button) v).getText();
				}else {
					if (((Button) v).getText().equals(".")) {
						mValue = mValue + ((Button) v).getText();
					}
				}
				break;
		}
		String moneyStr = "";
		// Type 0 keeps MONEY_END_LEN characters from the dot: with 3, "12.345" (dot at 2, length
		// 6, 2 < 3) becomes "12.34", while "12.3" is left alone; the result is prefixed with a
		// fixed symbol.
		if (mEditType == 0) {
			int places = MONEY_END_LEN;
			if (mValue.indexOf(".") > -1 && mValue.indexOf(".") < mValue.length() - places) {
				mValue = mValue.substring(0, mValue.indexOf(".") + places);
			}
			moneyStr = "\uffe5" + mValue;
		} else if (mEditType == 1 || mEditType == 2) {
			//保留一位小数
			int places = DAY_END_LEN;
			if (mValue.indexOf(".") > -1 && mValue.indexOf(".") < mValue.length() - 1) {
				mValue = mValue.substring(0, mValue.indexOf(".") + places);
			}
			moneyStr = mValue;
		}
		// Runs for every key, including Done and clear.
		mCallback.callback(moneyStr);
	}

	public View getView(){
		return mMenuNumberKeyBoardLayout;
	}

	/**
	 * A value set here is discarded by the next key press while isEdit is true, because that press
	 * replaces mValue.
	 */
	public void setValue(String mValue){
		this.mValue = mValue;
	}


	//获取PopWindow高度
	public int getWindowHeight() {
		// measure(0, 0) passes unspecified specs, so the content reports its natural size even
		// before the popup is shown.
		mPopKeyPad.getContentView().measure(0,0);
		return mPopKeyPad.getContentView().getMeasuredHeight();
	}

	/**
	 * Measures the same way as getWindowHeight and returns the width.
	 */
	public int getWindowWidth(){
		mPopKeyPad.getContentView().measure(0,0);
		return mPopKeyPad.getContentView().getMeasuredWidth();
	}
}
