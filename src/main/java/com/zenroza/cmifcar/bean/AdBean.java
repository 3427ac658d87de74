/*
 * Holds one advertisement as read-only strings; with no setters, values come only from reflective
 * parsing of the reply.
 */
package com.zenroza.cmifcar.bean;

/**
 * 广告：图片、类型和内容（网页地址）
 */
public class AdBean {

    private String img;
    private String type;
    private String content;

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
