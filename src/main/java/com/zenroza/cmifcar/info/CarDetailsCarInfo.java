/*
 * Read-only record of the car in use: model, plate number and price, all kept as strings.
 */
package com.zenroza.cmifcar.info;

/**
 * 使用中车辆的车型、车牌和计价
 */
public class CarDetailsCarInfo {

    private String car_model;
    private String license_plate_number;
    private String price;

    public String getCar_model() {
        return car_model;
    }

    public String getLicense_plate_number() {
        return license_plate_number;
    }

    public String getPrice() {
        return price;
    }
}
