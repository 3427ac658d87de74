package com.zenroza.cmifcar.bean;

/**
 * 还车完之后的回馈实体
 */
public class ReturnCarBean extends Meta {
}
