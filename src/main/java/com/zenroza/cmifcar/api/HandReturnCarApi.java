/*
 * Asks app/handReturnCar to return a car by hand for an order, sending the user id, order id and a
 * verification code as query parameters, and describes the reply as HandReturnCarBean. All three
 * values come from the constructor and can be replaced with setters until the URL is built, which
 * is when onBuildUrl reads them.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.HandReturnCarBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 手动还车
 */
public class HandReturnCarApi extends Api<HandReturnCarBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<HandReturnCarBean>() {}.getType();

    public HandReturnCarApi(String userId, String orderId, String captcha) {
        this.userId = userId;
        this.orderId = orderId;
        this.captcha = captcha;
    }

    /**
     * 用户Id(不用加密);
     */
    private String userId;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 验证码
     */
    private String captcha;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCaptcha() {
        return this.captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        // The base call comes first, so its parameters come before userId, orderId and captcha,
        // which are appended in that order.
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("orderId", orderId);
        builder.addQueryParameter("captcha", captcha);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        // Adds nothing to the form; this class's values travel only in the query string.
        super.onBuildForm(map);
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/handReturnCar";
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
