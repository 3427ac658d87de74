/*
 * Logs a user in with a name and password and stores the returned profile. preData trims and
 * checks both fields, then post sends a PostLoginApi request without a token while a progress
 * dialog shows. On a success response whose state is RESPONSE_OK, the user record is saved through
 * UserManager, the push alias and region tags are registered, and the activity finishes. The other
 * buttons open password reset or registration, or close the screen.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.PostLoginApi;
import com.zenroza.cmifcar.bean.LoginBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.Response;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.PersonalInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.CmifLog;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.view.PullToRefreshView;

import java.util.HashSet;
import java.util.Set;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener {
	private Button mLoginButton;
	private Button mCancelButton;
	private TextView mForgetButton;
	private EditText mNameEdit;
	private EditText mPasswordEdit;
	/**注册按钮*/
	private TextView mRegisteButton;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_login_dialog);
		initView();
		setListener();
	}

	private void setListener() {
		mLoginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				preData();
			}
		});
		
		mForgetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, ResetPasswordActivity.class);
				startActivity(intent);
			}
		});
		
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mRegisteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
	}

	private void post(String name, String password) {
		// The progress dialog is hidden by onFinish once a reply arrives, or straight away when
		// request() returns null.
		showProgressDialog("正在登录。。。。");

		PostLoginApi api = new PostLoginApi(name, password);
		api.setAttachToken(false);
		api.setListener(new ResponseListener<LoginBean>() {
			@Override
			protected void onSuccess(LoginBean data) {
				// A reply with any other state does nothing here, so the screen stays open. With
				// state OK the activity finishes even when no user record came back.
				if (data.getState() == Response.RESPONSE_OK) {
					PersonalInfo persionInfo = null;
					if (data.getData() != null
							&& data.getData().getUser() != null) {
						persionInfo = data.getData().getUser();
						//极光推送
						Set<String> tags = new HashSet<String>();
						// The tags are the province, region and city ids, so any duplicates among
						// them collapse into one entry in the set; the alias comes from the user
						// record.
						tags.add(persionInfo.getProvince_id());
						tags.add(persionInfo.getRegion_id());
						tags.add(persionInfo.getCity_id());
						JPushInterface.setAliasAndTags(LoginActivity.this.getApplicationContext(), persionInfo.getAlias(), tags);
						new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                            }
                        };
					}
					if (persionInfo != null) {
						// Both the phone slot and the mobile slot are filled from the username,
						// and the access token saved here comes from the same user record.
						UserManager.setPresonalId(getApplicationContext(),
								persionInfo.getId());
						UserManager.setPresonalPhone(getApplicationContext(),
								persionInfo.getUsername());
						UserManager.setAccess_Token(getApplicationContext(),
								persionInfo.getAccess_token());
						UserManager.setPresonalAddress(getApplicationContext(),
								persionInfo.getAddress());
						UserManager.setPresonalMobile(getApplicationContext(),
								persionInfo.getUsername());
						UserManager.setPresonalName(getApplicationContext(),
								persionInfo.getFull_name());
						
					}
					finish();
				}
			}

			@Override
			protected void onFinish() {
				super.onFinish();
				hideProgressDialog();
			}

			@Override
			protected void onError(Meta meta) {
				super.onError(meta);
				// Errors are only logged; the user sees no toast.
				CmifLog.d("登录错误：" + meta.getMsg() + "登录状态：" + meta.getState());
			}
		});
		if (api.request() != null) {
		} else {
			hideProgressDialog();
		}
	}

	private void preData() {
		String name = mNameEdit.getText().toString().trim();
		String password = mPasswordEdit.getText().toString().trim();

		// The name is checked before the password, and both are trimmed first, so input made only
		// of spaces counts as empty.
		if (name == null || "".equals(name)) {
			ToastUtils.showToast(getApplicationContext(), "账户不能为空", 1);
			return;
		}

		if (password == null || "".equals(password)) {
			ToastUtils.showToast(getApplicationContext(), "密码不能为空", 1);
			return;
		}

		post(name, password);
	}

    private void initView() {
        mLoginButton = (Button) findViewById(R.id.btn_user_login);
        mNameEdit = (EditText) findViewById(R.id.edit_user_full_name);
        mPasswordEdit = (EditText) findViewById(R.id.edit_user_password);
        mForgetButton = (TextView) findViewById(R.id.text_user_forget);
		mCancelButton = (Button) findViewById(R.id.user_login_return);
		mRegisteButton = (TextView)findViewById(R.id.text_user_regist);
    }



	@Override
	public void onHeaderRefresh(PullToRefreshView paramPullToRefreshView) {

	}
}
