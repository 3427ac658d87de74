package com.zenroza.cmifcar.bean;

/**
 * 首页条目
 */
public class HomePageItemBean {

}
