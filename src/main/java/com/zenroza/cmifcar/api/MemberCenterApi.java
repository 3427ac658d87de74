/*
 * Loads member centre data from app/memberCenter for one user and describes the reply as
 * MemberCenterBean. The user id is fixed at construction, since the class has no setter, and is
 * sent as the userId query parameter after the base class's own parameters.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.MemberCenterBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MemberCenterApi extends Api<MemberCenterBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<MemberCenterBean>() {}.getType();

    public MemberCenterApi(String userId) {
        this.userId = userId;
    }

    /**
     * 用户id
     */
    private String userId;

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        // Leaves the form as the base class builds it.
        super.onBuildForm(map);
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
    }

    @Override
    protected String getPath() {
        return "app/memberCenter";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
