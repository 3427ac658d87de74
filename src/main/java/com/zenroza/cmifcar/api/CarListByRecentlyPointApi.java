/*
 * Asks for the cars at the outlet nearest to a location. Longitude and latitude are passed through
 * as strings exactly as given and added after the base class's parameters; the path has no app/
 * prefix, unlike the user-specific endpoints.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.CarListByRecentlyPointBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 离我最近的网点的车辆
 */
public class CarListByRecentlyPointApi extends Api<CarListByRecentlyPointBean> {
    /**
     * Shared by every instance; the reply is read as CarListByRecentlyPointBean.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<CarListByRecentlyPointBean>() {}.getType();

    private String longitude;
    private String latitude;

    public CarListByRecentlyPointApi(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("longitude", longitude);
        builder.addQueryParameter("latitude", latitude);
    }

    @Override
    protected String getPath() {
        return "carListByRecentlyPoint";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
