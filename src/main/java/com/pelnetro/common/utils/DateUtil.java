package com.pelnetro.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类：实例持有一个时间点（默认当前时间），静态方法做格式转换
 */
public class DateUtil {

    private final Calendar calendar = Calendar.getInstance();

    public DateUtil() {
    }

    /**
     * 按格式解析日期，解析失败时为当前时间
     */
    public DateUtil(String date, String format) {
        Date parsed = parseDate(date, format);
        if (parsed != null) {
            calendar.setTime(parsed);
        }
    }

    /**
     * 设置时间，月份从 0 开始
     */
    public void setTime(int year, int month, int day, int hour, int minute, int second) {
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public void adjustDay(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public void adjustYear(int years) {
        calendar.add(Calendar.YEAR, years);
    }

    public String getYear() {
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * 月份，从 1 开始
     */
    public String getMonth() {
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    public String getDay() {
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public String getHour() {
        return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public String getMinute() {
        return String.valueOf(calendar.get(Calendar.MINUTE));
    }

    /**
     * 毫秒时间戳
     */
    public long getNowtime() {
        return calendar.getTimeInMillis();
    }

    public String getNowTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 当前时间，yyyyMMddHHmmss
     */
    public static String getNowDateTime() {
        return getDateTimeByLong(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    public static String getDateTimeByLong(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * 按格式解析日期，失败返回 null
     */
    public static Date parseDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
