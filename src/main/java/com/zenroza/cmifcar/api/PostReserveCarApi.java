/*
 * Reserves a car through app/reserveCar, sending the car id and user id as query parameters, and
 * reads the reply as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 预约车辆
 */
public class PostReserveCarApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    /**
     * The argument order is userid, then carId, even though carId is assigned first; there are no
     * setters afterwards.
     */
    public PostReserveCarApi(String userid, String carId) {
        this.carId = carId;
        this.userid = userid;
    }

    private String carId;
    private String userid;

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("carId", carId);
        // carId comes before userId in the query, and the field userid is sent under the key
        // userId.
        builder.addQueryParameter("userId", userid);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/reserveCar";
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
}
