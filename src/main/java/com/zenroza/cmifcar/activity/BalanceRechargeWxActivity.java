/*
 * Balance top-up through WeChat: pay starts a unified-order task whose order number is "ye" plus
 * the recharge id, with the amount in cents.
 */
package com.zenroza.cmifcar.activity;

import com.zenroza.cmifcar.wxpay.UnifiedorderTask;

/**
 * 微信余额充值
 */
public class BalanceRechargeWxActivity extends RechargeActivity {

    @Override
    protected String getPayType() {
        return "ye";
    }

    @Override
    protected void pay(String rechargeId, String price, int amountCents) {
        new UnifiedorderTask("余额充值", getPayType() + rechargeId, "" + amountCents, getApplication()).execute();
    }
}
