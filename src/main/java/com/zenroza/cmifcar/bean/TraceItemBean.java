/*
 * One trace record with read-only string fields named after the reply's keys.
 */
package com.zenroza.cmifcar.bean;

/**
 * 追溯记录：时间（毫秒字符串）、名称、描述、地点、操作员和图片地址列表（"[url1,url2]"）
 */
public class TraceItemBean {

    /**
     * Milliseconds as text; parse to long before building a date.
     */
    private String created_time;
    private String content_name;
    private String content_des;
    private String content_location;
    private String nickname;
    private String user_id;
    /**
     * A single String, not a list, so the caller splits it into addresses.
     */
    private String url;

    public String getCreated_time() {
        return created_time;
    }

    public String getContent_name() {
        return content_name;
    }

    public String getContent_des() {
        return content_des;
    }

    public String getContent_location() {
        return content_location;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUrl() {
        return url;
    }
}
