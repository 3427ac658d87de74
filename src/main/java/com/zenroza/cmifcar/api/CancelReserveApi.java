/*
 * Builds a GET call to app/cancelReserve that names a user and a reservation in the query string
 * and parses the reply as CancelReserveBean. The base class appends the access token after these
 * parameters when attaching is on.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.CancelReserveBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CancelReserveApi extends Api<CancelReserveBean> {
	private String userid;
	private String reserveId;
	private static final Type RESPONSE_TYPE = new TypeToken<CancelReserveBean>() {
	}.getType();
	public CancelReserveApi(String userid,String reserveId){
		this.userid=userid;
		this.reserveId=reserveId;
	}
	public String getReserveId() {
		return reserveId;
	}
	public void setReserveId(String reserveId) {
		this.reserveId = reserveId;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		// The query key is userId even though the field is spelled userid.
		builder.addQueryParameter("userId",userid);
		builder.addQueryParameter("reserveId", reserveId);
	}
	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		// Adds no form fields, so the body holds only the token when attaching is on.
		super.onBuildForm(params);
	}

	@Override
	protected String getPath() {
		return "app/cancelReserve";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}
}
