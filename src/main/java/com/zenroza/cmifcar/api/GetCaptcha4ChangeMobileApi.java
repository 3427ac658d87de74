/*
 * Asks app/getCaptcha4ChangeMobile to send a verification code for a change of phone number. It
 * passes the user id and the new number as the userId and tel query parameters, and reads the
 * reply as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 更换手机号码，获取验证码
 */
public class GetCaptcha4ChangeMobileApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    /**
     * newMobile is stored in tel, the field that onBuildUrl sends under that same name.
     */
    public GetCaptcha4ChangeMobileApi(String userId, String newMobile, String accessToken) {
        this.userId = userId;
        this.tel = newMobile;
    }

    /**
     * 用户id
     */
    private String userId;
    /**
     * 新手机号
     */
    private String tel;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Exposes tel under the name newMobile; this getter and the setter below read and write the
     * field that becomes the tel parameter.
     */
    public String getNewMobile() {
        return this.tel;
    }

    public void setNewMobile(String newMobile) {
        this.tel = newMobile;
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/getCaptcha4ChangeMobile";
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
        // userId goes before tel, and both follow any parameters the base class adds.
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("tel", tel);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }
}
