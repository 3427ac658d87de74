/*
 * Shows the splash layout for one second, then opens FragMainActivity and finishes. Only when a
 * network is available does it then query UnPaidMoneyApi with the stored user id and the token. A
 * successful reply opens NotPayMentActivity. A Constants.ERROR_TOKEN error calls
 * UserManager.setDataIsNull and opens LoginActivity. Any other error is ignored.
 */
package com.zenroza.cmifcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.UnPaidMoneyApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.UnPaidMoneyInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;
import com.zenroza.cmifcar.utils.Utils;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Created on the main thread, so splashhandler.run executes on the UI thread.
        Handler mHandler = new Handler();
        /**
         * 停留1s后转入主界面
         */
        mHandler.postDelayed(new splashhandler(), 1000);
    }

    /**
     * 判断是否有未支付订单
     */
    private void checkIsHaveUnPaindMoney() {
        final String userId = UserManager.getPresonalId(getApplicationContext());

        UnPaidMoneyApi unPaidMoneyApi = new UnPaidMoneyApi(userId);
        unPaidMoneyApi.setAttachToken(true);
        unPaidMoneyApi.setListener(new ResponseListener<UnPaidMoneyInfo>() {
            @Override
            protected void onSuccess(UnPaidMoneyInfo data) {
                //存在未支付订单
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, NotPayMentActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                // Only the token error is handled; every other error state leaves the user on the
                // main screen.
                if (Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
        if (unPaidMoneyApi.request() != null) {

        }
    }


    class splashhandler implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this, FragMainActivity.class);
            startActivity(intent);
            finish();
            // The check runs after the main screen has already been launched. Its callbacks
            // therefore open NotPayMentActivity or LoginActivity after FragMainActivity.
            if (Utils.isNetworkAvailable(SplashActivity.this)) {
                checkIsHaveUnPaindMoney();
            }
        }
    }
}
