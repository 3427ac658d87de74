/*
 * Deposit top-up through Alipay using type "yj". When paid it returns the typed amount string, not
 * the cents value, to the caller.
 */
package com.zenroza.cmifcar.activity;

import android.content.Intent;

/**
 * 支付宝押金充值：付款后把金额以 "Deposit" 返回，未付款时返回 RESULT_CANCELED
 */
public class DepositRechargeZfbActivity extends RechargeActivity {

    @Override
    protected String getPayType() {
        return "yj";
    }

    @Override
    protected void pay(String rechargeId, String price, int amountCents) {
        if (alipay("押金充值", rechargeId, amountCents)) {
            setResult(RESULT_OK, new Intent().putExtra("Deposit", price));
            finish();
        }
    }
}
