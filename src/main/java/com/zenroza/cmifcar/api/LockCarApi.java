/*
 * Sends a lock command for the car on an order to app/lockCar, passing the user id and order id as
 * query parameters, and reads the reply as Meta. Both ids are set in the constructor and may be
 * changed by setters before the URL is built.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 车辆加锁
 */
public class LockCarApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    public LockCarApi(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    /**
     * 用户id
     */
    private String userId;
    /**
     * 订单Id
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/lockCar";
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
        // userId is appended before orderId, and both follow the base class's own parameters.
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("orderId", orderId);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        // The form gets nothing extra; both ids travel in the query string.
        super.onBuildForm(map);
    }
}
