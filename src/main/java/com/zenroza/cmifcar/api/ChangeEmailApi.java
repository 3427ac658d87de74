/*
 * Sets a user's email: userId and the new address become query parameters on app/changeEmail, and
 * only the common Meta state and message are read back.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 修改邮箱
 */
public class ChangeEmailApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;
    private String email;

    public ChangeEmailApi(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        // super runs first so the base class's parameters are not skipped.
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("email", email);
    }

    @Override
    protected String getPath() {
        return "app/changeEmail";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
