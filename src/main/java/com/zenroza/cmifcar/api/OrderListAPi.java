/*
 * Fetches one page of the user's orders from app/orderList and describes the reply as
 * OrderDataBean. Paging comes from start, the starting position, and count, the number of items.
 * Both are kept as strings and sent unchanged as query parameters along with the user id.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.OrderDataBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 订单列表
 */
public class OrderListAPi extends Api<OrderDataBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<OrderDataBean>() {}.getType();

    /**
     * The arguments are start, userId and count, in that order; all three are plain strings, so
     * swapped arguments would still compile.
     */
    public OrderListAPi(String start, String userId, String count) {
        this.start = start;
        this.userId = userId;
        this.count = count;
    }

    /**
     * 起始位置
     */
    private String start;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 数量
     */
    private String count;

    public String getStart() {
        return this.start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCount() {
        return this.count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/orderList";
    }

    /**
     * 获得返回数据强制类型转换了
     *
     * @return
     */
    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        // Sent as start, userId and count after the base class's parameters; for example, start
        // "0" and count "10" add start=0 and count=10 to the query.
        builder.addQueryParameter("start", start);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("count", count);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }
}
