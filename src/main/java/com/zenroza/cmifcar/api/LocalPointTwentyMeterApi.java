/*
 * Sends a user id and a position to app/localPointTwentyMeter and reads the reply as
 * LocalPointTwentyMeterBean. Unlike the plain outlet searches, this request includes userId.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.LocalPointTwentyMeterBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 20米内的网点（还车）
 */
public class LocalPointTwentyMeterApi extends Api<LocalPointTwentyMeterBean> {
    /**
     * One type token per class, reused by every request.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<LocalPointTwentyMeterBean>() {}.getType();

    private String userId;
    private String longitude;
    private String latitude;

    /**
     * The order is user id, longitude, latitude; all three are strings, so a swapped pair still
     * compiles.
     */
    public LocalPointTwentyMeterApi(String userId, String longitude, String latitude) {
        this.userId = userId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("longitude", longitude);
        builder.addQueryParameter("latitude", latitude);
    }

    @Override
    protected String getPath() {
        return "app/localPointTwentyMeter";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
