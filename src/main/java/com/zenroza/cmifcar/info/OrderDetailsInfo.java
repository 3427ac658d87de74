/*
 * Wraps the single order returned by the order-details request.
 */
package com.zenroza.cmifcar.info;

/**
 * 订单详情
 */
public class OrderDetailsInfo {

    private OrderListInfo order;

    public OrderListInfo getOrder() {
        return order;
    }
}
