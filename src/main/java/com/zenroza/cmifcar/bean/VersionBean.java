/*
 * Update-check reply: Meta's fields plus the newest version number, a download address and the
 * must flag, all as strings.
 */
package com.zenroza.cmifcar.bean;

/**
 * 版本信息
 */
public class VersionBean extends Meta {

    private String version_num;
    private String url;
    private String must;

    public String getVersion_num() {
        return version_num;
    }

    public String getUrl() {
        return url;
    }

    public String getMust() {
        return must;
    }
}
