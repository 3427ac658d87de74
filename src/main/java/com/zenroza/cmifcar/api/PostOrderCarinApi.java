/*
 * Books a car through app/orderCar, sending the user id, car id, a type, a pick-up location and a
 * haveDriver value as query parameters, and describes the reply as OrderCarBean. The
 * three-argument constructor leaves location and haveDriver unset, while the five-argument one
 * fills every field. Setters can change any value before the URL is built.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.OrderCarBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 预定用车
 */
public class PostOrderCarinApi extends Api<OrderCarBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<OrderCarBean>() {}.getType();

    /**
     * Leaves location and haveDriver null unless their setters are called later.
     */
    public PostOrderCarinApi(String userId, String carId, String type) {
        this.userId = userId;
        this.carId = carId;
        this.type = type;
    }

    /**
     * 用户id
     */
    private String userId;
    private String carId;
    private String type;
    /**
     * 取车地点
     */
    private String location;
    /**
     * Kept as a string and sent as given; no values are checked here.
     */
    private String haveDriver;

    /**
     * Fills every field that onBuildUrl reads.
     */
    public PostOrderCarinApi(String userId, String carId, String type, String location, String haveDriver) {
        this.userId = userId;
        this.carId = carId;
        this.type = type;
        this.location = location;
        this.haveDriver = haveDriver;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarId() {
        return this.carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHaveDriver() {
        return haveDriver;
    }

    public void setHaveDriver(String haveDriver) {
        this.haveDriver = haveDriver;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("carId", carId);
        builder.addQueryParameter("type", type);
        // These two are appended whichever constructor was used, so after the three-argument one
        // they hold null unless their setters were called.
        builder.addQueryParameter("location", location);
        builder.addQueryParameter("haveDriver", haveDriver);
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
        return "app/orderCar";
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
