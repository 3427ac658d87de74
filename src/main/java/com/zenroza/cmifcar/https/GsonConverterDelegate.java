/*
 * Wraps the library Gson converter so each server reply is written to the info log under tag
 * Api/Gson when Api.DEBUG is on; serialising passes straight through.
 */
package com.zenroza.cmifcar.https;

import android.util.Log;

import com.google.gson.Gson;
import com.zenroza.cmifcar.api.Api;

import io.teldalio.common.http.volley.GsonConverter;

import java.lang.reflect.Type;

public class GsonConverterDelegate extends GsonConverter {

    private static final String TAG = "Api/Gson";

    public GsonConverterDelegate(Gson gson) {
        super(gson);
    }

    // 实体类转换成json
    @Override
    public String convertToString(Object data) {
        return super.convertToString(data);
    }

    // 此处用于配置服务器返回数据的解析 适配
    @Override
    public <T> T convertToObject(String data, Type type) {
        // Logs the raw text before parsing, so a reply that fails to parse still appears.
        if (Api.DEBUG) {
            Log.i(TAG, data);
        }
        return super.convertToObject(data, type);
    }
}
