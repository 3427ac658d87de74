/*
 * Extends Meta with a list of HomePageItemBean entries held under items rather than data. The list
 * is null until set.
 */
package com.zenroza.cmifcar.bean;

import java.util.ArrayList;

public class HomeAdBean extends Meta {
    private ArrayList<HomePageItemBean> items;


    public ArrayList<HomePageItemBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<HomePageItemBean> items) {
        this.items = items;
    }
}
