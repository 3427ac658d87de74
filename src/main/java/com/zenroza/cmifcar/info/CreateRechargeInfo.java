/*
 * Adds a CreateRechargeDataInfo payload as data on top of Meta; its only constructor takes that
 * payload, so no no-argument constructor exists.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;

/**
 * Description: 创建充值
 */

public class CreateRechargeInfo extends Meta {
    private CreateRechargeDataInfo data;

    public CreateRechargeInfo(CreateRechargeDataInfo data) {
        this.data = data;
    }

    public CreateRechargeDataInfo getData() {
        return data;
    }

    public void setData(CreateRechargeDataInfo data) {
        this.data = data;
    }
}
