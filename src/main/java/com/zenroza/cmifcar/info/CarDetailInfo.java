/*
 * Wraps one CarDetailsInfo payload in a data field on top of Meta, set through the constructor or
 * setData and printed through toString.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

/**
 * Description: 上半部分汽车数据
 */

public class CarDetailInfo extends Meta{
    private CarDetailsInfo data;

    public CarDetailInfo(CarDetailsInfo data) {
        this.data = data;
    }

    public CarDetailsInfo getData() {
        return data;
    }

    public void setData(CarDetailsInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CarDetailInfo{" +
                "data=" + data +
                '}';
    }

}
