/*
 * Requests a registration code from capcha4register, with the phone number sent encrypted as tel.
 * The reply type comes from NoDataApi.
 */
package com.zenroza.cmifcar.api;

import com.zenroza.cmifcar.utils.DES;

import io.teldalio.common.utils.UrlBuilder;

import java.util.HashMap;

/**
 * 验证码
 */
public class RegisterCodeApi extends NoDataApi {
    public RegisterCodeApi(String tel) {
        try {
            // The number gets a fixed prefix and is DES-encrypted; if that throws, the stack trace
            // is printed and tel stays null.
            this.tel = DES.encryptDES("zbrx" + tel, "DES_KEY0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String tel;


    @Override
    protected String getPath() {
        return "capcha4register";
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("tel", tel);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }
}
