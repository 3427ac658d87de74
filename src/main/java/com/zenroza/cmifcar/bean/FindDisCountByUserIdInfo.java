package com.zenroza.cmifcar.bean;

/**
 * 优惠券
 */
public class FindDisCountByUserIdInfo {

}
