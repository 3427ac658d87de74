/*
 * Finds the user's unpaid order and pays it from the account balance. post loads the order on open
 * and keeps its id. pay checks for an order and a password, then sends both to the balance-payment
 * API. Success and failure each open a result page with state 0, and only success closes this
 * screen. Token errors clear the stored user data.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.AccessBalanceApi;
import com.zenroza.cmifcar.api.UnPaidMoneyApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.UnPaidMoneyInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtils;

/**
 * 待支付：未支付的订单和金额，输入密码用余额支付
 */
public class NotPayMentActivity extends BaseActivity {

    private TextView mOrderText;
    private TextView mMoneyText;
    private EditText mPassword;
    /**
     * Set only when the unpaid-order request succeeds; pay treats null as no order to pay.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_payment);
        mOrderText = (TextView) findViewById(R.id.text_not_payment_order);
        mMoneyText = (TextView) findViewById(R.id.text_not_payment_money);
        mPassword = (EditText) findViewById(R.id.edit_not_payment_password);
        findViewById(R.id.return_btn_not_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_not_payment_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        post();
    }

    private void post() {
        showProgressDialog("加载中");
        UnPaidMoneyApi api = new UnPaidMoneyApi(UserManager.getPresonalId(getApplicationContext()));
        api.setAttachToken(true);
        api.setListener(new ResponseListener<UnPaidMoneyInfo>() {
            @Override
            protected void onSuccess(UnPaidMoneyInfo data) {
                orderId = data.getData().getOrderId();
                mOrderText.setText(orderId);
                mMoneyText.setText(data.getData().getUnPaidMoney() + "元");
            }

            @Override
            protected void onError(Meta meta) {
                // 非 0 的状态表示没有未支付的订单
                if (meta != null && Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                } else {
                    // Any non-token error, including a null meta, is shown as no unpaid order, and
                    // orderId stays null.
                    mMoneyText.setText("暂无待支付订单");
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideProgressDialog();
            }
        });
        if (api.request() == null) {
            hideProgressDialog();
        }
    }

    private void pay() {
        // Trimmed, so a password of only spaces counts as empty.
        String password = mPassword.getText().toString().trim();
        // The order check comes first, so with no order that message wins even before a password
        // is typed.
        if (orderId == null) {
            ToastUtils.showToast(getApplicationContext(), "暂无待支付订单", 1000);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getApplicationContext(), "请输入密码", 1000);
            return;
        }
        showProgressDialog("正在支付...");
        AccessBalanceApi api = new AccessBalanceApi(UserManager.getPresonalId(getApplicationContext()), orderId, password);
        api.setAttachToken(true);
        api.setListener(new ResponseListener<Meta>() {
            @Override
            protected void onSuccess(Meta data) {
                // Success opens the success page and closes this screen; failure below opens the
                // failure page but keeps this one open for another try.
                showResult(SuccessIsTheCarActivity.class);
                finish();
            }

            @Override
            protected void onError(Meta meta) {
                if (meta != null && Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtils.showToast(getApplicationContext(), "用户身份异常，请重新登录", 1000);
                    UserManager.setDataIsNull(getApplicationContext());
                } else {
                    // Default error handling runs before the failure page opens; a token error
                    // skips both.
                    super.onError(meta);
                    showResult(CarFailureActivity.class);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideProgressDialog();
            }
        });
        // If the request is not sent, the dialog is hidden here rather than in onFinish.
        if (api.request() == null) {
            hideProgressDialog();
        }
    }

    /**
     * 支付结果提示框，state 0 表示支付
     */
    private void showResult(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("state", 0);
        startActivity(intent);
    }
}
