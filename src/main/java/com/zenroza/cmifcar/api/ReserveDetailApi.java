/*
 * Loads the details of one reservation from app/reserveDetail, sending the user id and reservation
 * id as query parameters, and describes the reply as ReserveDetailBean. Both ids come from the
 * constructor and can be replaced by setters until onBuildUrl reads them.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.ReserveDetailBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 预约车辆的详情数据
 */
public class ReserveDetailApi extends Api<ReserveDetailBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<ReserveDetailBean>() {}.getType();

    /**
     * The argument order is userId, then reserveId; both are plain strings, so swapped arguments
     * would still compile.
     */
    public ReserveDetailApi(String userId, String reserveId) {
        this.userId = userId;
        this.reserveId = reserveId;
    }

    /**
     * 用户id
     */
    private String userId;
    /**
     * 预约id
     */
    private String reserveId;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReserveId() {
        return this.reserveId;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        // userId comes before reserveId, and both follow the base class's parameters.
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("reserveId", reserveId);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        // The form is left as the base class builds it.
        super.onBuildForm(map);
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/reserveDetail";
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
