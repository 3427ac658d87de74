/*
 * Requests a password-reset code for one phone number: the single tel value goes as a query
 * parameter to capcha4forget and the reply is read as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 找回密码的验证码（手机号已加密）
 */
public class PostForgetVerifySMSApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String tel;

    /**
     * No encryption is done here; the number is sent as given, so callers pass it already
     * encrypted.
     */
    public PostForgetVerifySMSApi(String tel) {
        this.tel = tel;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("tel", tel);
    }

    @Override
    protected String getPath() {
        return "capcha4forget";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
