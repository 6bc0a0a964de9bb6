/*
 * Formats and parses dates with the default locale and does month and week arithmetic on Calendar.
 * String inputs are parsed through getDay, and month lists are built by stepping back one month at
 * a time from the latest month. Parsing failures come back as null or -1, and several methods fall
 * back to the current time.
 */
package com.dorvalia.moodiary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具。周从星期一开始；月份列表按从近到远排列。
 */
public class TimeUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) is index 0.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 格式化日期，date 为 null 时用当前时间 */
    public static String getDay(Date date, String pattern) {
        // A new SimpleDateFormat is built on every call, because instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date == null ? new Date() : date);
    }

    /** 解析日期，解析不了时返回 null */
    public static Date getDay(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 当前时段：早上、上午、中午、下午、晚上（调用方再接“好”） */
    public static String getNowChineseDateTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 18 to 23 and 0 to 4 all fall through to 晚上; hour 10 gives 上午, and hour 4 gives 晚上.
        if (hour >= 5 && hour < 9) {
            return "早上";
        } else if (hour >= 9 && hour < 11) {
            return "上午";
        } else if (hour >= 11 && hour < 13) {
            return "中午";
        } else if (hour >= 13 && hour < 18) {
            return "下午";
        }
        return "晚上";
    }

    /** 例：2024年3月5日 星期二 · 第65天 */
    public static String getDayOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // DAY_OF_YEAR counts from 1 on the first of January.
        return getDay(calendar.getTime(), "yyyy年M月d日") + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
                + " · 第" + calendar.get(Calendar.DAY_OF_YEAR) + "天";
    }

    public static String getDayOfYear() {
        return getDayOfYear(new Date());
    }

    /** 按格式解析成毫秒，空串或解析不了时返回 -1 */
    public static long stringToLong(String time, String pattern) {
        Date date = getDay(time, pattern);
        return date == null ? -1 : date.getTime();
    }

    /** from 到 to 相差的月数（to 在后为正） */
    public static int getDifferMonth(Date from, Date to) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(from);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(to);
        // Days are ignored: from January of one year to March of the next gives 1 * 12 + 2 - 0 =
        // 14.
        return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
    }

    /** date 加上 monthOffset 个月后按格式输出 */
    public static String getLastYearMonth(Date date, int monthOffset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moving to the first of the month before adding makes the result always fall on day one
        // of the target month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        return getDay(calendar.getTime(), pattern);
    }

    /** 该年从给定月份到一月的 yyyy-MM 列表 */
    public static List<String> getMonthListOfYearBeForeNowDate(String yearMonth) {
        Date date = getDay(yearMonth, "yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so "yyyy-05" gives count 5: May, April, March, February,
        // January.
        return getMonthList(date, calendar.get(Calendar.MONTH) + 1);
    }

    /** 该年十二月到一月的 yyyy-MM 列表 */
    public static List<String> getMonthListOfYear(String yearMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDay(yearMonth, "yyyy-MM"));
        // A date parsed from "yyyy-MM" is on day one, so setting the month to December never rolls
        // over.
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        return getMonthList(calendar.getTime(), 12);
    }

    private static List<String> getMonthList(Date last, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Entry i is i months before last, so the list runs from last backwards.
            list.add(getLastYearMonth(last, -i, "yyyy-MM"));
        }
        return list;
    }

    /** 给定日期所在周向前/后偏移 weekOffset 周：[周一, 周日] */
    public static Date[] getWeekDateByDate(int weekOffset, String date) {
        Calendar calendar = Calendar.getInstance();
        Date day = getDay(date, "yyyy-MM-dd");
        calendar.setTime(day == null ? new Date() : day);
        // Maps DAY_OF_WEEK to days since Monday: Monday (2) gives 0, a Wednesday (4) gives 2 and
        // Sunday (1) gives 6. Sunday therefore closes the week rather than opening it.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Example: weekOffset -1 on a Wednesday moves back 7 + 2 = 9 days, to the previous week's
        // Monday.
        calendar.add(Calendar.DAY_OF_MONTH, weekOffset * 7 - daysFromMonday);
        Date start = calendar.getTime();
        // The end is six days after the start, the Sunday of the same week. Both dates keep the
        // input's time of day, which is midnight for a parsed date and the current time for the
        // fallback.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return new Date[]{start, calendar.getTime()};
    }

    /** 前一个月或后一个月 */
    public static String getMonthNearBy(String month, String pattern, boolean next) {
        Date date = getDay(month, pattern);
        // A month that cannot be parsed falls back to the current month.
        return getLastYearMonth(date == null ? new Date() : date, next ? 1 : -1, pattern);
    }
}
