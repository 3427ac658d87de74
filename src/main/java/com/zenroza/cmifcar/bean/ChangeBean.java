/*
 * Adds a private ChangeDataBean data field to Meta; it is null until set.
 */
package com.zenroza.cmifcar.bean;

public class ChangeBean extends Meta {
    private ChangeDataBean data;

    public ChangeDataBean getData() {
        return data;
    }

    public void setData(ChangeDataBean data) {
        this.data = data;
    }
}
