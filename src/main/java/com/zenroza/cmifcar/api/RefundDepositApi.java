/*
 * Requests a deposit refund for the user whose id is given, sending only userId to
 * app/refundDeposit and reading Meta back.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 退押金
 */
public class RefundDepositApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;

    public RefundDepositApi(String userId) {
        this.userId = userId;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        // The base class's parameters stay in the URL because super runs before userId is added.
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
    }

    @Override
    protected String getPath() {
        return "app/refundDeposit";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
