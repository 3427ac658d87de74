/*
 * Shows toasts while restricting the duration to the two standard lengths.
 */
package com.zenroza.cmifcar.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    /**
     * @param duration Toast.LENGTH_LONG (1) shows long, any other value short
     */
    public static void showToast(Context context, String msg, int duration) {
        // Any duration other than LENGTH_LONG is turned into LENGTH_SHORT, because makeText
        // expects one of those two constants.
        Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }
}
