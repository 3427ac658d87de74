/*
 * Dialog-style confirmation screen. It shows 还车成功 when the "state" extra is 1 and 支付成功 for any
 * other value. It closes on the button or on a tap outside the window.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenroza.cmifcar.R;

/**
 * 支付成功弹出框
 */
public class SuccessIsTheCarActivity extends Activity {
    private TextView mText;
    private Button mPaymentSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.success_is_the_car_dia_log);
        mText = (TextView) findViewById(R.id.text_success_info);
        mPaymentSuccess = (Button) findViewById(R.id.payment_success);
        // getInt returns 0 when "state" is absent from the extras, which falls through to 支付成功.
        int state = getIntent().getExtras().getInt("state");
        if (1 == state) {
            mText.setText("还车成功");
        } else {
            mText.setText("支付成功");
        }
        mPaymentSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
