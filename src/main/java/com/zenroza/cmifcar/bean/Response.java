/*
 * Shared response base that adds only the constant RESPONSE_OK, equal to 0, to Meta.
 */
package com.zenroza.cmifcar.bean;

/**
 * 公共的返回体结构
 */
public class Response<T> extends Meta {
	public static final int RESPONSE_OK = 0;
}
