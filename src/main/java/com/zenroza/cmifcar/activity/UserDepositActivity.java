/*
 * Shows the user's deposit, opens the deposit recharge screens and opens a refund dialog. onCreate
 * binds the views, attaches the handlers, then loads the wallet with post, whose success stores
 * the deposit string and shows it. A recharge started with request code ZFBPAY returns the added
 * amount in the "Deposit" extra. onActivityResult adds that amount to the stored value and shows
 * the sum to two decimals, or reloads from the server when nothing has been loaded yet. WXPAY has
 * no case there, so that recharge does not change the display.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.UserInfoApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.UserDataInfoBean;
import com.zenroza.cmifcar.dialog.RefundDepositDialog;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

import java.text.DecimalFormat;

/**
 * 押金界面
 *
 */
public class UserDepositActivity extends BaseActivity {
      private Button mBtnReturnUserDeposit;
      private Button mBtnMoreUserDeposit;
      private RelativeLayout mUserRelatDepositZfbAlipay;
      private RelativeLayout mUserRelatDepositWxAlipay;
      private TextView mTextUserDeposit;
  	private Button mRefundDeposit;
  	private static final int ZFBPAY = 1;
      private static final int WXPAY = 2;
      /**
       * This holds the deposit string from the last successful load, or null before one. Recharge
       * amounts returned by ZFBPAY are added to it.
       */
      private String deposit;
      
      
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_user_deposit);
            initView();
            actionView();
            post();
      }
      private void initView() {
            mBtnReturnUserDeposit = (Button) findViewById(R.id.return_btn_user_deposit);
            mUserRelatDepositZfbAlipay = (RelativeLayout) findViewById(R.id.user_deposit_zfb_alipay);
            mUserRelatDepositWxAlipay = (RelativeLayout) findViewById(R.id.user_deposit_wx_alipay);
            mTextUserDeposit = (TextView) findViewById(R.id.text_user_deposit);
            mRefundDeposit = (Button) findViewById(R.id.refund_deposit);
      }
      private void actionView() {
            mBtnReturnUserDeposit.setOnClickListener(new View.OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                        finish();
                  }
            });
            mUserRelatDepositZfbAlipay.setOnClickListener(new View.OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                		Intent intent = new Intent();
                		intent.setClass(getApplicationContext(), DepositRechargeZfbActivity.class);
                		startActivityForResult(intent,ZFBPAY);
                  }
            });
            mUserRelatDepositWxAlipay.setOnClickListener(new View.OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                		Intent intent = new Intent();
                		intent.setClass(getApplicationContext(), DepositRechargeWxActivity.class);
                		startActivityForResult(intent,WXPAY);
                  }
            });
            mRefundDeposit.setOnClickListener(new View.OnClickListener() {
            	
            	@Override
            	public void onClick(View v) {
            		showRefundDepositDialog();
            	}
            });
      }
      private void showRefundDepositDialog(){
  		// The dialog is given the deposit text view itself rather than its value.
  		RefundDepositDialog refundDepositDialog = new RefundDepositDialog(this,mTextUserDeposit);
  		refundDepositDialog.setDialogShow();
  		WindowManager windowManager = getWindowManager();
  		Display display = windowManager.getDefaultDisplay();
  		WindowManager.LayoutParams lp = refundDepositDialog.getWindow().getAttributes();
  		// Width is 90% of the display width; for example, a 1080 px wide display gives 972 px. The
  		// width is applied after setDialogShow has been called.
  		lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
  		refundDepositDialog.getWindow().setAttributes(lp);
      }
      
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
  		switch (requestCode) {
  		case ZFBPAY:
  			if(resultCode != RESULT_CANCELED){ 
  				// The extra key "Deposit" differs from the field deposit only in case; this local
  				// holds the amount just recharged.
  				String Deposit=data.getStringExtra("Deposit");
  				// With no deposit loaded yet there is nothing to add to, so it is loaded again.
  				if (deposit == null) {
  					post();
  					break;
  				}
  	             // "#.00" always prints two decimals and no leading zero, so 12.5 becomes "12.50"
  	             // and 0.5 becomes ".50".
  	             DecimalFormat df=new DecimalFormat("#.00");
  	             double newDeposit = Double.parseDouble(Deposit);
  	             double oldDeposit  = Double.parseDouble(deposit);
  	             // The sum is kept, so a later recharge adds to the displayed value.
  	             double total = newDeposit + oldDeposit;
  	             // For example, a stored "100" plus a returned "50" gives 150.0, so deposit
  	             // becomes "150.0" and the view shows "150.00".
  	             deposit = String.valueOf(total);
  	             mTextUserDeposit.setText(df.format(total));
  			}
  			break;
  		// WXPAY and any other request code end here and leave the deposit display unchanged.
  		default:
  			break;
  		}
    }
      
      
      /**
       * Runs only when a non-empty token is stored; otherwise a toast asks the user to log in
       * again and deposit stays null.
       */
      private void post() {
          	if(UserManager.getACCESS_token(getApplicationContext())!=null&&
          			!"".equals(UserManager.getACCESS_token(getApplicationContext()))){
				String userId =UserManager.getPresonalId(getApplicationContext());
				// This is the same info type "0" request the balance screen sends; here the
				// wallet's deposit value is used.
				String infoType = "0";
				
				showProgressDialog("加载中");
				UserInfoApi api = new UserInfoApi(userId, infoType);
				api.setAttachToken(true);
				api.setListener(new ResponseListener<UserDataInfoBean>() {
					@Override
					protected void onFinish() {
						super.onFinish();
						hideProgressDialog();
					}
					@Override
					protected void onSuccess(UserDataInfoBean data) {
						// This value is the base that later ZFBPAY recharges are added to in
						// onActivityResult.
						deposit =data.getData().getWallet().getDeposit();
			                	mTextUserDeposit.setText(deposit);
					}
					@Override
					protected void onError(Meta meta) {
						//返回信息异常
			              	if(Constants.ERROR_TOKEN == meta.getState()){
			              		ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
			              		UserManager.setDataIsNull(getApplicationContext());
			              	}
					}
				});
				// A null result from request() is taken to mean nothing was sent, so the "加载中"
				// dialog is hidden here rather than by onFinish.
				if (api.request() == null) {
					hideProgressDialog();
				}
          	}else{
						ToastUtils.showToast(getApplicationContext(), "请重新登录", 1000);
					}
	}
}
