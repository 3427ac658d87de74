/*
 * Holds a user id plus the paging values start and count for a request to app/selectRecharge.
 * onBuildUrl writes them as query parameters, and SelectRechargeInfo is reported as the type the
 * reply is read into.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.SelectRechargeInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SelectRechargeApi extends Api<SelectRechargeInfo> {
    /**
     * The anonymous TypeToken subclass captures the generic type once per class load, so
     * getResponseType returns the same Type object on every call.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<SelectRechargeInfo>(){}.getType();

    private String userId;
    private String start;
    private String count;


    public SelectRechargeApi(String userId, String start,String count) {
        this.userId = userId;
        this.start = start;
        this.count = count;
    }

    @Override
    protected void onBuildUrl(UrlBuilder paramBuilder) {
        super.onBuildUrl(paramBuilder);
        paramBuilder.addQueryParameter("userId",userId);
        // start and count pass through as text with no range check, so their format is up to the
        // caller.
        paramBuilder.addQueryParameter("start",start);
        paramBuilder.addQueryParameter("count",count);

    }

    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);
    }


    @Override
    protected String getPath() {
        return "app/selectRecharge";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
