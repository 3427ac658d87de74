/*
 * Carries a user id and an order id to app/unlockCar as query parameters and expects a Meta reply.
 * Both ids can be swapped through setters before onBuildUrl copies them.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 *
 * 描述 订单用车开锁
 */
public class UnlockCarApi extends Api<Meta> {

    /**
     * Meta itself is the response type, so no extra payload class is declared for this request.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>(){}.getType();

    private String userId;

    private String orderId;

    public UnlockCarApi(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected String getPath() {
        return "app/unlockCar";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected void onBuildUrl(UrlBuilder paramBuilder) {
        super.onBuildUrl(paramBuilder);
        // Both ids are read from the fields at build time, so the values from any earlier setter
        // calls are the ones sent.
        paramBuilder.addQueryParameter("userId",userId);
        paramBuilder.addQueryParameter("orderId",orderId);

    }
    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);

    }



}
