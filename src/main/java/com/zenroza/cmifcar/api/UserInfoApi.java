/*
 * Sends a user id and an info type to app/userInfo and reads the reply as UserDataInfoBean.
 * UserParticularInfoApi calls the same path with the same two parameters but reads the reply as
 * UserParticularInfoBean instead.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.UserDataInfoBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 *
 * 描述 判断用户是否已完善个人信息，以及完善信息提交审核所需的信息
 */
public class UserInfoApi extends Api<UserDataInfoBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<UserDataInfoBean>(){}.getType();//响应的json内容

    private String userId;
    private String infoType;

    public UserInfoApi(String userId, String infoType) {
        this.userId = userId;
        this.infoType = infoType;
    }

    @Override
    protected String getPath() {
        return "app/userInfo";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected void onBuildUrl(UrlBuilder paramBuilder) {
        super.onBuildUrl(paramBuilder);
        paramBuilder.addQueryParameter("userId",userId);
        // infoType is forwarded unchecked, so any value the caller supplies reaches the request.
        paramBuilder.addQueryParameter("infoType",infoType);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);

    }
}
