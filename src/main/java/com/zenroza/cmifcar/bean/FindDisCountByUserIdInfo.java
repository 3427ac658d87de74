/*
 * Read-only coupon validity window; both times are strings and need Long.parseLong before use as
 * dates.
 */
package com.zenroza.cmifcar.bean;

/**
 * 优惠券
 */
public class FindDisCountByUserIdInfo {

    private String effective_date;//生效时间（毫秒）
    private String end_time;//截止时间（毫秒）

    public String getEffective_date() {
        return effective_date;
    }

    public String getEnd_time() {
        return end_time;
    }
}
