/*
 * Wraps an orderList of OrderDetailedBean entries. The constructor stores the given list reference
 * itself, so changes made through the caller's reference show up here.
 */
package com.zenroza.cmifcar.bean;

import java.util.ArrayList;

public class OrderListBean {
    private ArrayList<OrderDetailedBean> orderList;

    public ArrayList<OrderDetailedBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OrderDetailedBean> orderList) {
        this.orderList = orderList;
    }


    public OrderListBean(ArrayList<OrderDetailedBean> orderList) {
        this.orderList = orderList;
    }
}
