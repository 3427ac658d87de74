/*
 * Takes a deposit amount in yuan, creates a recharge record on the server, then starts a WeChat
 * unified order for it. The amount is parsed and converted to whole cents before any request is
 * made. The server call receives the raw text, while the order task receives the cents. The
 * returned recharge id is saved through UserManager and, prefixed with the pay type, becomes the
 * order number.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.CreateRechargeApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CreateRechargeInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtil;
import com.zenroza.cmifcar.wxpay.UnifiedorderTask;

import java.text.DecimalFormat;

public class DepositRechargeWxActivity extends BaseActivity {

    private EditText mUserDepositInputMoney;
    private String userId;
    private String mUserDepositInputMoneyText;
    private Button mCommitBtn;
    private Button mCancelBtn;
    /**
     * Sent to the server as the pay type, and also used as the prefix of the order number.
     */
    private static final String PAYTYPE = "yj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_recharge_wx);
        // The user id is read once at creation and reused for every submit.
        userId = UserManager.getPresonalId(getApplicationContext());
        initView();
        actionView();
    }

    private void actionView() {

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mUserDepositInputMoneyText = mUserDepositInputMoney.getText().toString().trim();
                // The trimmed text cannot be null, so in practice only empty input reaches this
                // branch.
                if (mUserDepositInputMoneyText == null || "".equals(mUserDepositInputMoneyText)) {
                    ToastUtil.showShort(getApplicationContext(), "请输入您要充值的金额");
                    hideProgressDialog();
                    return;
                }

                final int amountCents;
                try {
                    // Formatting rounds rather than truncates the binary error, e.g. "19.99" gives
                    // 1998.9999999999998, which DecimalFormat turns into "1999".
                    Double amountDouble = Double.valueOf(mUserDepositInputMoneyText) * 100;
                    final DecimalFormat decimalFormat = new DecimalFormat("0");
                    // Non-numeric text, or an amount above Integer.MAX_VALUE cents, throws
                    // NumberFormatException; it is caught below and toasted.
                    amountCents = Integer.parseInt(decimalFormat.format(amountDouble));
                } catch (NumberFormatException e) {
                    ToastUtil.showShort(getApplicationContext(), "请输入您要充值的金额");
                    return;
                }
                // The server receives the amount as typed, e.g. "19.99", not in cents.
                CreateRechargeApi createRechargeApi = new CreateRechargeApi(userId, mUserDepositInputMoneyText, PAYTYPE);
                createRechargeApi.setAttachToken(true);
                createRechargeApi.setListener(new ResponseListener<CreateRechargeInfo>() {
                    @Override
                    protected void onSuccess(CreateRechargeInfo data) {
                        //保存充值Id
                        UserManager.setRechargeId(getApplication(), data.getData().getRechargeId());
                        // The unified order that follows uses PAYTYPE plus the recharge id as its
                        // order number and the cents as a string, e.g. "1999".
                        hideProgressDialog();
                        //微信统一下单
                        new UnifiedorderTask("押金充值", PAYTYPE + data.getData().getRechargeId(), "" + amountCents, getApplication()).execute();

                    }

                    @Override
                    protected void onError(Meta meta) {
                        // Only the token-error state is handled; it prompts a new login and clears
                        // the stored user data.
                        if (Constants.ERROR_TOKEN == meta.getState()) {
                            ToastUtil.showShort(getApplicationContext(), "用户身份异常，请重新登录");
                            UserManager.setDataIsNull(getApplicationContext());
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Hides the dialog whether the request succeeded or failed.
                        hideProgressDialog();
                    }
                });
                if (createRechargeApi.request() == null) {
                }
            }
        });
    }

    private void initView() {
        mUserDepositInputMoney = (EditText) findViewById(R.id.wx_deposit_edit);
        mCommitBtn = (Button) findViewById(R.id.wx_deposit_commit_btn);
        mCancelBtn = (Button) findViewById(R.id.deposit_recharge_wx_button);
    }
}
