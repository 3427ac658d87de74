/*
 * Requests app/userInfo with a user id and an info type, the same path and parameters UserInfoApi
 * uses. It declares UserParticularInfoBean as the reply type, so the same call is read into a
 * different bean. Both values have setters and are read from the fields when onBuildUrl runs.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.UserParticularInfoBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserParticularInfoApi extends Api<UserParticularInfoBean> {

    /**
     * This captured type is the only difference from UserInfoApi; the path and query parameters
     * match.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<UserParticularInfoBean>(){}.getType();
    private String userId;
    private String infoType;

    public UserParticularInfoApi(String userId, String infoType) {
        this.userId = userId;
        this.infoType = infoType;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
        paramBuilder.addQueryParameter("infoType",infoType);
    }
    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);

    }



}
