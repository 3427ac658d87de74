/*
 * Sends a car id and a user id to app/findCar as query parameters and expects a Meta reply. Both
 * ids are fixed at construction, since the class has no setters.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 *
 * 描述 鸣笛寻车
 */
public class WhistleSeekCarApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>(){}.getType();//响应的json内容
    private String userId;

    private String carId;

    public WhistleSeekCarApi(String userId, String carId) {
        this.userId = userId;
        this.carId = carId;
    }

    @Override
    protected String getPath() {
        return "app/findCar";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected void onBuildUrl(UrlBuilder paramBuilder) {
        super.onBuildUrl(paramBuilder);
        // carId is added before userId here, the reverse of the order the constructor takes them.
        paramBuilder.addQueryParameter("carId",carId);
        paramBuilder.addQueryParameter("userId",userId);
    }
    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);

    }




}
