/*
 * Describes one GET call to the app/accessBalance path of the shared base URL, carrying an order,
 * a user and a password as query parameters. The fields are set through the constructor or setters
 * and are read only when the base class builds the URL, so a setter affects the next request()
 * call. The reply is parsed with the CarDetailInfo type token.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;
import com.zenroza.cmifcar.info.CarDetailInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class AccessBalanceApi extends Api<Meta>{
	/**
	 * Gson type token built once for the class; the anonymous subclass keeps the generic type so
	 * it survives erasure.
	 */
	private static final Type RESPONSE_TYPE = new TypeToken<CarDetailInfo>() {
	}.getType();

	private String userId;
	private String orderId;
	private String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public AccessBalanceApi(String userId,String orderId,String password) {
		this.userId = userId;
		this.orderId = orderId;
		this.password = password;
	}
	@Override
	protected String getPath() {
		return "app/accessBalance";
	}
	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}
	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		// These values go into the query string because the inherited method is GET and
		// onBuildForm adds nothing here.
		builder.addQueryParameter("orderId", orderId);
		builder.addQueryParameter("userId", userId);
		builder.addQueryParameter("password", password);
	}
	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
