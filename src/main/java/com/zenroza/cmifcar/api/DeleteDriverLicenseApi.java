/*
 * Deletes a user's driving-licence record via a GET to app/deleteDriverLicense whose only own
 * parameter is userId; the reply is parsed as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * @类说明 删除驾驶证信息	/app/deleteDriverLicense
 */
public class DeleteDriverLicenseApi extends Api<Meta>{
	
	private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();
	
	private String userId;//用户编号

	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Set once here and readable or replaceable through the accessors before request() is called.
	 */
	public DeleteDriverLicenseApi(String userId) {
		this.userId = userId;
	}


	@Override
	protected String getPath() {
		return "app/deleteDriverLicense";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}
	
	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		builder.addQueryParameter("userId",userId);
	}

	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
