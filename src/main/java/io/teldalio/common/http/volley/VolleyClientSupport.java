package io.teldalio.common.http.volley;

import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import io.teldalio.common.http.Converter;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Shared by the blocking and future clients. Every request gets the same converter, which handles
 * both request and response bodies.
 */
abstract class VolleyClientSupport {

    protected Converter converter;

    protected RequestQueue queue;

    VolleyClientSupport(Converter converter, RequestQueue queue) {
        this.converter = converter;
        this.queue = queue;
    }

    /**
     * 生成request
     * @param method http method
     * @param url http url
     * @param headers request headers
     * @param body request body
     * @param type response type
     * @param listener response listener
     * @param errorListener error listener
     * @param <T> response bean type
     * @return FormBodyRequest for a FormBody, otherwise JsonBodyRequest
     */
    @NonNull
    protected <T> Request<T> createRequest(int method, String url, Map<String, String> headers, Object body, Type type, Response.Listener listener, Response.ErrorListener errorListener) {
        // Only a FormBody instance selects the form request. null and every other object,
        // including Strings and maps, go to JsonBodyRequest. The raw listener is passed through
        // unchecked.
        return (body instanceof FormBody) ?
                new FormBodyRequest<T>(method, url, headers, (FormBody) body, listener, errorListener, type, converter) :
                new JsonBodyRequest<T>(method, url, headers, body, listener, errorListener, type, converter);
    }
}
