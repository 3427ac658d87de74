/*
 * Logs a user in: username and password are added as query parameters to the login path, and the
 * reply is read as LoginBean, which carries Meta's state and message plus the login data.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.LoginBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 登录
 */
public class PostLoginApi extends Api<LoginBean> {
    /**
     * Static so every login request reuses one type token.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<LoginBean>() {}.getType();

    private String username;
    private String password;

    public PostLoginApi(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("username", username);
        builder.addQueryParameter("password", password);
    }

    @Override
    protected String getPath() {
        return "login";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
