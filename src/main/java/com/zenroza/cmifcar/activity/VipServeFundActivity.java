/*
 * Terms screen: agree finishes with RESULT_OK, while the return button finishes without setting a
 * result, so the caller also receives RESULT_CANCELED for it.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenroza.cmifcar.R;

/**
 * 会员服务条款：点“同意”返回 RESULT_OK，返回键为 RESULT_CANCELED
 */
public class VipServeFundActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_serve_fund);
		findViewById(R.id.serve_fund_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.serve_fund_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
