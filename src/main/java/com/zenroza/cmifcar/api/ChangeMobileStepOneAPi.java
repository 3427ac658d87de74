/*
 * First step of changing the mobile number: a GET to app/changeMobileStep1 carrying only userId,
 * with the reply parsed as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 更换手机号，第一步
 */
public class ChangeMobileStepOneAPi extends Api<Meta>{
	private String userId;
	public ChangeMobileStepOneAPi(String userId){
		this.userId=userId;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	protected String getPath() {
		return "app/changeMobileStep1";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}
	private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {
	}.getType();
	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		// The only parameter of the call besides the access token the base class may append after
		// it.
		builder.addQueryParameter("userId",userId);
	}
	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
