/*
 * Volley request that serializes its body object through the converter and sends it as UTF-8 JSON
 * with a matching content type.
 */
package io.teldalio.common.http.volley;

import com.android.volley.Response;

import io.teldalio.common.http.Converter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * JSON 请求体的请求；body 为 null 时不发送请求体
 */
class JsonBodyRequest<T> extends ConverterRequest<T> {

    private final Object body;

    JsonBodyRequest(int method, String url, Map<String, String> headers, Object body, Response.Listener<T> listener,
                    Response.ErrorListener errorListener, Type type, Converter converter) {
        super(method, url, errorListener, headers, converter, listener, type);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            // A null return tells Volley to send no body at all.
            return null;
        }
        try {
            // The converter's string, for example {"a":1}, is encoded as UTF-8 to match the
            // charset declared in getBodyContentType.
            return converter.convertToString(body).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every JVM must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
