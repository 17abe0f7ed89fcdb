/*
 * A calendar day cell View that paints one date: a background, a selection bitmap or a today
 * outline, up to four small schedule-type icons, the day number with a coloured task-state dot,
 * and a bottom line. The images are static bitmaps that every cell shares; they are decoded the
 * first time sNormalBitmap is null, and the full-cell backgrounds are scaled to that first cell's
 * size. Callers feed state through setDate, setSelected and setDataShedule. onDraw then layers the
 * drawing steps so each one paints over the previous. A touch release or a centre/enter key press
 * reaches doItemClick, which hands the cell to the registered OnItemClick.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.ScheduleIndex;
import com.jw.iworker.util.FileUtils;

import java.util.Calendar;

public class DateWidgetDayCell extends View {
    /**
     * Same values as Calendar.SUNDAY and Calendar.SATURDAY.
     */
    public static final int DEFALT_SUNDAY = 1;
    public static final int DEFALT_SATURDAY = 7;
    /**
     * Shared by every instance and filled once in the constructor, so all cells draw from the same
     * bitmap objects.
     */
    private static Bitmap sCrrentDayBitmap;
    private static Bitmap sSelectBitmap;
    private static Bitmap sNormalBitmap = null;
    private static Bitmap sBottomLineBitmap;
    private static Bitmap sTaskPointBitmap;
    private static Bitmap sTaskPointWhiteBitmap;
    private static Bitmap sTaskPointGrayBitmap;
    private static Bitmap mGreenPointBit;
    private static Bitmap mBluePointBit;
    private static Bitmap mRedPointBit;
    private static Bitmap sSmallAttendBitmap;
    private static Bitmap sSmallDayWorkPlanBitmap;
    private static Bitmap sSmallWeekWorkPlanBitmap;
    private static Bitmap sSmallMonthWorkPlanBitmap;
    private static final String TAG = DateWidgetDayCell.class.getSimpleName();
    public static final int iColorBkg = 0xffffffff; //日历背景色
    public static final int iColorBkgHoliday = 0xffaaaaaa; //假日背景色
    public static final int iColorBkgFocusLight = 0xffff0000;
    public static final int iColorBkgFocusDark = 0xff00ff00;
    public static final int iColorBkgSelectedLight = 0xff0071e3;
    public static final int iColorBkgSelectedDark = 0xff7389a5;
    public static final int iColorTextAlpha = 0x33293649;
    public static final int iColorText = 0xff3d3d3d;
    public static final int iColorTextFocused = 0xff221100;
    public static final int iColorTextSelected = 0xffffffff;
    public static final int iColorBkgToday = 0xffffffff;
    public static final int iColorTextToday = 0xffffffff;
    public static final int iColorRoundBg = 0xff293649;
    private static final int mColorLineGray = 0xff9fa2ac;
    private static final int mColorLineWhite = 0xffe9e9ec;
    private static final int mColorGray = 0xff888888;
    private static final int mColorBlack = 0xff000000;
    private static final int mColorWhite = 0xffffffff;
    public static final int mColorBlue_Bottom = 0xff0071e3;
    public static final int mColorBlue_Top = 0xff61a7ed;
    private static final int mColorBlue_Center = 0xff2e86e8;
    private static final int mIsHolidayTextColor = 0xffa0a0a0;// 显示假日
    /**
     * drawItemPoint compares getAll_task_state against these: 2 gives the red dot, 1 green and 0
     * blue; any other value draws no dot.
     */
    public static final int TASK_STATE_HAS_UNCOMPLETE = 0; // 含有未完成日程
    public static final int TASK_STATE_HAS_ALL_COMPLETE = 1; // 全部已完成日程
    public static final int TASK_STATE_HAS_OVERTIME = 2; // 含有过时日程
    /**
     * In milliseconds, because it is passed to Animation.setDuration. It is static and not final,
     * so changing it affects the press animation of every cell.
     */
    public static int ANIM_ALPHA_DURATION = 500;

    /**
     * 51 out of 255, which is about 20% opacity, applied to the day number of dates outside the
     * active month.
     */
    private int iAlphaInactiveMonth = 51; //非活动月份透明度
    private int iDateYear = 0; //日期对应的年份
    private int iDateMonth = 0; //日期对应的月份
    private int iDateDay = 0; //日期对应的天
    private int iDayOfWeek = 0; //日期对应的每周的天
    private float mTextSize;
    private float mMarginBottom;
    private float mRoundDocR;
    private OnItemClick itemClick = null;
    /**
     * One Paint is reused by every draw step, so colour, shader and alpha carry over between steps
     * unless a step resets them.
     */
    private Paint pt = new Paint();
    /**
     * Refilled with the view's full size at the start of each onDraw; every draw helper reads it
     * instead of taking a size.
     */
    private RectF rect = new RectF(); //日期Item所占矩形区域
    private String sDate = ""; //显示日期
    private boolean bSelected = false; //是否选中
    private boolean bIsActiveMonth = false; //是否是显示的月份
    private boolean bToday = false; //是否是当前天
    private boolean bTouchedDown = false; //是否按下
    private boolean mIsRestDay = false; //是否假期
    private String mIsHolidayName; // 假日名字
    private ScheduleIndex mScheduleNewData;
    private Resources mResources;
    private float mLineWidth;
    private float mLineMargin;
    private float density;

    /**
     * iWidth and iHeight become the layout size and, for the first cell only, the size of the
     * scaled background bitmaps; the bottom line is scaled to iWidth by 1 pixel.
     */
    public DateWidgetDayCell(Context context, float iWidth, float iHeight) {
        super(context);
        mResources = context.getResources();
        DisplayMetrics dm = mResources.getDisplayMetrics();
        density = dm.density;
        mTextSize = mResources.getDimension(R.dimen.font_size_14sp);
        mMarginBottom = mResources.getDimension(R.dimen.activity_8dp);
        mRoundDocR = mResources.getDimension(R.dimen.item_red_point);
        mLineWidth = mResources.getDimension(R.dimen.activity_two);
        mLineMargin = mResources.getDimension(R.dimen.zero);
        setFocusable(true);
        setLayoutParams(new LinearLayout.LayoutParams((int) iWidth, (int) iHeight));
        // Cells created later with a different size reuse the bitmaps scaled for the first cell.
        if (sNormalBitmap == null) {
            sNormalBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_jw_schdule_nomal_bg), (int) iWidth, (int) iHeight, false);
            sSelectBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_jw_schdule_select_bg), (int) iWidth, (int) iHeight, false);
            sCrrentDayBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_jw_schedule_current_day_bg), (int) iWidth, (int) iHeight, false);
            sBottomLineBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_jw_schedule_line), (int) iWidth, 1, false);
            sTaskPointBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_jw_schedule_black_point));
            sTaskPointWhiteBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_jw_schedule_white_point));
            sTaskPointGrayBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_jw_schedule_gray_point));
            mGreenPointBit = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iworker_schedule_green_point));
            mBluePointBit = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iworker_schedule_blue_point));
            mRedPointBit = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iworker_schedule_red_point));
            sSmallAttendBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jw_attend_small_logo));
            sSmallDayWorkPlanBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jw_day_workplan_small_logo));
            sSmallWeekWorkPlanBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jw_week_workplan_small_logo));
            sSmallMonthWorkPlanBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jw_month_workplan_small_logo));
        }
    }

    /**
     * Does not call invalidate, so new schedule data shows only on the cell's next redraw.
     */
    public void setDataShedule(ScheduleIndex mScheduleNewData) {
        this.mScheduleNewData = mScheduleNewData;
    }

    public boolean getSelected() {
        return bSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Redraws only when the value actually changes.
        if (this.bSelected != selected) {
            this.bSelected = selected;
            invalidate(); //更新对象
        }
    }

    /**
     * Only the month is compared with iActiveMonth, so the year plays no part in bIsActiveMonth.
     * The label is the unpadded day, e.g. day 5 gives "5". No redraw is requested here.
     */
    public void setDate(int iYear, int iMonth, int iDay, boolean bToday, int iActiveMonth, int iDayOfWeek, boolean isRest, String holidayName) {
        iDateYear = iYear;
        iDateMonth = iMonth;
        iDateDay = iDay;
        this.sDate = Integer.toString(this.iDateDay);
        this.bIsActiveMonth = (iDateMonth == iActiveMonth); //当前月份与要显示的月份相等时，设置为活动月份
        this.bToday = bToday;
        this.iDayOfWeek = iDayOfWeek;
        this.mIsRestDay = isRest;
        this.mIsHolidayName = holidayName;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * The ascent is negative, so negating it and adding the descent gives the full line height;
     * the result depends on pt's current text size.
     */
    private int getTextHeight() {
        return (int) (-pt.ascent() + pt.descent());
    }

    /**
     * Centre and enter trigger the click on key down; the value from super is returned unchanged.
     */
    public boolean onKeyDown(int iKeyCode, KeyEvent event) {
        boolean bResult = super.onKeyDown(iKeyCode, event);
        switch (iKeyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                doItemClick(); //点击事件处理
                break;
            }
            default:	break;
        }
        return bResult;
    }

    public boolean onKeyUp(int iKeyCode, KeyEvent event) {
        return super.onKeyUp(iKeyCode, event);
    }

    public void doItemClick() {
        if (itemClick != null) {
            itemClick.OnClick(this);
        }
    }

    /**
     * A focus change alters IsViewFocused, which drawDayView uses, so the cell must repaint.
     */
    protected void onFocusChanged(boolean bGainFocus, int iDirection, Rect rect) {
        super.onFocusChanged(bGainFocus, iDirection, rect);
        invalidate();
    }

    /**
     * 取得日期对应的Calendar实例对象
     */
    public Calendar getDate() {
        // clear() zeroes every field, including the time of day, so the result is midnight of the
        // stored date. The stored month goes straight into Calendar.MONTH, which counts from 0.
        Calendar calDate = Calendar.getInstance();
        calDate.clear();
        calDate.set(Calendar.YEAR, iDateYear);
        calDate.set(Calendar.MONTH, iDateMonth);
        calDate.set(Calendar.DAY_OF_MONTH, iDateDay);
        return calDate;
    }

    /**
     * 重载绘制函数
     */
    protected void onDraw(Canvas canvas) {
        // Order matters: plain or gradient fill, then selection/today marks, then icons, then the
        // number and dot, then the bottom line on top.
        super.onDraw(canvas);
        float col_w = (float) getWidth();
        float col_h = (float) getHeight();
        rect.set(0, 0, col_w, col_h);
        boolean bFocused = IsViewFocused();
        drawDayView(canvas, bFocused);
        drawItemBg(canvas, rect);
        drawTypeLogo(canvas);
        drawDayNumber(canvas, bFocused);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        pt.setColor(mColorLineGray);
        // Drawn at y = height - 1 so the 1-pixel-high line occupies the cell's last row.
        canvas.drawBitmap(sBottomLineBitmap, rect.left, rect.height() - 1, pt);
    }

    /**
     * 绘制显示背景
     */
    private void drawDayView(Canvas canvas, boolean bFocused) {
        // Selected cells get the blue gradient. Cells that are only focused or pressed get no fill
        // here. Any other cell is filled with getColorBkg, which with bSelected false always
        // yields iColorBkgToday.
        int iColorBkg;
        iColorBkg = DateWidgetDayCell.this.getColorBkg(bToday); //取得背景色
        LinearGradient lGradBkg;
        if (bSelected || bFocused)	{
            lGradBkg = null;
            if (bSelected)
                lGradBkg = getSelectRectGradient();
            if (lGradBkg != null) {
                pt.setShader(lGradBkg); //设置颜色渐变
                canvas.drawRect(rect, pt); //绘制矩形背景
            }
            // Removes the shader so later steps using pt paint with plain colours.
            pt.setShader(null); //清除颜色渐变
        } else {
            pt.setColor(iColorBkg); //设置颜色
            canvas.drawRect(rect, pt); //绘制矩形背景
        }
    }

    public void drawTypeLogo(Canvas canvas) {
        if (mScheduleNewData != null) {
            Paint p = new Paint();
            Bitmap bgBitmap = sSmallAttendBitmap;
            // 图标按固定位置分四列显示，无对应数据时留空
            float margin = 10, allWidth = rect.width(), everyW = ((int) allWidth) >> 2, w = bgBitmap.getWidth(), y = rect.top + margin, x = ((int) (everyW - w)) >> 1;
            if (mScheduleNewData.getDay() > 0) {
                bgBitmap = sSmallDayWorkPlanBitmap;
                canvas.drawBitmap(bgBitmap, x + everyW, y, p);
            }


            if (mScheduleNewData.getWeek() > 0) {
                bgBitmap = sSmallWeekWorkPlanBitmap;
                canvas.drawBitmap(bgBitmap, x + 2 * everyW, y, p);
            }
            if (mScheduleNewData.getMonth() > 0) {
                bgBitmap = sSmallMonthWorkPlanBitmap;
                canvas.drawBitmap(bgBitmap, x + 3 * everyW, y, p);
            }

            if (mScheduleNewData.getAttend() > 0) {
                bgBitmap = sSmallAttendBitmap;
                canvas.drawBitmap(bgBitmap, x, y, p);
            }

        }

    }

    /**
     * 绘制显示数字
     */
    public void drawDayNumber(Canvas canvas, boolean bFocused) {
        int iTextPosX, iTextPosY;
        int iColorText;
        //绘制日期文字
        pt.setTypeface(Typeface.SANS_SERIF);
        pt.setAntiAlias(true); //使用抗锯齿功能
        pt.setShader(null); //清除颜色渐变
        pt.setFakeBoldText(true); //使用中文粗体显示
        pt.setTextSize(mTextSize);
        iTextPosX = ((int) rect.right) - (int) pt.measureText(sDate);
        iTextPosY = ((int) rect.bottom) + (int) -pt.ascent() - getTextHeight();
        iTextPosX = iTextPosX - (((int) rect.width() >> 1) - ((int) pt.measureText(sDate) >> 1));
        iTextPosY = iTextPosY - (((int) rect.height() >> 1) - (getTextHeight() >> 1));
        //居中显示
        iTextPosX = ((int) rect.width() >> 1) - ((int) pt.measureText(sDate) >> 1);
        iTextPosY = ((int) rect.height() >> 1) - (getTextHeight() >> 1);
        iColorText = this.getTextColor();
        pt.setColor(iColorText);
        // The dot is drawn before the alpha change, so it is never faded. It sits at the
        // horizontal centre, 10 px below centre plus half the text height.
        if (mScheduleNewData != null && mScheduleNewData.getTask() > 0) {
            drawItemPoint(canvas, ((int) rect.width() >> 1), ((int) rect.height() >> 1) + (getTextHeight() >> 1) + 10);
        }
        // Must come after setColor, which would reset the alpha. The next draw's setColor restores
        // full opacity.
        if (!bIsActiveMonth) {
            pt.setAlpha(iAlphaInactiveMonth); //设置透明度
        }
        canvas.drawText(sDate, iTextPosX, iTextPosY, pt);
    }

    public boolean IsViewFocused() {
        // Includes touch-down, so a pressed cell takes the same draw path as a focused one.
        return isFocused() || bTouchedDown;
    }

    /**
     * Down, cancel and up report the event as handled; other actions, such as moves, report false.
     * The click fires on any ACTION_UP, wherever the finger is lifted.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean bHandled = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bHandled = true;
            bTouchedDown = true;
            invalidate();
            startAlphaAnimIn(this);
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            bHandled = true;
            bTouchedDown = false;
            invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            bHandled = true;
            bTouchedDown = false;
            invalidate();
            doItemClick(); //执行单击事件
        }
        return bHandled;
    }

    public static void startAlphaAnimIn(View view) {
        // Fades the cell from 50% to full opacity over ANIM_ALPHA_DURATION ms.
        AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(ANIM_ALPHA_DURATION);
        anim.startNow();
        view.startAnimation(anim);
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClick {
        /**
         * Receives the tapped cell itself, so the listener can read its date through getDate.
         */
        void OnClick(DateWidgetDayCell cell);
    }

    public int getiDateMonth() {
        return iDateMonth;
    }

    public void setiDateMonth(int iDateMonth) {
        // Changes only the month; bIsActiveMonth and the label keep the values set by setDate.
        this.iDateMonth = iDateMonth;
    }

    private void drawSelectRect(Canvas canvas) {
        if (bSelected) {
            Paint paint = new Paint();
            paint.setColor(mColorBlack);
            paint.setStrokeWidth(mLineWidth);
            float lineM = mLineWidth / 2 / density;
            canvas.drawLine(rect.left, rect.top, rect.right, rect.top, paint);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
            canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
            canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        }
    }

    private LinearGradient getSelectRectGradient() {
        // The top half is solid light blue, then it blends to the darker blue by the bottom edge.
        LinearGradient mLinearGradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
                new int[]{mColorBlue_Top, mColorBlue_Top, mColorBlue_Bottom}, new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        return mLinearGradient;
    }

    private LinearGradient getLineLinearVerticalGradient() {
        // Grey at the top, blending to light white by mid-height, then solid to the bottom.
        LinearGradient mLinearGradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
                new int[]{mColorLineGray, mColorLineWhite, mColorLineWhite}, new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        return mLinearGradient;
    }

    private LinearGradient getLineLinearHorizontalGradient() {
        // Solid light white across the left half, blending to grey at the right edge.
        LinearGradient mLinearGradient = new LinearGradient(rect.left, 0, rect.right, 0,
                new int[]{mColorLineWhite, mColorLineWhite, mColorLineGray}, new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        return mLinearGradient;
    }


    /**
     * 绘制显示背景
     */
    private void drawItemBg(Canvas canvas, RectF item) {
        // The selection bitmap is drawn at its scaled size from the top-left corner. Today gets a
        // 2-pixel blue outline inset by 2 pixels on every side.
        if (bSelected) {
            Bitmap bgBitmap = sSelectBitmap;
            canvas.drawBitmap(bgBitmap, item.left, item.top, null);
        }
        if (bToday) {
            Paint p = new Paint();
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2);
            p.setColor(0xff0085cb);
            canvas.drawRect(rect.left + 2, rect.top + 2, rect.right - 2, rect.bottom - 2, p);
        }
    }

    private void drawItemPoint(Canvas canvas, int textX, int textY) {
        Paint paintCircle = new Paint();
        // Centred using the black point's width for all three colours, and raised 4 px above the
        // requested y.
        int mPointX = textX - (sTaskPointBitmap.getWidth() >> 1);
        int mPointY = textY - 4;
        if (mScheduleNewData != null) {
            Bitmap bgBitmap;
            if (mScheduleNewData.getAll_task_state() == TASK_STATE_HAS_OVERTIME) {
                bgBitmap = mRedPointBit;
                canvas.drawBitmap(bgBitmap, mPointX, mPointY, paintCircle);
            } else if (mScheduleNewData.getAll_task_state() == TASK_STATE_HAS_ALL_COMPLETE) {
                bgBitmap = mGreenPointBit;
                canvas.drawBitmap(bgBitmap, mPointX, mPointY, paintCircle);
            } else if (mScheduleNewData.getAll_task_state() == TASK_STATE_HAS_UNCOMPLETE) {
                bgBitmap = mBluePointBit;
                canvas.drawBitmap(bgBitmap, mPointX, mPointY, paintCircle);
            }
        }

    }

    /**
     * 获得日期对象背景颜色
     */
    private int getColorBkg(boolean isToday) {
        // The selected colour is returned only for a selected cell that is not today; all other
        // cases get white.
        return !isToday && bSelected ? iColorBkgSelectedLight : iColorBkgToday;
    }

    /**
     * 获得绘制日期字体颜色
     */
    private int getTextColor() {
        // Holiday grey is used only for rest days that are neither selected nor today.
        return (!bSelected && !bToday && mIsRestDay) ? mIsHolidayTextColor : iColorText;
    }

    private int getCircleColor() {
        return (bSelected || bToday) ? mColorWhite : iColorText;
    }

    /**
     * Passes each shared bitmap to FileUtils.recycleBitmap; every cell draws from these same
     * static fields.
     */
    public static void recycleBitmap() {
        FileUtils.recycleBitmap(sBottomLineBitmap);
        FileUtils.recycleBitmap(sCrrentDayBitmap);
        FileUtils.recycleBitmap(sNormalBitmap);
        FileUtils.recycleBitmap(sSelectBitmap);
        FileUtils.recycleBitmap(sSmallAttendBitmap);
        FileUtils.recycleBitmap(sSmallDayWorkPlanBitmap);
        FileUtils.recycleBitmap(sSmallMonthWorkPlanBitmap);
        FileUtils.recycleBitmap(sSmallWeekWorkPlanBitmap);
        FileUtils.recycleBitmap(sTaskPointBitmap);
        FileUtils.recycleBitmap(sTaskPointGrayBitmap);
        FileUtils.recycleBitmap(sTaskPointWhiteBitmap);
        FileUtils.recycleBitmap(mBluePointBit);
        FileUtils.recycleBitmap(mGreenPointBit);
        FileUtils.recycleBitmap(mRedPointBit);
    }
}
