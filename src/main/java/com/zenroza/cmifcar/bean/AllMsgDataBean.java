/*
 * Declares an empty type with no fields, methods or supertype beyond Object.
 */
package com.zenroza.cmifcar.bean;

public class AllMsgDataBean {
}
