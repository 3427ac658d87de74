/*
 * One invoiceable order as received: id, total price, creation time, and start and end outlet
 * names, all strings.
 */
package com.zenroza.cmifcar.bean;

/**
 * 可开发票的订单
 */
public class GetInvoiceOrderData {

    private String _id;
    private String total_price;
    private String created;
    private String begin_point_name;
    private String end_point_name;

    public String get_id() {
        return _id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCreated() {
        return created;
    }

    /**
     * The getter names are camelCase while the fields keep the reply's snake_case keys, which
     * reflective parsing matches on.
     */
    public String getBeginPointName() {
        return begin_point_name;
    }

    public String getEndPointName() {
        return end_point_name;
    }
}
