/*
 * Pairs an OrderDetailedBean order with a HaveReserveInfo reserve; nothing here requires either to
 * be set, so callers must check each for null before use.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.OrderDetailedBean;

public class HaveOrderOrReserveDataInfo {
    private OrderDetailedBean order;
    private HaveReserveInfo reserve;

    public OrderDetailedBean getOrder() {
        return order;
    }

    public void setOrder(OrderDetailedBean order) {
        this.order = order;
    }

    public HaveReserveInfo getReserve() {
        return reserve;
    }

    public void setReserve(HaveReserveInfo reserve) {
        this.reserve = reserve;
    }
}
