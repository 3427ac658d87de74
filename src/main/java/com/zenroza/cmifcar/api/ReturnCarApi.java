/*
 * Ends an order by returning its car: the constructor gathers the user, order and outlet ids plus
 * the current position, and onBuildUrl sends all five as query parameters to app/returnCar.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.bean.ReturnCarBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 还车
 */
public class ReturnCarApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<ReturnCarBean>() {}.getType();

    private String userId;
    private String orderId;
    private String pointId;
    private String longitude;
    private String latitude;

    /**
     * Five strings in a fixed order; swapping longitude and latitude, or two of the ids, still
     * compiles but sends wrong values.
     */
    public ReturnCarApi(String userId, String orderId, String pointId, String longitude, String latitude) {
        this.userId = userId;
        this.orderId = orderId;
        this.pointId = pointId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("orderId", orderId);
        builder.addQueryParameter("pointId", pointId);
        builder.addQueryParameter("longitude", longitude);
        builder.addQueryParameter("latitude", latitude);
    }

    @Override
    protected String getPath() {
        return "app/returnCar";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
