/*
 * Shows a dialog-style screen that asks the user to confirm cancelling a reservation whose id
 * arrives as the "CancelOrder" intent extra. The confirm button sends a cancel request built from
 * the user's personal id and that reservation id, with the token attached. The cancel button just
 * closes the screen. A progress dialog is shown before the request and hidden in onFinish, or at
 * once when request() returns null. Only a response state equal to Response.RESPONSE_OK sets
 * RESULT_OK before finishing, so a caller started for result can tell a real cancellation from a
 * dismissal.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.CancelReserveApi;
import com.zenroza.cmifcar.bean.CancelReserveBean;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.Response;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtil;
import com.zenroza.cmifcar.view.NetProgressDialog;

public class CancelOrderActivity extends Activity {
	private Button mConfirmButton;
	private Button mCancelButton;
	private NetProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A touch outside the window closes the screen without setting a result, so the caller
		// sees RESULT_CANCELED.
		setFinishOnTouchOutside(true);
		setContentView(R.layout.activity_cancel_order_dialog);
		// initView must run first, because setListener attaches the listeners to the buttons that
		// initView looks up.
		initView();
		setListener();
	}

	private void setListener() {
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GetData();
			}
		});
		
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/*
	 * 取消流程:
	 * 点击确认后进行网络请求;
	 * 成功则本Activity返回RESULT_OK并销毁
	 * */
	private void GetData(){
		mDialog.showProgressDialog("取消预约中,请稍候...");
		
		String userid = UserManager.getPresonalId(getApplication());
		String reserveId = getIntent().getStringExtra("CancelOrder");
		CancelReserveApi api = new CancelReserveApi(userid, reserveId);
		api.setAttachToken(true);
		api.setListener(new ResponseListener<CancelReserveBean>() {
			
			@Override
			protected void onSuccess(CancelReserveBean data) {
				Log.i("testReserve","CancelOrderActivity data.getState():"+data.getState());
				
				// A successful call with any other state leaves the screen open with no message;
				// onFinish still hides the progress dialog.
				if(data.getState()==Response.RESPONSE_OK){
					Log.i("testReserve","CancelOrderActivity data.getState():"+data.getState()+"取消预约成功");
					data.getState();
					ToastUtil.showShort(getApplication(), "取消预约成功");
					setResult(RESULT_OK);
					finish();
				}
			}
			
			@Override
			protected void onError(Meta meta) {
				// Only a token error is handled: the stored user data is cleared so the user must
				// log in again, and any other error shows nothing.
				if(Constants.ERROR_TOKEN == meta.getState()){
					ToastUtil.showShort(getApplicationContext(), "用户身份异常，请重新登录");
					UserManager.setDataIsNull(getApplicationContext());
				}
			}
			
			@Override
			protected void onFinish() {
				super.onFinish();
				mDialog.hideProgressDialog();
			}
		});
		// A null from request() means nothing was sent, so the dialog is hidden here rather than
		// left for the listener.
		if(api.request()==null){
			mDialog.hideProgressDialog();
		}
	}
	private void initView() {
		mConfirmButton = (Button) findViewById(R.id.confirm_bt_);
		mCancelButton = (Button) findViewById(R.id.cancel_bt__);
		mDialog = new NetProgressDialog(this);
	}
}
