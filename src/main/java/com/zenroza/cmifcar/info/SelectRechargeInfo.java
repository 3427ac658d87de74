/*
 * Page of recharge records plus the total count, on top of whatever Meta carries.
 */
package com.zenroza.cmifcar.info;

import com.zenroza.cmifcar.bean.Meta;
import java.util.ArrayList;

/**
 * 充值记录列表
 */
public class SelectRechargeInfo extends Meta {

    private ArrayList<SelectRechargesInfo> data;
    /**
     * The total is a string and must be parsed before it is compared with the list size.
     */
    private String totalCount;

    public ArrayList<SelectRechargesInfo> getData() {
        return data;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
