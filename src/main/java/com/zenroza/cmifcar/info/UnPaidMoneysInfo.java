/*
 * Pairs an order id with its unpaid amount; the amount is a boxed Double, so it stays null until
 * set.
 */
package com.zenroza.cmifcar.info;

public class UnPaidMoneysInfo {

    private String orderId;
    private Double unPaidMoney;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Double getUnPaidMoney() {
        return unPaidMoney;
    }

    public void setUnPaidMoney(Double unPaidMoney) {
        this.unPaidMoney = unPaidMoney;
    }
}
