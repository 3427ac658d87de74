/*
 * Extends Meta with a FindScoreByUserIdData held in data, null until setData is called.
 */
package com.zenroza.cmifcar.bean;

public class FindScoreByUserIdBean extends Meta{

    private FindScoreByUserIdData data;

    public FindScoreByUserIdData getData() {
        return data;
    }

    public void setData(FindScoreByUserIdData data) {
        this.data = data;
    }
}
