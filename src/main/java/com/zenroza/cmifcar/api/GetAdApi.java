/*
 * Describes the request for the "toppic" path, whose reply type is AdListBean. It adds no query or
 * form parameters of its own, so the request carries only what the base class builds.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.AdListBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GetAdApi extends Api<AdListBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<AdListBean>() {}.getType();

    @Override
    protected String getPath() {
        return "toppic";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }
}
