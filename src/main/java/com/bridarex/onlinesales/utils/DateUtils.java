/*
 * Date helpers that parse, format and compare dates as strings through SimpleDateFormat. Each call
 * builds its own formatter, so no formatter instance is shared between calls or threads.
 */
package com.bridarex.onlinesales.utils;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 字符串转时间
     *
     * @param dateStr 时间字符串
     * @param format  日期格式化
     * @return 解析失败时返回当前时间
     */
    public static Date parseDate(String dateStr, String format) {
        // Only ParseException is caught, and it yields the current time, so a failed parse looks
        // the same as "now"; an invalid pattern or a null string still throws.
        Date date;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * 时间格式化
     * @param date    毫秒时间戳
     * @param pattern 要格式化的格式
     * @return    pattern格式的时间字符串
     */
    public static String formatDate(long date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // The long is boxed and DateFormat.format takes it as milliseconds since the epoch.
        return format.format(date);

    }

    /**
     * 获取Date类型的时间
     */
    public static Date toDate(Calendar calendar) {
        return calendar.getTime();
    }

    /**
     * 获取当前时间 pattern格式
     * @param pattern 要格式化的格式
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        return format.format(date);
    }

    /**
     * 判断两个日期大小
     * @return 日期1大于日期2返回1，相等返回2，日期2大于日期1返回3
     */
    public static int compareDates(String date1, String date2, String pattern) {
        // The result stays 0 when either string fails to parse; with pattern "HH:mm", "10:30"
        // against "09:15" gives 1, equal strings give 2 and the swapped pair gives 3, and values
        // are only as precise as the pattern.
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d2.getTime() < d1.getTime()) {
                result = 1;
            } else if (d2.getTime() == d1.getTime()){
                result = 2;
            } else if (d2.getTime() > d1.getTime()){
                result = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String[] weekNames = {"", "", "", "", "", "", ""};
}
