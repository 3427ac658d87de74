/*
 * Turns millisecond timestamps into display strings using the device's default time zone and
 * calendar. parse gives a clock time for today and a weekday name for any other day, while the
 * other two methods take the timestamp as a decimal string and format a full date.
 */
package com.zenroza.cmifcar.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 当天的日期返回时分，否则返回星期几
     *
     * @param d long型的日期格式
     * @return 转换后的字符串
     */
    public static String parse(long d) {
        String parsed = "";
        Calendar now = Calendar.getInstance();    //今日
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(d);
        // "Today" means same year and same day of year, e.g. 09:05 this morning gives "09:05".
        if (now.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(date.getTime());
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so any earlier or later day, even
        // from another year, shows only its weekday name.
        int day = date.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case 1:
                parsed = "星期天";
                break;
            case 2:
                parsed = "星期一";
                break;
            case 3:
                parsed = "星期二";
                break;
            case 4:
                parsed = "星期三";
                break;
            case 5:
                parsed = "星期四";
                break;
            case 6:
                parsed = "星期五";
                break;
            case 7:
                parsed = "星期六";
                break;
        }
        return parsed;
    }

    /**
     * 获得日期中的年、月、日、时、分，并将之转换
     *
     * @param dateTime 毫秒时间戳字符串
     * @return 格式为yyyy.MM.dd HH:mm的日期
     */
    public static String getFormatedDate(String dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Long.parseLong throws NumberFormatException for a null or non-numeric string; "0" in a
        // UTC zone gives "1970.01.01 00:00".
        return sDateFormat.format(new Date(Long.parseLong(dateTime)));
    }


    /**
     * 获得日期中的年、月、日
     *
     * @param dateTime 毫秒时间戳字符串
     * @return 格式为yyyy-MM-dd的日期
     */
    public static String parseDate(String dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date(Long.parseLong(dateTime)));
    }

}
