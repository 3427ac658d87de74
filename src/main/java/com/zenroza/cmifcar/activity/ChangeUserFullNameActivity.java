/*
 * Lets the user change their full name. The button trims the entered name and, if not empty, sends
 * it with the personal id through ChangeFullNameApi with the token attached. On success the name
 * goes back to the caller as the "resultName" extra with RESULT_OK, and the screen closes. The
 * progress dialog from BaseActivity opens at the start of every click and is closed on the
 * empty-input path, on a null from request(), or in onFinish.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.ChangeFullNameApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtil;

public class ChangeUserFullNameActivity extends BaseActivity {
	
	private Button mBtnReturn;
	private EditText mChangeFullName;
	private String mChangeFullNameText;
	private Button mBtnChangeFullName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_fullname);
	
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
			public void onClick(View view) {
				finish();
			}
		});
		mBtnChangeFullName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The dialog opens before validation, so every branch below has to close it.
				showProgressDialog("正在修改请稍等。。。。");
				String UserId = UserManager.getPresonalId(getApplicationContext());
				mChangeFullNameText = mChangeFullName.getText().toString().trim();
				// Trimming turns a name of only spaces into "", which takes the error branch.
				if(mChangeFullNameText!=null&&!"".equals(mChangeFullNameText)){
					ChangeFullNameApi api = new ChangeFullNameApi(UserId, mChangeFullNameText);
					api.setAttachToken(true);
					api.setListener(new ResponseListener<Meta>() {
						
						@Override
						protected void onSuccess(Meta data) {
							ToastUtil.showShort(getApplication(), "修改成功");
							Intent mIntent = new Intent();
							// The caller receives the trimmed name, not the raw text typed.
							mIntent.putExtra("resultName", mChangeFullNameText);
							setResult(RESULT_OK,mIntent);
							finish();
						}
						
						@Override
						protected void onError(Meta meta) {
							// Only a token error is acted on, by clearing stored user data; other
							// errors just reach onFinish.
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
					// When request() returns null, nothing was sent, so the dialog is closed here.
					if(api.request()==null){
						hideProgressDialog();
					}
				}else {
					ToastUtil.showShort(getApplicationContext(), "姓名不能为空！");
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
		mBtnReturn = (Button) findViewById(R.id.ben_user_change_fullname_return);
		mChangeFullName = (EditText) findViewById(R.id.edit_change_fullname);
		mBtnChangeFullName = (Button) findViewById(R.id.btn_change_fullname);
	}
}
