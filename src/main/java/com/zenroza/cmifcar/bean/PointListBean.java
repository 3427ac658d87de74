/*
 * Holds the pointList of LocalPointInfo entries. The list is not initialized, so getPointList
 * returns null until setPointList runs.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.LocalPointInfo;

import java.util.ArrayList;

public class PointListBean {

    ArrayList<LocalPointInfo> pointList;

    public ArrayList<LocalPointInfo> getPointList() {
        return pointList;
    }

    public void setPointList(ArrayList<LocalPointInfo> pointList) {
        this.pointList = pointList;
    }
}
