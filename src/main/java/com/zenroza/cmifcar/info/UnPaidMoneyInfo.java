/*
 * Response wrapper that adds an UnPaidMoneysInfo payload, held as data, to whatever Meta carries.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

public class UnPaidMoneyInfo extends Meta {

    private UnPaidMoneysInfo data;

    public UnPaidMoneysInfo getData() {
        return data;
    }

    public void setData(UnPaidMoneysInfo data) {
        this.data = data;
    }
}
