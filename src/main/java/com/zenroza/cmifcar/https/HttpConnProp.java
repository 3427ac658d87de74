/*
 * Mutable connection settings read by HttpHelper.getHtml.
 */
package com.zenroza.cmifcar.https;

/**
 * HttpHelper 的连接设置
 */
public class HttpConnProp {

    /**
     * Both timeouts are in milliseconds, so 10000 means 10 seconds.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public String method = "GET";
}
