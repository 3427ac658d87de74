/*
 * Adds a CarDataByPointBean held in data to Meta; data is null until set.
 */
package com.zenroza.cmifcar.bean;

public class CarListByPointBean extends Meta {
    CarDataByPointBean data;

    public CarDataByPointBean getData() {
        return data;
    }

    public void setData(CarDataByPointBean data) {
        this.data = data;
    }
}
