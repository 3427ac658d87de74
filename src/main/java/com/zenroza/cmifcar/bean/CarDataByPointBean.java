/*
 * Wraps a carList of CarListByPointInfo entries. The list is not initialized, so it stays null
 * until setCarList runs.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.CarListByPointInfo;

import java.util.ArrayList;

public class CarDataByPointBean {
    ArrayList<CarListByPointInfo> carList;

    public ArrayList<CarListByPointInfo> getCarList() {
        return carList;
    }

    public void setCarList(ArrayList<CarListByPointInfo> carList) {
        this.carList = carList;
    }
}
