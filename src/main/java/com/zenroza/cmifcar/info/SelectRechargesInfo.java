/*
 * Read-only single recharge record; price and status are strings and created is a long.
 */
package com.zenroza.cmifcar.info;

/**
 * 充值记录：pay_canal 为 weixin 时是微信，否则支付宝；status 为 0 时尚未支付
 */
public class SelectRechargesInfo {

    private long created;
    private String pay_canal;
    private String price;
    /**
     * Compared as text, so "0" marks an unpaid record.
     */
    private String status;

    public long getCreated() {
        return created;
    }

    public String getPay_canal() {
        return pay_canal;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}
