/*
 * Runs a popup picker with up to five wheels, either as a date/time chooser (typeSelect 1) or as a
 * single-choice list (typeSelect 2). A caller sets the data and the wage flag, then calls setTime,
 * which shows the visible columns and rebuilds each wheel's label list and starting index. When a
 * wheel stops scrolling, its listener stores the new index and may rebuild a dependent wheel (days
 * after a year or month change, months in wage mode). It then builds the selected text and passes
 * it to SelectCallBack. Closing the popup resets the activity alpha and notifies the same
 * callback.
 */
package com.jw.iworker.util.wheel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jw.iworker.R;
import com.jw.iworker.help.PopWindowViewHelper;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WheelViewHelper {

    private static final String TAG = WheelViewHelper.class.getSimpleName();
    /**
     * These are the 31-day months, kept as strings because initEndDay compares them with
     * String.valueOf(month).
     */
    private static final String[] months_big = {"1", "3", "5", "7", "8",
            "10", "12"};
    /**
     * These are the 30-day months; any month in neither list is handled as February.
     */
    private static final String[] months_little = {"4", "6", "9", "11"};
    /**
     * Created once in the constructor and reused for every show and dismiss.
     */
    private PopupWindow mDialog = null;
    //开始时间
    private int mYear;
    /**
     * Holds a 1-based month, from Calendar.MONTH + 1.
     */
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMin;

    /**
     * Parsed with a pattern chosen by colNum; if blank, the current time is used.
     */
    private String mStartTime;
    /**
     * Bounds of the normal year wheel, inclusive: 2000 to 2100 gives 101 entries.
     */
    private static final int mDefaultStartYear = 2000;
    private static final int mDefaultEndYear = 2100;
    private int mDefaultEndMonth = 12;
    /**
     * Day count of mMonth in mYear, set by initEndDay and used as the length of the day wheel.
     */
    private int mDefaultEndDay;
    /**
     * The hour wheel runs 0 to 23 and the minute wheel 0 to 59.
     */
    private static final int mDefaultEndHour = 23;
    private static final int mDefaultEndMin = 59;

    private Activity mActivity;

    /**
     * The wheels hold year (or the single-choice names), month, day, hour and minute, in that
     * order.
     */
    private JW_WheelView mWheelViewFirst = null, mWheelViewSecond = null, mWheelViewThird = null, mWheelViewFouth = null,
            mWheelViewFivth = null;
    /**
     * The four column layouts are switched by initView. The confirm bar is visible only in wage
     * mode.
     */
    private LinearLayout mSureLayout, mSecondLayout, mThirdLayout, mFouthLayout, mFivthLayout;

    private String parten = "00";
    /**
     * Pads minute labels to two digits, so 5 becomes "05".
     */
    private DecimalFormat decimal = new DecimalFormat(parten);
    private View mParentRelativeLayout;

    /**
     * These lists are cleared and refilled in place. Date labels carry the 年/月/日 suffixes that
     * scrollDayChange cuts off to get numbers back.
     */
    private List<String> mFirstContentStr = new ArrayList<String>();
    private List<String> mSecondContentStr = new ArrayList<String>();
    private List<String> mThirdContentStr = new ArrayList<String>();
    private List<String> mFourthContentStr = new ArrayList<String>();
    private List<String> mFivthContentStr = new ArrayList<String>();

    /**
     * Source of the names in single-choice mode; an entry marked selected sets the starting
     * position.
     */
    private List<SingleSelectInfo> mSingleSelectData = null;


    /**
     * typeSelect 1：日期选择   2：单选 类型
     */
    private int colNum, typeSelect;

    /**
     * Gets every selection change and the popup dismissal.
     */
    private SelectCallBack mCallBack;
    /**
     * Size in pixels from a dimension resource, applied to every wheel on each rebuild.
     */
    private float textSize;

    /**
     * Positions within the matching content lists; addCallBack reads them to build the result.
     */
    private int mFirstSelectIndex, mSecondSelectIndex, mThirdSelectIndex, mFourthSelectIndex, mFivethSelectIndex;

    /**
     * Set only by the date branch of initTypeData; initEndDay needs them.
     */
    private List<String> list_big = null;
    private List<String> list_little = null;

    WheelStringAdapter mWheelSecondStringAdapter;

    /**
     * true    表达日工资选择    选择最近十年以后的日期选择
     * false   表达所有其他
     */
    private boolean isSelectWage = false;

    /**
     * Inflates the picker layout into a popup, finds the five wheels and their layouts, and
     * attaches the scroll listeners. The picker is not filled until setTime is called.
     */
    public WheelViewHelper(Activity activity, View parent) {
        mActivity = activity;
        // The inflater and the text-size resource both come from the application context.
        Context mContext = mActivity.getApplicationContext();
        mParentRelativeLayout = parent;
        LayoutInflater iInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lDatePickerView = iInflater.inflate(R.layout.single_select_view, null);
        mDialog = PopWindowViewHelper.getPopWrapContent(lDatePickerView);
        textSize = mContext.getResources().getDimension(R.dimen.font_size_16sp);
        mWheelViewFirst = (JW_WheelView) lDatePickerView
                .findViewById(R.id.first_wheelview);
        mWheelViewSecond = (JW_WheelView) lDatePickerView.findViewById(R.id.second_wheelview);
        mWheelViewThird = (JW_WheelView) lDatePickerView.findViewById(R.id.third_wheelview);
        mWheelViewFouth = (JW_WheelView) lDatePickerView.findViewById(R.id.fouth_wheelview);
        mWheelViewFivth = (JW_WheelView) lDatePickerView.findViewById(R.id.fiveth_wheelview);

        mSureLayout = (LinearLayout) lDatePickerView.findViewById(R.id.sure_layout);
        // Stays hidden until setIsSelectWage(true).
        mSureLayout.setVisibility(View.GONE);

        mSecondLayout = (LinearLayout) lDatePickerView.findViewById(R.id.second_wheelview_layout);
        mThirdLayout = (LinearLayout) lDatePickerView.findViewById(R.id.third_wheelview_layout);
        mFouthLayout = (LinearLayout) lDatePickerView.findViewById(R.id.fouth_wheelview_layout);
        mFivthLayout = (LinearLayout) lDatePickerView.findViewById(R.id.fivth_wheelview_layout);

        // The scroll-finished listeners are the only path from user input back into the selection
        // indices.
        mWheelViewFirst.addScrollingListener(firstScrollListner);
        mWheelViewSecond.addScrollingListener(secondScrollListner);
        mWheelViewThird.addScrollingListener(thirdScrollListner);
        mWheelViewFouth.addScrollingListener(fourthScrollListner);
        mWheelViewFivth.addScrollingListener(fivethScrollListner);

        // Tapping confirm only dismisses the popup; the dismiss listener below does the rest.
        mSureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        // Runs on every close, whether from the confirm bar, disSelectDialog or outside the popup.
        mDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mDialog.dismiss();
                // Passes alpha 1.0 to the activity layout, so it is fully opaque after close.
                ViewUtils.setLayoutAlpha(mActivity, 1.0f);
                if (mCallBack != null) {
                    mCallBack.dissmissCallBack();
                }
            }
        });
    }

    /**
     * The first column is always shown; columns 2 to colNum become visible. Any colNum other than
     * 1, 2, 3 or 5 leaves the earlier visibility as it was.
     */
    private void initView() {
        switch (colNum) {
            case 1:
                mSecondLayout.setVisibility(View.GONE);
                mThirdLayout.setVisibility(View.GONE);
                mFouthLayout.setVisibility(View.GONE);
                mFivthLayout.setVisibility(View.GONE);
                break;
            case 2:
                mSecondLayout.setVisibility(View.VISIBLE);
                mThirdLayout.setVisibility(View.GONE);
                mFouthLayout.setVisibility(View.GONE);
                mFivthLayout.setVisibility(View.GONE);
                break;
            case 3:
                mSecondLayout.setVisibility(View.VISIBLE);
                mThirdLayout.setVisibility(View.VISIBLE);
                mFouthLayout.setVisibility(View.GONE);
                mFivthLayout.setVisibility(View.GONE);
                break;
            case 5:
                mSecondLayout.setVisibility(View.VISIBLE);
                mThirdLayout.setVisibility(View.VISIBLE);
                mFouthLayout.setVisibility(View.VISIBLE);
                mFivthLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * In date mode, this sets the start fields from mStartTime or the current time and works out
     * the day count. In single-choice mode it goes straight to building the adapters, and the date
     * fields keep their old values.
     */
    private void initTypeData() {
        if (typeSelect == 1) {
            list_big = Arrays.asList(months_big);
            list_little = Arrays.asList(months_little);
            Calendar startCalendar = Calendar.getInstance();
            if (!StringUtils.isBlank(mStartTime)) {
                switch (colNum) {
                    case 2:
                        // The pattern must match the text: two columns expect year and month,
                        // three add the day, five add hour and minute. With colNum 1 nothing is
                        // parsed and the current time is used.
                        startCalendar.setTimeInMillis(DateUtils.format(mStartTime, "yyyy年M月"));
                        break;
                    case 3:
                        startCalendar.setTimeInMillis(DateUtils.format(mStartTime, "yyyy年M月d日"));
                        break;
                    case 5:
                        startCalendar.setTimeInMillis(DateUtils.format(mStartTime, "yyyy年M月d日 H:mm"));
                        break;
                }

            }


            mYear = startCalendar.get(Calendar.YEAR);         //获取年
            // Calendar months count from 0, so March gives 2 and mMonth becomes 3.
            mMonth = startCalendar.get(Calendar.MONTH) + 1;
            mDay = startCalendar.get(Calendar.DAY_OF_MONTH);    //获取日
            mHour = startCalendar.get(Calendar.HOUR_OF_DAY);
            mMin = startCalendar.get(Calendar.MINUTE);
            // Must run before initAdapterData so that the day wheel gets the right length.
            initEndDay(mYear, mMonth);
        }
        initAdapterData();
    }

    /**
     * Sets mDefaultEndDay from the month and the year. Example: for February, 2024 gives 29
     * (divisible by 4, not by 100), 1900 gives 28 (divisible by 100, not by 400), and 2000 gives
     * 29 (divisible by 400).
     */
    private void initEndDay(int mCurrentYear, int mCurrentMonth) {
        //判断大小月及是否闰年,用来确定"日"的数据    
        if (list_big.contains(String.valueOf(mCurrentMonth))) {
            mDefaultEndDay = 31;
        } else if (list_little.contains(String.valueOf(mCurrentMonth))) {
            mDefaultEndDay = 30;
        } else {  //闰年  
            if (((mCurrentYear % 4 == 0) && !(mCurrentYear % 100 == 0))
                    || (mCurrentYear % 400 == 0))

                mDefaultEndDay = 29;
            else
                mDefaultEndDay = 28;

        }
    }

    /**
     * update day
     */
    private void scrollDayChange() {
        // Reads year and month back from the selected labels, e.g. "2024年" gives 2024 and "2月"
        // gives 2. It then rebuilds the day wheel for that month; it does this even when only two
        // columns are shown.
        String yearStr = mFirstContentStr.get(mFirstSelectIndex);
        int indexYear = yearStr.indexOf("年");
        mYear = Integer.valueOf(yearStr.substring(0, indexYear));
        String monthStr = mSecondContentStr.get(mSecondSelectIndex);
        int indexMonth = monthStr.indexOf("月");
        mMonth = Integer.valueOf(monthStr.substring(0, indexMonth));
        initEndDay(mYear, mMonth);
        initThirdStrData();
    }

    /**
     * Used in wage mode after a year scroll. It reads the selected month, rebuilds the 1 to 12
     * list and selects the same month again, e.g. "7月" gives 7 at index 6.
     */
    private void scrollMonthChange() {
        String monthStr = mSecondContentStr.get(mSecondSelectIndex);
        mMonth = Integer.valueOf(monthStr.substring(0, monthStr.indexOf("月")));


        mSecondContentStr.clear();
        int index = 0;
        for (int i = 1; i <= mDefaultEndMonth; i++) {
            if (i == mMonth) {
                mSecondSelectIndex = index;
            }
            mSecondContentStr.add(String.valueOf(i) + "月");
            index++;
        }
        mWheelSecondStringAdapter = new WheelStringAdapter(mSecondContentStr);
        mWheelViewSecond.setAdapter(mWheelSecondStringAdapter);
        // Wage mode makes the month wheel non-cyclic.
        mWheelViewSecond.setCyclic(!isSelectWage);
        mWheelViewSecond.setLabel("");
        mWheelViewSecond.setCurrentItem(mSecondSelectIndex);
        mWheelViewSecond.setTextSize(textSize);
    }

    /**
     * The first wheel is always filled. Month, day, hour and minute are added to match colNum, so
     * colNum 1 fills only the first.
     */
    private void initAdapterData() {
        initFirstStrData(typeSelect);

        switch (colNum) {
            case 2:
                initSecondStrData();
                break;
            case 3:
                initSecondStrData();
                initThirdStrData();
                break;
            case 5:
                initSecondStrData();
                initThirdStrData();
                initFouthStrData();
                initFivthStrData();
                break;

        }
    }

    /**
     * Fills the first wheel with years in date mode or with names in single-choice mode, and picks
     * the starting index. Years loop round except in wage mode; names never do.
     */
    private void initFirstStrData(int selectType) {
        mFirstContentStr.clear();
        int index = 0;
        boolean isCyclic = true;
        if (selectType == 1) {
            isCyclic = true;
            if (isSelectWage) {
                isCyclic = false;
                // Wage mode shows the ten years up to the current year. If the current year is
                // 2024 the list is 2015 to 2024, and 2024 is at index 9.
                Calendar mCalendar = Calendar.getInstance();
                int year = mCalendar.get(Calendar.YEAR);
                if (year == mYear) {
                    for (int i = 9; i >= 1; i--) {
                        mFirstContentStr.add(String.valueOf(year - i) + "年");
                    }
                    mFirstContentStr.add(String.valueOf(year) + "年");
                    mFirstSelectIndex = 9;
                } else if (year > mYear) {
                    // selected year lies before the current one
                    int yearsBack = year - mYear;
                    for (int i = 9; i >= 1; i--) {
                        mFirstContentStr.add(String.valueOf(year - i) + "年");
                    }
                    mFirstContentStr.add(String.valueOf(year) + "年");
                    // Example: current year 2024 with mYear 2021 gives yearsBack 3, so index 6
                    // selects "2021年".
                    mFirstSelectIndex = 9 - yearsBack;
                }
            } else {
                // The starting index equals mYear - 2000 when mYear is in range, e.g. 2024 gives
                // index 24.
                for (int i = mDefaultStartYear; i <= mDefaultEndYear; i++) {
                    if (i == mYear) {
                        mFirstSelectIndex = index;
                    }
                    mFirstContentStr.add(String.valueOf(i) + "年");
                    index++;
                }
            }

        } else if (selectType == 2) {
            isCyclic = false;
            if (!CollectionUtils.isEmpty(mSingleSelectData)) {
                int size = mSingleSelectData.size();
                // If several entries are marked selected, the last one sets the index. The index
                // also counts null entries, which add no name.
                for (int i = 0; i < size; i++) {
                    if (mSingleSelectData.get(i) != null) {
                        if (mSingleSelectData.get(i).isSelected()) {
                            mFirstSelectIndex = index;
                        }
                        mFirstContentStr.add(mSingleSelectData.get(i).getName());
                    }
                    index++;
                }
            }
        }
        WheelStringAdapter mWheelFirstStringAdapter = new WheelStringAdapter(mFirstContentStr);
        mWheelViewFirst.setAdapter(mWheelFirstStringAdapter);
        mWheelViewFirst.setLabel("");
        mWheelViewFirst.setCurrentItem(mFirstSelectIndex);
        mWheelViewFirst.setTextSize(textSize);
        mWheelViewFirst.setCyclic(isCyclic);
    }

    /**
     * Wraps the current first-wheel list in a fresh adapter. Selection, label, text size and
     * cyclic setting are not touched.
     */
    public void update() {
        WheelStringAdapter mWheelFirstStringAdapter = new WheelStringAdapter(mFirstContentStr);
        mWheelViewFirst.setAdapter(mWheelFirstStringAdapter);
    }

    /**
     * Builds "1月" to "12月", with the index at mMonth - 1, e.g. 3 gives index 2.
     */
    private void initSecondStrData() {
        mSecondContentStr.clear();
        int index = 0;
        for (int i = 1; i <= mDefaultEndMonth; i++) {
            if (i == mMonth) {
                mSecondSelectIndex = index;
            }
            mSecondContentStr.add(String.valueOf(i) + "月");
            index++;
        }
        WheelStringAdapter mWheelSecondStringAdapter = new WheelStringAdapter(mSecondContentStr);
        mWheelViewSecond.setAdapter(mWheelSecondStringAdapter);
        mWheelViewSecond.setCyclic(!isSelectWage);
        mWheelViewSecond.setLabel("");
        mWheelViewSecond.setCurrentItem(mSecondSelectIndex);
        mWheelViewSecond.setTextSize(textSize);
    }

    /**
     * Builds the day labels and clamps mDay to the new month length, so day 31 moved into February
     * 2023 becomes 28 and lands on index 27.
     */
    private void initThirdStrData() {
        mThirdContentStr.clear();
        int index = 0;
        for (int i = 1; i <= mDefaultEndDay; i++) {
            if (mDay > mDefaultEndDay) {
                mDay = mDefaultEndDay;
            }
            if (i == mDay) {
                mThirdSelectIndex = index;
            }
            mThirdContentStr.add(String.valueOf(i) + "日");
            index++;
        }
        WheelStringAdapter mWheelThirdStringAdapter = new WheelStringAdapter(mThirdContentStr);
        mWheelViewThird.setAdapter(mWheelThirdStringAdapter);
        mWheelViewThird.setCyclic(true);
        mWheelViewThird.setLabel("");
        mWheelViewThird.setCurrentItem(mThirdSelectIndex);
        mWheelViewThird.setTextSize(textSize);
    }

    /**
     * Hour labels are not padded: "0" to "23", and the index equals mHour.
     */
    private void initFouthStrData() {
        mFourthContentStr.clear();
        int index = 0;
        for (int i = 0; i <= mDefaultEndHour; i++) {
            if (i == mHour) {
                mFourthSelectIndex = index;
            }
            mFourthContentStr.add(String.valueOf(i));
            index++;
        }
        WheelStringAdapter mWheelFouthStringAdapter = new WheelStringAdapter(mFourthContentStr);
        mWheelViewFouth.setAdapter(mWheelFouthStringAdapter);
        mWheelViewFouth.setCyclic(true);
        mWheelViewFouth.setLabel("");
        mWheelViewFouth.setCurrentItem(mFourthSelectIndex);
        mWheelViewFouth.setTextSize(textSize);
    }

    /**
     * Minute labels are "00" to "59", and the index equals mMin.
     */
    private void initFivthStrData() {
        mFivthContentStr.clear();
        int index = 0;
        for (int i = 0; i <= mDefaultEndMin; i++) {
            if (i == mMin) {
                mFivethSelectIndex = index;
            }
            mFivthContentStr.add(decimal.format(i));
            index++;
        }
        WheelStringAdapter mWheelFivthStringAdapter = new WheelStringAdapter(mFivthContentStr);
        mWheelViewFivth.setAdapter(mWheelFivthStringAdapter);
        mWheelViewFivth.setCyclic(true);
        mWheelViewFivth.setLabel("");
        mWheelViewFivth.setCurrentItem(mFivethSelectIndex);
        mWheelViewFivth.setTextSize(textSize);
    }

    /**
     * Joins the selected labels into the result text. Date mode always passes position 0;
     * single-choice mode passes the first wheel's index. In date mode with colNum 1 none of the
     * branches match, so an empty string is sent.
     */
    private void addCallBack() {
        if (mCallBack != null) {
            String callBackStr = "";
            if (typeSelect == 1) {
                if (colNum == 2) {
                    callBackStr = mFirstContentStr.get(mFirstSelectIndex)
                            + mSecondContentStr.get(mSecondSelectIndex);
                } else if (colNum == 3) {
                    callBackStr = mFirstContentStr.get(mFirstSelectIndex)
                            + mSecondContentStr.get(mSecondSelectIndex)
                            + mThirdContentStr.get(mThirdSelectIndex);
                } else if (colNum == 5) {
                    // Example with five columns: "2024年3月9日 9:05". Hour 0 gets an extra "0",
                    // giving "2024年3月9日 00:05".
                    callBackStr = mFirstContentStr.get(mFirstSelectIndex)
                            + mSecondContentStr.get(mSecondSelectIndex)
                            + mThirdContentStr.get(mThirdSelectIndex)
                            + " "
                            + (mFourthContentStr.get(mFourthSelectIndex).equals("0") ? mFourthContentStr.get(mFourthSelectIndex) + "0" : mFourthContentStr.get(mFourthSelectIndex))
                            + ":"
                            + mFivthContentStr.get(mFivethSelectIndex);
                }
                mCallBack.callback(callBackStr, 0);
            } else if (typeSelect == 2) {
                callBackStr = mFirstContentStr.get(mFirstSelectIndex);
                mCallBack.callback(callBackStr, mFirstSelectIndex);
            }

        }
    }

    /**
     * Hands the popup, the activity and the anchor view to PopWindowViewHelper to show it.
     */
    public void showSelectDialog() {
        PopWindowViewHelper.showPopHasAlpha(mActivity, mDialog,
                mParentRelativeLayout);
    }

    /**
     * Hands the popup to PopWindowViewHelper to close it, which in turn sets off the dismiss
     * listener.
     */
    public void disSelectDialog() {
        PopWindowViewHelper.dissmissPopHasAlpha(mActivity, mDialog);
    }


    /**
     * Sets mode, start text and column count, then rebuilds everything. Call
     * setSingleSelectStrings and setIsSelectWage first, because only this rebuild reads them.
     */
    public void setTime(String currentStr, int colNum, int typeSelect) {
        this.typeSelect = typeSelect;
        mStartTime = currentStr;
        this.colNum = colNum;
        updateDialog();
    }


    /**
     * Keeps the caller's list; it is read only at the next setTime with typeSelect 2.
     */
    public void setSingleSelectStrings(List<SingleSelectInfo> mSingleSelectData) {
        this.mSingleSelectData = mSingleSelectData;
    }


    public List<SingleSelectInfo> getSingleSelectData() {
        return mSingleSelectData;
    }

    private void updateDialog() {
        initView();
        initTypeData();
    }


    /**
     * Shows or hides the confirm bar at once. The wage year range and the non-cyclic wheels appear
     * only at the next setTime.
     */
    public void setIsSelectWage(boolean isSelectWage) {
        this.isSelectWage = isSelectWage;
        if (this.isSelectWage) {
            mSureLayout.setVisibility(View.VISIBLE);
        } else {
            mSureLayout.setVisibility(View.GONE);
        }
    }

    /**
     * callback gets the built text and a position; dissmissCallBack is called each time the popup
     * closes.
     */
    public interface SelectCallBack {

        void callback(String time, int position);

        void dissmissCallBack();
    }

    public void setCallBack(SelectCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * In date mode a year change rebuilds either the month wheel (wage mode) or the day wheel, so
     * the day count follows leap years. In single-choice mode it only records the index and
     * reports.
     */
    OnWheelScrollListener firstScrollListner = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(JW_WheelView wheel) {
            mFirstSelectIndex = wheel.getCurrentItem();
            if (typeSelect == 1) {
                if (isSelectWage) {
                    scrollMonthChange();
                } else {
                    scrollDayChange();
                }
            }
            Log.d(TAG, "Year---------->>" + mFirstContentStr.get(mFirstSelectIndex));
            addCallBack();
        }
    };

    /**
     * Outside wage mode a month change rebuilds the day wheel, which clamps the day to the new
     * month length.
     */
    OnWheelScrollListener secondScrollListner = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(JW_WheelView wheel) {
            mSecondSelectIndex = wheel.getCurrentItem();
            Log.d(TAG, "Month---------->>" + mSecondContentStr.get(mSecondSelectIndex));
            if (!isSelectWage) {
                scrollDayChange();
            }
            addCallBack();
        }
    };

    /**
     * Keeps mDay in step with the wheel so that a later day rebuild selects the same day again,
     * clamped if needed.
     */
    OnWheelScrollListener thirdScrollListner = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(JW_WheelView wheel) {
            mThirdSelectIndex = wheel.getCurrentItem();
            mDay = mThirdSelectIndex + 1;
            addCallBack();
        }
    };

    /**
     * Hour and minute changes touch no other wheel; they only record the index and report.
     */
    OnWheelScrollListener fourthScrollListner = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(JW_WheelView wheel) {
            mFourthSelectIndex = wheel.getCurrentItem();
            addCallBack();
        }
    };

    OnWheelScrollListener fivethScrollListner = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(JW_WheelView wheel) {
            mFivethSelectIndex = wheel.getCurrentItem();
            addCallBack();
        }
    };
}
