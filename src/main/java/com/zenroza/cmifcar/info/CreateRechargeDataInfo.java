/*
 * Holds the three string values returned when a recharge is created, price, rechargeId and
 * paytype, each with a getter and setter and each null until set.
 */
package com.zenroza.cmifcar.info;

/**
 * Description: 创建充值id信息
 */

public class CreateRechargeDataInfo {
    private String price;
    private String rechargeId;
    private String paytype;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
