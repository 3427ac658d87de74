/*
 * Read-only home-page news item holding a title, a link URL and a long creation time.
 */
package com.zenroza.cmifcar.info;

/**
 * 首页新闻
 */
public class CncerNewsDataInfo {

    private String title;
    private String url;
    private long created;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getCreated() {
        return created;
    }
}
