/*
 * Requests a page of the user's messages from app/messageList, sending the user id, start position
 * and count as query parameters, and describes the reply as AllMsgBean.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.AllMsgBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PostAllMsgApi extends Api<AllMsgBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<AllMsgBean>() {}.getType();

    /**
     * Stores the values as given and offers no setters; the argument order is userid, start,
     * count, which differs from OrderListAPi.
     */
    public PostAllMsgApi(String userid, String start, String count) {
        this.userid = userid;
        this.start = start;
        this.count = count;
    }

    private String userid;
    private String start;
    private String count;

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        // The field userid is sent under the key userId.
        builder.addQueryParameter("userId", userid);
        builder.addQueryParameter("start", start);
        builder.addQueryParameter("count", count);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/messageList";
    }

    /**
     * 获得返回数据强制类型转换了
     *
     * @return
     */
    @Override
    protected Type getResponseType() {
        return RESPONSE_TYPE;
    }
}
