/*
 * Fetches one page of a user's discounts from app/findDiscountByUserId, sending userId, start and
 * count as query strings and parsing the reply as FindDiscountByUserIdBean.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.FindDiscountByUserIdBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/*
userId : 用户编号
start : 开始编号
count : 分页数量*/

public class FindDiscountByUserIdApi extends Api<FindDiscountByUserIdBean>{
	private String userId;
	private String start;
	private String count;
	private static final Type RESPONSE_TYPE = new TypeToken<FindDiscountByUserIdBean>() {}.getType();

	/**
	 * Paging values are Strings and pass through unvalidated; for example start 0 and count 10
	 * become the query pairs start=0 and count=10.
	 */
	public FindDiscountByUserIdApi(String userId, String start, String count) {
		this.userId = userId;
		this.start = start;
		this.count = count;
	}

	@Override
	protected String getPath() {
		return "app/findDiscountByUserId";
	}

	@Override
	protected Type getResponseType() {
		return RESPONSE_TYPE;
	}

	@Override
	protected void onBuildUrl(UrlBuilder builder) {
		super.onBuildUrl(builder);
		builder.addQueryParameter("userId",userId);
		builder.addQueryParameter("start",start);
		builder.addQueryParameter("count",count);
	}

	@Override
	protected void onBuildForm(HashMap<String, String> params) {
		super.onBuildForm(params);
	}
}
