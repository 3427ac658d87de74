/*
 * Deletes one recharge record for a user through a GET to app/delRecharge carrying userId and
 * rechargeId, with the reply parsed as Meta.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class DelRechargeApi extends Api<Meta>{
	private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();
	private String userId;//用户编号
	private String rechargeId;//充值记录编号

	public DelRechargeApi(String userId, String rechargeId) {
		this.userId = userId;
		this.rechargeId = rechargeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRechargeId() {
		return rechargeId;
	}

	public void setRechargeId(String rechargeId) {
		this.rechargeId = rechargeId;
	}

	@Override
	protected String getPath() {
		return "app/delRecharge";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		builder.addQueryParameter("userId",userId);
		// Both identifiers are passed as given; a null or empty value is not caught before the
		// request is sent.
		builder.addQueryParameter("rechargeId",rechargeId);
	}

	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		// No form fields are added, so the body holds only the token when attaching is on, or an
		// empty string otherwise.
		super.onBuildForm(params);
	}

}
