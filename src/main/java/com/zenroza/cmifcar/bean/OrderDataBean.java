/*
 * Order-list reply: Meta's fields, a string total count and the page of orders in data.
 */
package com.zenroza.cmifcar.bean;

/**
 * 订单列表
 */
public class OrderDataBean extends Meta {

    private String totalCount;
    private OrderListBean data;

    public String getTotalCount() {
        return totalCount;
    }

    public OrderListBean getData() {
        return data;
    }
}
