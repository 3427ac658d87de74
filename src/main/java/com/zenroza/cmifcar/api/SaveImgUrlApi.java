/*
 * Stores an image address for the user's verification data at app/saveImgUrl, sending the user id,
 * an image type and the image URL as query parameters, and reads the reply as Meta. Values are
 * fixed at construction because the class has no setters.
 */
package com.zenroza.cmifcar.api;

import com.google.gson.reflect.TypeToken;
import com.zenroza.cmifcar.bean.Meta;

import io.teldalio.common.utils.UrlBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 保存相关认证信息
 */
public class SaveImgUrlApi extends Api<Meta> {
    private static final Type RESPONSE_TYPE = new TypeToken<Meta>() {}.getType();

    /**
     * The arguments are userId, imgType and imgUrl; imgUrl carries the image's access address as a
     * string, not the image data.
     */
    public SaveImgUrlApi(String userId, String imgType, String imgUrl) {
        this.userId = userId;
        this.imgType = imgType;
        this.imgUrl = imgUrl;
    }

    /**
     * 用户id
     **/
    private String userId;
    /**
     * 图片类型
     **/
    private String imgType;
    /**
     * 图片访问url
     **/
    private String imgUrl;

    /**
     * 方法路径
     *
     * @return
     */
    @Override
    protected String getPath() {
        return "app/saveImgUrl";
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

    @Override
    protected void onBuildUrl(UrlBuilder builder) {
        super.onBuildUrl(builder);
        builder.addQueryParameter("userId", userId);
        builder.addQueryParameter("imgType", imgType);
        // imgUrl is appended last, after userId and imgType.
        builder.addQueryParameter("imgUrl", imgUrl);
    }

    @Override
    protected void onBuildForm(HashMap<String, String> map) {
        super.onBuildForm(map);
    }
}
