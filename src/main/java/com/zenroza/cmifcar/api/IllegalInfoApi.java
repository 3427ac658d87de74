/*
 * Queries the user's rule violation records at app/userSerchAgainstRule, sending the user id as a
 * query parameter, and describes the reply as IllegalInfo.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.IllegalInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 违法信息
 */
public class IllegalInfoApi extends Api<IllegalInfo> {
    private static final Type RESPONSE_TYPE = new TypeToken<IllegalInfo>() {}.getType();

    /**
     * The id is the only value this class sends, and setUserid can change it before the URL is
     * built.
     */
    public IllegalInfoApi(String userId) {
        this.userId = userId;
    }

    /**
     * 用户id
     **/
    private String userId;

    /**
     * getUserid and setUserid read and write userId, the field that onBuildUrl sends under the key
     * userId.
     */
    public String getUserid() {
        return userId;
    }

    public void setUserid(String userid) {
        this.userId = userid;
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/userSerchAgainstRule";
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
        // Appended after the base class's parameters, because super.onBuildUrl runs first.
        builder.addQueryParameter("userId", userId);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }
}
