/*
 * Fetches one page of a user's score entries from app/findScoreByUserId with userId, start and
 * count in the query string, parsing the reply as FindScoreByUserIdBean.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.FindScoreByUserIdBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/*
参数
userId : 用户编号
start : 开始编号
count : 分页数量*/
public class FindScoreByUserIdApi extends Api<FindScoreByUserIdBean>{
	private String userId;
	private String start;
	private String count;
	private static final Type RESPONSE_TYPE = new TypeToken<FindScoreByUserIdBean>() {}.getType();
	/**
	 * The class has no setters, so a new instance is needed to request another page.
	 */
	public FindScoreByUserIdApi(String userId, String start, String count) {
		this.userId = userId;
		this.start = start;
		this.count = count;
	}

	@Override
	protected String getPath() {
		return "app/findScoreByUserId";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		// Pairs are added as start, userId, count, and the base class appends the token after them
		// when attaching is on.
		builder.addQueryParameter("start",start);
		builder.addQueryParameter("userId",userId);
		builder.addQueryParameter("count",count);
	}

	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
