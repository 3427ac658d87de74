/*
 * Switches a user's phone number: the constructor takes the user id, the new number and its
 * verification code, and onBuildUrl sends all three to app/changeMobile. The reply is read as
 * plain Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 修改手机号
 */
public class ChangeMobileApi extends Api<Meta> {
    /**
     * Only state and message come back, so success is judged from Meta alone.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;
    private String tel;
    private String captcha;

    public ChangeMobileApi(String userId, String tel, String captcha) {
        this.userId = userId;
        this.tel = tel;
        this.captcha = captcha;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("tel", tel);
        builder.addQueryParameter("captcha", captcha);
    }

    @Override
    protected String getPath() {
        return "app/changeMobile";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
