package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.LocalPointTwentyMeterInfo;

public class LocalPointTwentyMeterBean  extends Meta {

    private LocalPointTwentyMeterInfo data ;

    /**
     * This getter reads the data field, and callers must use the name getDate.
     */
    public LocalPointTwentyMeterInfo getDate() {
        return data;
    }

    public void setData(LocalPointTwentyMeterInfo data) {
        this.data = data;
    }
}
