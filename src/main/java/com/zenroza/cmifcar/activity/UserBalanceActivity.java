/*
 * Shows the user's remaining wallet balance and links to the recharge screens and the
 * recharge-record screen. onCreate binds the views first, then attaches the click handlers, then
 * starts the balance request, so the handlers and the request callback can rely on the fields
 * being set. The request runs only when a non-empty access token is stored. Its success callback
 * writes the wallet's remaining money into the balance text, and a token-error response clears the
 * stored user data. The two recharge rows open their screens with plain startActivity, so no
 * result comes back here and the balance is reloaded only when this activity is created again.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.UserInfoApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.UserDataInfoBean;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

/**
 * 余额充值界面
 *
 */
public class UserBalanceActivity extends BaseActivity {
      private RelativeLayout mUserBalanceWxAlipay;
      private Button mReturnUserBalance;
      private Button mMoreUserBalance;
      private TextView mUserBalance;
      private RelativeLayout mUserBalanceZfbAlipay;

	private static final int ZFBPAY = 1;
	private static final int WXPAY = 2;
	/**
	 * Remaining-money string from the last successful load; it stays null until one arrives.
	 */
	private String balance;
      
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_user_balance);
            initView();
            actionView();
            post();
      }
      private void actionView() {
            mReturnUserBalance.setOnClickListener(new View.OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                        finish();
                  }
            });
            mUserBalanceZfbAlipay.setOnClickListener(new View.OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
			 // Started without asking for a result, so the balance on this screen is not updated
			 // after a recharge.
			 Intent intent = new  Intent();
			 intent.setClass(getApplicationContext(), BalanceRechargeZfbActivity.class);
				startActivity(intent);
                  }
            });
            mUserBalanceWxAlipay.setOnClickListener(new View.OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
				  Intent intent = new  Intent();
				  intent.setClass(getApplicationContext(), BalanceRechargeWxActivity.class);
				  startActivity(intent);
                  }
            });
            
            mMoreUserBalance.setOnClickListener(new View.OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
					Intent intent =new Intent(getApplicationContext(),PrepaidPhonereCordsActivity.class);
					startActivity(intent);
                  }
            });
      }
      private void initView() {
            mUserBalanceWxAlipay =(RelativeLayout) findViewById(R.id.user_balance_wx_alipay);
            mReturnUserBalance = (Button) findViewById(R.id.return_btn_user_balance);
            mMoreUserBalance = (Button) findViewById(R.id.more_btn_user_balance);
            mUserBalance = (TextView) findViewById(R.id.text_user_balance);
            mUserBalanceZfbAlipay= (RelativeLayout) findViewById(R.id.user_balance_zfb_alipay);
      }
      private void post() {
      	// Both null and empty tokens mean there is no session; then only a toast is shown and no
      	// request is made.
      	if(UserManager.getACCESS_token(getApplicationContext())!=null&&
      			!"".equals(UserManager.getACCESS_token(getApplicationContext()))){
				String userId =UserManager.getPresonalId(getApplicationContext());
				// Info type "0" is the same request the deposit screen sends; here only the
				// wallet's remaining money is read from the answer.
				String infoType = "0";
				showProgressDialog("加载中");
				UserInfoApi api = new UserInfoApi(userId, infoType);
				api.setAttachToken(true);
				api.setListener(new ResponseListener<UserDataInfoBean>() {
					@Override
					protected void onFinish() {
						super.onFinish();
						// Hides the dialog opened before the request, whichever of success or
						// error came first.
						hideProgressDialog();
					}
					@Override
					protected void onSuccess(UserDataInfoBean data) {
						balance =data.getData().getWallet().getRemain_money();
						mUserBalance.setText(balance);
					}
					@Override
					protected void onError(Meta meta) {
						//返回信息异常
			              	if(Constants.ERROR_TOKEN == meta.getState()){
			              		ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
			              		// Clears the stored user data, so the next token check finds no
			              		// session.
			              		UserManager.setDataIsNull(getApplicationContext());
			              	}
					}
				});
				// A null result from request() is taken to mean the request was not sent, so the
				// progress dialog is hidden here instead of waiting for onFinish.
				if (api.request() == null) {
					hideProgressDialog();
				}
      	}else{
							ToastUtils.showToast(getApplicationContext(), "请重新登录", 1000);
						}
	}
}
