/*
 * Extends Meta with a single OrderListInfo object in data, which stays null until setData runs.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.OrderListInfo;

public class OrderCarBean extends Meta {

    private OrderListInfo data;

    public OrderListInfo getData() {
        return data;
    }

    public void setData(OrderListInfo data) {
        this.data = data;
    }
}
