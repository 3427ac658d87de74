/*
 * Sends a user id to app/unPaidMoney as a query parameter and declares UnPaidMoneyInfo as the
 * expected reply type. The id can be replaced through its setter before the URL is built.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.UnPaidMoneyInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UnPaidMoneyApi extends Api<UnPaidMoneyInfo> {

    private static final Type RESPONSE_TYPE = new TypeToken<UnPaidMoneyInfo>(){}.getType();

    private String userId ;

    public UnPaidMoneyApi(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
    /**
     * onBuildUrl reads the field when it runs, so a change made here affects any URL built
     * afterward.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected String getPath() {
        return "app/unPaidMoney";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected void onBuildUrl(UrlBuilder paramBuilder) {
        super.onBuildUrl(paramBuilder);
        paramBuilder.addQueryParameter("userId",userId);

    }
    @Override
    protected void onBuildForm(HashMap<String, String> params) {
        super.onBuildForm(params);

    }
}
