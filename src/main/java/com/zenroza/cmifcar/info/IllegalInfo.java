/*
 * Adds an IllegalDataInfo payload, read and replaced through getData and setData, to whatever it
 * inherits from Meta.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

public class IllegalInfo extends Meta {
    private IllegalDataInfo data;

    public IllegalDataInfo getData() {
        return data;
    }

    public void setData(IllegalDataInfo data) {
        this.data = data;
    }
}
