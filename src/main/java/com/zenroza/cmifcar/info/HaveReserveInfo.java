/*
 * Read-only record of the user's current reservation, giving the reserved car's details and its
 * point.
 */
package com.zenroza.cmifcar.info;

/**
 * 当前预约：remain_time 为剩余毫秒，electricity 为 "电量/100"
 */
public class HaveReserveInfo {

    private String _id;
    private String car_id;
    /**
     * Milliseconds left on the reservation; callers counting down must convert this to minutes or
     * seconds themselves.
     */
    private long remain_time;
    private String car_model;
    private String license_plate_number;
    private String electricity;
    private String mileage;
    private LocalPointInfo point;

    public String get_id() {
        return _id;
    }

    public String getCar_id() {
        return car_id;
    }

    public long getRemain_time() {
        return remain_time;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getLicense_plate_number() {
        return license_plate_number;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getMileage() {
        return mileage;
    }

    public LocalPointInfo getPoint() {
        return point;
    }
}
