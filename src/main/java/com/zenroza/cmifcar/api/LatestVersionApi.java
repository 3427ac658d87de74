/*
 * Requests the newest release information from latestVersion for a given platform, sent as the
 * platform query parameter, and describes the reply as LatestVersionBean. Unlike most paths in
 * this package, this one has no app/ prefix.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.LatestVersionBean;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 最新版本信息
 */
public class LatestVersionApi extends Api<LatestVersionBean> {
    private static final Type RESPONSE_TYPE = new TypeToken<LatestVersionBean>() {}.getType();

    /**
     * The platform string is passed through unchanged; nothing here checks it against particular
     * values.
     */
    public LatestVersionApi(String platform) {
        this.platform = platform;
    }

    /**
     * android  ios
     */
    private String platform;

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        // Appended after whatever parameters the base class adds.
        builder.addQueryParameter("platform", platform);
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
        return "latestVersion";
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
