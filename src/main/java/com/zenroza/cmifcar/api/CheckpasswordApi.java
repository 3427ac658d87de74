/*
 * Checks a user's password by sending userId, password and a caller-supplied token to
 * app/checkPassword as GET query parameters, parsing the reply as Meta. Each value can be replaced
 * through its setter before the next request() call.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CheckpasswordApi extends Api<Meta>{
	private String userId;//用户编号
	private String password; //密码
	/**
	 * Kept separately from the token the base class reads from UserManager.
	 */
	private String access_token; //token

	public CheckpasswordApi(String userId, String password, String access_token) {
		this.userId = userId;
		this.password = password;
		this.access_token = access_token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	@Override
	protected String getPath() {
		return "app/checkPassword";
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
		builder.addQueryParameter("userId",userId);
		builder.addQueryParameter("password",password);
		// This token comes from the constructor; after this method returns, the base class appends
		// the stored token under the same key when attaching is on, so the URL can hold
		// access_token twice.
		builder.addQueryParameter("access_token",access_token);
	}
	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}

}
