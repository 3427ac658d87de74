/*
 * Changes a password given the user id, the new password and the current one; onBuildUrl adds them
 * as query parameters on app/changePassword and the reply is read as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 修改密码
 */
public class ChangePasswordApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;
    private String newPassword;
    private String oldPassword;

    /**
     * The new password comes before the old one, so swapping the two at a call site still compiles
     * but sends the wrong values.
     */
    public ChangePasswordApi(String userId, String newPassword, String oldPassword) {
        this.userId = userId;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("newPassword", newPassword);
        builder.addQueryParameter("oldPassword", oldPassword);
    }

    @Override
    protected String getPath() {
        return "app/changePassword";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
