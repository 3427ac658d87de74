/*
 * Sends a user id and a verification code to app/changeMobileStep2 and reads a Meta reply. No
 * phone number is sent, so only userId ties the code to an account.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 修改手机号第二步：验证原手机号的验证码
 */
public class ChangeMobileStepTwoApi extends Api<Meta> {
    /**
     * The reply type is the shared Meta, so callers check its state before moving on to the next
     * step.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;
    private String captcha;

    public ChangeMobileStepTwoApi(String userId, String captcha) {
        this.userId = userId;
        this.captcha = captcha;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("captcha", captcha);
    }

    @Override
    protected String getPath() {
        return "app/changeMobileStep2";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
