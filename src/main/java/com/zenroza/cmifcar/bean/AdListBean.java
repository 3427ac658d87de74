/*
 * Adds a list of AdBean entries as data on top of Meta.
 */
package com.zenroza.cmifcar.bean;

import java.util.ArrayList;

/**
 * 广告对象
 */
public class AdListBean extends Meta {
    /**
     * Starts as an empty list, so getData returns null only after setData(null).
     */
    ArrayList<AdBean> data = new ArrayList<>();


    public ArrayList<AdBean> getData() {
        return data;
    }

    public void setData(ArrayList<AdBean> data) {
        this.data = data;
    }
}
