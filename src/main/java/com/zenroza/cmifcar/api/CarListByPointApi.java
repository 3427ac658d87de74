/*
 * Requests the cars at one point by sending pointId to the carListByPoint path, which has no app/
 * prefix; the reply is parsed as CarListByPointBean. The point can be swapped through the setter
 * before the next request() call.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.CarListByPointBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CarListByPointApi extends Api<CarListByPointBean>{
	private String pointId;
	private static final Type RESPONSE_TYPE = new TypeToken<CarListByPointBean>() {
	}.getType();
	public CarListByPointApi(String pointId) {
		this.pointId=pointId;
	}

	public String getPointId() {
		return pointId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		// A null pointId is handed to UrlBuilder unchanged; nothing here checks it.
		builder.addQueryParameter("pointId",pointId);
	}

	@Override
	protected String getPath() {
		return "carListByPoint";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}
}
