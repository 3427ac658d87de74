/*
 * Base for Volley requests whose response body is decoded to text and handed to a Converter to
 * build an object of the requested Type. The charset comes from a reserved entry in the request
 * header map when present, otherwise from the response headers. Any decoding or conversion failure
 * becomes a Volley ParseError. Results go to a single success listener and errors to the
 * ErrorListener given to the Volley superclass, and Volley's response cache is switched off for
 * these requests.
 */
package io.teldalio.common.http.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import io.teldalio.common.http.Converter;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

/**
 * 转换请求抽象基类
 *
 * @param <T>
 */
abstract class ConverterRequest<T> extends Request<T> {

    // 数据响应编码处理(如果未设置,使用响应头解析)
    private static final String KEY_OF_RESPONSE_CHARSET = "teldalio-response-charset";

    // 监听响应
    protected final Response.Listener<T> mListener;

    // 请求/响应 header
    protected Map<String, String> headers = Collections.emptyMap();

    // 请求/响应 数据转换器
    protected final Converter converter;

    // 期望的响应类型
    protected final Type responseType;

    /**
     * A null header map keeps the empty default. A null converter fails here, so parsing never
     * sees one.
     */
    public ConverterRequest(int method, String url, Response.ErrorListener errorListener, Map<String, String> headers, Converter converter, Response.Listener<T> listener, Type responseType) {
        super(method, url, errorListener);
        if (converter == null) {
            throw new NullPointerException("converter is null");
        }
        if (headers != null) {
            this.headers = headers;
        }
        this.converter = converter;
        this.mListener = listener;
        this.responseType = responseType;

        // 此库关闭系统自带的缓存功能.
        setShouldCache(false);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // The reserved key lives in the same map that getHeaders returns, so when it is set it
            // is also sent to the server as a request header.
            String charset = headers.get(KEY_OF_RESPONSE_CHARSET);
            if (charset == null) {
                charset = HttpHeaderParser.parseCharset(response.headers);
            }
            String jsonString = new String(response.data,
                    charset);
            T obj = this.converter.convertToObject(jsonString, responseType);
            result = Response.success(obj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Catches every exception, including an unknown charset name or a converter failure,
            // so Volley receives a ParseError rather than an exception.
            result = Response.error(new ParseError(e));
        }

        return result;
    }


    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return this.headers;
    }


}
