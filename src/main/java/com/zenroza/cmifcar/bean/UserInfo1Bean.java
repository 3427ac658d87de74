package com.zenroza.cmifcar.bean;

/**
 * 用户信息实体
 */
public class UserInfo1Bean {
}
