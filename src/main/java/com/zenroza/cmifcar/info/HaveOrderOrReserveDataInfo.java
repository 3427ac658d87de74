package com.zenroza.cmifcar.info;

/**
 * order and reserve are independent of each other. Either, both or neither may be null.
 */
public class HaveOrderOrReserveDataInfo {
    private HaveOrderInfo order;
    private HaveReserveInfo reserve;

    public HaveOrderInfo getOrder() {
        return order;
    }

    public void setOrder(HaveOrderInfo order) {
        this.order = order;
    }

    public HaveReserveInfo getReserve() {
        return reserve;
    }

    public void setReserve(HaveReserveInfo reserve) {
        this.reserve = reserve;
    }
}
