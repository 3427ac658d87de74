/*
 * A read-only trace milestone whose icon is a number, not a drawable resource, so callers map it
 * to an image.
 */
package com.zenroza.cmifcar.bean;

/**
 * 追溯时间点：名称、图标序号（1-20）和类型
 */
public class TraceTimeItemBean {

    private String name;
    private int image;
    private int type;

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
