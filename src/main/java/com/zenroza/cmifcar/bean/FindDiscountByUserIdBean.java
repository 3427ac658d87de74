/*
 * Extends Meta with a FindDiscountByUserIdData held in data, which stays null until setData runs.
 */
package com.zenroza.cmifcar.bean;

public class FindDiscountByUserIdBean extends Meta {

    private FindDiscountByUserIdData data;

    public FindDiscountByUserIdData getData() {
        return data;
    }

    public void setData(FindDiscountByUserIdData data) {
        this.data = data;
    }
}
