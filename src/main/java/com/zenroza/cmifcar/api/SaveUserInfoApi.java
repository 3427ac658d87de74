/*
 * Saves a user's real-name details: the constructor takes seven strings, and onBuildUrl adds each
 * as a query parameter on app/saveUserInfo, with the reply read as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;

/**
 * 保存实名信息
 */
public class SaveUserInfoApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    private String userId;
    private String realName;
    private String idCard;
    private String address;
    private String province;
    private String city;
    private String region;

    /**
     * Seven string arguments in a fixed order; a misplaced province, city or region still
     * compiles.
     */
    public SaveUserInfoApi(String userId, String realName, String idCard, String address, String province, String city, String region) {
        this.userId = userId;
        this.realName = realName;
        this.idCard = idCard;
        this.address = address;
        this.province = province;
        this.city = city;
        this.region = region;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        // The keys for the name and the id number are snake_case, unlike the field names, so
        // renaming the fields does not change what the server receives.
        builder.addQueryParameter("real_name", realName);
        builder.addQueryParameter("id_card", idCard);
        builder.addQueryParameter("address", address);
        builder.addQueryParameter("province", province);
        builder.addQueryParameter("city", city);
        builder.addQueryParameter("region", region);
    }

    @Override
    protected String getPath() {
        return "app/saveUserInfo";
    }

    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
