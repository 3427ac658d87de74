/*
 * Logging helpers that write under one shared tag.
 */
package com.zenroza.cmifcar.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class CmifLog {

    private static final String TAG = "CmifCar";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
