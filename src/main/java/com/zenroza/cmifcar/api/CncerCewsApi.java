/*
 * Fetches data from the cncernews path with no parameters of its own, so the URL holds at most the
 * access token, and parses the reply as CncerNewsInfo.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.info.CncerNewsInfo;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class CncerCewsApi extends Api<CncerNewsInfo> {
	private static final Type RESPONSE_TYPE = new TypeToken<CncerNewsInfo>() {}.getType();
	@Override
	protected String getPath() {
		return "cncernews";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
	}
	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
