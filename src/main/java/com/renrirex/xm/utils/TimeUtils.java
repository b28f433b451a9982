package com.renrirex.xm.utils;

import com.renrirex.xm.log.XLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @description 时间工具类
 */
public class TimeUtils {
    public static final String yyyy_MM_dd = "yyyy-MM-dd";
    public static final String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyy_MM_dd_HH_mm_ss_SSS = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * These formatters are public and non-final; replacing one changes what the matching
     * getCurrent method returns.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(yyyy_MM_dd, Locale.CHINA);
    public static SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss, Locale.CHINA);
    public static SimpleDateFormat ACCURATE_FORMAT = new SimpleDateFormat(yyyy_MM_dd_HH_mm_ss_SSS, Locale.CHINA);

    public static String getCurrentDate() {
        return DATE_FORMAT.format(new Date());
    }

    public static String getCurrentTime() {
        return DEFAULT_FORMAT.format(new Date());
    }

    public static String getCurrentMillis() {
        return ACCURATE_FORMAT.format(new Date());
    }

    public static long getCurrentTimeMillisLong() {
        return System.currentTimeMillis();
    }

    /**
     * @param inDate,      输入的时间,如 2019/06/28 07:12:00
     * @param inputPatter, 输入的时间格式,如 yyyy/MM/dd HH:mm:ss
     * @param outPattern,  要输出的时间格式,如 yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间, 如2019-06-28 07:12:00, 失败返回空字符串
     */
    public static String formatDate(String inDate, String inputPatter, String outPattern) {
        // Only ParseException is caught; an unparseable input gives an empty string, never null.
        Date date = null;
        try {
            date = new SimpleDateFormat(inputPatter, Locale.getDefault()).parse(inDate);
        } catch (ParseException e) {
            XLog.printStackTrace(e);
        }
        String outDate = "";
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(outPattern, Locale.getDefault());
            outDate = sdf.format(date);
        }
        return outDate;
    }

    /**
     * Example: a difference of 90061000 ms gives "1天1小时1分1秒". Leftover milliseconds under one
     * second are dropped. If endTime is before startTime every part is negative, because % keeps
     * the dividend's sign. A null argument throws inside the try and yields an empty string.
     */
    public static String getTimeDifference(Date startTime, Date endTime) {
        try {
            //获得两个时间的毫秒时间差异
            long diff = endTime.getTime() - startTime.getTime();
            //计算差多少天
            long day = diff / nd;
            //计算差多少小时
            long hour = diff % nd / nh;
            //计算差多少分钟
            long min = diff % nd % nh / nm;
            //计算差多少秒
            long sec = diff % nd % nh % nm / ns;
            return day + "天" + hour + "小时" + min + "分" + sec + "秒";
        } catch (Exception e) {
            XLog.printStackTrace(e);
            return "";
        }
    }

    /**
     * Each unit builds on the previous one: ns = 1000 ms per second, so nd = 1000 * 60 * 60 * 24 =
     * 86400000 ms per day.
     */
    private static final long ns = 1000;
    private static final long nm = ns * 60;// 一分钟的毫秒数
    private static final long nh = nm * 60;// 一小时的毫秒数
    private static final long nd = nh * 24;// 一天的毫秒数

/***********************************Time <-> String*****************************/
    /**
     * Milliseconds to the format time.
     *
     * @param millis The milliseconds.
     * @param format The format.
     * @return the format time
     */
    public static String millis2String(final long millis, final String format) {
        // Uses the device default locale, unlike the shared formatters above, which are fixed to
        // Locale.CHINA.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Format time to milliseconds.
     *
     * @param time The format time.
     * @return the milliseconds
     */
    public static long string2Millis(final String time) {
        return string2Millis(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Format time to milliseconds.
     *
     * @param time   The format time.
     * @param format The format.
     * @return the milliseconds, -1 if parsing fails
     */
    public static long string2Millis(final String time, final String format) {
        Date date = null;
        try {
            date = new SimpleDateFormat(format, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            XLog.printStackTrace(e);
        }
        if (date != null) {
            return date.getTime();
        }
        // -1 marks failure, but it is also the real value for one millisecond before the epoch, so
        // callers cannot tell the two apart.
        return -1L;
    }

    /**
     * Format time to date.
     *
     * @param time The format time.
     * @return the date
     */
    public static Date string2Date(final String time) {
        return string2Date(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Format time to date.
     *
     * @param time   The format time.
     * @param format The format.
     * @return the date
     */
    public static Date string2Date(final String time, final String format) {
        // On a parse failure this returns new Date(-1), not null.
        return new Date(string2Millis(time, format));
    }

    /**
     * Date to the format time.
     *
     * @param date The date.
     * @return the format time
     */
    public static String date2String(final Date date) {
        return date2String(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Date to the format time.
     *
     * @param date   The date.
     * @param format The format.
     * @return the format time
     */
    public static String date2String(final Date date, final String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Format date to milliseconds.
     *
     * @param date the date
     * @return the milliseconds
     */
    public static long date2Millis(final Date date) {
        return date.getTime();
    }

/***********************************Time <-> Long*****************************/

    /**
     * Milliseconds to date.
     *
     * @param millis The milliseconds.
     * @return date
     */
    public static Date millis2Date(final long millis) {
        return new Date(millis);
    }
}
