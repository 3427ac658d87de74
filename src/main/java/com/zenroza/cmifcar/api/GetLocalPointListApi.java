/*
 * Fetches outlets around a location from localPointList, with longitude and latitude as query
 * parameters and the reply typed as LocalPointListBean. No user id is sent, so the request is the
 * same for every account.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.LocalPointListBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 附近的网点
 */
public class GetLocalPointListApi extends Api<LocalPointListBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<LocalPointListBean>() {}.getType();

    private String longitude;
    private String latitude;

    /**
     * Longitude comes first in the constructor; swapping the two arguments still compiles.
     */
    public GetLocalPointListApi(String longitude, String latitude) {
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
        return "localPointList";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
