/*
 * Static helpers for network state, downsampled bitmap decoding, dp to pixel conversion and date
 * text. The date methods all parse through toCalendar, and parseDate compares calendar days
 * through dayNumber to pick between relative and absolute labels.
 */
package com.zenroza.cmifcar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenroza.cmifcar.global.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 通用工具
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 按目标尺寸缩小采样读取图片，读不出时为 null
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving again still meets both requested sizes; a
        // 4000x3000 image with a request of 1000x750 stops at 4, giving 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // Powers of two are used because the decoder rounds other sample sizes down to a power of
        // two.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to nearest for positive values: 3dp at density 1.5
        // is 4.5, which becomes 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 今天/昨天/明天 HH:mm，同年为 M月d日，其余为 yyyy年M月d日
     */
    public static String parseDate(String time) {
        Calendar date = toCalendar(time);
        Calendar today = Calendar.getInstance();
        // Whole local days between the two instants, so a time late yesterday counts as -1 even if
        // it was under 24 hours ago.
        int days = dayNumber(date) - dayNumber(today);
        String minutes = new SimpleDateFormat("HH:mm").format(date.getTime());
        // Days 0, -1 and 1 get a relative word plus HH:mm; other days in this year show month and
        // day, and earlier or later years are prefixed with the year.
        if (days == 0) {
            return Constants.TODAY + " " + minutes;
        } else if (days == -1) {
            return Constants.YESTERDAY + " " + minutes;
        } else if (days == 1) {
            return Constants.TOMORO + " " + minutes;
        } else if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return (date.get(Calendar.MONTH) + 1) + Constants.MONTH + date.get(Calendar.DAY_OF_MONTH) + Constants.DAY;
        }
        // Reparses the string to get the year prefix, so a date from an earlier year such as March
        // 5 reads as year, YEAR, 3, MONTH, 5, DAY.
        return parseDateToTimeYear(time) + (date.get(Calendar.MONTH) + 1) + Constants.MONTH
                + date.get(Calendar.DAY_OF_MONTH) + Constants.DAY;
    }

    public static String parseDateToTimeDay(String time) {
        return new SimpleDateFormat("dd").format(toCalendar(time).getTime());
    }

    public static String parseDateToTimeMonth(String time) {
        return (toCalendar(time).get(Calendar.MONTH) + 1) + Constants.MONTH;
    }

    public static String parseDateToTimeYear(String time) {
        return toCalendar(time).get(Calendar.YEAR) + Constants.YEAR;
    }

    public static String parseDateToMinutes(String time) {
        return new SimpleDateFormat("HH:mm").format(toCalendar(time).getTime());
    }

    private static int dayNumber(Calendar calendar) {
        // Adding the zone and daylight offsets moves the instant onto the local clock before
        // dividing, so day numbers change at local midnight rather than UTC midnight.
        long local = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // 86,400,000 ms per day; the long literal keeps the product from overflowing int
        // arithmetic.
        return (int) (local / (24 * 60 * 60 * 1000L));
    }

    private static Calendar toCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure the error is logged and the calendar stays at the current time,
            // so every caller gets "now" rather than an exception.
            Date date = new SimpleDateFormat(Constants.TIME_FORMAT).parse(time);
            calendar.setTime(date);
        } catch (ParseException e) {
            CmifLog.e("bad date " + time);
        }
        return calendar;
    }
}
