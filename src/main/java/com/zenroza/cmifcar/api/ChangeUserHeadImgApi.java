/*
 * Updates a user's profile image by sending userId and the new image address to
 * app/changeUserHeadImg as query parameters, parsing the reply as Meta. Fields can be replaced
 * through setters between calls, since they are read each time the URL is built.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/*
"userId : 用户编号", "newImgUrl : 新的图片地址"
 */
public class ChangeUserHeadImgApi extends Api<Meta>{
	private String userId;
	private String newImgUrl;

	public ChangeUserHeadImgApi(String userId,String newImgUrl){
		this.userId=userId;
		this.newImgUrl=newImgUrl;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNewImgUrl() {
		return newImgUrl;
	}

	public void setNewImgUrl(String newImgUrl) {
		this.newImgUrl = newImgUrl;
	}



	@Override
	protected String getPath() {
		return "app/changeUserHeadImg";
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
		// Both values go into the URL, not the form, because the inherited method is GET and
		// onBuildForm adds nothing.
		builder.addQueryParameter("newImgUrl",newImgUrl);
	}
	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
