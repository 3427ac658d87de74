/*
 * Balance top-up through Alipay: when paid it opens the success page with state 0 and closes; when
 * unpaid this screen stays open behind the failure page.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;

/**
 * 支付宝余额充值
 */
public class BalanceRechargeZfbActivity extends RechargeActivity {

    @Override
    protected String getPayType() {
        return "ye";
    }

    @Override
    protected void pay(String rechargeId, String price, int amountCents) {
        if (alipay("余额充值", rechargeId, amountCents)) {
            startActivity(new Intent(this, SuccessIsTheCarActivity.class).putExtra("state", 0));
            finish();
        }
    }
}
