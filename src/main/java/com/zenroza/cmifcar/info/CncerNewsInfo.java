/*
 * Adds a list of CncerNewsDataInfo entries as data on top of Meta, with a getter and setter; the
 * list stays null until set.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

import java.util.ArrayList;

/**
 * Description: 最新消息的时间
 */

public class CncerNewsInfo extends Meta {
    private ArrayList<CncerNewsDataInfo> data;

    public ArrayList<CncerNewsDataInfo> getData() {
        return data;
    }

    public void setData(ArrayList<CncerNewsDataInfo> data) {
        this.data = data;
    }

}
