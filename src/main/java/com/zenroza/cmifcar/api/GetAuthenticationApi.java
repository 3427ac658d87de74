/*
 * Requests the user's authentication details from app/getAuthentication, sending the user id as
 * its only added query parameter, and describes the reply as GetAuthenticationInfo. The field is
 * read only when the URL is built, so an id changed with setUserId before then is the one that
 * gets sent.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.GetAuthenticationInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 认证信息
 */
public class GetAuthenticationApi extends Api<GetAuthenticationInfo> {
    /**
     * Built once per class and shared by every instance; the anonymous TypeToken subclass records
     * the full type for the reply parser.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<GetAuthenticationInfo>() {}.getType();

    public GetAuthenticationApi(String userId) {
        this.userId = userId;
    }

    /**
     * 用户id
     */
    private String userId;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/getAuthentication";
    }

    /**
     * 获得返回数据强制类型转换了
     *
     * @return
     */
    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }
}
