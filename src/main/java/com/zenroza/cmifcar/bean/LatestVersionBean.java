/*
 * Adds a LatestVersionInfo held in data to Meta; data remains null until setData is called.
 */
package com.zenroza.cmifcar.bean;

import com.zenroza.cmifcar.info.LatestVersionInfo;

public class LatestVersionBean extends Meta {
    private LatestVersionInfo data;

    public LatestVersionInfo getData() {
        return data;
    }

    public void setData(LatestVersionInfo data) {
        this.data = data;
    }
}
