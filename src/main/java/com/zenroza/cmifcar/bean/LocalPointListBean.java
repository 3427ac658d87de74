/*
 * Adds a PointListBean held in data to Meta, null until set.
 */
package com.zenroza.cmifcar.bean;

public class LocalPointListBean extends Meta {
    PointListBean data;

    public PointListBean getData() {
        return data;
    }

    public void setData(PointListBean data) {
        this.data = data;
    }


}
