/*
 * Updates a user's full name through app/changeFullName; the two constructor values go out as
 * query parameters and the reply carries only Meta's state and message.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 修改姓名
 */
public class ChangeFullNameApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;
    private String fullName;

    public ChangeFullNameApi(String userId, String fullName) {
        this.userId = userId;
        this.fullName = fullName;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        // No trimming or validation happens here, so the name is sent as the caller passed it.
        builder.addQueryParameter("fullName", fullName);
    }

    @Override
    protected String getPath() {
        return "app/changeFullName";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
