/*
 * Extends Meta with one LocalPointTwentyMeterInfo object, not a list, in data. It stays null until
 * setData assigns it.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.LocalPointTwentyMeterInfo;

public class LocalPointTwentyMeterBean  extends Meta {

    private LocalPointTwentyMeterInfo data ;

    public LocalPointTwentyMeterInfo getData() {
        return data;
    }

    public void setData(LocalPointTwentyMeterInfo data) {
        this.data = data;
    }
}
