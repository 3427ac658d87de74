/*
 * Pairs Meta with a CarDataByRecentlyPointBean held in data, which is null until setData runs.
 */
package com.zenroza.cmifcar.bean;

public class CarListByRecentlyPointBean extends Meta {
    CarDataByRecentlyPointBean data;

    public CarDataByRecentlyPointBean getData() {
        return data;
    }

    public void setData(CarDataByRecentlyPointBean data) {
        this.data = data;
    }
}
