/*
 * Runs the first step of changing the user's mobile number. It shows the stored phone number, asks
 * the server to send a verification code, and checks the entered code with ChangeMobileStepTwoApi.
 * A verified code opens ChangeUserNewMobileActivity with request code 1. When that screen returns
 * any result other than RESULT_CANCELED, the new number is passed on to this screen's caller and
 * this screen finishes. Both requests attach the token, and a token error in either one clears the
 * stored user data. No progress dialog is shown here.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.ChangeMobileStepOneAPi;
import com.zenroza.cmifcar.api.ChangeMobileStepTwoApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastTimeUtil;
import com.zenroza.cmifcar.utils.ToastUtil;

public class ChangeUserMobileActivity extends Activity {
	
	private Button mBtnRetun;	//返回按钮
	private Button mNextStep;	//下一步
	private Button mGainCode;	//获取验证码
	private TextView mUserMoblie; //手机号
	private EditText mEditCode;
	private String mUserCode; //用户输入的验证码
	private ToastTimeUtil mTimeCountutil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_mobile);
		
		initView();
		actionView();
	}
	
	private void actionView() {
		mGainCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click creates and starts a new ToastTimeUtil on the code button, replacing
				// the reference to any earlier one, before the code request is sent.
				mTimeCountutil = new ToastTimeUtil(mGainCode);
				mTimeCountutil.start();
				getRegisterCode();
			}
		});
		mBtnRetun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mNextStep.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mUserCode = mEditCode.getText().toString().trim();
				// An empty or all-space code shows a toast, and no request is sent.
				if(mUserCode!=null&&!"".equals(mUserCode)){
					String userId = UserManager.getPresonalId(getApplicationContext());
					// The step-two request carries only the user id and the entered code.
					ChangeMobileStepTwoApi api = new ChangeMobileStepTwoApi(userId,mUserCode);
					api.setAttachToken(true);
					api.setListener(new ResponseListener<Meta>() {
						
						@Override
						protected void onSuccess(Meta data) {
							Intent mIntent = new Intent();
							mIntent.setClass(getApplicationContext(),ChangeUserNewMobileActivity.class);
							// This screen stays open beneath the new-number screen and finishes
							// only in onActivityResult, once a number comes back.
							startActivityForResult(mIntent, 1);
						}

						@Override
						protected void onError(Meta meta) {
							if(Constants.ERROR_TOKEN == meta.getState()){
								ToastUtil.showShort(getApplicationContext(), "用户身份异常，请重新登录");
								UserManager.setDataIsNull(getApplicationContext());
							}
						}
					});
					// The return value of request() is only tested here, and nothing depends on
					// it.
					if(api.request()==null){
					}
				}else {
					ToastUtil.showShort(getApplication(), "验证码不能为空");
				}	
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 1 is handled; results for any other code are ignored.
		switch (requestCode) {
		case 1:
			// Any result other than RESULT_CANCELED (0) is accepted, so that activity must then
			// return an intent holding "mNewMobileNum".
			if (resultCode != RESULT_CANCELED) {
				Intent mIntent = new Intent();
				// The new number comes in as "mNewMobileNum" and goes back out to the caller as
				// "UserMobile".
				mIntent.putExtra("UserMobile", data.getStringExtra("mNewMobileNum"));
				setResult(RESULT_OK, mIntent);;
				// Finishing here hands the new number straight to whoever started this screen.
				finish();
			}
			break;
		}
		
	}
	
	public void getRegisterCode(){
		// The code request sends only the user id; success shows a toast, and the code itself is
		// checked later by the next-step button.
		String userId = UserManager.getPresonalId(getApplicationContext());
		ChangeMobileStepOneAPi api = new ChangeMobileStepOneAPi(userId);
		api.setAttachToken(true);
		api.setListener(new ResponseListener<Meta>() {
			
			@Override
			protected void onSuccess(Meta data) {
				ToastUtil.showShort(getApplication(), "发送成功");
			}
			
			@Override
			protected void onError(Meta meta) {
				if(Constants.ERROR_TOKEN == meta.getState()){
					ToastUtil.showShort(getApplicationContext(), "用户身份异常，请重新登录");
					UserManager.setDataIsNull(getApplicationContext());
				}
			}
		});
		if (api.request()!=null) {
			
		}
	}
	private void initView() {
		mBtnRetun = (Button) findViewById(R.id.btn_change_mobile);
		mNextStep = (Button) findViewById(R.id.next_step);
		mGainCode = (Button) findViewById(R.id.user_gain_code);
		mEditCode = (EditText) findViewById(R.id.edit_change_mobile);
		mUserMoblie = (TextView) findViewById(R.id.text_user_mobile);
		// The current number is read from stored user data once, when the screen is created.
		mUserMoblie.setText(UserManager.getPresonalPhone(getApplicationContext()));
	}
}
