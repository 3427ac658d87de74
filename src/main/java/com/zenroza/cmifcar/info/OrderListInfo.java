/*
 * Read-only order record used for both list and detail views.
 */
package com.zenroza.cmifcar.info;

/**
 * 订单：order_state 0 使用中，1 未支付，2 已支付
 */
public class OrderListInfo {

    private String _id;
    /**
     * Boxed Long, so getCreated can return null when the field is absent, and unboxing it then
     * throws.
     */
    private Long created;
    private String begin_point_name;
    private String end_point_name;
    private String use_car_time;
    /**
     * Kept as a string, so state checks must compare against "0", "1" or "2", not against numbers.
     */
    private String order_state;
    private String total_price;
    private String car_model;
    private String license_plate_number;

    public String get_id() {
        return _id;
    }

    public Long getCreated() {
        return created;
    }

    public String getBegin_point_name() {
        return begin_point_name;
    }

    public String getEnd_point_name() {
        return end_point_name;
    }

    public String getUse_car_time() {
        return use_car_time;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getLicense_plate_number() {
        return license_plate_number;
    }
}
