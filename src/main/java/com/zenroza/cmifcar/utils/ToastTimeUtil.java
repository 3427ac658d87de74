/*
 * Counts down 60 seconds in one-second ticks, disabling a TextView and showing the seconds left,
 * then re-enables it with "重新获取"; the caller must call start().
 */
package com.zenroza.cmifcar.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class ToastTimeUtil extends CountDownTimer {
    public static final int TIME_COUNT = 60000;
    private TextView mBtn;

    public ToastTimeUtil(TextView btn) {
        super(TIME_COUNT, 1000);
        mBtn = btn;
    }

    @Override
    public void onFinish() {
        mBtn.setText("重新获取");
        mBtn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mBtn.setEnabled(false);
        // Whole seconds are truncated, e.g. 59400 ms left shows "59s".
        mBtn.setText(millisUntilFinished / 1000 + "s");
    }

}
