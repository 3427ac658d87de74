/*
 * Fetches one order's detail from app/orderDetail by order id and user id and reads the reply as
 * OrderDetailInfo.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.OrderDetailInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 订单详情
 */
public class OrderDetailApi extends Api<OrderDetailInfo> {
    private static final Type RESPONSE_TYPE = new TypeToken<OrderDetailInfo>() {}.getType();

    private String orderId;
    private String userId;

    /**
     * Unlike CarDetailApi, the order id comes before the user id here, so check the argument order
     * at call sites.
     */
    public OrderDetailApi(String orderId, String userId) {
        this.orderId = orderId;
        this.userId = userId;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("orderId", orderId);
        builder.addQueryParameter("userId", userId);
    }

    @Override
    protected String getPath() {
        return "app/orderDetail";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
