/*
 * Adds a HaveOrderOrReserveDataInfo payload as data on top of Meta, with an explicit no-argument
 * constructor, so data stays null until setData is called.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

/**
 * Description: 当前是否在租车或者有预定车
 */

public class HaveOrderOrReserveInfo extends Meta{
    private HaveOrderOrReserveDataInfo data;

    public HaveOrderOrReserveDataInfo getData() {
        return data;
    }

    public void setData(HaveOrderOrReserveDataInfo data) {
        this.data = data;
    }

    public HaveOrderOrReserveInfo() {
    }
}
