/*
 * Creates a recharge for a user by sending userId, price and pay_type to app/createRecharge in the
 * query string; the reply is parsed as CreateRechargeInfo.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.CreateRechargeInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CreateRechargeApi extends Api<CreateRechargeInfo>{
	private String userId;
	/**
	 * Kept as a String and sent exactly as given, so the caller fixes its format; no number
	 * parsing or range check happens here.
	 */
	private String price;
	private String pay_type;
	private static final Type RESPONSE_TYPE = new TypeToken<CreateRechargeInfo>() {}.getType();
	public CreateRechargeApi(String userId, String price, String pay_type) {
		this.userId = userId;
		this.price = price;
		this.pay_type = pay_type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	@Override
	protected String getPath() {
		return "app/createRecharge";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		builder.addQueryParameter("userId",userId);
		builder.addQueryParameter("price",price);
		// The query key matches the underscore field name, unlike the camel-case userId key.
		builder.addQueryParameter("pay_type",pay_type);
	}

	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}

}
