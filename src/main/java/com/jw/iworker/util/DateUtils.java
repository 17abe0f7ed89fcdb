/*
 * Converts between epoch timestamps, Date objects and formatted strings, and works out day, week,
 * month and year boundaries in the device's default time zone. Parameters of type double carry
 * seconds and those of type long carry milliseconds. The seconds paths strip the fraction through
 * BigDecimal and then reuse the millisecond logic, mostly through truncate, getDate and
 * getDateTime. The only shared state is DATE_FORMAT_MAP, a per-pattern cache of SimpleDateFormat
 * instances. format, parse, format(String, String) and getLongForDateString fill that cache lazily
 * and lock on an instance whenever they use it. Other methods build a fresh formatter on each
 * call.
 */
package com.jw.iworker.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * Patterns with MM or dd pad to two digits, while single M or d do not, so "yyyy-M-d" prints a
     * month of five as 5 rather than 05. DATE_FORMAT_YMD_ holds the same pattern as DATE_FORMAT.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_FORMAT_ = "yyyy年MM月dd日";
    public static final String DATE_FORMAT_YM = "yyyy年M月";
    public static final String DATE_FORMAT_MD = "M月d日";
    public static final String DATE_FORMAT_Y_M = "yyyy-M";
    public static final String DATE_FORMAT_YMD_ = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YMD = "yyyy年M月d日";
    public static final String DATE_FORMAT_YMDW = "yyyy年M月d日 EEEE";
    public static final String DATE_FORMAT_YYYYMD_ = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_Y_M_D = "yyyy-M-d";
    public static final String DATE_FORMAT_YMD_HH_MM = "yy年M月d日 HH:mm";
    public static final String DATE_FORMAT_YYYYMD_HH_MM = "yyyy年M月d日 HH:mm";
    public static final String DATE_FORMAT_MD_HH_MM = "M月d日 HH:mm";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_SCHEDULE_TIME_FORMAT = "HH:mm";// 显示日程的开始时间，结束时间，alarmTime

    /**
     * 23 × 3600000 + 59 × 60000 + 59 × 1000 = 86399000, which is one second short of a full
     * 86400000 ms day.
     */
    public static final Long ONE_DAY_TIME_MS = 86399000L;   //23:59:59的毫秒数

    /**
     * Maps a pattern string to one SimpleDateFormat. Readers get a cached instance and synchronize
     * on it, because a SimpleDateFormat holds mutable parse state. If two threads miss at once,
     * each creates and puts its own instance and the later put stays in the map. Each thread still
     * locks the instance it holds. A cached formatter keeps the default time zone that was in
     * effect when it was created.
     */
    private static final ConcurrentMap<String, SimpleDateFormat> DATE_FORMAT_MAP = new ConcurrentHashMap<>();

    /**
     * @param time   毫秒数
     * @param isWhole 是否是全天类型
     * @return 今天之前为true
     */
    public static boolean isDelay(long time, boolean isWhole) {
        // For an all-day item the instant moves to 23:59:59.999 of its own local day. The item
        // then counts as overdue only after that whole day has passed, not from its midnight
        // start.
        if (isWhole) {

            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(time));
            mCalendar.set(Calendar.HOUR_OF_DAY, 23);
            mCalendar.set(Calendar.MINUTE, 59);
            mCalendar.set(Calendar.SECOND, 59);
            mCalendar.set(Calendar.MILLISECOND, 999);
            time = mCalendar.getTime().getTime();
        }
        // Equality with the current millisecond already counts as delayed.
        return time <= System.currentTimeMillis();
    }

    /**
     * 日历选择的时候type对应的时间样式
     *
     * @param mTimeType :1 年月 2 年月日, 3 年月日时分
     * @return 对应的时间样式
     */
    public static String getTypeOfTime(int mTimeType) {
        String mFormatTime = "";

        // Types 1 to 3 select display patterns for the picker. Any other value falls back to the
        // same year-month-day pattern as type 2.
        switch (mTimeType) {
            case 1:
                mFormatTime = DATE_FORMAT_YM;
                break;
            case 2:
                mFormatTime = DATE_FORMAT_;
                break;
            case 3:
                mFormatTime = DATE_FORMAT_YYYYMD_HH_MM;
                break;
            default:
                mFormatTime = DATE_FORMAT_;
                break;
        }

        return mFormatTime;
    }

    /**
     * 给一个时间戳获取一个包含年月日时分秒的date
     *
     * @param seconds 秒数
     * @return Date时间戳
     */
    public static Date getDateTime(double seconds) {
        // Calendar.YEAR matches no case in truncate's switch, so no field is cleared. The result
        // is the full instant, with only the sub-second fraction dropped.
        return truncate(seconds, Calendar.YEAR);
    }

    /**
     * 向服务器发送的时候进行数据类型的封装
     *
     * @param mDateType 类型
     * @return 格式
     */
    public static String getDateSendType(int mDateType) {
        String mSendData = "";
        // These are the wire formats, not the display formats. The default "yyyy-M-d" is unpadded,
        // so it differs from type 2's "yyyy-MM-dd".
        switch (mDateType) {
            case 1:
                mSendData = "yyyy-M";
                break;
            case 2:
                mSendData = "yyyy-MM-dd";
                break;
            case 3:
                mSendData = "yyyy-MM-dd HH:mm";
                break;
            default:
                mSendData = "yyyy-M-d";
                break;
        }
        return mSendData;
    }

    /**
     * <p><b>给一个字符串，返回一个long的时间戳</b></p>
     *
     * @param dt "EEE MMM d HH:mm:ss z yyyy"格式的时间
     * @return 返回一个long的时间戳，解析失败返回0
     */
    public static long getDateTime(String dt) {

        // Blank input and any ParseException both give 0, so callers cannot tell a failed parse
        // from the epoch.
        if (StringUtils.isBlank(dt)) {
            return 0;
        }

        long value = 0;

        try {
            // The pattern matches the shape of Date.toString() output. Locale.ENGLISH keeps the
            // day and month names parseable whatever the device language is.
            SimpleDateFormat SDF = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
            SDF.setTimeZone(TimeZone.getDefault());
            Date d = SDF.parse(dt);
            if (d != null) {
                value = d.getTime();
            }
        } catch (ParseException e) {
        }
        return value;
    }

    /**
     * 根据时间类型将时间字符串转为Long类型
     *
     * @param dt       时间字符串
     * @param DateType 日期类型
     * @return Long
     */
    public static long getLongDateTime(String dt, String DateType) {

        if (StringUtils.isBlank(dt)) {
            return 0;
        }

        long value = 0;

        try {
            // Same flow as the Date.toString parser, but with the caller's pattern. It uses
            // English names, unlike the cached formatters, which use the default locale.
            SimpleDateFormat SDF = new SimpleDateFormat(DateType, Locale.ENGLISH);
            SDF.setTimeZone(TimeZone.getDefault());
            Date d = SDF.parse(dt);
            if (d != null) {
                value = d.getTime();
            }
        } catch (ParseException e) {
        }
        return value;
    }

    /**
     * 当把一个时间转为long时候 使用默认的格式
     *
     * @param dt 时间
     * @return Long
     */
    public static long getLongDateTime(String dt) {
        // The default is DATE_FORMAT_, the 年/月/日 pattern, so "2020-01-02"-style text does not
        // match it and yields 0.
        return getLongDateTime(dt, DATE_FORMAT_);
    }

    /**
     * 获取一个只包含年月日的Date
     */
    public static Date getDate(double seconds) {
        // Falling through from HOUR_OF_DAY clears hour, minute, second and millisecond, which
        // leaves local midnight of the given day.
        return truncate(seconds, Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取一个只包含年月日的Date
     *
     * @param milliseconds
     * @return
     */
    public static Date getDate(long milliseconds) {
        return truncate(milliseconds, Calendar.HOUR_OF_DAY);
    }

    /**
     * 比较两个日期milliseconds1和milliseconds2. 如果milliseconds1等于milliseconds2返回0.
     * 如果milliseconds1早于milliseconds2返回负数. 如果milliseconds1晚于milliseconds2返回正数.
     *
     * @param seconds1 秒数
     * @param seconds2 秒数
     */
    public static int compareDate(double seconds1, double seconds2) {
        // Both sides become local midnight before comparing, so two times on the same day give 0.
        // For example, 09:00 and 23:00 of one day both truncate to that day's 00:00.
        Date d1 = getDate(seconds1);
        Date d2 = getDate(seconds2);
        return d1.compareTo(d2);
    }

    /**
     * 比较两个日期milliseconds1和milliseconds2. 如果milliseconds1等于milliseconds2返回0.
     * 如果milliseconds1早于milliseconds2返回负数. 如果milliseconds1晚于milliseconds2返回正数.
     */
    public static int compareDate(long milliseconds1, long milliseconds2) {
        Date d1 = getDate(milliseconds1);
        Date d2 = getDate(milliseconds2);
        return d1.compareTo(d2);
    }

    /**
     * <p><b>比较两个日期，精确到到秒</b></p>
     *
     * @param milliseconds1 毫秒数1
     * @param milliseconds2 毫秒数2
     * @return 比较结果
     */
    public static int compareDateTime(long milliseconds1, long milliseconds2) {
        Date d1 = getDateTime(milliseconds1);
        Date d2 = getDateTime(milliseconds2);
        return d1.compareTo(d2);
    }

    /**
     * 判断起始日期milon与截止日期mithru之间是否包含了日期date "包含" 的意思是起始日期,截止日期,包含日期,这三个日期比较大小时,其中排在中间位置的为包含的日期
     * 注意:只判断起始日期和截止日期中的"日" 例如:Date date = DateUtil.parse("2007-03-03 12:22:11");
     * DateUtil.containsDate(
     * DateUtil.parse("2007-03-03 11:20:20"),DateUtil.parse("2007-03-03 14:22:22"), date) 则返回true
     * 因为date是北京时间2007-03-03 12:22:11,晚于2007-03-03 11:20:20且早于2007-03-03 14:22:22
     * DateUtil.containsDate(
     * DateUtil.parse("2007-03-02 11:20:20"),DateUtil.parse("2007-03-03 14:22:22"), date) 也返回true
     *
     * @param milliseconds1 毫秒数
     * @param milliseconds2 毫秒数
     * @param date          日期
     * @return 在两个之间吗？
     */
    public static boolean containsDate(long milliseconds1, long milliseconds2, Date date) {
        // Both ends are inclusive and are compared by calendar day only, because compareDate
        // truncates to midnight. A null date gives false.
        return date != null && compareDate(milliseconds1, date.getTime()) <= 0 && compareDate(date.getTime(), milliseconds2) <= 0;
    }

    /**
     * 获取起始日期与截止日期之间（含两端）每一天0点的时间戳
     *
     * @param milliseconds1 毫秒数
     * @param milliseconds2 毫秒数
     * @return 起始日期晚于截止日期时返回空列表
     */
    public static List<Long> containsDates(long milliseconds1, long milliseconds2) {
        if (milliseconds1 > milliseconds2) {
            // This is the shared immutable Collections.EMPTY_LIST, so a caller that tries to add
            // to it gets UnsupportedOperationException.
            return Collections.EMPTY_LIST;
        }

        Date d1 = getDate(milliseconds1);
        Date d2 = getDate(milliseconds2);

        List<Long> dates = new ArrayList<Long>();
        // The do-while always emits the start day. Starting at 15:00 on the 1st and ending at
        // 08:00 on the 3rd yields the midnights of the 1st, 2nd and 3rd. dateAddDay adds a
        // calendar day, so each step stays on midnight instead of adding a fixed 86400000 ms.
        do {
            dates.add(d1.getTime());
            d1 = dateAddDay(d1, 1);
        } while (d1.getTime() <= d2.getTime());

        return dates;
    }

    /**
     * 给定日期，截取其中的部分内容
     *
     * @param milliseconds 毫秒数
     * @param field        内容
     * @return
     */
    public static Date truncate(long milliseconds, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        // The cases fall through on purpose: each case resets its own field and every finer one.
        // With DATE, the 17th at 14:30:12.345 becomes the 1st at 00:00:00.000. With MONTH, the
        // month also becomes January. A field with no case, such as YEAR, changes nothing.
        switch (field) {
            case Calendar.MONTH:
                calendar.set(Calendar.MONTH, 0);
            case Calendar.DATE:
                calendar.set(Calendar.DATE, 1);
            case Calendar.HOUR_OF_DAY:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            case Calendar.MINUTE:
                calendar.set(Calendar.MINUTE, 0);
            case Calendar.SECOND:
                calendar.set(Calendar.SECOND, 0);
            case Calendar.MILLISECOND:
                calendar.set(Calendar.MILLISECOND, 0);
                break;
        }

        return calendar.getTime();
    }

    /**
     * 给定日期，截取其中的部分内容
     *
     * @param seconds 秒数
     * @param field        内容
     * @return date
     */
    public static Date truncate(double seconds, int field) {
        Calendar calendar = Calendar.getInstance();
        long time = 0;
        try {
            // Going through Double.toString and BigDecimal.longValue drops the fraction of a
            // second, so 1.5 becomes 1 and then 1000 ms. NaN or infinity make BigDecimal throw,
            // and the time then stays 0, the epoch.
            BigDecimal mDD = new BigDecimal(Double.toString(seconds));
            time = mDD.longValue() * 1000;
        } catch (Exception e) {
        }
        calendar.setTimeInMillis(time);

        switch (field) {
            case Calendar.MONTH:
                calendar.set(Calendar.MONTH, 0);
            case Calendar.DATE:
                calendar.set(Calendar.DATE, 1);
            case Calendar.HOUR_OF_DAY:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            case Calendar.MINUTE:
                calendar.set(Calendar.MINUTE, 0);
            case Calendar.SECOND:
                calendar.set(Calendar.SECOND, 0);
            case Calendar.MILLISECOND:
                calendar.set(Calendar.MILLISECOND, 0);
                break;
        }

        return calendar.getTime();
    }

    /**
     * 日期中的星期的中文名称, "周日"/"周一"/"周二"/"周三"/"周四"/"周五"/"周六"
     *
     * @param date 日期
     * @return 时间的星期
     */
    public static String formatWeekOfCn(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String weekOfCn = "";
        // The value is read in the default time zone, so an instant near midnight can map to a
        // different weekday on devices in other zones.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekOfCn = "周日";
                break;
            case Calendar.MONDAY:
                weekOfCn = "周一";
                break;
            case Calendar.TUESDAY:
                weekOfCn = "周二";
                break;
            case Calendar.WEDNESDAY:
                weekOfCn = "周三";
                break;
            case Calendar.THURSDAY:
                weekOfCn = "周四";
                break;
            case Calendar.FRIDAY:
                weekOfCn = "周五";
                break;
            case Calendar.SATURDAY:
                weekOfCn = "周六";
                break;
        }

        return weekOfCn;
    }

    /**
     * 获取时间戳所在日期的当天0点的时间戳
     *
     * @param milliseconds 毫秒数
     * @return
     */
    public static long getStartTimeOfDate(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        // Uses the default time zone, so the same millisecond value can start a different day on
        // another device.
        calendar.set(Calendar.HOUR_OF_DAY, 0);//时
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MILLISECOND, 0);//毫秒

        return calendar.getTimeInMillis();
    }

    /**
     * 获取时间戳所在日期的23:59:59:999的时间戳
     *
     * @param milliseconds 毫秒数
     * @return
     */
    public static long getEndTimeOfDate(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);

        calendar.set(Calendar.HOUR_OF_DAY, 23);//时
        calendar.set(Calendar.MINUTE, 59);//分
        calendar.set(Calendar.SECOND, 59);//秒
        calendar.set(Calendar.MILLISECOND, 999);//毫秒

        return calendar.getTimeInMillis();
    }

    /**
     * Weeks run Monday to Sunday here. A non-positive argument means the current moment.
     */
    public static long getFirstDateOfWeek(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        if (milliseconds > 0) {
            calendar.setTimeInMillis(milliseconds);
        }
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Sunday steps back 6 days to reach
        // Monday. Any other day steps back (day − 2) days, so Wednesday (4) goes back 2.
        if (day_of_week == 1) {
            calendar.add(Calendar.DATE, -6);
        } else {
            calendar.add(Calendar.DATE, (day_of_week - 2) * -1);
        }

        return getStartTimeOfDate(calendar.getTimeInMillis());
    }

    /**
     * 获取时间所在周（周一至周日）的周日23:59:59:999的时间戳
     *
     * @param milliseconds 毫秒数
     * @return
     */
    public static long getLastDateOfWeek(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        if (milliseconds > 0) {
            calendar.setTimeInMillis(milliseconds);
        }

        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) is already the end of the week. Other days move forward by 8 − day, so Monday
        // (2) moves 6 days to Sunday.
        if (day_of_week > 1) {
            calendar.add(Calendar.DATE, 7 - day_of_week + 1);
        }

        return getEndTimeOfDate(calendar.getTimeInMillis());
    }

    public static long getStartOfDayOrToday(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        // A non-positive argument means today, so 0 returns the current day's midnight.
        if (milliseconds > 0) {
            calendar.setTimeInMillis(milliseconds);
        }

        return getStartTimeOfDate(calendar.getTimeInMillis());
    }

    /**
     * 获取时间对应年的第一天，取时间的0点时间戳
     *
     * @param milliseconds 毫秒数
     * @return
     */
    public static long getFirstDateOfYear(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // Month 0 is January, because Calendar months are zero-based.
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        Date d = calendar.getTime();

        return getStartTimeOfDate(d.getTime());
    }

    /**
     * 获取时间对应年的最后一天，取时间的23:59:59
     *
     * @param milliseconds 毫秒数
     * @return
     */
    public static long getEndDateOfYear(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // The steps go December, then the following January, then January 1st, then back one day,
        // which lands on December 31st of the original year.
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);

        return getEndTimeOfDate(calendar.getTimeInMillis());
    }

    /**
     * 获取时间对应月的第一天的0点时间戳
     *
     * @param milliseconds 毫秒数
     * @return
     */
    public static long getFirstDateOfMonth(long milliseconds) {
        // Truncating with DATE already gives the 1st at midnight. getStartTimeOfDate repeats that
        // reset on an instant that is already at midnight.
        Date d = truncate(milliseconds, Calendar.DATE);
        return getStartTimeOfDate(d.getTime());
    }

    /**
     * 获取时间对应月的最后一天，取时间的23:59:59:999
     *
     * @param milliseconds 毫秒数
     * @return
     */
    public static long getLastDateOfMonth(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        // Adding a month clamps the day when needed, so the 31st of January becomes the last day
        // of February. Setting day 1 and stepping back one day then gives the last day of the
        // original month, whatever its length.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DATE, -1);

        return getEndTimeOfDate(calendar.getTimeInMillis());
    }

    /**
     * 将时间转化为日期字符串
     *
     * @param d
     * @return
     */
    public static String formatDate(Date d) {
        return format(d, DATE_FORMAT);
    }

    /**
     * 将时间转化为日期时间字符串
     * @return year-month-day hour:minute:second
     */
    public static String formatDateTime(Date d) {
        return format(d, DATE_TIME_FORMAT);
    }

    public static String format(Date d, String pattern) {
        // 日期为空
        if (d == null) {
            return "";
        }

        // A null date gives an empty string. A blank pattern falls back to DATE_TIME_FORMAT.
        if (StringUtils.isBlank(pattern)) {
            pattern = DATE_TIME_FORMAT;
        }
        SimpleDateFormat sdf = DATE_FORMAT_MAP.get(pattern);
        if (sdf == null) {
            sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            DATE_FORMAT_MAP.put(pattern, sdf);
        }
        synchronized (sdf) {
            return sdf.format(d);
        }
    }

    public static String format(double d, String pattern) {
        // Treats d as seconds and keeps everything but the fraction.
        return format(getDateTime(d), pattern);
    }

    /**
     * 给定一个字符串，按规定的pattern生成一个Date
     *
     * @param date    日期
     * @param pattern 格式
     * @return Date
     */
    public static Date parse(String date, String pattern) {
        // Returns null both for blank input and for text the pattern cannot parse.
        if (StringUtils.isBlank(date)) {
            return null;
        }

        if (StringUtils.isBlank(pattern)) {
            pattern = DATE_TIME_FORMAT;
        }
        SimpleDateFormat sdf = DATE_FORMAT_MAP.get(pattern);
        if (sdf == null) {
            sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            DATE_FORMAT_MAP.put(pattern, sdf);
        }

        synchronized (sdf) {
            try {
                return sdf.parse(date);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    public static String format(long d, String pattern) {
        // Integer division drops the milliseconds, so 1500 ms becomes 1 s. The value then goes
        // through the seconds path. An output pattern with SSS therefore always shows 000.
        long mLong = d / 1000;
        return format(getDateTime(Double.parseDouble(String.valueOf(mLong))), pattern);
    }

    /**
     * 将传入的时间格式转成毫秒
     */
    public static Long format(String DateString, String pattern) {
        // This method has no blank check, unlike parse. A parse failure returns 0 instead of null.
        SimpleDateFormat sdf = DATE_FORMAT_MAP.get(pattern);
        if (sdf == null) {
            sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            DATE_FORMAT_MAP.put(pattern, sdf);
        }

        try {
            Date dt2;
            synchronized (sdf) {
                dt2 = sdf.parse(DateString);
            }
            return dt2.getTime();
        } catch (ParseException e) {
            return (long) 0;
        }

    }

    /**
     * 将传入的时间字符串转成星期
     */
    public static String dateStringToWeek(String DateString) {
        // A string that fails to parse gives 0, so the weekday of the epoch is returned. "EEEE"
        // prints the full weekday name in the default locale.
        Date NewDate = new Date(format(DateString, DATE_FORMAT_YMD));
        SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
        return dateFm.format(NewDate);
    }

    /**
     * 将传入的毫秒格式转成星期
     *
     */
    public static String dateLongToWeek(long milliseconds) {
        // Formatting and then re-parsing with the 年/月/日 pattern drops the time of day before the
        // weekday is taken.
        Date NewDate = new Date(format(format(milliseconds, DATE_FORMAT_YMD), DATE_FORMAT_YMD));
        SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
        return dateFm.format(NewDate);
    }

    /**
     * 将传入的时间格式转成字符串
     */
    public static String formatStr(String DateString, String pattern) {
        // Relies on the legacy Date(String) constructor, which throws IllegalArgumentException for
        // text it cannot read.
        Date NewDate = new Date(DateString);
        SimpleDateFormat dateFm = new SimpleDateFormat(pattern);
        return dateFm.format(NewDate);
    }

    /**
     * 日期相加
     *
     * @param d
     * @param type
     * @param i
     * @return
     */
    public static Date dateAdd(Date d, int type, int i) {
        if (d != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // The accepted types are the Calendar constants YEAR (1), MONTH (2), DATE (5),
            // HOUR_OF_DAY (11), MINUTE (12) and SECOND (13). Any other field leaves the time
            // unchanged but still returns a new Date. A null date comes back as null.
            switch (type) {
                case 1:
                case 2:
                case 5:
                case 11:
                case 12:
                case 13:
                    cal.add(type, i);
            }
            d = cal.getTime();
        }
        return d;
    }

    /**
     * 日期加若干天
     *
     * @param d
     * @param i
     * @return
     */
    public static Date dateAddDay(Date d, int i) {
        return dateAdd(d, Calendar.DATE, i);
    }

    /**
     * 判断日期是不是该月的第一天
     *
     * @param d
     * @return
     */
    public static boolean isFirstDayOfMonth(Date d) {
        boolean result = false;
        if (d != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            if (cal.get(Calendar.DATE) == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断一个日期是不是最后一天
     *
     * @param d
     * @return
     */
    public static boolean isLastDayOfMonth(Date d) {
        boolean result = false;
        if (d != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // getActualMaximum follows the real month length, so 28, 29, 30 or 31 can each count
            // as the last day. A null date gives false.
            if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * <p><b>获取一个时间中的某个部分，比如1970-1-1 00:00:00，能获取1970年1月</b></p>
     *
     * @param d    时间
     * @param type 要获取的部分
     * @return 指定部分的数值
     */
    public static int getFieldValue(Date d, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // type is a Calendar field constant. MONTH comes back zero-based, so January is 0.
        return calendar.get(type);
    }

    /**
     * <p><b>获取一个时间中的某个部分，比如1970-1-1 00:00:00，能获取1970年1月</b></p>
     *
     * @param d    秒数
     * @param type 要获取的部分
     * @return 指定部分的数值
     */
    public static int getFieldValue(double d, int type) {
        Calendar calendar = Calendar.getInstance();
        long time = 0;
        try {
            // Uses the same seconds-to-milliseconds conversion as truncate(double). Invalid input
            // reads as the epoch.
            BigDecimal mDD = new BigDecimal(Double.toString(d));
            time = mDD.longValue() * 1000;
        } catch (Exception e) {
        }
        calendar.setTimeInMillis(time);
        return calendar.get(type);
    }

    /**
     * <p><b>判断两个时间是否在同一天</b></p>
     *
     * @param d1 秒数1
     * @param d2 秒数2
     * @return 是否在同一天
     */
    public static boolean isSameDay(double d1, double d2) {
        // Both values are seconds and are compared at local-midnight precision.
        return compareDate(d1, d2) == 0;
    }

    /**
     * <p><b>判断两个时间是否在同一天</b></p>
     *
     * @param d1 毫秒数1
     * @param d2 毫秒数2
     * @return 是否在同一天
     */
    public static boolean isSameDay(long d1, long d2) {
        return compareDate(d1, d2) == 0;
    }

    /**
     * <p><b>判断两个时间是否在同一月</b></p>
     *
     * @param milliseconds1 毫秒数1
     * @param milliseconds2 毫秒数2
     * @return 是否在同一月
     */
    public static boolean isSameMonth(long milliseconds1, long milliseconds2) {
        // Truncating with DATE maps every instant to the 1st of its month at midnight. Equal
        // results mean the same year and month.
        Date d1 = truncate(milliseconds1, Calendar.DATE);
        Date d2 = truncate(milliseconds2, Calendar.DATE);
        return d1.compareTo(d2) == 0;
    }

    /**
     * <p><b>判断2个时间是否是同一年</b></p>
     *
     * @param d1 秒数1
     * @param d2 秒数2
     * @return 是否是同一年
     */
    public static boolean isSameYear(double d1, double d2) {
        int year1 = getFieldValue(d1, Calendar.YEAR);
        int year2 = getFieldValue(d2, Calendar.YEAR);

        return year1 == year2;
    }

    /**
     * 返回动态等显示的时间
     *
     * @param d            时间
     * @param isAllDay   是否全天，全天时只显示日期
     * @return
     */
    public static String getStatusFormatDate(long d, boolean isAllDay) {
        // The long overload takes milliseconds, which format(long, String) reduces to whole
        // seconds.
        String formatStr = isAllDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
        return format(d, formatStr);
    }

    /**
     * 返回动态等显示的时间
     *
     * @param d            时间
     * @param isAllDay   是否全天，全天时只显示日期
     * @return
     */
    public static String getStatusFormatDate(double d, boolean isAllDay) {
        String formatStr = isAllDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
        return format(d, formatStr);
    }

    /**
     * 返回动态等显示的时间
     *
     * @param ds 秒数
     * @return
     */
    public static String getStatusFormatDate(double ds) {

        String format = "";
        String pref = "";

        // The current time is in whole seconds, to match ds.
        double mtoday = Double.parseDouble(String.valueOf(System.currentTimeMillis() / 1000));

        // Today gives "今天 H:mm". Another day in the same year drops the year. Older times show the
        // full year, month and day.
        if (DateUtils.isSameDay(ds, mtoday)) {
            format = "H:mm";
            pref = "今天 ";
        } else if (DateUtils.isSameYear(ds, mtoday)) {
            format = "M月d日 H:mm";
        } else {
            format = "yyyy-M-d H:mm";
        }
        return pref.concat(format(ds, format));
    }

    /**
     * 返回聊天消息的时间显示
     *
     * @param d
     * @return
     */
    public static String getMessageFormatDate(long d) {
        String format = "";
        String pref = "";
        long today = System.currentTimeMillis();

        if (DateUtils.isSameDay(d, today)) {
            format = "H:mm:ss";
            pref = "今天 ";
        } else if (DateUtils.isSameYear(d / 1000, today / 1000)) {
            format = "M月d日 H:mm:ss";
        } else {
            format = "yyyy年M月d日 H:mm:ss";
        }
        return pref.concat(format(d, format));
    }

    private static int getMondayPlus(Date date) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // The result is the day offset back to Monday, which is -6 for Sunday.
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);

        // Calendar counts Sunday as 1, so Sunday would otherwise give +1 and point to the
        // following Monday. Mapping it to −6 keeps Monday-to-Sunday weeks, and Saturday (7) gives
        // −5.
        if (dayOfWeek == Calendar.SUNDAY) {
            return -6;
        } else {
            return 2 - dayOfWeek;
        }
    }

    /**
     * 获取本周一对应的日期
     *
     * @param temdate
     * @return
     */
    public static String getCurrentMonday(Date temdate) {
        int mondayPlus = getMondayPlus(temdate);
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.setTime(temdate);
        currentDate.add(Calendar.DATE, mondayPlus);
        return DateUtils.format(currentDate.getTime(), DateUtils.DATE_FORMAT_YMD);
    }

    /**
     * 获取本周日对应的日期
     *
     * @return
     */
    public static String getSundayDate(Date temdate) {
        // 获得当前日期是一个星期的第几天
        int mondayPlus = getMondayPlus(temdate);
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.setTime(temdate);
        // Monday's offset plus 6 days gives that week's Sunday.
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 0 + 6);
        return DateUtils.format(currentDate.getTime(), DateUtils.DATE_FORMAT_YMD);
    }

    /**
     * 根据时间戳返回日程表显示的时间，只精确到“时分”
     *
     * @param l
     * @return
     */
    public static String getScheduleItemTimeString(long l) {
        // The long is milliseconds, shown as a 24-hour HH:mm.
        return format(l, DATE_SCHEDULE_TIME_FORMAT);
    }

    /**
     * 根据字符串返回对应的时间戳，如果转换失败则返回0
     *
     * @param dataStr 转换的字符串
     * @param formate 转换的格式
     * @return
     */

    public static long getLongForDateString(String dataStr, String formate) {
        long time = 0;

        // 检查参数是否有效
        if (StringUtils.isBlank(dataStr) || StringUtils.isBlank(formate)) {
            return time;
        }

        SimpleDateFormat sdf = DATE_FORMAT_MAP.get(formate);
        try {
            if (sdf == null) {
                sdf = new SimpleDateFormat(formate, Locale.getDefault());
                sdf.setTimeZone(TimeZone.getDefault());
                DATE_FORMAT_MAP.put(formate, sdf);
            }
            synchronized (sdf) {
                time = sdf.parse(dataStr).getTime();
            }
        } catch (ParseException e) {
        }
        return time;
    }

    public static int getChinaDayOfWeekFromWest(int mWestDayOfWeek) {

        // Maps Calendar's Sunday = 1 … Saturday = 7 onto Monday = 1 … Sunday = 7. Sunday becomes
        // 7, Saturday 6, and the remaining values drop by one, so Monday (2) becomes 1. Numbers
        // outside 1 to 7 also just drop by one.
        switch (mWestDayOfWeek) {
            case Calendar.SUNDAY:
                mWestDayOfWeek = Calendar.SUNDAY + 6;
                break;
            case Calendar.SATURDAY:
                mWestDayOfWeek = Calendar.SATURDAY - 1;
                break;
            default:
                mWestDayOfWeek = mWestDayOfWeek - 1;
                break;
        }

        return mWestDayOfWeek;
    }

    /**
     * @param doubleTime 时间戳 秒
     * @return 返回精确的毫秒时间戳
     */
    public static long mDoubletoLong(double doubleTime) {
        // The value is multiplied by 1000 before the string conversion, so millisecond digits
        // survive. 1.5 becomes 1500.0 and then 1500, and any remaining fraction is cut off.
        BigDecimal mBigDecimal = new BigDecimal(Double.toString(doubleTime * 1000));
        return mBigDecimal.longValue();
    }

    /**
     * @param longTime 时间戳
     * @return 返回double类型
     */
    public static double mLongtoDouble(Long longTime) {
        // Returns the same numeric value as a double. A null argument throws NullPointerException
        // when it is unboxed for Long.toString.
        BigDecimal mBigDecimal = new BigDecimal(Long.toString(longTime));
        return mBigDecimal.longValue();
    }

    /**
     * 日程判断全天和非全天的显示
     *
     * @param mTime 秒数
     */
    public static String mDetailTime(double mTime, boolean isSchedule) {

        BigDecimal bigDecimal = new BigDecimal(Double.toString(mTime));
        String mCreateTime;
        // Schedule items show only the unpadded date. Other items show seconds precision. The
        // formatter is created per call in the default zone and is given milliseconds as a Long.
        if (isSchedule) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-M-d");
            mCreateTime = mSimpleDateFormat.format(bigDecimal.longValue() * 1000);
        } else {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mCreateTime = mSimpleDateFormat.format(bigDecimal.longValue() * 1000);
        }

        return mCreateTime;
    }

    /**
     * 日程判断全天和非全天的显示
     *
     * @param mTime 秒数
     */
    public static String mLeaveDetailTime(double mTime, boolean isSchedule) {

        BigDecimal bigDecimal = new BigDecimal(Double.toString(mTime));
        String mCreateTime;
        // Same as mDetailTime except that the non-schedule branch stops at minutes.
        if (isSchedule) {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-M-d");
            mCreateTime = mSimpleDateFormat.format(bigDecimal.longValue() * 1000);
        } else {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mCreateTime = mSimpleDateFormat.format(bigDecimal.longValue() * 1000);
        }

        return mCreateTime;
    }
    public static String getUsedTimeString(double mStartTime, double mEndTime, int state) {
        // State 1 selects the total-time label, and other states select elapsed time. The &nbsp;
        // entities around the colon mean the text is meant for HTML rendering.
        final StringBuilder lStringBuilder = new StringBuilder(state==1? "总用时":"已用时");
        lStringBuilder.append("&nbsp;").append(":").append("&nbsp;");
        // An end time of 0 prints zero days, hours and minutes and ignores the start.
        if (mEndTime == 0) {
            lStringBuilder.append("0天0小时0分");
            return lStringBuilder.toString();
        }
        double mUsedTime = mEndTime - mStartTime;
        long nd = 24 * 60 * 60;
        long nh = 60 * 60;
        long nm = 60;
        // The cast applies to mUsedTime before the long division, so fractional seconds are
        // dropped. For example, 90061 s gives 90061 / 86400 = 1 day, then 3661 / 3600 = 1 hour,
        // then 61 / 60 = 1 minute.
        lStringBuilder.append((int)mUsedTime / nd)
                .append("天")
                .append((int)mUsedTime % nd / nh)
                .append("小时")
                .append((int)mUsedTime % nd % nh / nm)
                .append("分");
        return lStringBuilder.toString();
    }
}
