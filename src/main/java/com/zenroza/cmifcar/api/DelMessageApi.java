/*
 * Deletes one message for a user: userId and messageId are added as query parameters to
 * app/delMessage, and the reply is parsed as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 删除消息
 */
public class DelMessageApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;
    private String messageId;

    /**
     * Each instance names a single message, so removing several takes one request per id.
     */
    public DelMessageApi(String userId, String messageId) {
        this.userId = userId;
        this.messageId = messageId;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("messageId", messageId);
    }

    @Override
    protected String getPath() {
        return "app/delMessage";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
