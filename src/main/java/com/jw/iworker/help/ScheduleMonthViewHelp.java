/*
 * Builds and refreshes a month grid of day cells inside a container LinearLayout. initData works
 * out the visible date range from the selected date and reports it to the listener, so
 * setSelectCalcalendar and setChangMonthListner must be called before it. generateContentView then
 * fills the container with one horizontal row of seven cells per week, starting at
 * mFirstDateOfView. updateCalendar hands schedule entries to the cells by grid position. A click
 * on a day in the selected month only moves the selection, while a click on a day from another
 * month recomputes the range and rebuilds the grid. refreshCalcalendarDatas stores the workday and
 * holiday lists and the schedule entries, then rebuilds the grid.
 */
package com.jw.iworker.help;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.jw.iworker.db.model.New.ScheduleIndex;
import com.jw.iworker.entity.ScheduleMonthCurrent;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.DateWidgetDayCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ScheduleMonthViewHelp {

    private Context mCtx;
    private LinearLayout mConView;
    private int mScrrenWidth;
    /**
     * Cell width in pixels, computed as the screen width divided by the column count plus one,
     * e.g. 1080 / 7 + 1 ≈ 155.3.
     */
    private float iDayCellSize;
    private Calendar mCalCalendar;
    private Calendar mCalSelected;
    private Calendar mCalToday;
    private ArrayList<DateWidgetDayCell> mDateDell = new ArrayList<>();
    /**
     * Schedule entries indexed by grid position, so entry i belongs to cell i in mDateDell.
     */
    private List<ScheduleIndex> mData = Collections.synchronizedList(new ArrayList<ScheduleIndex>());
    private ChangMonthListner mChangMonthListner;
    private ScheduleMonthCurrent mScheduleHolidayModle;
    /**
     * Number of week rows, set by initData; while it is zero, generateContentView adds no cells.
     */
    private int mRowNum = 0;
    private int mColNum = 7;
    /**
     * Start of the first visible cell's day and start of the day after the last cell, both in
     * epoch milliseconds.
     */
    private long mFirstDateOfView;
    private long mEndDateOfView;

    public ScheduleMonthViewHelp(Context ctx, LinearLayout ContainerView, int screenWidth) {
        mCalToday = Calendar.getInstance();
        mCalCalendar = Calendar.getInstance();
        mCtx = ctx;
        mScrrenWidth = screenWidth;
        mConView = ContainerView;
        iDayCellSize = (float) mScrrenWidth / mColNum + 1;
    }

    public void initData() {

        int totalDateOfMonth;
        int totalDateOfView;
        int firstOfWeekDay;
        Calendar calcrldr = Calendar.getInstance();
        calcrldr.setTime(mCalSelected.getTime());
        calcrldr.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so the grid starts on Sunday and firstOfWeekDay - 1 cells
        // at the front belong to the previous month.
        firstOfWeekDay = calcrldr.get(Calendar.DAY_OF_WEEK);
        totalDateOfMonth = mCalSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
        totalDateOfView = firstOfWeekDay - 1;
        if (firstOfWeekDay > 1) {
            totalDateOfMonth += totalDateOfView;
        }
        // Rows are the cell count rounded up to whole weeks. A 31-day month starting on Wednesday
        // (4) needs 3 + 31 = 34 cells, and 34 % 7 = 6, so 5 rows. A 28-day month starting on
        // Sunday needs 28 cells, so 4 rows.
        if (totalDateOfMonth % mColNum > 0) {
            mRowNum = totalDateOfMonth / mColNum + 1;
        } else {
            mRowNum = totalDateOfMonth / mColNum;
        }
        // Moves back from the 1st to the Sunday that opens the grid.
        calcrldr.add(Calendar.DAY_OF_MONTH, -totalDateOfView);

        mFirstDateOfView = calcrldr.getTimeInMillis();
        totalDateOfView = mRowNum * mColNum;
        // Adds rows × 7 days, so the end value is exclusive: it is the day after the last visible
        // cell.
        calcrldr.add(Calendar.DAY_OF_MONTH, totalDateOfView);
        mEndDateOfView = calcrldr.getTimeInMillis();

        // The false flag tells the listener this refresh comes from a range calculation rather
        // than a click into another month.
        mChangMonthListner.CallBaskRefresh(
                mFirstDateOfView, mEndDateOfView, false);
    }

    public void generateContentView() {
        DateWidgetDayCell itemDate;
        // Old rows and cell references are dropped together so that mDateDell indexes match the
        // new grid.
        mConView.removeAllViews();

        mDateDell.clear();
        mCalCalendar.setTimeInMillis(mFirstDateOfView);
        LinearLayout layRow = null;
        for (int iRow = 0; iRow < mRowNum; iRow++) {
            layRow = ViewUtils.createLayout(LinearLayout.HORIZONTAL, mCtx);
            for (int iDay = 0; iDay < mColNum; iDay++) {
                itemDate = new DateWidgetDayCell(mCtx, iDayCellSize, (iDayCellSize + 20));
                // The id equals the cell's position in mDateDell, which the click handler compares
                // and updateCalendar uses to match data entries.
                itemDate.setId(iRow * mColNum + iDay);
                itemDate.setItemClick(mOnDayCellClick);
                // The yyyyMMdd key is searched for as a substring of the comma-separated workday
                // and holiday strings.
                String mDateTime = DateUtils.format(mCalCalendar.getTime(), "yyyyMMdd");
                int mDayOfWeek = mCalCalendar.get(Calendar.DAY_OF_WEEK);
                int mCurrentYear = mCalCalendar.get(Calendar.YEAR);
                int mCurrentMonth = mCalCalendar.get(Calendar.MONTH);
                int mCurrentDayOfMonth = mCalCalendar.get(Calendar.DAY_OF_MONTH);
                boolean isSameDay = DateUtils.isSameDay(mCalCalendar.getTimeInMillis(), mCalToday.getTimeInMillis());
                int mCurrentSelectMonth = mCalSelected.get(Calendar.MONTH);
                boolean mIsRestDay = false;
                String mHolidayName = "";
                // Weekends start as rest days.
                if (mDayOfWeek == Calendar.SATURDAY || Calendar.SUNDAY == mDayOfWeek) {
                    mIsRestDay = true;
                }
                // The workday list turns a weekend back into a working day. The holiday list is
                // checked after it, so a date found in both lists ends up as a rest day.
                if (mScheduleHolidayModle != null) {
                    if (CollectionUtils.isNotEmpty(StringUtils.converStringToList(mScheduleHolidayModle.getWorkdays(), ",")) && mScheduleHolidayModle.getWorkdays().contains(mDateTime)) {
                        mIsRestDay = false;
                    }
                    if (CollectionUtils.isNotEmpty(StringUtils.converStringToList(mScheduleHolidayModle.getHolidays(), ",")) && mScheduleHolidayModle.getHolidays().contains(mDateTime)) {
                        mIsRestDay = true;
                    }
                }
                itemDate.setDate(mCurrentYear, mCurrentMonth, mCurrentDayOfMonth, isSameDay, mCurrentSelectMonth, mDayOfWeek, mIsRestDay, mHolidayName);
                if (DateUtils.isSameDay(mCalSelected.getTimeInMillis(), mCalCalendar.getTimeInMillis())) {
                    itemDate.setSelected(true);
                } else {
                    itemDate.setSelected(false);
                }
                mDateDell.add(itemDate);
                layRow.addView(itemDate);
                // Advances one day per cell, so cells follow each other by date across rows.
                mCalCalendar.add(Calendar.DATE, 1);
            }
            mConView.addView(layRow);
        }
        mConView.setBackgroundColor(Color.WHITE);
        mConView.invalidate();
    }

    /**
     * Cell i receives mData[i]. When mData is shorter than the grid, the extra cells receive null.
     * When mData is empty, every cell receives a new empty ScheduleIndex.
     */
    public void updateCalendar() {
        mCalCalendar.setTimeInMillis(mFirstDateOfView);
        int size = mDateDell.size();
        for (int i = 0; i < size; i++) {
            DateWidgetDayCell dayCell = mDateDell.get(i);
            ScheduleIndex mScheduleNewData = null;
            if (!CollectionUtils.isEmpty(mData)) {
                int mDataSize = mData.size();
                if (i <= mDataSize - 1 && mData.get(i) != null) {
                    mScheduleNewData = mData.get(i);
                }
            } else {
                mScheduleNewData = new ScheduleIndex();
            }
            dayCell.setDataShedule(mScheduleNewData);
            mCalCalendar.add(Calendar.DATE, 1);
        }
        mConView.setBackgroundColor(Color.WHITE);
        mConView.invalidate();
    }

    private DateWidgetDayCell.OnItemClick mOnDayCellClick = new DateWidgetDayCell.OnItemClick() {
        @Override
        public void OnClick(DateWidgetDayCell item) {
            long selectedDate = item.getDate().getTimeInMillis();
            // Within the selected month only the selection flags change; the grid is not rebuilt.
            if (DateUtils.isSameMonth(selectedDate, mCalSelected.getTimeInMillis())) {
                final int size = mDateDell.size();
                DateWidgetDayCell dayCell;
                for (int i = 0; i < size; i++) {
                    dayCell = mDateDell.get(i);
                    if (item.getId() == dayCell.getId()) {
                        item.setSelected(true);
                    } else {
                        dayCell.setSelected(false);
                    }
                }
                // The selection is updated before data is rebound and the detail callback runs, so
                // the callback receives the new date.
                mCalSelected.setTimeInMillis(selectedDate);
                updateCalendar();
                mChangMonthListner.CallBaskToDetail(mCalSelected);
            } else {
                // A leading or trailing day from another month becomes the new selection. initData
                // then fires CallBaskRefresh with false, the grid is rebuilt, and a second
                // CallBaskRefresh fires with true, so the listener gets two refresh calls.
                mCalSelected.setTimeInMillis(selectedDate);
                initData();
                generateContentView();
                mChangMonthListner.CallBaskRefresh(
                        mFirstDateOfView, mEndDateOfView, true);
            }
        }

    };

    public interface ChangMonthListner {
        public void CallBaskRefresh(long firstOfView, long endOfView,
                                    boolean isToDetail);

        public void CallBaskToDetail(Calendar selectdate);
    }

    public void setChangMonthListner(ChangMonthListner ChangMonthListner) {
        mChangMonthListner = ChangMonthListner;
    }

    public void setSelectCalcalendar(Calendar selectcalcalendar) {
        mCalSelected = selectcalcalendar;
    }

    public void refreshCalcalendarUi() {
        initData();
        generateContentView();
    }

    /**
     * Every branch clears mData and rebuilds; only a non-empty schedule list is copied in. A null
     * model keeps the previously stored holiday model.
     */
    public void refreshCalcalendarDatas(ScheduleMonthCurrent model) {
        if (model != null) {
            mScheduleHolidayModle = model;
            if (CollectionUtils.isNotEmpty(model.getSheduleIndex())) {
                mData.clear();
                mData.addAll(model.getSheduleIndex());
                generateContentView();
                updateCalendar();
            } else {
                mData.clear();
                generateContentView();
                updateCalendar();
            }
        } else {
            mData.clear();
            generateContentView();
            updateCalendar();
        }
    }

    public void recycleBitmap() {
        DateWidgetDayCell.recycleBitmap();
    }

    /**
     * After this call the other methods dereference null fields, so the helper cannot be used
     * again.
     */
    public void setObjsToNull() {
        mConView = null;
        mDateDell = null;
        mData = null;
        mCalToday = null;
        mCalCalendar = null;
        mCalSelected = null;
    }
}
