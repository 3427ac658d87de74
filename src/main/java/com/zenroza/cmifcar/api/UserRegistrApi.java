/*
 * Sends a phone number, captcha and password to the register path as query parameters through
 * NoDataApi, with no reply type of its own.
 */
package com.zenroza.cmifcar.api;

import io.teldalio.common.utils.UrlBuilder;

import java.util.HashMap;

/**
 *
 * 描述 用户注册
 */
public class UserRegistrApi extends NoDataApi {


    private String tel;//	手机号
    private String captcha;//	验证码
    private String password;//	密码


    public UserRegistrApi(String tel, String captcha, String password) {
        this.tel = tel;
        this.captcha = captcha;
        this.password = password;
    }

    @Override
    protected String getPath() {
        // Unlike the other requests here, this path has no app/ prefix.
        return "register";
    }

    @Override
    protected void onBuildUrl(UrlBuilder paramBuilder) {
        super.onBuildUrl(paramBuilder);
        // All three values are stored as given at construction and sent unchecked.
        paramBuilder.addQueryParameter("tel",tel);
        paramBuilder.addQueryParameter("captcha",captcha);
        paramBuilder.addQueryParameter("password",password);
    }
    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);

    }



}
