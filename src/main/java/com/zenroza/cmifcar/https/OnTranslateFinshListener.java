/*
 * Handles a translation reply already parsed into Gson LinkedTreeMap form. When it holds
 * error_code, the code and message are only logged. Otherwise the first trans_result entry's dst
 * text is URL-decoded as UTF-8 and passed to translateFinsh, which subclasses implement. Request
 * errors are ignored.
 */
package com.zenroza.cmifcar.https;

import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;

import io.teldalio.common.http.InvocationError;
import io.teldalio.common.http.Listener;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 用来处理 百度翻译 返回结果的抽象回调函数。
 */
public abstract class OnTranslateFinshListener<T> implements Listener<T> {
    private static final String TAG = "TranslateFinshListener";
    private static final String UTF8 = "utf-8";

    @Override
    public void onErrorResponse(InvocationError arg0) {
    }

    @Override
    public void onResponse(T t) {

        Log.v(TAG,"T:"+t.getClass());
        LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) t;
        Log.v(TAG,"T:"+t.toString());
        if (null != data) {
            try {
                String error_code = (String) data.get("error_code");

                if (error_code != null) {
                    Log.v("BaiduTranlate:", "出错代码:" + error_code);
                    Log.v("BaiduTranlate:", "出错信息:" + data.get("error_msg"));
                } else {
                    ArrayList<LinkedTreeMap<String, String>> listArray = (ArrayList<LinkedTreeMap<String, String>>) data.get("trans_result");
                    // Only the first entry is used; for a reply {"trans_result":[{"dst":"a%20b"}]}
                    // value is "a%20b".
                    String value = listArray.get(0).get("dst");
                    // Turns "%20" or "+" into a space, so the example becomes "a b".
                    value = URLDecoder.decode(value, UTF8);
                    Log.v(TAG,"Text: "+value);
                    translateFinsh(value);
                }
            } catch (Exception e) {
            }
        }
    }

    protected abstract void translateFinsh(String value);
}
