/*
 * Sends a user's new driving-licence image address and licence number to
 * app/changeDriverLicenseNum as GET query parameters and expects a Meta reply. The three values
 * come from the constructor or setters and are read when the URL is built, so changes apply to the
 * next request.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 更换驾驶证号和图片
 */
public class ChangeCardImageApi extends Api<Meta> {
	private String newImgUrl;// 新的驾照图片地址
	private String userId;

	private String newLicenseNum;

	public ChangeCardImageApi(String newImgUrl, String userId, String newLicenseNum) {
		this.newImgUrl = newImgUrl;
		this.userId = userId;
		this.newLicenseNum = newLicenseNum;
	}

	public String getNewLicenseNum() {
		return newLicenseNum;
	}

	public void setNewLicenseNum(String newLicenseNum) {
		this.newLicenseNum = newLicenseNum;
	}

	public String getNewImgUrl() {
		return newImgUrl;
	}

	public void setNewImgUrl(String newImgUrl) {
		this.newImgUrl = newImgUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	protected String getPath() {
		return "app/changeDriverLicenseNum";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}

	/**
	 * Declared after its use in getResponseType, which works because static initialisers run when
	 * the class loads, before any instance method.
	 */
	private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {
	}.getType();

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		builder.addQueryParameter("userId", userId);
		builder.addQueryParameter("newImgUrl", newImgUrl);
		// All three values travel in the URL because the inherited method is GET and onBuildForm
		// adds nothing.
		builder.addQueryParameter("newLicenseNum", newLicenseNum);
	}

	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
