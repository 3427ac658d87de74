/*
 * Lets the user change their email address. On each click the entered text is trimmed and, if not
 * empty, sent with the personal id through ChangeEmailApi with the token attached. On success the
 * new address goes back to the caller as the "resultEmail" extra with RESULT_OK, and the screen
 * closes. The progress dialog inherited from BaseActivity is shown at the start of every click and
 * hidden on each exit path: empty input, a null from request(), or the listener's onFinish.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.ChangeEmailApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtil;

/**
 * 修改用户邮箱Activity
 */

public class ChangeUserEmailActivity extends BaseActivity {

	private Button mBtnReturn;			//返回 按钮
	private EditText mInputChangeEmail ; //输入修改后的 email
	private Button mChangeEmail;		//更改 按钮
	private String mInputChangeEmailText;//输入修改后的 email
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_email);
		initView();
		actionView();
	}
	/**
	 * 
	 * <p>[事件处理]</p>
	 */
	private void actionView() {
		mBtnReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mChangeEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is shown before the input is checked, so the empty-input branch below
				// must hide it as well.
				showProgressDialog("正在修改请稍等。。。");
				String userId = UserManager.getPresonalId(getApplication());
				// Trimming means input of only spaces, such as "  ", becomes "" and is rejected as
				// empty.
				mInputChangeEmailText = mInputChangeEmail.getText().toString().trim();
				if(mInputChangeEmailText!=null&&!"".equals(mInputChangeEmailText)){
					ChangeEmailApi api = new ChangeEmailApi(userId,mInputChangeEmailText);
					api.setAttachToken(true);
					api.setListener(new ResponseListener<Meta>() {
						
						@Override
						protected void onSuccess(Meta data) {
							ToastUtil.showShort(getApplication(), "修改成功");
							Intent mIntent = new Intent();
							// The returned value is the field as set on this click, which lets the
							// caller show the new address without reloading it.
							mIntent.putExtra("resultEmail", mInputChangeEmailText);
							setResult(RESULT_OK,mIntent);
							finish();
						}

						@Override
						protected void onError(Meta meta) {
							// A token error clears the stored user data and asks for a fresh
							// login; other errors only end the progress dialog through onFinish.
							if(Constants.ERROR_TOKEN == meta.getState()){
								ToastUtil.showShort(getApplicationContext(), "用户身份异常，请重新登录");
								UserManager.setDataIsNull(getApplicationContext());
							}
						}
						
						@Override
						protected void onFinish() {
							super.onFinish();
							hideProgressDialog();
						}
					});
					// A null from request() means no call went out, so the dialog is hidden here
					// instead of waiting for onFinish.
					if(api.request()==null){
						hideProgressDialog();
					}
				}else {
					ToastUtil.showShort(getApplicationContext(), "邮箱不能为空！");
					hideProgressDialog();
				}
			}
		});
		
	}
	
	/**
	 * 
	 * <p>[布局控件]</p>
	 */
	private void initView() {
		mBtnReturn = (Button) findViewById(R.id.ben_user_change_email_return);
		mChangeEmail = (Button) findViewById(R.id.ben_change_email);
		mInputChangeEmail = (EditText) findViewById(R.id.edit_change_email);
		mInputChangeEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
}
