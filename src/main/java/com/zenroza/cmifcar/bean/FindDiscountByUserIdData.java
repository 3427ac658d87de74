/*
 * Holds the discount list of FindDisCountByUserIdInfo entries. The list starts null rather than
 * empty, so iterating it before setDiscount throws NullPointerException.
 */
package com.zenroza.cmifcar.bean;

import java.util.ArrayList;

public class FindDiscountByUserIdData {

    private ArrayList<FindDisCountByUserIdInfo> discount;

    public ArrayList<FindDisCountByUserIdInfo> getDiscount() {
        return discount;
    }

    public void setDiscount(ArrayList<FindDisCountByUserIdInfo> discount) {
        this.discount = discount;
    }
}
