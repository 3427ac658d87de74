/*
 * Shows the logged-in user's profile details and lets the user edit name, mobile, email and
 * password, or log out. onCreate reads the stored user id and token and binds the views in
 * initView, attaches the handlers in actionView, then loads the details with post. A successful
 * load is kept in mData and pushed into the text views by updataState. Later edits made in the
 * child screens come back through onActivityResult, keyed by request codes 1 (name), 2 (mobile)
 * and 4 (email), and only change the text shown. Changing the mobile first requires the server to
 * accept the user's password, which is entered in a dialog.
 */
package com.zenroza.cmifcar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.comm.core.CommunitySDK;
import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.CheckpasswordApi;
import com.zenroza.cmifcar.api.UserParticularInfoApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.UserParticularInfoBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

public class UserDataActivity extends BaseActivity {
	private Button mExitLogin;
	private Button mUserDataReturn;
	private RelativeLayout mChangeUserName;
	private RelativeLayout mChangeUsermobile;
	private RelativeLayout mChangeUserCardId;
	private RelativeLayout mChangeUserEmail;
	private LinearLayout mChangeUserPassword;
	private TextView mTextName;
	private TextView mTextModile;
	private TextView mTextCardId;
	private TextView mTextEmail;
	/**
	 * Last profile loaded by post; only updataState reads it.
	 */
	private UserParticularInfoBean mData;
	private String userId;
	/**
	 * Captured once in initView and passed to the password check; it is not read again if the
	 * stored token changes while this screen is open.
	 */
	private String access_token;
	public CommunitySDK sdk;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_change_data);
		initView();
		actionView();
		post();
	}
	

	private void initView() {
		//获取用户ID和token
		userId =UserManager.getPresonalId(getApplicationContext());
		// Read here, before any handler can run, so the password check in VerifyPasswordDialog
		// always has the user id and token captured at creation.
		access_token = UserManager.getACCESS_token(getApplicationContext());
		mTextName = (TextView) findViewById(R.id.textview_name);
		mTextModile = (TextView) findViewById(R.id.textview_modile);
		mTextCardId = (TextView) findViewById(R.id.textview_cardid);
		mTextEmail = (TextView) findViewById(R.id.textview_email);
		// Bound as the log-out button; its handler clears the stored user data and closes the
		// screen.
		mExitLogin = (Button) findViewById(R.id.agree_btn);
		mUserDataReturn = (Button) findViewById(R.id.btn_user_data_return);
		mChangeUserName = (RelativeLayout) findViewById(R.id.user_fullname);
		mChangeUsermobile = (RelativeLayout) findViewById(R.id.user_change_mobile);
		mChangeUserCardId = (RelativeLayout) findViewById(R.id.user_card_id);
		mChangeUserEmail = (RelativeLayout) findViewById(R.id.user_email);
		mChangeUserPassword = (LinearLayout) findViewById(R.id.user_password_alter);
	}

	private void actionView() {
		mExitLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserManager.setDataIsNull(getApplicationContext());
				finish();
			}
		});

		mChangeUserName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent=new Intent();
				 intent.setClass(getApplicationContext(), ChangeUserFullNameActivity.class);
				 // Request code 1 pairs with the name case in onActivityResult, which shows the
				 // "resultName" extra.
				 startActivityForResult(intent, 1);
			}
		});

		mChangeUsermobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//请求服务器 验证密码是否一样
				VerifyPasswordDialog();
		             
			}
		});

		mChangeUserCardId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		mChangeUserEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getApplicationContext(), ChangeUserEmailActivity.class);
				// Request code 4 pairs with the email case in onActivityResult, which shows the
				// "resultEmail" extra.
				startActivityForResult(intent, 4);
			}
		});

		mChangeUserPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getApplicationContext(), ChangeUserPasswordActivity.class);
				// Started without asking for a result, so nothing on this screen changes after a
				// password change.
				startActivity(intent);
			}
		});

		mUserDataReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			        finish();
			}
		});
	}

	
	/**
	 * Builds the password dialog behind the mobile row. The new-mobile screen opens only from the
	 * success callback of the server check, so a rejected password never reaches it. Cancel closes
	 * the dialog without any request.
	 */
	private void VerifyPasswordDialog() {
    	    LayoutInflater inflater = getLayoutInflater(); 
    	    View layout = inflater.inflate(R.layout.verify_password_dialog, (ViewGroup)findViewById(R.id.dialog));
    	    final EditText mInputText = (EditText)layout.findViewById(R.id.input_password);
    	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	    builder.setTitle("请输入您的密码");
    	    builder.setView(layout);
    	    builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
		              // The input is trimmed, so an entry of only spaces counts as empty and
		              // produces the toast instead of a request.
		              String mPassword = mInputText.getText().toString().trim();
		              if(mPassword == null||"".equals(mPassword)){
					ToastUtils.showToast(getApplication(), "请输入密码", 1000);
				}else{
					//发送网络请求 密码验证
		              		CheckpasswordApi api = new CheckpasswordApi(userId, mPassword,access_token);
					// The request carries the user id and token captured in initView, not freshly
					// read values.
					api.setAttachToken(true);
					api.setListener(new ResponseListener<Meta>() {
						@Override
						protected void onSuccess(Meta data) {
							 Intent intent=new Intent();
							 intent.setClass(getApplicationContext(), ChangeUserNewMobileActivity.class);
							 // Request code 2 pairs with the mobile case in onActivityResult,
							 // which shows the "mNewMobileNum" extra.
							 startActivityForResult(intent,2);
						}
						@Override
						protected void onFinish() {
							super.onFinish();
						}
						@Override
						protected void onError(Meta meta) {
							super.onError(meta);
							//返回信息异常
				              	if(Constants.ERROR_TOKEN == meta.getState()){
				              		ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
				              		// A token error clears the stored user data but leaves this
				              		// screen open.
				              		UserManager.setDataIsNull(getApplicationContext());
				              	}
						}
					});
					if (api.request() == null) {
					}
				}
			}
		})
    	    .setNegativeButton("取消", null)
    	    .show();
	}

	/**
	 * Loads the detailed profile with info type "1" when a non-empty token is stored; otherwise
	 * only a toast asks the user to log in again and the views keep their layout text.
	 */
	private void post() {
   		if(UserManager.getACCESS_token(getApplicationContext())!=null&&
   				!"".equals(UserManager.getACCESS_token(getApplicationContext()))){
			showProgressDialog("正在刷新。。。");
			String userId =UserManager.getPresonalId(getApplicationContext());
			String infoType = "1";
			final UserParticularInfoApi api = new UserParticularInfoApi(userId, infoType);
			api.setAttachToken(true);
			api.setListener(new ResponseListener<UserParticularInfoBean>() {
				@Override
				protected void onSuccess(UserParticularInfoBean data) {
					if(data!=null&&!"".equals(data)){
						mData =data;
						// updataState runs only after mData has been set here, which is why it can
						// read mData without its own check.
						updataState();
					}
				}
				
				
				 @Override
				protected void onError(Meta meta) {
					//返回信息异常
		              	if(Constants.ERROR_TOKEN == meta.getState()){
		              		ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
		              		UserManager.setDataIsNull(getApplicationContext());
		              	}
				}
				@Override
				protected void onFinish() {
					super.onFinish();
					// Hides the "正在刷新" dialog shown before the request, on both success and error.
					hideProgressDialog();
				}
				
			});
			//如果请求未发出 那么隐藏进度条
			if (api.request() == null) { 
				hideProgressDialog(); 
			};
      	}else{
						ToastUtils.showToast(getApplicationContext(), "请重新登录", 1000);
					}
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
		 // Any result code other than RESULT_CANCELED counts as a change. Each case reads its own
		 // extra key and only updates a text view, leaving mData and the values stored in
		 // UserManager as they were.
		 switch(requestCode){ 
		 case 1: 
		 if(resultCode != RESULT_CANCELED){ 
			 String mFullName = data.getStringExtra("resultName"); 
			 mTextName.setText(mFullName);
		 } 
		 break; 
		 case 2: 
		 if(resultCode != RESULT_CANCELED){ 
			 String mUserNewMobile = data.getStringExtra("mNewMobileNum"); 
			 mTextModile.setText(mUserNewMobile);
		 } 
		 break; 
		 case 4: 
		 if(resultCode != RESULT_CANCELED){
			 String mEmail = data.getStringExtra("resultEmail");
				 mTextEmail.setText(mEmail);
		 } 
		 } 
    }
	/**
	 * Copies the loaded profile into the views. The driver licence number fills the card-id field.
	 * The mobile is also saved through UserManager.setPresonalMobile. A null or empty email is
	 * shown as an empty string.
	 */
	private void updataState() {
		mTextName.setText(mData.getData().getFull_name());
		mTextCardId.setText(mData.getData().getDriver_license_num());
		mTextModile.setText(mData.getData().getMobile());
		UserManager.setPresonalMobile(getApplicationContext(), mData.getData().getMobile());
		if(!TextUtils.isEmpty(mData.getData().getEmail())){
			mTextEmail.setText(mData.getData().getEmail());
		}else{
			mTextEmail.setText("");
		}
	}
}
