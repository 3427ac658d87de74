/*
 * Requests the detail of a car in an active order: the constructor stores car, user and order ids,
 * onBuildUrl sends them as query parameters after the base class's own additions, and the reply is
 * typed as CarDetailInfo.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.CarDetailInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 车辆详情（使用中订单）
 */
public class CarDetailApi extends Api<CarDetailInfo> {
    /**
     * Built once so the anonymous TypeToken subclass isn't created per request.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<CarDetailInfo>() {}.getType();

    private String carId;
    private String userId;
    private String orderId;

    public CarDetailApi(String carId, String userId, String orderId) {
        this.carId = carId;
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("carId", carId);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("orderId", orderId);
    }

    @Override
    protected String getPath() {
        return "app/carDetail";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
