/*
 * Resets a password from a phone number, a new password and a verification code, sent to
 * forgetPassword without the app/ prefix. No user id is sent, so the number and code alone
 * identify the account.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.ChangeBean;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 找回密码
 */
public class PostChangeApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<ChangeBean>() {}.getType();

    private String tel;
    private String password;
    private String captcha;

    /**
     * The constructor order is tel, password, captcha, matching the order of the query parameters.
     */
    public PostChangeApi(String tel, String password, String captcha) {
        this.tel = tel;
        this.password = password;
        this.captcha = captcha;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("tel", tel);
        builder.addQueryParameter("password", password);
        builder.addQueryParameter("captcha", captcha);
    }

    @Override
    protected String getPath() {
        return "forgetPassword";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
