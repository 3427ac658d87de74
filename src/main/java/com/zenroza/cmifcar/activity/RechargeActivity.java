/*
 * Shared flow for the recharge screens; subclasses supply a type code and a pay step. commit
 * converts the typed yuan amount to cents and creates a recharge order for that amount and type.
 * It saves the returned id in UserManager and passes the id, the typed text and the cents to pay.
 * alipay charges through PayService and opens the failure page when it reports unpaid.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenroza.cmifcar.R;
import com.zenroza.cmifcar.api.CreateRechargeApi;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.global.Constants;
import com.zenroza.cmifcar.https.ResponseListener;
import com.zenroza.cmifcar.info.CreateRechargeInfo;
import com.zenroza.cmifcar.manager.UserManager;
import com.zenroza.cmifcar.utils.ToastUtil;

import java.text.DecimalFormat;

import billing.PayService;

/**
 * 充值（余额或押金，微信或支付宝）：输入金额，创建充值单，再去支付
 */
public abstract class RechargeActivity extends BaseActivity {

    private EditText mInputMoney;

    /**
     * 充值类型：yj 押金，ye 余额
     */
    protected abstract String getPayType();

    /**
     * 为已创建的充值单付款
     */
    protected abstract void pay(String rechargeId, String price, int amountCents);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass shares this layout and these view ids, whatever its channel or type.
        setContentView(R.layout.activity_deposit_recharge_wx);
        mInputMoney = (EditText) findViewById(R.id.wx_deposit_edit);
        findViewById(R.id.deposit_recharge_wx_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.wx_deposit_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        final String price = mInputMoney.getText().toString().trim();
        final int amountCents;
        try {
            // Yuan times 100, formatted with no decimals, e.g. "12.5" gives 1250. Empty or
            // non-numeric text makes Double.valueOf throw, and totals past int range make parseInt
            // throw; both show the prompt instead.
            amountCents = Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(price) * 100));
        } catch (NumberFormatException e) {
            ToastUtil.showShort(getApplicationContext(), "请输入您要充值的金额");
            return;
        }
        showProgressDialog("请稍候...");
        // The server receives the typed text as entered, not the cents value.
        CreateRechargeApi api = new CreateRechargeApi(UserManager.getPresonalId(getApplicationContext()), price, getPayType());
        api.setAttachToken(true);
        api.setListener(new ResponseListener<CreateRechargeInfo>() {
            @Override
            protected void onSuccess(CreateRechargeInfo data) {
                // The id is saved before pay runs, so it stays stored even if payment then fails.
                UserManager.setRechargeId(getApplication(), data.getData().getRechargeId());
                pay(data.getData().getRechargeId(), price, amountCents);
            }

            @Override
            protected void onError(Meta meta) {
                if (meta != null && Constants.ERROR_TOKEN == meta.getState()) {
                    ToastUtil.showShort(getApplicationContext(), "用户身份异常，请重新登录");
                    UserManager.setDataIsNull(getApplicationContext());
                } else {
                    super.onError(meta);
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

    /**
     * 支付宝付款；未付款时显示支付失败
     *
     * @return 是否已付款
     */
    protected boolean alipay(String subject, String rechargeId, int amountCents) {
        // The order number is the type code followed by the recharge id, and the amount is sent as
        // a cents string.
        boolean paid = PayService.pay(this, PayService.ALIPAY, getPayType() + rechargeId, "" + amountCents, subject);
        if (!paid) {
            startActivity(new Intent(this, CarFailureActivity.class).putExtra("state", 0));
        }
        return paid;
    }
}
