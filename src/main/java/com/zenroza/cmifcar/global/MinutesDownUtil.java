/*
 * Counts down from a given number of milliseconds, ticking once a second and writing the time left
 * into a TextView as minutes : seconds, each padded to two digits. When the count ends it shows "0
 * : 0" and calls the optional finish listener. Set the listener before starting the timer so the
 * finish is not missed.
 */
package com.zenroza.cmifcar.global;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zenroza.cmifcar.utils.CmifLog;

public class MinutesDownUtil extends CountDownTimer {
    private TextView text;

    private int timeCount;

    private OnDownTimeFinishListener onDownTimeFinishListener;

    public interface OnDownTimeFinishListener {

        void onDownTimeFinish();
    }

    public MinutesDownUtil(TextView text, int timeCount) {
        super(timeCount, 1000);
        this.text = text;
        this.timeCount = timeCount;
    }

    @Override
    public void onFinish() {
        // Unpadded, unlike the tick text.
        text.setText("0 : 0");
        if (onDownTimeFinishListener != null) {
            onDownTimeFinishListener.onDownTimeFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 125000 ms left gives m = 2, remainder 5000, s = 5, shown as "02 : 05".
        String m = String.valueOf(millisUntilFinished / (1000 * 60));

        long s1 = millisUntilFinished % (1000 * 60);
        String s = String.valueOf(s1 / (1000));

        if (Integer.parseInt(m) < 10) {
            m = "0" + m;
        }
        if (Integer.parseInt(s) < 10) {
            s = "0" + s;
        }
        CmifLog.d("倒计时：" + m + " : " + s);
        text.setText(m + " : " + s);
    }

    public void setOnDownTimeFinishListener(OnDownTimeFinishListener onDownTimeFinishListener) {
        this.onDownTimeFinishListener = onDownTimeFinishListener;
    }
}
