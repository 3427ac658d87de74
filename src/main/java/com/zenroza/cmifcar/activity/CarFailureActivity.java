/*
 * Shows a small dialog-style screen that reports either a failed car return or a failed payment,
 * chosen by the integer "state" extra. Its single button, or a touch outside, closes it.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenroza.cmifcar.R;

public class CarFailureActivity extends Activity {
	
	private Button mPaymentFailure ;
	private TextView mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(true);
		setContentView(R.layout.car_failure_dia_log);
	
		mText = (TextView) findViewById(R.id.text_failure_info);
		mPaymentFailure = (Button) findViewById(R.id.payment_failure);
		//state 为1 的话：表示是还车失败，否则就是支付失败
		int state = getIntent().getExtras().getInt("state");
		// Only state 1 shows the return failure; any other value, including 0 from a missing key,
		// shows the payment failure text.
		if (1 == state) {
			mText.setText("还车失败");
		}else {
			mText.setText("支付失败");
		}
		mPaymentFailure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
