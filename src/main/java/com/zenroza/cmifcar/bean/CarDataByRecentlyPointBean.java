/*
 * Wraps a carList of CarListByRecentlyPointInfo entries. The list is not initialized and stays
 * null until setCarList assigns one.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.CarListByRecentlyPointInfo;

import java.util.ArrayList;

public class CarDataByRecentlyPointBean {
    ArrayList<CarListByRecentlyPointInfo> carList;

    public ArrayList<CarListByRecentlyPointInfo> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<CarListByRecentlyPointInfo> carList) {
        this.carList = carList;
    }
}
